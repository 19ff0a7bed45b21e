/*
 * Maps TMesureResult to the SQLite table TMesureResult for DBFlow's ModelAdapter. It supplies the
 * SQL text for create, insert, update and delete, and binds model fields to that SQL's positional
 * placeholders. loadFromCursor reads rows back by column name. The plain insert path leaves out id
 * so SQLite assigns it, and updateAutoIncrement then stores the new key on the model. The column
 * order id, userID, authKey, mesureValue, testTime must agree across ALL_COLUMN_PROPERTIES, every
 * query string and every bind index, or values land in the wrong columns.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature.bean;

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

public final class TMesureResult_Table extends ModelAdapter<TMesureResult> {
  /** 
 * Primary Key 
 */
  public static final Property<Long> id = new Property<Long>(TMesureResult.class, "id");

  public static final Property<Long> userID = new Property<Long>(TMesureResult.class, "userID");

  public static final Property<String> authKey = new Property<String>(TMesureResult.class, "authKey");

  public static final Property<Float> mesureValue = new Property<Float>(TMesureResult.class, "mesureValue");

  public static final Property<String> testTime = new Property<String>(TMesureResult.class, "testTime");

  /**
   * Same column order as the table and the compiled insert statement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,userID,authKey,mesureValue,testTime};

  public TMesureResult_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TMesureResult> getModelClass() {
    return TMesureResult.class;
  }

  @Override
  public final String getTableName() {
    return "`TMesureResult`";
  }

  @Override
  public final TMesureResult newInstance() {
    return new TMesureResult();
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // Backticks are added when missing, so both "id" and "`id`" reach the same case. Any name
    // outside the five columns throws instead of returning null.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`userID`": {
        return userID;
      }
      case "`authKey`": {
        return authKey;
      }
      case "`mesureValue`": {
        return mesureValue;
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
  public final void updateAutoIncrement(TMesureResult model, Number id) {
    // The key arrives as a Number and is narrowed to the long field.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(TMesureResult model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<TMesureResult> createSingleModelSaver() {
    return new AutoIncrementModelSaver<TMesureResult>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TMesureResult model) {
    // id is left out so SQLite picks the key. These four keys match the column list of
    // getInsertStatementQuery.
    values.put("`userID`", model.userID);
    values.put("`authKey`", model.authKey);
    values.put("`mesureValue`", model.mesureValue);
    values.put("`testTime`", model.testTime);
  }

  @Override
  public final void bindToContentValues(ContentValues values, TMesureResult model) {
    // id goes in first, then the shared four columns, for writes that carry an existing key.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TMesureResult model,
      int start) {
    // Indexes shift by start. With start 0, userID fills placeholder 1 of the four-column insert.
    // With start 1, called from bindToStatement, it fills 2 after id at 1, matching the five
    // placeholders of getCompiledStatementQuery.
    statement.bindLong(1 + start, model.userID);
    // authKey and testTime go through bindStringOrNull so that a null field can be bound.
    statement.bindStringOrNull(2 + start, model.authKey);
    // The float is widened to double for the REAL column.
    statement.bindDouble(3 + start, model.mesureValue);
    statement.bindStringOrNull(4 + start, model.testTime);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, TMesureResult model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, TMesureResult model) {
    // Six placeholders are filled. Positions 1 to 5 are the SET values in column order, id
    // included, and 6 is the WHERE key, so the same id is bound twice and the row keeps its key.
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.userID);
    statement.bindStringOrNull(3, model.authKey);
    statement.bindDouble(4, model.mesureValue);
    statement.bindStringOrNull(5, model.testTime);
    statement.bindLong(6, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, TMesureResult model) {
    // The only placeholder is the WHERE id.
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `TMesureResult`(`userID`,`authKey`,`mesureValue`,`testTime`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TMesureResult`(`id`,`userID`,`authKey`,`mesureValue`,`testTime`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `TMesureResult` SET `id`=?,`userID`=?,`authKey`=?,`mesureValue`=?,`testTime`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TMesureResult` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated calls leave an existing table and its rows alone.
    return "CREATE TABLE IF NOT EXISTS `TMesureResult`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userID` INTEGER, `authKey` TEXT, `mesureValue` REAL, `testTime` TEXT)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, TMesureResult model) {
    // Each value is looked up by column name, so the cursor's column order does not matter.
    model.id = cursor.getLongOrDefault("id");
    model.userID = cursor.getLongOrDefault("userID");
    model.authKey = cursor.getStringOrDefault("authKey");
    model.mesureValue = cursor.getFloatOrDefault("mesureValue");
    model.testTime = cursor.getStringOrDefault("testTime");
  }

  @Override
  public final boolean exists(TMesureResult model, DatabaseWrapper wrapper) {
    // An id of 0 or less is taken as never inserted, and the count query is skipped. Otherwise the
    // model exists when a row with its id is found.
    return model.id > 0 && SQLite.selectCountOf()
    .from(TMesureResult.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(TMesureResult model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Rows are identified by id alone.
    clause.and(id.eq(model.id));
    return clause;
  }
}
