/*
 * Checks the sticky headers of the Contacts list. It tests that a group shares one header view and
 * only a group's first row gets room above it, that a header is still drawn at the top after its
 * group's first row has scrolled off, and that LinearOrientationHelper accepts only linear layout
 * managers. The first two tests read the list after start, so its rows are laid out.
 */
package com.dorrono.addingemojiphoto.emojidisplay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.c.a.header.CachedHeaderViewFactory;
import com.c.a.orientation.LinearOrientationHelper;
import com.sticky.headers.StickyHeaderAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class StickyHeadersTest extends AppTestBase {

    @Test
    public void eachGroupGetsRoomForOneSharedHeader() {
        start();
        RecyclerView list = list(R.id.rv_contact);
        // A separate factory built on the list's adapter. The assertions rely on it returning the
        // same view object for positions in one group.
        CachedHeaderViewFactory headers = new CachedHeaderViewFactory((StickyHeaderAdapter) list.getAdapter(), new LinearOrientationHelper());
        // Rows 2 and 3 are both Ben Carter: one B group.
        assertSame(headers.getHeaderView(list, 2), headers.getHeaderView(list, 3));
        // Rows 1 and 2 belong to different groups, A and B, so their header views differ.
        assertNotSame(headers.getHeaderView(list, 1), headers.getHeaderView(list, 2));

        int headerHeight = headers.getHeaderView(list, 0).getHeight();
        // A zero height would make the check below unable to tell a row with a header from row 3.
        assertTrue(headerHeight > 0);
        RecyclerView.LayoutManager layout = list.getLayoutManager();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Row 3 continues the B group that row 2 starts, so getItemOffsets gives it no top
            // room. Every other row of the sample starts its own group.
            int expected = list.getChildAdapterPosition(child) == 3 ? 0 : headerHeight;
            assertEquals(expected, layout.getTopDecorationHeight(child));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTopGroupsHeaderSticksWhenItsFirstRowHasScrolledAway() {
        start();
        RecyclerView list = list(R.id.rv_contact);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(3, 0);
        idle();
        // NATIVE graphics mode makes drawing produce real pixels that can be read back from the
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        list.draw(new Canvas(bitmap));
        // A pixel near the top-left corner, inside where the stuck header is drawn, must have
        // exactly this ARGB value.
        assertEquals(0xFFE0E0E0, bitmap.getPixel(2, 2));
    }

    @Test
    public void onlyLinearLayoutManagersAreAccepted() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        // GridLayoutManager extends LinearLayoutManager, so it is accepted and reports vertical.
        list.setLayoutManager(new GridLayoutManager(context, 2));
        assertEquals(LinearLayoutManager.VERTICAL, new LinearOrientationHelper().getOrientation(list));

        // StaggeredGridLayoutManager does not extend it, so getOrientation is expected to throw
        // IllegalStateException.
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        try {
            new LinearOrientationHelper().getOrientation(list);
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
