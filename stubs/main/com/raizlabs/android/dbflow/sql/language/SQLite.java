// Stands in for DBFlow's SQLite (com.raizlabs.android.dbflow, not served): only selectCountOf().
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {

    /** Only followed by from(..).where(..).hasData(..), which counts the matching rows. */
    public static Select selectCountOf() {
        return new Select();
    }
}
