/*
 * Checks that touching a record row starts MapActivity and sets MAP_CLICKED, that the map shows
 * one marker at the record's coordinates, and that back or a touch closes it. It then walks back
 * navigation: for a member through the comment panel, results, profile and home, and for a visitor
 * from results to the visitor home and out of the activity.
 */
package com.gardeza.android.reverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.gardeza.android.reverse.activity.MainActivity;
import com.gardeza.android.reverse.activity.MapActivity;
import com.gardeza.android.reverse.utils.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The map of a record and back navigation. */
public class MapAndBackTest extends ScreenTest {

    /**
     * Builds an event at (1,1) with no meta state, stamped with the current time as both down time
     * and event time.
     */
    private static MotionEvent touch(int action) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0);
    }

    /**
     * Row 1 of the results holds the record list. Sending ACTION_UP to that child list starts
     * MapActivity and sets MAP_CLICKED.
     */
    @Test
    public void recordRowOpensTheMapWhichATouchOrBackCloses() throws Exception {
        signIn("Hal Ives", "hal@example.com");
        MainActivity activity = launch();
        View root = searchPhone(activity, "555-987-6543");
        waitForText(root, "Peter Novak");
        ListView results = (ListView) root.findViewById(R.id.lv_phone_results);
        // getView with nothing to recycle builds a fresh row, so the touch goes to a view that was
        // never laid out on screen.
        View record = results.getAdapter().getView(1, null, results);
        record.findViewById(R.id.child_item_listview).dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(SharedPreferenceHelper.loadBooleanFromPreference(context(), "MAP_CLICKED"));

        // Built from the captured intent, the map's text lists the centre at zoom 10 and a single
        // marker at the same point.
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        idle();
        assertEquals("Centre 43.6591,-70.2568, zoom 10\nMarker 43.6591,-70.2568\n",
                screenText(map.findViewById(R.id.map)));
        // Back clears MAP_CLICKED, and a second map built from the same intent finishes on its
        // first ACTION_DOWN.
        map.onBackPressed();
        assertFalse(SharedPreferenceHelper.loadBooleanFromPreference(context(), "MAP_CLICKED"));
        MapActivity touched = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        touched.onTouchEvent(touch(MotionEvent.ACTION_DOWN));
        assertTrue(touched.isFinishing());
    }

    /**
     * Back from the comment panel hides it and keeps the results, and back again reaches the
     * member home. A profile opened from results returns to results, and one opened from home
     * returns home. For a visitor, back from results gives the visitor home with its social and
     * search buttons, and back there finishes the activity.
     */
    @Test
    public void backFollowsTheScreenShown() throws Exception {
        signIn("Ida Lund", "ida@example.com");
        MainActivity activity = launch();
        View root = searchPhone(activity, "555-123-4567");
        waitForText(root, "John Carter");
        tap(root, R.id.ll_leave_comment);
        activity.onBackPressed();
        idle();
        assertFalse(root.findViewById(R.id.ll_comment).isShown());
        assertNotNull(root.findViewById(R.id.lv_phone_results));
        activity.onBackPressed();
        waitUntil(() -> root.findViewById(R.id.lv_searches_notifications) != null);

        searchPhone(activity, "555-123-4567");
        waitForText(root, "John Carter");
        tap(root, R.id.ll_profile);
        waitUntil(() -> root.findViewById(R.id.btn_save) != null);
        activity.onBackPressed();
        waitForText(root, "John Carter");
        activity.onBackPressed();
        waitUntil(() -> root.findViewById(R.id.lv_searches_notifications) != null);
        tap(root, R.id.ll_profile);
        waitUntil(() -> root.findViewById(R.id.btn_save) != null);
        activity.onBackPressed();
        waitUntil(() -> root.findViewById(R.id.lv_searches_notifications) != null);

        // Stores false under "LOGIN_PREF" so the next launch searches as a visitor.
        SharedPreferenceHelper.storeBooleanInPreference(context(), "LOGIN_PREF", false);
        MainActivity visitor = launch();
        View visitorRoot = searchPhone(visitor, "555-123-4567");
        waitForText(visitorRoot, "2 results");
        visitor.onBackPressed();
        waitUntil(() -> visitorRoot.findViewById(R.id.ib_facebook) != null && visitorRoot.findViewById(R.id.btn_start_search) != null);
        visitor.onBackPressed();
        assertTrue(visitor.isFinishing());
    }
}
