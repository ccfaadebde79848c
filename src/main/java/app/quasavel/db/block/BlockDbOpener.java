/*
 * Opens the BLOCK_DB database, whose block_table keeps a name, number, mode and reminder time per
 * row. open builds the nested helper and makes the file and table exist; helper stays null until
 * open runs.
 */
package app.quasavel.db.block;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BlockDbOpener {
    public final Context context;
    public BlockDbOpenHelper helper;

    public static class BlockDbOpenHelper extends SQLiteOpenHelper {
        public BlockDbOpenHelper(Context context) {
            super(context, "BLOCK_DB", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL("create table block_table (d integer primary key autoincrement,name text not null, number text not null, mode text not null, reminder_date_time text not null);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        }
    }

    public BlockDbOpener(Context context) {
        this.context = context;
    }

    public BlockDbOpener open() throws SQLException {
        this.helper = new BlockDbOpenHelper(this.context);
        // The returned handle is discarded; the call only makes onCreate run on first use.
        // Returning this lets calls be chained.
        this.helper.getWritableDatabase();
        return this;
    }
}
