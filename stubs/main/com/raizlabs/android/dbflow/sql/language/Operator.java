// Stands in for DBFlow's Operator (com.raizlabs.android.dbflow, not served): column, comparison, value.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator<T> implements SQLOperator {
    private final String column;
    private final String operation;
    private final T value;

    public Operator(String column, String operation, T value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    /**
     * The value goes in as a parameter. Parameters are bound as text; SQLite converts them to the
     * column's numeric affinity when compared with an INTEGER or REAL column.
     */
    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        // Bound here; DBFlow inlines the value instead.
        query.append(column).append(operation).append('?');
        args.add(String.valueOf(value));
    }
}
