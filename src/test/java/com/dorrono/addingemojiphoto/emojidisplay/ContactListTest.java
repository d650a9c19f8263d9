/*
 * Checks the Contacts and Emoji tabs against the sample in stubs/contacts.txt: the order of names,
 * the side-bar letters, side-bar taps scrolling to their section, pull-to-refresh keeping the
 * search text, and ContactLoader's cleanup of phone numbers. Each test calls start first, so the
 * lists are filled and laid out before they are read. touch turns a letter into a tap on the side
 * bar, and assertShows checks that a position is on screen.
 */
package com.dorrono.addingemojiphoto.emojidisplay;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrono.addingemojiphoto.emojidisplay.d.ContactInfo;
import com.dorrono.addingemojiphoto.emojidisplay.e.ContactLoader;
import com.dorrono.addingemojiphoto.emojidisplay.f.Fonts;
import com.dorrono.addingemojiphoto.emojidisplay.fragment.ContactFragment;
import com.dorrono.addingemojiphoto.emojidisplay.sidebar.SideBar;
import com.dorrono.addingemojiphoto.emojidisplay.sidebar.SideBarEmoji;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ContactListTest extends AppTestBase {

    @Test
    public void contactsTabListsEveryPhoneRowByNameWithItsInitialsInTheSideBar() {
        start();
        RecyclerView list = list(R.id.rv_contact);
        assertEquals(Arrays.asList(SORTED_NAMES), names(list));
        assertEquals(Arrays.asList("#", "A", "B", "C", "D", "E", "Z", "I", "M"), SideBar.items);
        TextView name = (TextView) list.getChildAt(0).findViewById(R.id.tv_name);
        // assertSame requires the exact Fonts.regularFont instance, not merely an equal typeface.
        assertSame(Fonts.regularFont, name.getTypeface());
    }

    @Test
    public void emojiTabListsOnlyNamesWithAnEmoji() {
        start();
        assertEquals(Arrays.asList("Carla 😀", "Dan 🐶 Walker", "Мария ❤"), names(list(R.id.rv_emoji)));
        // The emoji tab's side bar holds only the initials of its own three names.
        assertEquals(Arrays.asList("C", "D", "M"), SideBarEmoji.items);
    }

    @Test
    public void sideBarLettersScrollToTheirSection() {
        start();
        RecyclerView list = list(R.id.rv_contact);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        SideBar sideBar = activity.findViewById(R.id.side_bar);

        touch(sideBar, "D");
        // Row 5 is the first D name. assertShows only needs it visible, not at the top.
        assertShows(layout, 5);
        // The letter of a Cyrillic name: Иван Петров is the ninth row.
        touch(sideBar, "I");
        assertShows(layout, 8);

        int first = layout.findFirstVisibleItemPosition();
        // This is called directly on the fragment because touch needs an index in SideBar.items,
        // and Q has none (indexOf would give -1). A letter with no section is expected to leave
        // the scroll position unchanged.
        home().getPagerAdapter().getContactFragment().onTouchingLetterChanged("Q");
        idle();
        assertEquals(first, layout.findFirstVisibleItemPosition());

        // '#' is the first letter, so it scrolls back to row 0.
        touch(sideBar, "#");
        assertShows(layout, 0);
    }

    @Test
    public void pullToRefreshReloadsWithTheSearchTextAndStopsTheSpinner() {
        start();
        ((EditText) activity.findViewById(R.id.et_search)).setText("ben");
        contacts.addPhone("11", "Benno", "555", null);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.srl_contact);
        // Set by hand because no swipe is made; the refresh is expected to turn it off when the
        // load ends.
        refresh.setRefreshing(true);

        ContactFragment fragment = home().getPagerAdapter().getContactFragment();
        fragment.onRefresh();
        idle();
        assertEquals(Arrays.asList("Ben Carter", "Ben Carter", "Benno"), names(list(R.id.rv_contact)));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void phoneNumbersLoseDashesAndSpaces() throws Exception {
        start();
        final List<ContactInfo> loaded = new ArrayList<>();
        new ContactLoader(activity, false, new ContactLoader.ContactsCallback() {
            @Override
            public void onContactsLoaded(ArrayList<ContactInfo> contacts) {
                loaded.addAll(contacts);
            }
        }).execute();
        idle();
        // number is private on ContactInfo, so it is read by reflection. Index 8 picks the ninth
        // contact the loader delivers.
        Field number = ContactInfo.class.getDeclaredField("number");
        number.setAccessible(true);
        assertEquals("+79001234567", number.get(loaded.get(8)));
    }

    private static void assertShows(LinearLayoutManager layout, int position) {
        // Passes when the position lies anywhere from the first to the last visible row.
        assertTrue(layout.findFirstVisibleItemPosition() <= position && position <= layout.findLastVisibleItemPosition());
    }

    private static void touch(SideBar sideBar, String letter) {
        // Aims at the vertical middle of the letter's slot. With 9 letters on a 900 px bar, D
        // (index 4) gives y = 4.5 × 900 / 9 = 450.
        float y = (SideBar.items.indexOf(letter) + 0.5f) * sideBar.getHeight() / SideBar.items.size();
        long now = SystemClock.uptimeMillis();
        // Down and then up at the same point and time, with x = 10. The idle afterwards lets the
        // scroll the tap posts finish.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
        idle();
    }
}
