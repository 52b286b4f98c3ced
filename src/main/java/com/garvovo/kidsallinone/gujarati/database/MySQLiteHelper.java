/*
 * Opens the app's SQLite database and creates its notification table on first use. Generic helpers
 * insert, replace, delete and read rows in any table named by the caller. read turns a raw query
 * into a DataHolder; write helpers print the exceptions they catch instead of rethrowing them.
 */
package com.garvovo.kidsallinone.gujarati.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "com_garvovo_kidsallinone_gujarati.sqlite";
    private static final int DATABASE_VERSION = 1;

    public Context mContext;

    public String TABLE_NOTIFICATION = "tbl_notification";
    public String KEY_NOTIFICATION_ID = "notification_id";
    public String KEY_NOTIFICATION_MESSAGE = "notification_message";
    public String KEY_NOTIFICATION_IMAGE = "notification_image";
    public String KEY_NOTIFICATION_TIME = "notification_time";



    public MySQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run against a file that already has the table; INTEGER PRIMARY
        // KEY makes the id SQLite's rowid alias, so inserts without an id get one assigned.
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + TABLE_NOTIFICATION
                + " ( "
                + KEY_NOTIFICATION_ID
                + " INTEGER PRIMARY KEY , "
                + KEY_NOTIFICATION_MESSAGE
                + " TEXT, "
                + KEY_NOTIFICATION_IMAGE
                + " TEXT, "
                + KEY_NOTIFICATION_TIME
                + " INTEGER)");
    }


    public long addRowIntoTable(String tableName, ContentValues cv) {
        // Stays -1 if insert throws; insert itself returns -1 on failure and the new row id
        // otherwise.
        long success = -1;
        final SQLiteDatabase db = this.getWritableDatabase();
        try {
            success = db.insert(tableName, null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;

    }

    public void deleteRowFromTableData(String tableName, String pkField, String pkValue) {
        final SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.delete(tableName, pkField + " = ?",
                    new String[]{pkValue});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closing here means the next helper call reopens the database through
        // getWritableDatabase.
        db.close();
    }

    public void insertOrUpdate(String tableName, ContentValues contentValues) {

        final SQLiteDatabase db = this.getWritableDatabase();
        try {
            // replace removes any row clashing on a unique key, such as the same notification id,
            // before inserting, so one call covers both insert and update.
            db.replace(tableName, null, contentValues);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public DataHolder read(String selectQuery) {
        final SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        DataHolder dh = null;
        if (cursor != null) {
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and an empty DataHolder comes back.
            cursor.moveToFirst();
            dh = new DataHolder();

            while (!cursor.isAfterLast()) {
                String key, value;
                int count = cursor.getColumnCount();
                dh.CreateRow();
                for (int i = 0; i < count; i++) {
                    key = cursor.getColumnName(i);
                    // Every column is read as text; a SQL NULL comes back as null.
                    value = cursor.getString(i);
                    dh.setmColoumn(key, value);
                }
                dh.AddRow();
                cursor.moveToNext();
            }
        }
        cursor.close();
        return dh;
    }

    public DataHolder getNotificationList() {
        String q = "Select rowid, * From "
                + TABLE_NOTIFICATION + " ORDER BY " + KEY_NOTIFICATION_TIME + " DESC";
        return read(q);
    }


    /**
     * An empty override stops SQLiteOpenHelper's default of throwing when the stored version is
     * higher than the code's.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
