/*
 * Opens the edit dialog by clicking a row of the Contacts tab. One test checks that a tapped emoji
 * is added to the name, saved to the provider and shown in the emoji tab; the other checks that
 * Cancel or a blank name leaves the provider unchanged. Each dialog is found through ShadowDialog,
 * which records the latest dialog shown.
 */
package com.dorrono.addingemojiphoto.emojidisplay;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ItemDialogTest extends AppTestBase {

    /** Taps the contact list's row and returns the dialog it opens. */
    private Dialog tapContact(int position) {
        // findViewHolderForAdapterPosition finds only rows that are laid out, so the position must
        // be on screen after start.
        list(R.id.rv_contact).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static EditText nameField(Dialog dialog) {
        return dialog.findViewById(R.id.et_name);
    }

    @Test
    public void aTappedEmojiIsAddedToTheNameAndSaved() {
        start();
        Dialog dialog = tapContact(1);
        assertEquals("Anna Smith", nameField(dialog).getText().toString());

        ViewPager pager = dialog.findViewById(R.id.vp_emoji);
        RecyclerView firstPage = (RecyclerView) pager.getChildAt(0);
        // The second emoji of the first page is expected to add 😂 to the name.
        firstPage.getChildAt(1).performClick();
        assertEquals("Anna Smith😂", nameField(dialog).getText().toString());

        dialog.findViewById(R.id.btn_save).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Index 1 in the provider's collator order is the same contact as row 1 of the list.
        assertEquals("Anna Smith😂", providerNames().get(1));
        assertEquals(Arrays.asList("Anna Smith😂", "Carla 😀", "Dan 🐶 Walker", "Мария ❤"), names(list(R.id.rv_emoji)));
    }

    @Test
    public void cancelOrAnEmptyNameChangesNothing() {
        start();
        List<String> before = providerNames();
        Dialog dialog = tapContact(2);
        ((RecyclerView) ((ViewPager) dialog.findViewById(R.id.vp_emoji)).getChildAt(0)).getChildAt(0).performClick();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());

        dialog = tapContact(2);
        // A single space trims to empty, so Save writes nothing and the emoji tab keeps its 3
        // names.
        nameField(dialog).setText(" ");
        dialog.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals(before, providerNames());
        assertEquals(3, names(list(R.id.rv_emoji)).size());
    }
}
