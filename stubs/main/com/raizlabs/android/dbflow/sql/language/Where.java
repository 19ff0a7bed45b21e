// Stands in for DBFlow's From/Where (com.raizlabs.android.dbflow, not served): the query built after
// from(X.class): where(..), and(..), orderBy(..), then queryList(), querySingle() or hasData(..).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {
    private final Class<T> table;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private String orderBy;

    Where(Class<T> table) {
        this.table = table;
    }

    public Where<T> where(SQLOperator... operators) {
        for (SQLOperator operator : operators) {
            conditions.and(operator);
        }
        return this;
    }

    public Where<T> and(SQLOperator operator) {
        conditions.and(operator);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        // Each call replaces the ordering before it, so only the last orderBy applies. DBFlow's
        // Where keeps every orderBy call and sorts by them in turn.
        orderBy = property.getQuery() + (ascending ? " ASC" : " DESC");
        return this;
    }

    public List<T> queryList() {
        return query(null);
    }

    /** The first matching row, or null when none matches. */
    public T querySingle() {
        List<T> list = query("1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** True when at least one row matches. */
    public boolean hasData(DatabaseWrapper wrapper) {
        List<String> args = new ArrayList<>();
        String sql = "SELECT COUNT(*) FROM " + FlowManager.getModelAdapter(table).getTableName() + whereClause(args);
        return wrapper.longForQuery(sql, args.toArray(new String[0])) > 0;
    }

    private String whereClause(List<String> args) {
        if (conditions.isEmpty()) {
            return "";
        }
        StringBuilder query = new StringBuilder(" WHERE ");
        conditions.appendConditionToQuery(query, args);
        return query.toString();
    }

    private List<T> query(String limit) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<String> args = new ArrayList<>();
        String sql = "SELECT * FROM " + adapter.getTableName() + whereClause(args)
                + (orderBy == null ? "" : " ORDER BY " + orderBy)
                + (limit == null ? "" : " LIMIT " + limit);
        List<T> list = new ArrayList<>();
        DatabaseDefinition database = adapter.getDatabaseDefinition();
        synchronized (database) {
            // Values go in as bound ? parameters here, whereas DBFlow's Where writes them into the
            // SQL text.
            FlowCursor cursor = database.getWritableDatabase().rawQuery(sql, args.toArray(new String[0]));
            try {
                while (cursor.moveToNext()) {
                    T model = adapter.newInstance();
                    adapter.loadFromCursor(cursor, model);
                    list.add(model);
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }
}
