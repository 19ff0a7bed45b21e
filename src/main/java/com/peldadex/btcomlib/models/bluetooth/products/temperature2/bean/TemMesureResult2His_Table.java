/*
 * Maps TemMesureResult2His objects to the SQLite table of the same name for the ORM. It supplies
 * the column properties, the SQL texts and the binding of fields to statement parameters, and it
 * reads rows back from cursors. The insert path leaves out the auto-increment id so that the
 * database picks it, while the compiled path puts id first and shifts the other columns by one
 * through the start offset. Every column list (CREATE, INSERT, UPDATE, the binders and
 * ALL_COLUMN_PROPERTIES) uses the same order, so adding a field means changing all of them
 * together.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature2.bean;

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

public final class TemMesureResult2His_Table extends ModelAdapter<TemMesureResult2His> {
    public static final Property<Long> id = new Property<>(TemMesureResult2His.class, "id");
    public static final Property<Long> measureTime = new Property<>(TemMesureResult2His.class, "measureTime");
    public static final Property<String> measureTimeStr = new Property<>(TemMesureResult2His.class, "measureTimeStr");
    public static final Property<String> authKey = new Property<>(TemMesureResult2His.class, "authKey");
    /**
     * The field comType is stored in a column named "com", so queries and raw SQL must use "com"
     * and not the field name.
     */
    public static final Property<Integer> comType = new Property<>(TemMesureResult2His.class, "com");
    public static final Property<Integer> currentNum = new Property<>(TemMesureResult2His.class, "currentNum");
    public static final Property<Integer> totalNum = new Property<>(TemMesureResult2His.class, "totalNum");
    public static final Property<Float> temperature = new Property<>(TemMesureResult2His.class, "temperature");
    /**
     * This is filled in by the static block at the end, with every column in table order and id
     * first.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    public TemMesureResult2His_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<TemMesureResult2His> getModelClass() {
        return TemMesureResult2His.class;
    }

    @Override
    public final String getTableName() {
        return "`TemMesureResult2His`";
    }

    @Override
    public final TemMesureResult2His newInstance() {
        return new TemMesureResult2His();
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so "com" and "`com`" both return comType.
        // A field name such as "comType" matches no case and throws.
        switch(QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`measureTime`":
                return measureTime;
            case "`measureTimeStr`":
                return measureTimeStr;
            case "`authKey`":
                return authKey;
            case "`com`":
                return comType;
            case "`currentNum`":
                return currentNum;
            case "`totalNum`":
                return totalNum;
            case "`temperature`":
                return temperature;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(TemMesureResult2His model, Number id) {
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(TemMesureResult2His model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<TemMesureResult2His> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, TemMesureResult2His model) {
        values.put("`measureTime`", model.measureTime);
        values.put("`measureTimeStr`", model.measureTimeStr);
        values.put("`authKey`", model.authKey);
        values.put("`com`", model.comType);
        values.put("`currentNum`", model.currentNum);
        values.put("`totalNum`", model.totalNum);
        values.put("`temperature`", model.temperature);
    }

    @Override
    public final void bindToContentValues(ContentValues values, TemMesureResult2His model) {
        values.put("`id`", model.id);
        this.bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, TemMesureResult2His model, int start) {
        statement.bindLong(1 + start, model.measureTime);
        statement.bindStringOrNull(2 + start, model.measureTimeStr);
        statement.bindStringOrNull(3 + start, model.authKey);
        statement.bindLong(4 + start, model.comType);
        statement.bindLong(5 + start, model.currentNum);
        statement.bindLong(6 + start, model.totalNum);
        // The float is widened to double for the REAL column and narrowed back by
        // getFloatOrDefault on load.
        statement.bindDouble(7 + start, model.temperature);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, TemMesureResult2His model) {
        // id goes to parameter 1 because the compiled query lists id as its first column. The
        // remaining fields are handed to bindToInsertStatement with an offset of 1.
        statement.bindLong(1, model.id);
        this.bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, TemMesureResult2His model) {
        // The update query has nine parameters: the eight SET values in column order, then id
        // again at 9 for the WHERE clause. Both id binds are needed because id appears twice in
        // the text.
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.measureTime);
        statement.bindStringOrNull(3, model.measureTimeStr);
        statement.bindStringOrNull(4, model.authKey);
        statement.bindLong(5, model.comType);
        statement.bindLong(6, model.currentNum);
        statement.bindLong(7, model.totalNum);
        statement.bindDouble(8, model.temperature);
        statement.bindLong(9, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, TemMesureResult2His model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `TemMesureResult2His`(`measureTime`,`measureTimeStr`,`authKey`,`com`,`currentNum`,`totalNum`,`temperature`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `TemMesureResult2His`(`id`,`measureTime`,`measureTimeStr`,`authKey`,`com`,`currentNum`,`totalNum`,`temperature`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `TemMesureResult2His` SET `id`=?,`measureTime`=?,`measureTimeStr`=?,`authKey`=?,`com`=?,`currentNum`=?,`totalNum`=?,`temperature`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `TemMesureResult2His` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table untouched when creation runs again. temperature
        // is stored as REAL and the counters as INTEGER.
        return "CREATE TABLE IF NOT EXISTS `TemMesureResult2His`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `measureTime` INTEGER, `measureTimeStr` TEXT, `authKey` TEXT, `com` INTEGER, `currentNum` INTEGER, `totalNum` INTEGER, `temperature` REAL)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, TemMesureResult2His model) {
        model.id = cursor.getLongOrDefault("id");
        model.measureTime = cursor.getLongOrDefault("measureTime");
        model.measureTimeStr = cursor.getStringOrDefault("measureTimeStr");
        model.authKey = cursor.getStringOrDefault("authKey");
        model.comType = cursor.getIntOrDefault("com");
        model.currentNum = cursor.getIntOrDefault("currentNum");
        model.totalNum = cursor.getIntOrDefault("totalNum");
        model.temperature = cursor.getFloatOrDefault("temperature");
    }

    @Override
    public final boolean exists(TemMesureResult2His model, DatabaseWrapper wrapper) {
        // A model with id 0 or below counts as unsaved without a query being run. Otherwise a
        // count query on the primary key decides.
        return model.id > 0L && SQLite.selectCountOf().from(TemMesureResult2His.class).where(this.getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(TemMesureResult2His model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    static {
        // This runs after the property initializers above, so every element is non-null.
        ALL_COLUMN_PROPERTIES = new IProperty[]{id, measureTime, measureTimeStr, authKey, comType, currentNum, totalNum, temperature};
    }
}
