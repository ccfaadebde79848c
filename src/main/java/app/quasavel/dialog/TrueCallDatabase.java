/*
 * Looks up caller details in a prebuilt truecall database. createDatabase must run first so
 * TrueCallDbHelper copies the bundled file into place; openDatabase then opens it through the
 * helper, and queryNumber returns matching rows.
 */
package app.quasavel.dialog;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.util.CallUtils;

public class TrueCallDatabase {
    public SQLiteDatabase database;
    public TrueCallDbHelper helper;

    public TrueCallDatabase(Context context) {
        this.helper = new TrueCallDbHelper(context);
    }

    public void createDatabase() {
        try {
            this.helper.createDatabaseIfMissing();
        } catch (Exception e) {
            Log.e("error", e.toString() + "  " + "UnableToCreateDatabase");
            // A copy failure is logged and rethrown as an Error, so it escapes catch blocks
            // written for Exception.
            throw new Error("UnableToCreateDatabase");
        }
    }

    public TrueCallDatabase openDatabase() throws SQLException {
        try {
            this.helper.openDatabase();
            // helper.openDatabase opens the file by path; close then shuts that handle and the
            // helper's own before the helper reopens it for reading.
            this.helper.close();
            this.database = this.helper.getReadableDatabase();
            return this;
        } catch (SQLException e) {
            Log.e("error", CallUtils.newBuilder("open >>").append(e.toString()).toString());
            throw e;
        }
    }

    public Cursor queryNumber(String number, String countryCode) {
        try {
            String query = "select  *  from truecall where number=? and countrycode=?";
            Log.d("Query", query);
            Cursor cursor = this.database.rawQuery(query, new String[]{String.valueOf(number), String.valueOf(countryCode)});
            if (cursor != null) {
                // The cursor is moved onto the first match; when nothing matched it sits past the
                // end and getCount is 0.
                cursor.moveToNext();
            }
            return cursor;
        } catch (SQLException e) {
            Log.e("ccc", CallUtils.newBuilder("getTestData >>").append(e.toString()).toString());
            throw e;
        }
    }
}
