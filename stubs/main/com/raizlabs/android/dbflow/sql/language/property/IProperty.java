// Stands in for DBFlow's IProperty (com.raizlabs.android.dbflow, not served): a column usable in orderBy.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    /** The quoted column name. */
    String getQuery();
}
