/*
 * Stand-in for LitePal 1.x's DataSupport (org.litepal.crud), which the registry does not serve: only the members
 * this app calls. Each subclass is a table named after the class in a SQLite database; a row holds the object's
 * fields as JSON. save() inserts, or updates the row this object was saved to before.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import org.litepal.LitePalApplication;

/**
 * Rows hold only an id and the object's fields as one JSON text, not a column per field as in
 * LitePal, so deleteAll conditions can name only id or data; each call opens the database and
 * closes it before returning.
 */
public class DataSupport {

    private static final String DATABASE = "litepal.db";
    private static final Gson GSON = new Gson();

    private transient long baseObjId;

    private static SQLiteDatabase open(Class<?> modelClass) {
        SQLiteDatabase db = LitePalApplication.getContext().openOrCreateDatabase(DATABASE, Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table(modelClass) + " (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT)");
        return db;
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    public synchronized boolean save() {
        SQLiteDatabase db = open(getClass());
        try {
            ContentValues values = new ContentValues();
            values.put("data", GSON.toJson(this));
            if (baseObjId > 0 && db.update(table(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            baseObjId = db.insert(table(getClass()), null, values);
            return baseObjId > 0;
        } finally {
            db.close();
        }
    }

    public static synchronized <T> T findFirst(Class<T> modelClass) {
        SQLiteDatabase db = open(modelClass);
        try (Cursor cursor = db.query(table(modelClass), new String[]{"id", "data"}, null, null, null, null, "id", "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T found = GSON.fromJson(cursor.getString(1), modelClass);
            if (found instanceof DataSupport) {
                ((DataSupport) found).baseObjId = cursor.getLong(0);
            }
            return found;
        } finally {
            db.close();
        }
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = open(modelClass);
        try {
            String where = conditions.length > 0 ? conditions[0] : null;
            String[] args = new String[Math.max(0, conditions.length - 1)];
            System.arraycopy(conditions, Math.min(1, conditions.length), args, 0, args.length);
            return db.delete(table(modelClass), where, args);
        } finally {
            db.close();
        }
    }
}
