/*
 * Creates and opens the call_blocker.db SQLite file holding the blacklist table that BlacklistDao
 * reads and writes.
 */
package app.quasavel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class QuasaVelDbHelper extends SQLiteOpenHelper {

    public QuasaVelDbHelper(Context context) {
        super(context, "call_blocker.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Runs only when the file does not exist yet; these column names must match the ones
        // BlacklistDao uses.
        database.execSQL("create table blacklist( id  integer primary key autoincrement, phone_number  text not null);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
