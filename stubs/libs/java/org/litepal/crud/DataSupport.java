/*
 * Stand-in for LitePal 1.x's DataSupport (org.litepal.crud), which the registry does not serve: only the members
 * this app calls. Each subclass is a table named after the class in a SQLite database; deleteAll removes rows.
 */
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

public class DataSupport {

    private static final String DATABASE = "litepal.db";

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = LitePalApplication.getContext().openOrCreateDatabase(DATABASE, 0, null);
        try {
            String table = modelClass.getSimpleName().toLowerCase();
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            String where = conditions.length > 0 ? conditions[0] : null;
            String[] args = new String[Math.max(0, conditions.length - 1)];
            System.arraycopy(conditions, Math.min(1, conditions.length), args, 0, args.length);
            return db.delete(table, where, args);
        } finally {
            db.close();
        }
    }
}
