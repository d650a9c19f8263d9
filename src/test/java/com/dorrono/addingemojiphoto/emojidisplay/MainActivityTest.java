/*
 * Exercises MainActivity: the permission gate before the home fragment appears, the tab titles and
 * font, the search filter following the current tab, reloadData picking up rows added to the
 * provider, and switching paging off and on. Every test but the first calls start, which grants
 * the permissions before launch.
 */
package com.dorrono.addingemojiphoto.emojidisplay;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrono.addingemojiphoto.emojidisplay.activity.MainActivity;
import com.dorrono.addingemojiphoto.emojidisplay.custom.CustomViewPager;
import com.dorrono.addingemojiphoto.emojidisplay.f.Fonts;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import host.Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startsOnceContactsArePermittedAndShowsBothTabs() {
        // Built without the permissions granted, so onCreate requests them and no fragment exists
        // yet.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(home());
        Launcher.grantRequestedPermissions(activity);
        // The fragment transaction from showHome is committed asynchronously, so idle lets it run
        // before the tabs are read.
        idle();

        // The tab layout's first child holds the tab views, and each tab view is read as a
        // TextView.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabLayout)).getChildAt(0);
        TextView contactTab = (TextView) tabs.getChildAt(0);
        assertEquals(activity.getString(R.string.text_contact), contactTab.getText().toString());
        assertEquals(activity.getString(R.string.text_emoji), ((TextView) tabs.getChildAt(1)).getText().toString());
        assertSame(Fonts.mediumFont, contactTab.getTypeface());
        assertEquals(Arrays.asList(SORTED_NAMES), names(list(R.id.rv_contact)));
    }

    @Test
    public void searchFiltersTheTabShowing() {
        start();
        EditText search = activity.findViewById(R.id.et_search);
        // "aN" matches both names that contain "an" in any case, so the filter ignores case. The
        // emoji tab is not current, so it is not filtered and keeps all 3 names.
        search.setText("aN");
        assertEquals("aN", activity.getSearchText());
        assertEquals(Arrays.asList("Anna Smith", "Dan 🐶 Walker"), names(list(R.id.rv_contact)));
        assertEquals(3, names(list(R.id.rv_emoji)).size());

        ((CustomViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        search.setText("🐶");
        assertEquals(Arrays.asList("Dan 🐶 Walker"), names(list(R.id.rv_emoji)));
        // An empty search brings back the full emoji list of 3.
        search.setText("");
        assertEquals(3, names(list(R.id.rv_emoji)).size());
    }

    @Test
    public void reloadDataShowsNewContactsInBothTabs() {
        start();
        // Added after start, so only the reload can bring it in. The name holds an emoji, so it
        // must show in both tabs, and it sorts first in the emoji tab.
        contacts.addPhone("11", "Bea 😎", "555", null);
        activity.reloadData();
        idle();
        assertTrue(names(list(R.id.rv_contact)).contains("Bea 😎"));
        assertEquals(Arrays.asList("Bea 😎", "Carla 😀", "Dan 🐶 Walker", "Мария ❤"), names(list(R.id.rv_emoji)));
    }

    @Test
    public void pagingOffHidesTheTopBarAndIgnoresSwipes() {
        start();
        CustomViewPager pager = activity.findViewById(R.id.viewPager);
        View topBar = activity.findViewById(R.id.ll_top);

        // With paging off, the top bar is hidden and the pager refuses both touch handling and
        // interception. Turning paging back on is expected to show the bar and handle touches
        // again.
        home().setPagingEnabled(false);
        assertEquals(View.GONE, topBar.getVisibility());
        assertFalse(pager.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 200)));
        assertFalse(pager.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 200)));

        home().setPagingEnabled(true);
        assertEquals(View.VISIBLE, topBar.getVisibility());
        assertTrue(pager.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 200)));
    }

    private static MotionEvent touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, 100, 0);
    }
}
