/*
 * Stand-in for the app's lookup server (/m_api/), which can't be had here. It answers the
 * operations the app's loaders call with the JSON their data classes parse, from data seeded out of
 * stubs/lookup-data.json (fictional people) and from what earlier requests did: searches,
 * comments, spam reports, calls and messages per number or address, accounts made at sign-in,
 * follows and profile settings per account, and the notifications those make. Binds 127.0.0.1
 * only. The parameters ip, user and pass are ignored.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LookupServer {
    private static final String PROVIDER = "Lookup stand-in";
    // An 8x8 grey PNG: the map pictures and the placeholder profile photo.
    private static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR4nGOYhgMwDC0JAPVNcIEZB4nCAAAAAElFTkSuQmCC");

    /** A phone number or e-mail address the server has records for. */
    private static final class Entry {
        final String shown;
        final JsonArray records;
        final List<Comment> comments = new ArrayList<>();
        final List<Event> events = new ArrayList<>();
        int searches, calls, messages, spam;

        Entry(String shown, JsonArray records) {
            this.shown = shown;
            this.records = records;
        }
    }

    private static final class Comment {
        final String name, content;
        final long time;

        Comment(String name, String content, long time) {
            this.name = name;
            this.content = content;
            this.time = time;
        }
    }

    private static final class Event {
        final String content;
        final long time;

        Event(String content, long time) {
            this.content = content;
            this.time = time;
        }
    }

    private static final class Account {
        final String id, network, username;
        String picture, newsletterEmail, newsletter, mobileNews;
        // Followed numbers and addresses as given, keyed by their matching form.
        final Map<String, String> phones = new LinkedHashMap<>();
        final Map<String, String> emails = new LinkedHashMap<>();

        Account(String id, String network, String username) {
            this.id = id;
            this.network = network;
            this.username = username;
        }
    }

    private final Map<String, Entry> phones = new LinkedHashMap<>();
    private final Map<String, Entry> emails = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private long lastTime;

    LookupServer(JsonObject data) {
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("phones").entrySet()) {
            phones.put(phoneKey(e.getKey()), new Entry(e.getKey(), e.getValue().getAsJsonArray()));
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("emails").entrySet()) {
            emails.put(emailKey(e.getKey()), new Entry(e.getKey(), e.getValue().getAsJsonArray()));
        }
    }

    public static HttpServer start(int port) throws IOException {
        JsonObject data;
        try (Reader in = Files.newBufferedReader(Paths.get("stubs", "lookup-data.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, JsonObject.class);
        }
        final LookupServer lookup = new LookupServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> lookup.serve(exchange));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println("Lookup stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        byte[] body;
        String type = "application/json";
        int status = 200;
        if (path.startsWith("/pictures/")) {
            body = PICTURE;
            type = "image/png";
        } else {
            JsonObject reply = path.startsWith("/m_api") ? answer(exchange.getRequestURI().getRawQuery(), base) : null;
            if (reply == null) {
                status = 404;
                body = "Not found".getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else {
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The reply to one query, or null for an operation the server doesn't know. */
    JsonObject answer(String rawQuery, String base) {
        Map<String, String> params = new LinkedHashMap<>();
        String operation = null;
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (operation == null) {
                operation = key;
            }
            params.put(key, value);
        }
        if (operation == null) {
            return null;
        }
        String arg = params.get(operation);
        boolean phone = operation.contains("phone");
        Map<String, Entry> entries = phone ? phones : emails;
        Entry entry = entries.get(phone ? phoneKey(arg) : emailKey(arg));
        switch (operation) {
            case "phone_details":
            case "email_details":
                return details(entry, arg, phone, base);
            case "get_phone_comments":
            case "get_email_comments":
                return comments(entry == null ? new Entry(arg, new JsonArray()) : entry, arg);
            case "add_phone_comment":
            case "add_email_comment":
                return addComment(entry, arg, params, phone);
            case "add_phone":
            case "add_email":
            case "delete_phone":
            case "delete_email":
                return follow(operation.startsWith("add"), arg, params.get("user_id"), phone);
            case "followed_phones":
            case "followed_emails":
                return followed(accounts.get(arg), phone);
            case "profile":
                return params.containsKey("newsletter_email") ? updateProfile(accounts.get(arg), params) : picture(accounts.get(arg), base);
            case "last_notifications":
                return notifications(accounts.get(arg), base);
            case "user_login":
                return login(params);
            default:
                return null;
        }
    }

    private JsonObject details(Entry entry, String arg, boolean phone, String base) {
        if (entry == null) {
            return error("No results for " + arg);
        }
        entry.searches++;
        long time = now();
        entry.events.add(new Event(entry.shown + " was looked up", time));
        JsonObject reply = new JsonObject();
        JsonObject stats = stats(arg);
        JsonObject recordStats = new JsonObject();
        JsonArray comments = new JsonArray();
        for (Comment c : entry.comments) {
            JsonObject comment = new JsonObject();
            comment.addProperty("name", c.name);
            comment.addProperty("date", String.valueOf(c.time / 1000));
            comment.addProperty(phone ? "description" : "content", c.content);
            comments.add(comment);
        }
        if (phone) {
            int followers = 0;
            for (Account account : accounts.values()) {
                followers += account.phones.containsKey(phoneKey(arg)) ? 1 : 0;
            }
            reply.addProperty("follow", String.valueOf(followers));
            stats.addProperty("rows", String.valueOf(entry.records.size()));
            recordStats.addProperty("searches", String.valueOf(entry.searches));
            recordStats.addProperty("comments", String.valueOf(entry.comments.size()));
            recordStats.addProperty("calls", String.valueOf(entry.calls));
            recordStats.addProperty("messages", String.valueOf(entry.messages));
            recordStats.addProperty("spam", String.valueOf(entry.spam));
            JsonArray records = new JsonArray();
            for (JsonElement seeded : entry.records) {
                JsonObject record = seeded.getAsJsonObject().deepCopy();
                String lat = record.get("lat").getAsString();
                String longitude = record.get("longitude").getAsString();
                if (isNumber(lat) && isNumber(longitude)) {
                    record.addProperty("gmap", base + "/pictures/map?lat=" + lat + "&long=" + longitude);
                }
                records.add(record);
            }
            reply.add("records", records);
        } else {
            recordStats.addProperty("comments", entry.comments.size());
            recordStats.addProperty("searches", entry.searches);
            recordStats.addProperty("spam", entry.spam);
            JsonObject records = new JsonObject();
            records.add("xml", entry.records.deepCopy());
            reply.add("records", records);
        }
        reply.add("stats", stats);
        reply.add("recordstats", recordStats);
        reply.add("comments", comments);
        return reply;
    }

    private JsonObject comments(Entry entry, String arg) {
        JsonObject stats = stats(arg);
        stats.addProperty("rows", String.valueOf(entry.comments.size()));
        JsonArray records = new JsonArray();
        for (Comment c : entry.comments) {
            JsonObject record = new JsonObject();
            record.addProperty("name", c.name);
            record.addProperty("date", String.valueOf(c.time / 1000));
            record.addProperty("content", c.content);
            records.add(record);
        }
        JsonObject reply = new JsonObject();
        reply.add("stats", stats);
        reply.add("records", records.size() > 0 ? records : JsonNull.INSTANCE);
        return reply;
    }

    private JsonObject addComment(Entry entry, String arg, Map<String, String> params, boolean phone) {
        if (entry == null) {
            return error("No results for " + arg);
        }
        long time = now();
        String name = params.getOrDefault("name", "");
        entry.comments.add(new Comment(name, params.getOrDefault("description", ""), time));
        entry.events.add(new Event(name + " commented on " + entry.shown, time));
        if ("1".equals(params.get("spam"))) {
            entry.spam++;
        }
        if (phone && "1".equals(params.get("contact"))) {
            entry.calls++;
        } else if (phone && "2".equals(params.get("contact"))) {
            entry.messages++;
        }
        JsonObject reply = new JsonObject();
        reply.add("stats", stats(arg));
        reply.addProperty("success", "Comment added");
        return reply;
    }

    private JsonObject follow(boolean add, String item, String userId, boolean phone) {
        Account account = accounts.get(userId);
        if (account == null) {
            return error("Unknown account");
        }
        Map<String, String> followed = phone ? account.phones : account.emails;
        String key = phone ? phoneKey(item) : emailKey(item);
        if (add == followed.containsKey(key)) {
            return error(add ? "You already follow " + item : "You don't follow " + item);
        }
        JsonObject reply = new JsonObject();
        if (add) {
            followed.put(key, item);
            reply.addProperty("success", "You are now following " + item);
        } else {
            followed.remove(key);
            reply.addProperty("success", "You no longer follow " + item);
        }
        return reply;
    }

    private JsonObject followed(Account account, boolean phone) {
        if (account == null) {
            return error("Unknown account");
        }
        JsonArray records = new JsonArray();
        for (String item : (phone ? account.phones : account.emails).values()) {
            JsonObject record = new JsonObject();
            record.addProperty("item", item);
            record.addProperty("type", phone ? "0" : "1");
            records.add(record);
        }
        JsonObject reply = new JsonObject();
        reply.add("records", records);
        return reply;
    }

    private JsonObject picture(Account account, String base) {
        if (account == null) {
            return error("Unknown account");
        }
        JsonObject response = new JsonObject();
        response.addProperty("picture", account.picture != null ? account.picture : base + "/pictures/profile");
        JsonObject reply = new JsonObject();
        reply.add("stats", stats(account.id));
        reply.addProperty("success", "1");
        reply.add("response", response);
        return reply;
    }

    private JsonObject updateProfile(Account account, Map<String, String> params) {
        if (account == null) {
            return error("Unknown account");
        }
        String email = params.get("newsletter_email");
        String newsletter = params.get("newsletter");
        String mobileNews = params.get("mobile_news");
        boolean changed = !(email.equals(account.newsletterEmail) && newsletter.equals(account.newsletter)
                && mobileNews.equals(account.mobileNews));
        account.newsletterEmail = email;
        account.newsletter = newsletter;
        account.mobileNews = mobileNews;
        JsonObject reply = new JsonObject();
        reply.add("stats", stats(account.id));
        reply.addProperty("success", changed ? "Profile updated" : "Nothing to change");
        return reply;
    }

    private JsonObject notifications(Account account, String base) {
        if (account == null) {
            return error("Unknown account");
        }
        List<JsonObject> found = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        collect(account.phones, phones, "phone_details", base, found, times);
        collect(account.emails, emails, "email_details", base, found, times);
        // Newest first.
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < found.size(); i++) {
            order.add(i);
        }
        order.sort((a, b) -> Long.compare(times.get(b), times.get(a)));
        JsonArray records = new JsonArray();
        for (int i : order) {
            records.add(found.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("stats", stats(account.id));
        reply.add("records", records);
        return reply;
    }

    private static void collect(Map<String, String> followed, Map<String, Entry> entries, String lookup, String base,
            List<JsonObject> found, List<Long> times) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (Map.Entry<String, String> item : followed.entrySet()) {
            Entry entry = entries.get(item.getKey());
            for (Event event : entry == null ? new ArrayList<Event>() : entry.events) {
                JsonObject record = new JsonObject();
                record.addProperty("name", item.getValue());
                record.addProperty("url", base + "/m_api/?" + lookup + "=" + item.getValue());
                record.addProperty("content", event.content);
                record.addProperty("date", format.format(new Date(event.time)));
                found.add(record);
                times.add(event.time);
            }
        }
    }

    private JsonObject login(Map<String, String> params) {
        String network = params.getOrDefault("network", "");
        String username = params.getOrDefault("username", "");
        if (username.isEmpty() || username.equals("null")) {
            username = params.getOrDefault("email", "");
        }
        Account account = null;
        for (Account known : accounts.values()) {
            if (known.network.equalsIgnoreCase(network) && known.username.equalsIgnoreCase(username)) {
                account = known;
            }
        }
        if (account == null) {
            account = new Account(String.valueOf(accounts.size() + 1), network, username);
            accounts.put(account.id, account);
        }
        String picture = params.get("picture");
        if (picture != null && !picture.isEmpty() && !picture.equals("null")) {
            account.picture = picture;
        }
        JsonObject response = new JsonObject();
        response.addProperty("id", account.id);
        JsonObject reply = new JsonObject();
        reply.add("stats", stats(username));
        reply.addProperty("success", "1");
        reply.add("response", response);
        return reply;
    }

    private JsonObject stats(String input) {
        JsonObject stats = new JsonObject();
        stats.addProperty("searchInput", input);
        stats.addProperty("searchTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        stats.addProperty("provider", PROVIDER);
        return stats;
    }

    private static JsonObject error(String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", text);
        return reply;
    }

    /** A time that grows with each call, so events keep their order. */
    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    static String phoneKey(String number) {
        return number == null ? "" : number.replaceAll("\\D", "");
    }

    static String emailKey(String address) {
        return address == null ? "" : address.trim().toLowerCase();
    }

    private static boolean isNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
