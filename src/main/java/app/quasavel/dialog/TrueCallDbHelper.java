/*
 * Installs a prebuilt SQLite file named truecall from the app's assets as the app's truecall
 * database. createDatabaseIfMissing lets SQLiteOpenHelper create the databases folder and an empty
 * file, closes it, then copies the asset over it; openDatabase opens that file by path, and close
 * shuts both that handle and the helper's own.
 */
package app.quasavel.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.util.CallUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TrueCallDbHelper extends SQLiteOpenHelper {
    public static String dbPath = "";
    public SQLiteDatabase database;
    public final Context context;

    @Override
    public void onCreate(SQLiteDatabase database) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    @SuppressLint({"SdCardPath"})
    public TrueCallDbHelper(Context context) {
        super(context, "truecall", null, 1);
        // dbPath is static, so every instance overwrites it with the folder where the context keeps
        // its databases (the one getReadableDatabase opens), ending in a slash.
        dbPath = CallUtils.newBuilder(context.getDatabasePath("truecall").getParent()).append("/").toString();
        this.context = context;
    }

    /** Copies the bundled "truecall" asset into the app's databases folder. */
    public final void copyDatabase() throws IOException {
        InputStream input = this.context.getAssets().open("truecall");
        // The target path comes from the static dbPath set in the constructor, and the stream
        // overwrites whatever file is already there.
        FileOutputStream fileOutputStream = new FileOutputStream(dbPath+"truecall");
        byte[] buffer = new byte[1024];
        while (true) {
            int read = input.read(buffer);
            // read returns -1 at the end of the asset, which ends the copy and closes both
            // streams.
            if (read > 0) {
                fileOutputStream.write(buffer, 0, read);
            } else {
                fileOutputStream.flush();
                fileOutputStream.close();
                input.close();
                return;
            }
        }
    }

    public void createDatabaseIfMissing() {
        if (!new File(dbPath+"truecall").exists()) {
            // Opening and closing first makes the databases folder exist, so copyDatabase can
            // create its output file there.
            getReadableDatabase();
            close();
            try {
                copyDatabase();
                Log.e("DataBaseHelper", "createDatabase database created");
            } catch (IOException e) {
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    public void openDatabase() throws SQLException {
        this.database = SQLiteDatabase.openDatabase(dbPath+"truecall", null, SQLiteDatabase.CREATE_IF_NECESSARY);
    }

    @Override
    public synchronized void close() {
        if (this.database != null) {
            this.database.close();
        }
        super.close();
    }
}
