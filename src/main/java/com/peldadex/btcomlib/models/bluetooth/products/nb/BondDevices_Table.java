/*
 * DBFlow model adapter that maps BondDevices objects to the `BondDevices` SQLite table and back.
 * It declares one Property per column and supplies the SQL for create, insert, update and delete.
 * It binds model fields into those statements in the same column order that the SQL lists. The
 * `id` column is an autoincrement primary key: plain inserts leave it out, updateAutoIncrement
 * stores the generated key on the model, and update, delete, exists and getPrimaryConditionClause
 * all find a row by it. Reads go the other way, through loadFromCursor.
 */
package com.peldadex.btcomlib.models.bluetooth.products.nb;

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

public final class BondDevices_Table extends ModelAdapter<BondDevices> {
    public static final Property<Long> id = new Property<>(BondDevices.class, "id");
    public static final Property<Integer> type = new Property<>(BondDevices.class, "type");
    public static final Property<Integer> _id = new Property<>(BondDevices.class, "_id");
    public static final Property<String> create_time = new Property<>(BondDevices.class, "create_time");
    public static final Property<String> device_id = new Property<>(BondDevices.class, "device_id");
    public static final Property<String> sn_number = new Property<>(BondDevices.class, "sn_number");
    public static final Property<String> user_id = new Property<>(BondDevices.class, "user_id");
    /**
     * Same order as the columns in getCreationQuery and getCompiledStatementQuery.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, type, _id, create_time, device_id, sn_number, user_id};
    public BondDevices_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }
    @Override
    public final Class<BondDevices> getModelClass() {
        return BondDevices.class;
    }
    @Override
    public final String getTableName() {
        return "`BondDevices`";
    }
    @Override
    public final BondDevices newInstance() {
        return new BondDevices();
    }
    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets both "id" and "`id`" reach the same case, and any name that is not
        // one of the seven columns throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":{
                return id;
            }
            case "`type`":{
                return type;
            }
            case "`_id`":{
                return _id;
            }
            case "`create_time`":{
                return create_time;
            }
            case "`device_id`":{
                return device_id;
            }
            case "`sn_number`":{
                return sn_number;
            }
            case "`user_id`":{
                return user_id;
            }
            default:{
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
    @Override
    public final void updateAutoIncrement(BondDevices model, Number id) {
        // Receives the key SQLite generated for the inserted row and narrows the Number to long.
        model.id = id.longValue();
    }
    @Override
    public final Number getAutoIncrementingId(BondDevices model) {
        return model.id;
    }
    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }
    @Override
    public final ModelSaver<BondDevices> createSingleModelSaver() {
        // This saver suits autoincrement tables: the insert runs without id so SQLite assigns it,
        // and the key is then written back through updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }
    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES; 
    }
    @Override
    public final void bindToInsertValues(ContentValues values, BondDevices model) {
        // id is left out so SQLite can assign it, and the keys are the backtick-quoted column
        // names.
        values.put("`type`", model.type);
        values.put("`_id`", model._id);
        values.put("`create_time`", model.create_time);
        values.put("`device_id`", model.device_id);
        values.put("`sn_number`", model.sn_number);
        values.put("`user_id`", model.user_id);
    }
    @Override
    public final void bindToContentValues(ContentValues values, BondDevices model) {
        // Full variant: id first, then the same six columns as an insert.
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, BondDevices model, int start) {
        // Positions are offset by start: with start 0 the six values fill placeholders 1 to 6 of
        // getInsertStatementQuery, and with start 1 they fill 2 to 7 after id.
        statement.bindLong(start + 1, model.type);
        statement.bindLong(start + 2, model._id);
        statement.bindStringOrNull(start + 3, model.create_time);
        statement.bindStringOrNull(start + 4, model.device_id);
        statement.bindStringOrNull(start + 5, model.sn_number);
        statement.bindStringOrNull(start + 6, model.user_id);
    }
    @Override
    public final void bindToStatement(DatabaseStatement statement, BondDevices model) {
        // Matches getCompiledStatementQuery: id goes at 1, then start 1 places type at 2 through
        // user_id at 7.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, BondDevices model) {
        // Placeholders 1 to 7 are the SET values in column order, which sets id to itself, and
        // placeholder 8 is the WHERE id, so both 1 and 8 carry model.id.
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.type);
        statement.bindLong(3, model._id);
        statement.bindStringOrNull(4, model.create_time);
        statement.bindStringOrNull(5, model.device_id);
        statement.bindStringOrNull(6, model.sn_number);
        statement.bindStringOrNull(7, model.user_id);
        statement.bindLong(8, model.id);
    }
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, BondDevices model) {
        // Binds the only placeholder of getDeleteStatementQuery.
        statement.bindLong(1, model.id);
    }
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `BondDevices`(`type`,`_id`,`create_time`,`device_id`,`sn_number`,`user_id`) VALUES (?,?,?,?,?,?)";
    }
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `BondDevices`(`id`,`type`,`_id`,`create_time`,`device_id`,`sn_number`,`user_id`) VALUES (?,?,?,?,?,?,?)";
    }
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `BondDevices` SET `id`=?,`type`=?,`_id`=?,`create_time`=?,`device_id`=?,`sn_number`=?,`user_id`=? WHERE `id`=?";
    }
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `BondDevices` WHERE `id`=?";
    }
    @Override
    public final String getCreationQuery() {
        // Only id is constrained, and every other column accepts NULL; the int fields map to
        // INTEGER and the strings to TEXT.
        return "CREATE TABLE IF NOT EXISTS `BondDevices`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER, `_id` INTEGER, `create_time` TEXT, `device_id` TEXT, `sn_number` TEXT, `user_id` TEXT)";
    }
    @Override
    public final void loadFromCursor(FlowCursor cursor, BondDevices model) {
        // The OrDefault readers give 0 for a NULL or absent numeric column and null for a string
        // one, so a partial projection still loads.
        model.id = cursor.getLongOrDefault("id");
        model.type = cursor.getIntOrDefault("type");
        model._id = cursor.getIntOrDefault("_id");
        model.create_time = cursor.getStringOrDefault("create_time");
        model.device_id = cursor.getStringOrDefault("device_id");
        model.sn_number = cursor.getStringOrDefault("sn_number");
        model.user_id = cursor.getStringOrDefault("user_id");
    }
    @Override
    public final boolean exists(BondDevices model, DatabaseWrapper wrapper) {
        // The id > 0 check short-circuits: an unsaved model with id 0 is reported absent without a
        // query, and otherwise a count over the id clause decides.
        return model.id > 0 && SQLite.selectCountOf()
        .from(BondDevices.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }
    @Override
    public final OperatorGroup getPrimaryConditionClause(BondDevices model) {
        OperatorGroup clause = OperatorGroup.clause();
        // The primary key is the single id column, so the clause is just id = model.id.
        clause.and(id.eq(model.id));
        return clause;
    }
}
