/*
 * Builds a contact edit dialog. The avatar comes from the photo URI through Picasso when there is
 * one, otherwise from the given drawable, and the name field starts with the given name.
 * loadEmojiGroups fills an emoji pager from resource arrays, and tapping an emoji appends that
 * emoji's string to the name field. Save trims the name, writes it as the display name of the
 * contact's structured name rows, dismisses the dialog and then calls the listener, which must be
 * set before Save is tapped. Cancel only dismisses.
 */
package com.dorrono.addingemojiphoto.emojidisplay.dialog;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.dorrono.addingemojiphoto.emojidisplay.R;
import com.dorrono.addingemojiphoto.emojidisplay.adapter.EmojiViewPagerAdapter;
import com.dorrono.addingemojiphoto.emojidisplay.d.EmojiGroup;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Shows a contact with its name in an editable field and an emoji picker; tapped emoji are added
 * to the name, and Save writes the name to the contact.
 */
public class ItemDialog extends Dialog {

    /**
     * Used only by save, as the CONTACT_ID argument of the update's selection.
     */
    private String contactId;
    private EditText nameView;
    private OnDialogActionListener listener;

    public ItemDialog(Context context, int avatarResId, String photoUri, String name, String contactId) {
        super(context);
        this.contactId = contactId;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_item);

        CircleImageView avatarView = findViewById(R.id.iv_avatar);
        if (photoUri != null) {
            // getDimension gives the size in pixels as a float, and the cast truncates it. Picasso
            // resizes the photo to that square before loading it into the view.
            int avatarSize = (int) context.getResources().getDimension(R.dimen.size_40);
            Picasso.with(context).load(photoUri).resize(avatarSize, avatarSize).into(avatarView);
        } else {
            avatarView.setImageResource(avatarResId);
        }
        nameView = findViewById(R.id.et_name);
        nameView.setText(name);

        // This is final because the click listener below reads it to turn a page index and an item
        // index back into the emoji text.
        final ArrayList<EmojiGroup> pages = loadEmojiGroups(context.getResources());
        EmojiViewPagerAdapter pagerAdapter = new EmojiViewPagerAdapter(context, pages);
        pagerAdapter.setOnEmojiPageListener(new EmojiViewPagerAdapter.OnEmojiPageListener() {
            @Override
            public void onEmojiClick(int pageIndex, int itemIndex, int scrollOffset) {
                // scrollOffset is not used. pageIndex picks the group and itemIndex picks the
                // string within that group's names array.
                nameView.append(pages.get(pageIndex).getNames()[itemIndex]);
            }
        });
        ((ViewPager) findViewById(R.id.vp_emoji)).setAdapter(pagerAdapter);

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * One group per entry of R.array.emoji_groups, each an array of emoji titled from
     * R.array.emoji_titles.
     */
    private static ArrayList<EmojiGroup> loadEmojiGroups(Resources resources) {
        // titles[i] is paired with the i-th entry of emoji_groups, so emoji_titles needs at least
        // as many entries as emoji_groups or the lookup throws ArrayIndexOutOfBoundsException.
        String[] titles = resources.getStringArray(R.array.emoji_titles);
        TypedArray groups = resources.obtainTypedArray(R.array.emoji_groups);
        ArrayList<EmojiGroup> pages = new ArrayList<>();
        for (int i = 0; i < groups.length(); i++) {
            // Each entry of emoji_groups refers to another string array. getResourceId reads that
            // reference, falling back to 0 when the entry holds no resource.
            pages.add(new EmojiGroup(titles[i], resources.getStringArray(groups.getResourceId(i, 0))));
        }
        // A TypedArray must be recycled after use, and only after the loop, which still reads from
        // it.
        groups.recycle();
        return pages;
    }

    /**
     * Writes the name to the contact's structured name rows; an empty name writes nothing.
     */
    private void save() {
        // trim drops surrounding whitespace, so a name of only spaces counts as empty: the dialog
        // stays open, nothing is written and the listener is not called.
        String name = nameView.getText().toString().trim();
        if (name.isEmpty()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
        // The selection matches only this contact's rows whose mimetype is the structured name
        // type, so its phone rows and other data rows are left alone.
        getContext().getContentResolver().update(ContactsContract.Data.CONTENT_URI, values,
                ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                new String[]{contactId, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE});
        // Dismissed before the listener runs, so the listener sees the dialog already closed.
        dismiss();
        listener.onDialogAction();
    }

    public void setOnDialogActionListener(OnDialogActionListener listener) {
        this.listener = listener;
    }

    public interface OnDialogActionListener {

        void onDialogAction();
    }
}
