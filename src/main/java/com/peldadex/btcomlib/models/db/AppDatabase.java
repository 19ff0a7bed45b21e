/*
 * The database name and schema version, kept as constants.
 */
package com.peldadex.btcomlib.models.db;

public final class AppDatabase {
    public static final String NAME = "db2";

    public static final int VERSION = 2;
}
