// Replacement for LitePal (org.litepal), not served by any registry: a small store on Android's SQLite (see crud.DataSupport).
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class LitePal {
    private static Context context;
    private static SQLiteDatabase db;

    private LitePal() {
    }

    /** Call once from the Application; a later call reopens litepal.db for the new context. */
    public static synchronized void initialize(Context c) {
        if (db != null) db.close();
        db = null;
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (context == null) throw new IllegalStateException("LitePal.initialize(Context) was not called");
        if (db == null) db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        return db;
    }
}
