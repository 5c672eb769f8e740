/*
 * Checks the LookupServer's rules directly over HTTP, with no app involved. Each test starts a
 * server on a free port in start, and stop shuts it down afterwards. get sends an /m_api/? query
 * to that port and returns the reply body as text.
 */
package stubs;

import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The lookup stand-in's rules that the jobs rest on. */
public class LookupServerTest {
    private HttpServer server;

    @Before
    public void start() throws Exception {
        server = LookupServer.start(0);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String get(String query) throws Exception {
        URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/m_api/?" + query);
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void numbersMatchOnDigitsAndAddressesWithoutCase() throws Exception {
        // A number written with dots finds the same record as its hyphenated form, and an address
        // in capitals matches without regard to case. Unknown entries get a No results error.
        assertTrue(get("phone_details=555.987.6543").contains("Coastal Wireless"));
        assertTrue(get("email_details=BOB.STONE@example.org").contains("Hill Country Cable"));
        assertTrue(get("phone_details=555-000-0000").contains("\"error\":\"No results"));
        assertTrue(get("email_details=nobody@example.com").contains("No results"));
    }

    @Test
    public void searchesCommentsAndReportsAreCounted() throws Exception {
        get("phone_details=555-300-1200");
        get("add_phone_comment=555-300-1200&name=Ann+Lee&email=a@b.com&description=Rang+twice&spam=1&contact=2");
        // Two lookups give a search count of 2. The comment with spam=1 and contact=2 counts as
        // one comment, one message and one spam report, and the query without hyphens finds the
        // same entry.
        String details = get("phone_details=5553001200");
        assertTrue(details, details.contains("\"searches\":\"2\",\"comments\":\"1\",\"calls\":\"0\",\"messages\":\"1\",\"spam\":\"1\""));
        assertTrue(get("get_phone_comments=555-300-1200").contains("\"name\":\"Ann Lee\""));
        // A comment on an address the server cannot match is refused.
        assertTrue(get("add_email_comment=nobody@example.com&name=A&description=x").contains("error"));
    }

    @Test
    public void followsBelongToAccountsAndRefuseRepeats() throws Exception {
        // Logging in twice with the same username returns the same id, 1, both times.
        assertTrue(get("user_login&username=ann&email=a@b.com&network=Yahoo").contains("\"id\":\"1\""));
        assertTrue(get("user_login&username=ann&email=a@b.com&network=Yahoo").contains("\"id\":\"1\""));
        assertTrue(get("add_phone=555-246-8100&user_id=1").contains("success"));
        // The repeat follow is refused even when written without hyphens, because numbers are
        // matched on their digits. An id with no account gets an Unknown account reply.
        assertTrue(get("add_phone=5552468100&user_id=1").contains("error"));
        assertTrue(get("add_phone=555-246-8100&user_id=9").contains("Unknown account"));
        assertTrue(get("followed_phones=1").contains("{\"item\":\"555-246-8100\",\"type\":\"0\"}"));
        get("phone_details=555-246-8100");
        get("add_phone_comment=555-246-8100&name=Bo&description=Hi");
        String notifications = get("last_notifications=1");
        // The newest notification comes first: the comment, made after the lookup, appears before
        // the lookup in the reply.
        assertTrue(notifications, notifications.indexOf("Bo commented") < notifications.indexOf("was looked up"));
        assertTrue(get("delete_phone=555-246-8100&user_id=1").contains("success"));
        // A second delete of the same follow is refused with an error.
        assertTrue(get("delete_phone=555-246-8100&user_id=1").contains("error"));
    }
}
