/*
 * Maps ThreeOneMesureResultBean to a SQLite table of the same name for DBFlow. The Property
 * constants name the columns for typed queries. The bind methods copy model fields into statements
 * or ContentValues in column order, and loadFromCursor copies a row back. id is an auto-increment
 * primary key: inserts leave it out so SQLite assigns it, the saver writes the new key into the
 * model, and updates, deletes and exists all match on it. The column order in the SQL strings and
 * the bind indexes must stay in step.
 */
package com.peldadex.btcomlib.models.bluetooth.products.three2one.bean;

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

public final class ThreeOneMesureResultBean_Table extends ModelAdapter<ThreeOneMesureResultBean> {

    public static final Property<Long> id = new Property(ThreeOneMesureResultBean.class, "id");

    public static final Property<String> authKey = new Property(ThreeOneMesureResultBean.class, "authKey");

    public static final Property<Integer> product = new Property(ThreeOneMesureResultBean.class, "product");

    public static final Property<Integer> type = new Property(ThreeOneMesureResultBean.class, "type");

    public static final Property<Float> mesureValue = new Property(ThreeOneMesureResultBean.class, "mesureValue");

    public static final Property<Long> mesureTimeLong = new Property(ThreeOneMesureResultBean.class, "mesureTimeLong");

    public static final Property<String> mesureTimeStr = new Property(ThreeOneMesureResultBean.class, "mesureTimeStr");

    /**
     * Same order as the table's columns; getAllColumnProperties returns this same array instance.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, authKey, product, type, mesureValue, mesureTimeLong, mesureTimeStr};

    public ThreeOneMesureResultBean_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ThreeOneMesureResultBean> getModelClass() {
        return ThreeOneMesureResultBean.class;
    }

    @Override
    public final String getTableName() {
        return "`ThreeOneMesureResultBean`";
    }

    @Override
    public final ThreeOneMesureResultBean newInstance() {
        return new ThreeOneMesureResultBean();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting turns a bare name into its backticked form, so both "id" and "`id`" reach the
        // first case; any name not in this table throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`": {
                return id;
            }

            case "`authKey`": {
                return authKey;
            }

            case "`product`": {
                return product;
            }

            case "`type`": {
                return type;
            }

            case "`mesureValue`": {
                return mesureValue;
            }

            case "`mesureTimeLong`": {
                return mesureTimeLong;
            }

            case "`mesureTimeStr`": {
                return mesureTimeStr;
            }

            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(ThreeOneMesureResultBean model, Number id) {
        // The key generated by the insert arrives as a Number and is narrowed to the model's long
        // field.
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(ThreeOneMesureResultBean model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<ThreeOneMesureResultBean> createSingleModelSaver() {
        // This saver inserts without the id column and then stores the generated key in the model,
        // using the auto-increment methods above.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ThreeOneMesureResultBean model) {
        values.put("`authKey`", model.authKey);
        values.put("`product`", model.product);
        values.put("`type`", model.type);
        values.put("`mesureValue`", model.mesureValue);
        values.put("`mesureTimeLong`", model.mesureTimeLong);
        values.put("`mesureTimeStr`", model.mesureTimeStr);
    }

    @Override
    public final void bindToContentValues(ContentValues values, ThreeOneMesureResultBean model) {
        // Adds id before the other columns for writes that must set every column, including the
        // key.
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ThreeOneMesureResultBean model, int start) {
        // Positions are offset by start: with start 0 they fill the six placeholders of
        // getInsertStatementQuery as 1 to 6; bindToStatement passes 1, so they fill 2 to 7 after
        // id at 1 in getCompiledStatementQuery.
        statement.bindStringOrNull(start + 1, model.authKey);
        statement.bindLong(start + 2, model.product);
        statement.bindLong(start + 3, model.type);
        // The float is widened to double to fit SQLite's REAL column.
        statement.bindDouble(start + 4, model.mesureValue);
        statement.bindLong(start + 5, model.mesureTimeLong);
        statement.bindStringOrNull(start + 6, model.mesureTimeStr);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, ThreeOneMesureResultBean model) {
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, ThreeOneMesureResultBean model) {
        // Positions 1 to 7 fill the SET list in order and 8 fills the WHERE clause. Both take the
        // same id, so the row's key is rewritten to itself and only the other columns change.
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2, model.authKey);
        statement.bindLong(3, model.product);
        statement.bindLong(4, model.type);
        statement.bindDouble(5, model.mesureValue);
        statement.bindLong(6, model.mesureTimeLong);
        statement.bindStringOrNull(7, model.mesureTimeStr);
        statement.bindLong(8, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, ThreeOneMesureResultBean model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `ThreeOneMesureResultBean`(`authKey`,`product`,`type`,`mesureValue`,`mesureTimeLong`,`mesureTimeStr`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ThreeOneMesureResultBean`(`id`,`authKey`,`product`,`type`,`mesureValue`,`mesureTimeLong`,`mesureTimeStr`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `ThreeOneMesureResultBean` SET `id`=?,`authKey`=?,`product`=?,`type`=?,`mesureValue`=?,`mesureTimeLong`=?,`mesureTimeStr`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ThreeOneMesureResultBean` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // mesureValue is stored as REAL, the two int fields and the long time as INTEGER, and the
        // two strings as TEXT.
        return "CREATE TABLE IF NOT EXISTS `ThreeOneMesureResultBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `authKey` TEXT, `product` INTEGER, `type` INTEGER, `mesureValue` REAL, `mesureTimeLong` INTEGER, `mesureTimeStr` TEXT)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, ThreeOneMesureResultBean model) {
        // Columns are read by name, so their position in the cursor does not matter; the OrDefault
        // getters return a default value instead of failing when a column is absent or NULL.
        model.id = cursor.getLongOrDefault("id");
        model.authKey = cursor.getStringOrDefault("authKey");
        model.product = cursor.getIntOrDefault("product");
        model.type = cursor.getIntOrDefault("type");
        model.mesureValue = cursor.getFloatOrDefault("mesureValue");
        model.mesureTimeLong = cursor.getLongOrDefault("mesureTimeLong");
        model.mesureTimeStr = cursor.getStringOrDefault("mesureTimeStr");
    }

    @Override
    public final boolean exists(ThreeOneMesureResultBean model, DatabaseWrapper wrapper) {
        // The id > 0 check short-circuits, so a model that was never saved (id 0) counts as absent
        // without a query. Otherwise the model exists if at least one row matches its id.
        return model.id > 0
                && SQLite.selectCountOf()
                .from(ThreeOneMesureResultBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ThreeOneMesureResultBean model) {
        // The primary condition is only id equal to model.id; exists uses it here.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }
}
