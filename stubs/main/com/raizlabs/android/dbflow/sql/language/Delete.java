// Stands in for DBFlow's Delete (com.raizlabs.android.dbflow, not served): only Delete.table(X.class).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class Delete {

    /** Deletes every row of the model's table. */
    public static void table(Class<?> table) {
        ModelAdapter<?> adapter = FlowManager.getModelAdapter(table);
        DatabaseDefinition database = adapter.getDatabaseDefinition();
        synchronized (database) {
            database.getWritableDatabase().execSQL("DELETE FROM " + adapter.getTableName());
        }
    }
}
