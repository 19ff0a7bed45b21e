/*
 * Maps EarTemMesureResult objects to SQLite rows for DBFlow. It supplies the SQL for create,
 * insert, update and delete, binds model fields to statement slots in one fixed column order, and
 * reads rows back through a cursor. The id is an autoincrement key, so inserts leave it out and
 * the generated key is written back through updateAutoIncrement. Updates, deletes and existence
 * checks then match rows on that id.
 */
package com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.bean;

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

/**
 * DBFlow adapter for EarTemMesureResult. Column order everywhere is id, measureTime,
 * measureTimeStr, authKey, temperature.
 */
public final class EarTemMesureResult_Table extends ModelAdapter<EarTemMesureResult> {
    public static final Property<Long> id = new Property<>(EarTemMesureResult.class, "id");
    public static final Property<Long> measureTime = new Property<>(EarTemMesureResult.class, "measureTime");
    public static final Property<String> measureTimeStr = new Property<>(EarTemMesureResult.class, "measureTimeStr");
    public static final Property<String> authKey = new Property<>(EarTemMesureResult.class, "authKey");
    public static final Property<Float> temperature = new Property<>(EarTemMesureResult.class, "temperature");
    /**
     * Kept in the same order as the columns in the SQL strings below.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, measureTime, measureTimeStr, authKey, temperature};

    public EarTemMesureResult_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<EarTemMesureResult> getModelClass() {
        return EarTemMesureResult.class;
    }

    @Override
    public final String getTableName() {
        return "`EarTemMesureResult`";
    }

    @Override
    public final EarTemMesureResult newInstance() {
        return new EarTemMesureResult();
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so both id and `id` match; any other name
        // throws rather than returning null.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`measureTime`":
                return measureTime;
            case "`measureTimeStr`":
                return measureTimeStr;
            case "`authKey`":
                return authKey;
            case "`temperature`":
                return temperature;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(EarTemMesureResult model, Number id) {
        // Receives the key SQLite generated for an insert; longValue accepts whatever Number type
        // is passed.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(EarTemMesureResult model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<EarTemMesureResult> createSingleModelSaver() {
        // Pairs with the id-less insert query and updateAutoIncrement, so new rows get their key
        // from SQLite.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, EarTemMesureResult model) {
        // id is absent here so that SQLite assigns it; bindToContentValues adds it for full-row
        // writes.
        values.put("`measureTime`", model.measureTime);
        values.put("`measureTimeStr`", model.measureTimeStr);
        values.put("`authKey`", model.authKey);
        values.put("`temperature`", model.temperature);
    }

    @Override
    public final void bindToContentValues(ContentValues values, EarTemMesureResult model) {
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, EarTemMesureResult model, int start) {
        // Slots are offset by start: the insert query uses 1 to 4, while bindToStatement passes 1
        // so these land in 2 to 5, after the id.
        statement.bindLong(1 + start, model.measureTime);
        statement.bindStringOrNull(2 + start, model.measureTimeStr);
        statement.bindStringOrNull(3 + start, model.authKey);
        // The float is bound as a double into the REAL column, and loadFromCursor reads it back
        // with getFloatOrDefault, so the value comes back at float precision.
        statement.bindDouble(4 + start, model.temperature);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, EarTemMesureResult model) {
        statement.bindLong(1, model.id);
        // Binds id at slot 1, then reuses the insert binder shifted by one, which matches the five
        // placeholders of the compiled query.
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, EarTemMesureResult model) {
        // Slot 1 fills SET id=? and slot 6 fills WHERE id=?. Both carry the same id, so an update
        // never moves a row to another key.
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.measureTime);
        statement.bindStringOrNull(3, model.measureTimeStr);
        statement.bindStringOrNull(4, model.authKey);
        statement.bindDouble(5, model.temperature);
        statement.bindLong(6, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, EarTemMesureResult model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `EarTemMesureResult`(`measureTime`,`measureTimeStr`,`authKey`,`temperature`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `EarTemMesureResult`(`id`,`measureTime`,`measureTimeStr`,`authKey`,`temperature`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `EarTemMesureResult` SET `id`=?,`measureTime`=?,`measureTimeStr`=?,`authKey`=?,`temperature`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `EarTemMesureResult` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated creation a no-op, and AUTOINCREMENT keeps SQLite from
        // reusing the keys of deleted rows.
        return "CREATE TABLE IF NOT EXISTS `EarTemMesureResult`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `measureTime` INTEGER, `measureTimeStr` TEXT, `authKey` TEXT, `temperature` REAL)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, EarTemMesureResult model) {
        // Columns are read by name, so their order in the cursor does not matter. The OrDefault
        // reads give a default instead of failing when a column is null or absent.
        model.id = cursor.getLongOrDefault("id");
        model.measureTime = cursor.getLongOrDefault("measureTime");
        model.measureTimeStr = cursor.getStringOrDefault("measureTimeStr");
        model.authKey = cursor.getStringOrDefault("authKey");
        model.temperature = cursor.getFloatOrDefault("temperature");
    }

    @Override
    public final boolean exists(EarTemMesureResult model, DatabaseWrapper wrapper) {
        // A model with an id of 0 or below counts as absent without touching the database;
        // otherwise a COUNT query on the id decides.
        return model.id > 0L && SQLite.selectCountOf().from(EarTemMesureResult.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(EarTemMesureResult model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only the id goes into the clause, so two models with equal fields but different ids are
        // different rows.
        clause.and(id.eq(model.id));
        return clause;
    }
}
