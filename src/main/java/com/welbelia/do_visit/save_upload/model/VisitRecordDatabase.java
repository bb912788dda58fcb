/*
 * Keeps page visits in a single SQLite table until they are uploaded. Rows are added one by one.
 * queryAll turns them into JSON in id order, and deleteUpTo removes everything up to a given id.
 * The uploader relies on that id order to delete only the rows it sent.
 */
package com.welbelia.do_visit.save_upload.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The visit records kept on the device until they are uploaded: one row per page visit (page,
 * estate, time in ms).
 */
public class VisitRecordDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "visit_record.db";
    private static final int DB_VERSION = 1;
    static final String TABLE = "visit_record";

    /**
     * One shared helper for the whole process.
     */
    private static VisitRecordDatabase sInstance;

    public static synchronized VisitRecordDatabase getInstance(Context context) {
        if (sInstance == null) {
            // Holds the application context rather than the caller's, so an Activity passed in is
            // not kept alive.
            sInstance = new VisitRecordDatabase(context.getApplicationContext());
        }
        return sInstance;
    }

    private VisitRecordDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids rising and never reuses them, which is what lets deleteUpTo
        // remove exactly the uploaded rows.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, page TEXT, estate_id TEXT, visit_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table, so any records not yet uploaded are lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void insert(String page, String estateId, long visitTime) {
        ContentValues values = new ContentValues();
        values.put("page", page);
        values.put("estate_id", estateId);
        values.put("visit_time", visitTime);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * The stored records, oldest first, as [{Id, Page, AppEstateId, VisitTime}].
     */
    public JsonArray queryAll() {
        JsonArray records = new JsonArray();
        // Ascending _id order is relied on by the uploader, which takes the last element as the
        // highest uploaded id.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"_id", "page", "estate_id", "visit_time"},
                null, null, null, null, "_id ASC");
        try {
            while (cursor.moveToNext()) {
                JsonObject record = new JsonObject();
                record.addProperty("Id", cursor.getLong(0));
                record.addProperty("Page", cursor.getString(1));
                record.addProperty("AppEstateId", cursor.getString(2));
                record.addProperty("VisitTime", cursor.getLong(3));
                records.add(record);
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            cursor.close();
        }
        return records;
    }

    /**
     * Drops the records up to and including maxId (those that were uploaded).
     */
    public void deleteUpTo(long maxId) {
        // maxId is bound as a query argument; rows with a larger _id stay.
        getWritableDatabase().delete(TABLE, "_id <= ?", new String[]{String.valueOf(maxId)});
    }
}
