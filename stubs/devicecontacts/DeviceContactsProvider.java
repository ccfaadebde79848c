// Stand-in for the device's contacts provider (authority com.android.contacts), which Robolectric
// does not have. The start and the tests register it with Robolectric.setupContentProvider; the
// manifest never does. Rows live in an in-memory SQLite database: contacts come in through insert()
// on ContactsContract.Data.CONTENT_URI, and query() answers the URIs the app asks with the caller's
// projection, selection, arguments and sort order.
package devicecontacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

public class DeviceContactsProvider extends ContentProvider {
    private static final int CONTACTS = 1, DATA = 2, DATA_ROW = 3, PHONES = 4, EMAILS = 5, LOOKUP = 6;
    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String CONTACTS_TABLE = "(select contact_id as _id, min(display_name) as display_name,"
            + " max(photo_uri) as photo_uri from data group by contact_id)";
    private static final String LOOKUP_TABLE = "(select contact_id as _id, display_name, photo_uri, data1 as number,"
            + " data2 as type, mimetype, replace(replace(data1, ' ', ''), '-', '') as plain_number from data)";

    static {
        String authority = ContactsContract.AUTHORITY;
        URIS.addURI(authority, "contacts", CONTACTS);
        URIS.addURI(authority, "data", DATA);
        URIS.addURI(authority, "data/#", DATA_ROW);
        URIS.addURI(authority, "data/phones", PHONES);
        URIS.addURI(authority, "data/emails", EMAILS);
        URIS.addURI(authority, "phone_lookup/*", LOOKUP);
    }

    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        // This stub keeps its rows in a memory database per provider instance, so they vanish when
        // a new provider is set up, unlike the device's contacts provider, which keeps them in
        // storage.
        database = SQLiteDatabase.create(null);
        database.execSQL("create table data (_id integer primary key autoincrement, contact_id integer not null,"
                + " display_name text, mimetype text not null, data1 text, data2 integer, photo_uri text)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (URIS.match(uri) != DATA) {
            throw new IllegalArgumentException("Insert only into " + ContactsContract.Data.CONTENT_URI + ", not " + uri);
        }
        return ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, database.insertOrThrow("data", null, values));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = "data";
        String where = null;
        String[] whereArgs = {};
        String last = uri.getLastPathSegment();
        switch (URIS.match(uri)) {
            case CONTACTS:
                table = CONTACTS_TABLE;
                break;
            case DATA:
                break;
            case DATA_ROW:
                where = "_id = ?";
                whereArgs = new String[]{last};
                break;
            case PHONES:
            case EMAILS:
                where = "mimetype = ?";
                whereArgs = new String[]{URIS.match(uri) == PHONES ? Phone.CONTENT_ITEM_TYPE : Email.CONTENT_ITEM_TYPE};
                break;
            case LOOKUP:
                // Numbers match with spaces and dashes left out on both sides.
                table = LOOKUP_TABLE;
                where = "mimetype = ? and plain_number = ?";
                whereArgs = new String[]{Phone.CONTENT_ITEM_TYPE, last.replace(" ", "").replace("-", "")};
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        String sql = SQLiteQueryBuilder.buildQueryString(false, table, projection,
                DatabaseUtils.concatenateWhere(where, selection), null, null, sortOrder, null);
        String[] args = DatabaseUtils.appendSelectionArgs(whereArgs, selectionArgs == null ? new String[0] : selectionArgs);
        try (Cursor cursor = database.rawQuery(sql, args)) {
            return copy(cursor);
        }
    }

    /**
     * The real provider's cursor crosses processes as a window of values whose column names match
     * ignoring case; a MatrixCursor copy behaves the same way.
     */
    private static Cursor copy(Cursor cursor) {
        MatrixCursor copy = new MatrixCursor(cursor.getColumnNames(), cursor.getCount());
        while (cursor.moveToNext()) {
            Object[] row = new Object[cursor.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_NULL:
                        break;
                    case Cursor.FIELD_TYPE_INTEGER:
                        row[i] = cursor.getLong(i);
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        row[i] = cursor.getBlob(i);
                        break;
                    default:
                        row[i] = cursor.getString(i);
                }
            }
            copy.addRow(row);
        }
        return copy;
    }

    @Override
    public String getType(Uri uri) {
        // This stub gives null for every URI, unlike the real contacts provider, which answers its
        // URIs with their MIME types.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // This stub always throws, where the real contacts provider updates rows.
        throw new UnsupportedOperationException("The contacts stand-in is filled through insert only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // This stub always throws, where the real contacts provider deletes rows.
        throw new UnsupportedOperationException("The contacts stand-in is filled through insert only");
    }
}
