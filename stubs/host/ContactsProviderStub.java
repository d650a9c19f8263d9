package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the phone's contacts database (authority com.android.contacts), a device service
 * that can't be had here. It holds phone rows in memory, put in by the launcher or a test, and
 * answers the app's two calls: the query of Phone.CONTENT_URI (one row per phone number, sorted by
 * display name with the locale's collator) and the update of a contact's structured name.
 */
public class ContactsProviderStub extends ContentProvider {

    /** The columns of a row, in the order the rows hold them. */
    private static final List<String> COLUMNS = Arrays.asList(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_URI);
    private static final String NAME_SELECTION = ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?";

    private final List<String[]> rows = new ArrayList<>();

    public void addPhone(String contactId, String name, String number, String photoUri) {
        rows.add(new String[]{contactId, name, number, photoUri});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Unlike the contacts provider, any selection or other URI throws here, and sortOrder is
        // ignored.
        if (!Phone.CONTENT_URI.equals(uri) || selection != null) {
            throw new UnsupportedOperationException("Not held by this stand-in: " + uri + " " + selection);
        }
        List<String[]> sorted = new ArrayList<>(rows);
        final Collator collator = Collator.getInstance();
        sorted.sort((a, b) -> collator.compare(a[1], b[1]));
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String[] row : sorted) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row[COLUMNS.indexOf(projection[i])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /**
     * Renames a contact: the update of its StructuredName data rows, selected by contact id and
     * mimetype.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (!ContactsContract.Data.CONTENT_URI.equals(uri) || !NAME_SELECTION.equals(selection)
                || !StructuredName.CONTENT_ITEM_TYPE.equals(selectionArgs[1])) {
            throw new UnsupportedOperationException("Not held by this stand-in: " + uri + " " + selection);
        }
        int count = 0;
        for (String[] row : rows) {
            if (row[0].equals(selectionArgs[0])) {
                row[1] = values.getAsString(StructuredName.DISPLAY_NAME);
                count++;
            }
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // This is null for every URI, where the contacts provider returns MIME types.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
