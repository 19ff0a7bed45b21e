// Stands in for DBFlow's DatabaseWrapper (com.raizlabs.android.dbflow, not served): the open
// android.database.sqlite database.
package com.raizlabs.android.dbflow.structure.database;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * A class over one SQLiteDatabase here, whereas DBFlow's DatabaseWrapper is an interface that also
 * has transaction methods.
 */
public class DatabaseWrapper {
    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public DatabaseStatement compileStatement(String sql) {
        return new DatabaseStatement(database.compileStatement(sql));
    }

    public FlowCursor rawQuery(String sql, String[] args) {
        return new FlowCursor(database.rawQuery(sql, args));
    }

    public long longForQuery(String sql, String[] args) {
        return DatabaseUtils.longForQuery(database, sql, args);
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }
}
