/*
 * Reads every phone row from the contacts provider on a background thread, sorted by display name,
 * and turns each into a ContactInfo with a cleaned number and a randomly picked avatar. When
 * skipInvalid is set, rows whose name has no match for a regex resource are dropped. onPostExecute
 * then passes the list to ContactsCallback on the main thread.
 */
package com.dorrono.addingemojiphoto.emojidisplay.e;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.dorrono.addingemojiphoto.emojidisplay.R;
import com.dorrono.addingemojiphoto.emojidisplay.d.ContactInfo;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Pattern;

public class ContactLoader extends AsyncTask<Void, Void, ArrayList<ContactInfo>> {

    private Context context;
    private boolean skipInvalid;
    private ContactsCallback callback;
    /**
     * Filled by initAvatars at the start of doInBackground; with six entries, nextInt(size) picks
     * an index from 0 to 5.
     */
    private ArrayList<Integer> avatarIds;

    public ContactLoader(Context context, boolean skipInvalid, ContactsCallback callback) {
        this.context = context;
        this.skipInvalid = skipInvalid;
        this.callback = callback;
    }

    private void initAvatars() {
        this.avatarIds = new ArrayList<>();
        avatarIds.add(R.drawable.v1);
        avatarIds.add(R.drawable.v2);
        avatarIds.add(R.drawable.v3);
        avatarIds.add(R.drawable.v4);
        avatarIds.add(R.drawable.v5);
        avatarIds.add(R.drawable.v6);
    }

    private boolean matchesPattern(String input) {
        // find() accepts a match anywhere in the name, not only across all of it.
        return Pattern.compile(context.getResources().getString(R.string.regex)).matcher(input).find();
    }

    @Override
    protected ArrayList<ContactInfo> doInBackground(Void[] params) {
        initAvatars();
        ArrayList<ContactInfo> contacts = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.DATA1, ContactsContract.CommonDataKinds.Phone.PHOTO_URI, ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
        // With no selection each phone row comes back, so a contact with two numbers yields two
        // entries sharing one contactId.
        Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
        if (phones != null) {
            while (phones.moveToNext()) {
                // Column indexes follow the projection: 0 name, 1 number, 2 photo URI, 3 contact
                // id. Every occurrence of the two string resources is removed from the number.
                String number = phones.getString(1)
                        .replace(context.getResources().getString(R.string.char_special), "")
                        .replace(context.getResources().getString(R.string.char_space), "");
                String photoUri = phones.getString(2);
                String contactId = phones.getString(3);
                if (skipInvalid) {
                    if (matchesPattern(phones.getString(0))) {
                        // A new Random per row chooses the avatar, so one contact can get
                        // different avatars on different loads.
                        contacts.add(new ContactInfo(avatarIds.get(new Random().nextInt(avatarIds.size())),
                                phones.getString(0),
                                number,
                                photoUri,
                                contactId));
                    }
                } else
                    contacts.add(new ContactInfo(avatarIds.get(new Random().nextInt(avatarIds.size())),
                            phones.getString(0),
                            number,
                            photoUri,
                            contactId));
            }
            phones.close();
        }
        // A null cursor yields an empty list, not null.
        return contacts;
    }

    protected void notifyCallback(ArrayList<ContactInfo> contacts) {
        super.onPostExecute(contacts);
        this.callback.onContactsLoaded(contacts);
    }

    @Override
    protected void onPostExecute(ArrayList<ContactInfo> contacts) {
        notifyCallback(contacts);
    }

    public interface ContactsCallback {
        void onContactsLoaded(ArrayList<ContactInfo> contacts);
    }


}
