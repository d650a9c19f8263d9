/*
 * Feeds a list of contacts into a RecyclerView and, as a StickyHeaderAdapter, groups them under
 * one-letter headers. Each header id and header label comes from the uppercased first character of
 * the name as NameTransliterator rewrites it, with non-letters folded into '#'. Row taps go to an
 * OnContactClickListener with the row's position, and getPositionForSection maps a section label
 * back to the first matching row. Each row shows a Picasso-loaded photo when the contact has a
 * photo URI, and otherwise a drawable resource.
 */
package com.dorrono.addingemojiphoto.emojidisplay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sticky.headers.StickyHeaderAdapter;
import com.dorrono.addingemojiphoto.emojidisplay.R;
import com.dorrono.addingemojiphoto.emojidisplay.d.ContactInfo;
import com.dorrono.addingemojiphoto.emojidisplay.iother.NameTransliterator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {

    private ArrayList<ContactInfo> contacts;
    private Context context;
    private int avatarSize;
    private OnContactClickListener listener;
    
    public ContactAdapter(Context context, ArrayList<ContactInfo> contacts) {
        this.contacts = contacts;
        this.context = context;
        // Pixel size from the dimension resource, truncated to int; ContactViewHolder resizes
        // loaded photos to a square of this size.
        avatarSize = (int) context.getResources().getDimension(R.dimen.size_40);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContactViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindContact((ContactViewHolder) holder, position);
    }

    public ContactViewHolder createContactViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
        return new ContactViewHolder(itemView);
    }

    /**
     * The click handler captures the position at bind time and calls listener without a null
     * check, so setOnContactClickListener must run before any row can be tapped.
     */
    public void bindContact(ContactViewHolder holder, final int position) {
        holder.getContentLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onContactClick(position);
            }
        });
        holder.bindContact(contacts.get(position));
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public void setOnContactClickListener(OnContactClickListener listener) {
        this.listener = listener;
    }

    public interface OnContactClickListener {
        
        void onContactClick(int position);
    }

    // Names that do not start with a letter are grouped under '#'
    @Override
    public long getHeaderId(int position) {
        // The char widens to its character code to form the id: a transliterated name starting
        // with 'b' becomes 'B', id 66, and every name starting with a digit shares the id of '#'.
        // The transliterated name must be non-empty, or charAt(0) throws.
        char firstChar = NameTransliterator.getInstance(context)
                .transliterate(contacts.get(position).getName())
                .toUpperCase()
                .charAt(0);
        return Character.isLetter(firstChar) ? firstChar : '#';
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);
        return new RecyclerView.ViewHolder(itemView){};
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The root of the header layout must be a TextView for this cast to hold.
        TextView textView = (TextView) holder.itemView;

        // Repeats the getHeaderId derivation, so a header's label matches the id it is cached
        // under.
        char firstChar = NameTransliterator.getInstance(context)
                .transliterate(contacts.get(position).getName())
                .toUpperCase()
                .charAt(0);
        String text = String.valueOf(firstChar);
        textView.setText(Character.isLetter(firstChar) ? text : "#");
    }

    // Returns -1 when no contact starts with the given section letter
    public int getPositionForSection(String section) {
        // '#' maps straight to position 0 with no scan. Any other label returns the first index
        // whose transliterated first character matches ignoring case; for example, section "a"
        // matches a first character 'A'.
        if (!section.equals("#")) {
            for (int i = 0; i < contacts.size(); i++) {
                // Compares the transliterated first character, as getHeaderId groups the headers.
                String index = String.valueOf(NameTransliterator.getInstance(context)
                        .transliterate(contacts.get(i).getName()).charAt(0));
                if (index.equalsIgnoreCase(section))
                    return i;
            }
            return -1;
        }
        return 0;
    }

    /**
     * An inner class rather than a static one, because bindContact reads the adapter's context and
     * avatarSize.
     */
    class ContactViewHolder extends RecyclerView.ViewHolder {

        LinearLayout contentLayout;
        TextView nameView;
        CircleImageView avatarView;
        
        ContactViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.ll_content);
            nameView = itemView.findViewById(R.id.tv_name);
            avatarView = itemView.findViewById(R.id.iv_avatar);
        }
        
        void bindContact(ContactInfo contact) {
            String avatar = contact.getPhotoUri();
            if (avatar != null) {
                // Picasso loads the photo URI asynchronously and scales it to avatarSize by
                // avatarSize before setting it on the avatar view.
                Picasso.with(context).load(avatar).resize(avatarSize, avatarSize).into(avatarView);
            } else {
                // With no photo URI, the avatar drawable that ContactLoader picked is shown.
                avatarView.setImageResource(contact.getAvatarId());
            }
            nameView.setText(contact.getName());
        }
        
        LinearLayout getContentLayout() {
            return contentLayout;
        }
    }
}
