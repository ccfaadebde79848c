/*
 * Keeps speed-dial contacts in one SQLite table whose schema the nested helper creates. The store
 * never opens the database itself, so callers must assign the public database field from
 * helper.getWritableDatabase() before getContacts or saveContact. Both methods then run directly
 * on that handle, and saveContact turns the photo into PNG bytes before the insert.
 */
package contacts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Speed-dial contacts in "contacttable" of "CONTACT_DB". Callers set database from
 * helper.getWritableDatabase() before reading or saving.
 */
public class ContactStore {
    public ContactStoreHelper helper;
    /**
     * Null until a caller assigns it; getContacts and saveContact throw NullPointerException while
     * it is unset.
     */
    public SQLiteDatabase database;

    public static class ContactStoreHelper extends SQLiteOpenHelper {
        public ContactStoreHelper(Context context) {
            // Schema version 1, so onCreate runs only when the database file does not yet exist.
            super(context, "CONTACT_DB", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            // All three columns are not null. SQLiteDatabase.insert reports a violated constraint
            // by returning -1 instead of throwing.
            database.execSQL("create table contacttable (name text not null, number text not null, photo blob not null);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        }
    }

    public ContactStore(Context context) {
        this.helper = new ContactStoreHelper(context);
    }

    /** Columns 0 to 3 are rowid, name, number and the photo as PNG bytes, in saving order. */
    public Cursor getContacts() {
        return database.rawQuery("select rowid, name, number, photo from contacttable", null);
    }

    public void saveContact(String name, String number, Bitmap photo) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect. A null photo throws here, before
        // any row is written.
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("number", number);
        values.put("photo", png.toByteArray());
        database.insert("contacttable", null, values);
    }
}
