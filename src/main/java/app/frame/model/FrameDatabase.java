/*
 * Keeps a local SQLite list of thumbnail strings in one table. onCreate builds the table with an
 * integer key and a text column, and addThumbnail inserts one row. listThumbnails reads every row
 * back, and clearFrames deletes them all.
 */
package app.frame.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class FrameDatabase extends SQLiteOpenHelper {
    public static final String DB_NAME = "mmoframe.db";

    public static final int DB_VERSION = 1;

    public static final String TABLE_FRAME = "frame";

    public static final String FRAME_THUMB = "url_thumb";

    public FrameDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Opens the writable database, inserts one row and closes it. Nothing prevents duplicates, so
     * adding the same string twice stores two rows.
     */
    public void addThumbnail(String thumb) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cvs = new ContentValues();
        cvs.put(FRAME_THUMB, thumb);
        db.insert(TABLE_FRAME, null, cvs);
        db.close();
    }

    public List<String> listThumbnails() {
        List<String> listThumbs = new ArrayList();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_FRAME, null);

        // On an empty table moveToFirst returns false, so an empty list is returned.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // Column 1 is url_thumb because onCreate puts _id at column 0.
                listThumbs.add(cursor.getString(1));
                cursor.moveToNext();
            }
        }

        cursor.close();
        return listThumbs;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String sql = "CREATE TABLE " + TABLE_FRAME + " ( " + "_id INTEGER PRIMARY KEY, " + FRAME_THUMB + " TEXT )";

        sqLiteDatabase.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_FRAME);
    }

    public void clearFrames() {
        try {
            // A null where-clause deletes every row. Any failure is printed and swallowed, so
            // callers cannot tell whether the delete worked.
            getWritableDatabase().delete(TABLE_FRAME,null,null);
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
