/*
 * Maps BpmMesureResult objects to and from the SQLite table of the same name for DBFlow. Static
 * Property objects name each column for queries, and the bind methods copy fields into
 * ContentValues or statement slots in the exact order of the matching SQL strings. loadFromCursor
 * copies a row back into a model. Inserts leave out id so SQLite's AUTOINCREMENT assigns it, and
 * the saver then stores the new id through updateAutoIncrement. Updates, deletes and exists all
 * locate a row through the single id clause.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bpm.bean;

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

public final class BpmMesureResult_Table extends ModelAdapter<BpmMesureResult> {
    /**
     * Primary Key column id
     */
    public static final Property<Long> id = new Property<>(BpmMesureResult.class, "id");

    /**
     * Normal table column userID
     */
    public static final Property<Long> userID = new Property<>(BpmMesureResult.class, "userID");

    /**
     * Normal table column authKey
     */
    public static final Property<String> authKey = new Property<>(BpmMesureResult.class, "authKey");

    /**
     * Normal table column mesureUnit
     */
    public static final Property<Integer> mesureUnit = new Property<>(BpmMesureResult.class, "mesureUnit");

    /**
     * Normal table column mesureStation
     */
    public static final Property<Integer> mesureStation = new Property<>(BpmMesureResult.class, "mesureStation");

    /**
     * Normal table column systolicPressure 高压
     */
    public static final Property<Integer> systolicPressure = new Property<>(BpmMesureResult.class, "systolicPressure");

    /**
     * Normal table column diastolicPressure
     */
    public static final Property<Integer> diastolicPressure = new Property<>(BpmMesureResult.class, "diastolicPressure");

    /**
     * Normal table column pulse
     */
    public static final Property<Integer> pulse = new Property<>(BpmMesureResult.class, "pulse");

    /**
     * Normal table column testTime
     */
    public static final Property<String> testTime = new Property<>(BpmMesureResult.class, "testTime");

    /**
     * Same column order as getCreationQuery and getCompiledStatementQuery.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, userID, authKey, mesureUnit, mesureStation, systolicPressure, diastolicPressure, pulse, testTime};

    public BpmMesureResult_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<BpmMesureResult> getModelClass() {
        return BpmMesureResult.class;
    }

    @Override
    public final String getTableName() {
        return "`BpmMesureResult`";
    }

    @Override
    public final BpmMesureResult newInstance() {
        return new BpmMesureResult();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets callers pass either id or `id` and reach the same case. Any name
        // outside these nine columns throws, including a column of another table.
        String name = QueryBuilder.quoteIfNeeded(columnName);
        switch (name) {
            case "`id`": {
                return id;
            }
            case "`userID`": {
                return userID;
            }
            case "`authKey`": {
                return authKey;
            }
            case "`mesureUnit`": {
                return mesureUnit;
            }
            case "`mesureStation`": {
                return mesureStation;
            }
            case "`systolicPressure`": {
                return systolicPressure;
            }
            case "`diastolicPressure`": {
                return diastolicPressure;
            }
            case "`pulse`": {
                return pulse;
            }
            case "`testTime`": {
                return testTime;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void updateAutoIncrement(BpmMesureResult model, Number id) {
        model.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(BpmMesureResult model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<BpmMesureResult> createSingleModelSaver() {
        // With this saver, a model whose id is still 0 is inserted without its id so that SQLite
        // can choose one.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, BpmMesureResult model) {
        // id is left out so a ContentValues insert lets AUTOINCREMENT pick it; keys are
        // backtick-quoted like the column names in the SQL.
        values.put("`userID`", model.userID);
        values.put("`authKey`", model.authKey);
        values.put("`mesureUnit`", model.mesureUnit);
        values.put("`mesureStation`", model.mesureStation);
        values.put("`systolicPressure`", model.systolicPressure);
        values.put("`diastolicPressure`", model.diastolicPressure);
        values.put("`pulse`", model.pulse);
        values.put("`testTime`", model.testTime);
    }

    @Override
    public final void bindToContentValues(ContentValues values, BpmMesureResult model) {
        // Puts id first and then reuses the insert values, for writes that must keep the existing
        // id.
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, BpmMesureResult model, int start) {
        // start shifts every slot. With start 0 the eight values fill placeholders 1–8 of
        // getInsertStatementQuery, userID at 1 through testTime at 8. bindStringOrNull binds SQL
        // NULL for a null authKey or testTime, and int fields are widened to long.
        statement.bindLong(1 + start, model.userID);
        statement.bindStringOrNull(2 + start, model.authKey);
        statement.bindLong(3 + start, model.mesureUnit);
        statement.bindLong(4 + start, model.mesureStation);
        statement.bindLong(5 + start, model.systolicPressure);
        statement.bindLong(6 + start, model.diastolicPressure);
        statement.bindLong(7 + start, model.pulse);
        statement.bindStringOrNull(8 + start, model.testTime);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, BpmMesureResult model) {
        // Binds id to slot 1 and passes start 1, so the other fields land in slots 2–9, matching
        // the nine placeholders of getCompiledStatementQuery.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, BpmMesureResult model) {
        // Slots 1–9 follow the SET list, so id is written back unchanged, and slot 10 repeats id
        // for the WHERE clause. Changing the column order in getUpdateStatementQuery means
        // renumbering these slots too.
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.userID);
        statement.bindStringOrNull(3, model.authKey);
        statement.bindLong(4, model.mesureUnit);
        statement.bindLong(5, model.mesureStation);
        statement.bindLong(6, model.systolicPressure);
        statement.bindLong(7, model.diastolicPressure);
        statement.bindLong(8, model.pulse);
        statement.bindStringOrNull(9, model.testTime);
        statement.bindLong(10, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, BpmMesureResult model) {
        // The id is the only placeholder in getDeleteStatementQuery.
        statement.bindLong(1, model.id);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `BpmMesureResult`(`userID`,`authKey`,`mesureUnit`,`mesureStation`,`systolicPressure`,`diastolicPressure`,`pulse`,`testTime`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `BpmMesureResult`(`id`,`userID`,`authKey`,`mesureUnit`,`mesureStation`,`systolicPressure`,`diastolicPressure`,`pulse`,`testTime`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `BpmMesureResult` SET `id`=?,`userID`=?,`authKey`=?,`mesureUnit`=?,`mesureStation`=?,`systolicPressure`=?,`diastolicPressure`=?,`pulse`=?,`testTime`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `BpmMesureResult` WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // AUTOINCREMENT stops SQLite from reusing ids of deleted rows. The other columns have no
        // NOT NULL constraint or default, so they may hold NULL.
        return "CREATE TABLE IF NOT EXISTS `BpmMesureResult`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userID` INTEGER, `authKey` TEXT, `mesureUnit` INTEGER, `mesureStation` INTEGER, `systolicPressure` INTEGER, `diastolicPressure` INTEGER, `pulse` INTEGER, `testTime` TEXT)";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, BpmMesureResult model) {
        // The OrDefault getters fall back when a column is NULL: a NULL integer reads back as 0
        // and a NULL text column as null.
        model.id = cursor.getLongOrDefault("id");
        model.userID = cursor.getLongOrDefault("userID");
        model.authKey = cursor.getStringOrDefault("authKey");
        model.mesureUnit = cursor.getIntOrDefault("mesureUnit");
        model.mesureStation = cursor.getIntOrDefault("mesureStation");
        model.systolicPressure = cursor.getIntOrDefault("systolicPressure");
        model.diastolicPressure = cursor.getIntOrDefault("diastolicPressure");
        model.pulse = cursor.getIntOrDefault("pulse");
        model.testTime = cursor.getStringOrDefault("testTime");
    }

    @Override
    public final boolean exists(BpmMesureResult model, DatabaseWrapper wrapper) {
        // A model with id 0 or less counts as absent without any query; otherwise a COUNT over the
        // id clause decides.
        return model.id > 0 && SQLite.selectCountOf()
                .from(BpmMesureResult.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(BpmMesureResult model) {
        // id is the only primary key, so one equality on it identifies at most one row.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }
}
