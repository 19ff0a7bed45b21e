// Stands in for DBFlow's SQLOperator (com.raizlabs.android.dbflow, not served): a WHERE condition.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    /** Appends this condition with a ? for each value, and adds the values to args in order. */
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
