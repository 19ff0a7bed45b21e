// Stands in for DBFlow's Property (com.raizlabs.android.dbflow, not served): a column of a table and
// the comparisons the code makes on it.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {
    private final String column;

    public Property(Class<?> table, String columnName) {
        column = QueryBuilder.quoteIfNeeded(columnName);
    }

    public Operator<T> eq(T value) {
        return new Operator<>(column, "=", value);
    }

    public Operator<T> greaterThanOrEq(T value) {
        return new Operator<>(column, ">=", value);
    }

    public Operator<T> lessThanOrEq(T value) {
        return new Operator<>(column, "<=", value);
    }

    @Override
    public String getQuery() {
        return column;
    }
}
