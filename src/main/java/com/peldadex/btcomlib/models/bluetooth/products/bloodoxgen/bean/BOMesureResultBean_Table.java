/*
 * Maps BOMesureResultBean to its SQLite table: each field has a Property for queries, and the
 * adapter binds fields into statements and reads them back from cursors. id is an autoincrement
 * primary key: inserts leave it out, the database assigns it, and updateAutoIncrement writes it
 * back to the model. Binds go by position, so the column order must match in
 * ALL_COLUMN_PROPERTIES, the SQL strings and every bind method.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.bean;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class BOMesureResultBean_Table extends ModelAdapter<BOMesureResultBean> {

    public static final Property<Long> id = new Property(BOMesureResultBean.class, "id");

    public static final Property<String> authKey = new Property(BOMesureResultBean.class, "authKey");

    public static final Property<Integer> bloodOxygen = new Property(BOMesureResultBean.class, "bloodOxygen");

    public static final Property<Integer> pulse = new Property(BOMesureResultBean.class, "pulse");

    public static final Property<Long> mesureTimeLong = new Property(BOMesureResultBean.class, "mesureTimeLong");

    public static final Property<String> mesureTimeStr = new Property(BOMesureResultBean.class, "mesureTimeStr");

    /**
     * Listed in the same order as the table's columns.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, authKey, bloodOxygen, pulse, mesureTimeLong, mesureTimeStr};

    public BOMesureResultBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<BOMesureResultBean> getModelClass() {
        return BOMesureResultBean.class;
    }

    @Override
    public final String getTableName() {
        return "`BOMesureResultBean`";
    }

    @Override
    public final BOMesureResultBean newInstance() {
        return new BOMesureResultBean();
    }

    @Override
    public final Property getProperty(String columnName) {
        // The cases are backtick-quoted, so the name is quoted before matching; "pulse" and
        // "`pulse`" give the same property.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`": {
                return id;
            }

            case "`authKey`": {
                return authKey;
            }

            case "`bloodOxygen`": {
                return bloodOxygen;
            }

            case "`pulse`": {
                return pulse;
            }

            case "`mesureTimeLong`": {
                return mesureTimeLong;
            }

            case "`mesureTimeStr`": {
                return mesureTimeStr;
            }

            default:
                // An unknown column name throws instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(BOMesureResultBean model, Number id) {
        // Called after an insert with the id the database assigned.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(BOMesureResultBean model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<BOMesureResultBean> createSingleModelSaver() {
        // The autoincrement saver, so new rows take their id from the database.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * id is left out so the database assigns it.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, BOMesureResultBean model) {
        values.put("`authKey`", model.authKey);
        values.put("`bloodOxygen`", model.bloodOxygen);
        values.put("`pulse`", model.pulse);
        values.put("`mesureTimeLong`", model.mesureTimeLong);
        values.put("`mesureTimeStr`", model.mesureTimeStr);
    }

    /**
     * Same values plus id, for writes where the id is already known.
     */
    @Override
    public final void bindToContentValues(ContentValues values, BOMesureResultBean model) {
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    /**
     * The start value shifts the places. With 0, the five fields take places 1 to 5, matching
     * getInsertStatementQuery. bindToStatement passes 1, so they take 2 to 6 after id at place 1,
     * matching getCompiledStatementQuery.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, BOMesureResultBean model, int start) {
        statement.bindStringOrNull(start + 1, model.authKey);
        statement.bindLong(start + 2, model.bloodOxygen);
        statement.bindLong(start + 3, model.pulse);
        statement.bindLong(start + 4, model.mesureTimeLong);
        statement.bindStringOrNull(start + 5, model.mesureTimeStr);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, BOMesureResultBean model) {
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Seven places: 1 to 6 fill the SET list, id included, and 7 fills WHERE. For a model with id
     * 5, 5 goes to places 1 and 7, so the row keeps its id.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, BOMesureResultBean model) {
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2, model.authKey);
        statement.bindLong(3, model.bloodOxygen);
        statement.bindLong(4, model.pulse);
        statement.bindLong(5, model.mesureTimeLong);
        statement.bindStringOrNull(6, model.mesureTimeStr);
        statement.bindLong(7, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, BOMesureResultBean model) {
        // The only place is the primary key.
        statement.bindLong(1, model.id);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `BOMesureResultBean`(`authKey`,`bloodOxygen`,`pulse`,`mesureTimeLong`,`mesureTimeStr`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `BOMesureResultBean`(`id`,`authKey`,`bloodOxygen`,`pulse`,`mesureTimeLong`,`mesureTimeStr`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `BOMesureResultBean` SET `id`=?,`authKey`=?,`bloodOxygen`=?,`pulse`=?,`mesureTimeLong`=?,`mesureTimeStr`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `BOMesureResultBean` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // With AUTOINCREMENT, SQLite does not reuse ids of deleted rows.
        return "CREATE TABLE IF NOT EXISTS `BOMesureResultBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `authKey` TEXT, `bloodOxygen` INTEGER, `pulse` INTEGER, `mesureTimeLong` INTEGER, `mesureTimeStr` TEXT)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, BOMesureResultBean model) {
        // The OrDefault getters give a default value instead of failing when a column is missing
        // or null.
        model.id = cursor.getLongOrDefault("id");
        model.authKey = cursor.getStringOrDefault("authKey");
        model.bloodOxygen = cursor.getIntOrDefault("bloodOxygen");
        model.pulse = cursor.getIntOrDefault("pulse");
        model.mesureTimeLong = cursor.getLongOrDefault("mesureTimeLong");
        model.mesureTimeStr = cursor.getStringOrDefault("mesureTimeStr");
    }

    @Override
    public final boolean exists(BOMesureResultBean model, DatabaseWrapper wrapper) {
        // An id of 0 or less means never saved and counts as absent without a query; otherwise
        // rows with that id are counted.
        return model.id > 0
                && SQLite.selectCountOf()
                .from(BOMesureResultBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(BOMesureResultBean model) {
        OperatorGroup clause = OperatorGroup.clause();
        // id is the whole primary key, so it alone picks out the row.
        clause.and(id.eq(model.id));
        return clause;
    }
}
