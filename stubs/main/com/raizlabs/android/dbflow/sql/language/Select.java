// Stands in for DBFlow's Select (com.raizlabs.android.dbflow, not served): new Select().from(X.class).
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    public <T> Where<T> from(Class<T> table) {
        return new Where<>(table);
    }
}
