/*
 * Stores blocked phone numbers in the blacklist table: the constructor opens a writable database
 * through QuasaVelDbHelper, insert adds one number and getEntries reads every row back.
 */
package app.quasavel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class BlacklistDao {
   public SQLiteDatabase database;
   public QuasaVelDbHelper helper;

    public BlacklistDao(Context context) {
        helper = new QuasaVelDbHelper(context);
        database = helper.getWritableDatabase();
    }

    public BlacklistEntry insert(BlacklistEntry entry) {
        ContentValues newValues = new ContentValues();
        newValues.put("phone_number", entry.phoneNumber);
        // SQLite fills the id column itself; the returned row id, or -1 if the insert fails, is
        // written back into the same entry.
        entry.rowId = database.insert("blacklist", null, newValues);
        return entry;
    }

    public List<BlacklistEntry> getEntries() {
        List<BlacklistEntry> entries = new ArrayList<>();
        Cursor cursor = database.query("blacklist", new String[]{"id", "phone_number"}, null, null, null, null, null);
        // On an empty table moveToFirst leaves the cursor past the end, so the loop is skipped and
        // an empty list comes back.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            BlacklistEntry entry = new BlacklistEntry();
            // The row id is read but not stored in the entry.
            cursor.getLong(0);
            entry.phoneNumber = cursor.getString(1);
            entries.add(entry);
            cursor.moveToNext();
        }
        cursor.close();
        return entries;
    }
}
