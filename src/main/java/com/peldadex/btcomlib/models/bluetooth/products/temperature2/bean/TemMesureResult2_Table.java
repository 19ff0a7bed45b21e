/*
 * Maps TemMesureResult2 objects to the SQLite table of the same name for the ORM. It supplies
 * column properties, the SQL texts, the binding of fields to statement parameters and loading from
 * cursors. The id column is the auto-increment primary key: insert queries omit it, the compiled
 * insert puts it first, and update, delete and exists all key on it. Columns appear in one fixed
 * order across CREATE, INSERT, UPDATE, the binders and ALL_COLUMN_PROPERTIES, so a new field must
 * be added to each of them in the same position.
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

public final class TemMesureResult2_Table extends ModelAdapter<TemMesureResult2> {
    public static final Property<Long> id = new Property<>(TemMesureResult2.class, "id");
    public static final Property<Long> measureTime = new Property<>(TemMesureResult2.class, "measureTime");
    public static final Property<String> measureTimeStr = new Property<>(TemMesureResult2.class, "measureTimeStr");
    public static final Property<String> authKey = new Property<>(TemMesureResult2.class, "authKey");
    /**
     * The field comType is stored in the column "com", so queries must use this property or the
     * name "com", never "comType".
     */
    public static final Property<Integer> comType = new Property<>(TemMesureResult2.class, "com");
    public static final Property<Float> temperature = new Property<>(TemMesureResult2.class, "temperature");
    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    public TemMesureResult2_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<TemMesureResult2> getModelClass() {
        return TemMesureResult2.class;
    }

    @Override
    public final String getTableName() {
        return "`TemMesureResult2`";
    }

    @Override
    public final TemMesureResult2 newInstance() {
        return new TemMesureResult2();
    }

    @Override
    public final Property getProperty(String columnName) {
        // The name is backtick-quoted before matching, so "temperature" and "`temperature`" both
        // resolve. Unknown names, including field names that differ from their column such as
        // "comType", throw IllegalArgumentException.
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
            case "`temperature`":
                return temperature;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(TemMesureResult2 model, Number id) {
        // This writes the key that SQLite generated for an insert back into the model, so later
        // updates and deletes target that row.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(TemMesureResult2 model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<TemMesureResult2> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, TemMesureResult2 model) {
        values.put("`measureTime`", model.measureTime);
        values.put("`measureTimeStr`", model.measureTimeStr);
        values.put("`authKey`", model.authKey);
        values.put("`com`", model.comType);
        values.put("`temperature`", model.temperature);
    }

    @Override
    public final void bindToContentValues(ContentValues values, TemMesureResult2 model) {
        values.put("`id`", model.id);
        this.bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, TemMesureResult2 model, int start) {
        statement.bindLong(1 + start, model.measureTime);
        statement.bindStringOrNull(2 + start, model.measureTimeStr);
        statement.bindStringOrNull(3 + start, model.authKey);
        statement.bindLong(4 + start, model.comType);
        // temperature is widened from float to double for the REAL column and read back as a float
        // in loadFromCursor.
        statement.bindDouble(5 + start, model.temperature);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, TemMesureResult2 model) {
        // Parameter 1 holds id for the compiled query, whose column list begins with id. The rest
        // follow through bindToInsertStatement with offset 1.
        statement.bindLong(1, model.id);
        this.bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, TemMesureResult2 model) {
        // Seven parameters are bound: six SET values in column order, then id again at 7 for WHERE
        // `id`=?. Binding id only once would leave the WHERE value unbound.
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.measureTime);
        statement.bindStringOrNull(3, model.measureTimeStr);
        statement.bindStringOrNull(4, model.authKey);
        statement.bindLong(5, model.comType);
        statement.bindDouble(6, model.temperature);
        statement.bindLong(7, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, TemMesureResult2 model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `TemMesureResult2`(`measureTime`,`measureTimeStr`,`authKey`,`com`,`temperature`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `TemMesureResult2`(`id`,`measureTime`,`measureTimeStr`,`authKey`,`com`,`temperature`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `TemMesureResult2` SET `id`=?,`measureTime`=?,`measureTimeStr`=?,`authKey`=?,`com`=?,`temperature`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `TemMesureResult2` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated creation harmless for an existing table. The declared types
        // decide storage: INTEGER for times and com, TEXT for the strings, REAL for temperature.
        return "CREATE TABLE IF NOT EXISTS `TemMesureResult2`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `measureTime` INTEGER, `measureTimeStr` TEXT, `authKey` TEXT, `com` INTEGER, `temperature` REAL)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, TemMesureResult2 model) {
        model.id = cursor.getLongOrDefault("id");
        model.measureTime = cursor.getLongOrDefault("measureTime");
        model.measureTimeStr = cursor.getStringOrDefault("measureTimeStr");
        model.authKey = cursor.getStringOrDefault("authKey");
        model.comType = cursor.getIntOrDefault("com");
        model.temperature = cursor.getFloatOrDefault("temperature");
    }

    @Override
    public final boolean exists(TemMesureResult2 model, DatabaseWrapper wrapper) {
        // When id is 0 or below, the short-circuit returns false before any database access.
        // Otherwise a count query on the primary key clause decides.
        return model.id > 0L && SQLite.selectCountOf().from(TemMesureResult2.class).where(this.getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(TemMesureResult2 model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    static {
        // Static field initializers run in textual order, so the properties above already exist
        // when this array is built.
        ALL_COLUMN_PROPERTIES = new IProperty[]{id, measureTime, measureTimeStr, authKey, comType, temperature};
    }
}
