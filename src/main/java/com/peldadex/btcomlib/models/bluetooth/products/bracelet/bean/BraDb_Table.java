/*
 * Maps BraDb objects to the SQLite table `BraDb` for DBFlow. The static Property objects name the
 * columns for queries, the bind methods copy model fields into ContentValues or statements, and
 * loadFromCursor copies a row back into a model. Inserts leave `id` out so SQLite assigns it, and
 * AutoIncrementModelSaver then stores the new key through updateAutoIncrement. Updates, deletes
 * and exists() all find the row by `id`. The column order in each SQL string must match the bind
 * index order in the bind method that pairs with it.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean;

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

public final class BraDb_Table extends ModelAdapter<BraDb> {
  public static final Property<Long> id = new Property<Long>(BraDb.class, "id");

  public static final Property<Long> timeStr = new Property<Long>(BraDb.class, "timeStr");

  public static final Property<Long> dateType = new Property<Long>(BraDb.class, "dateType");

  public static final Property<String> affiliationDate = new Property<String>(BraDb.class, "affiliationDate");

  public static final Property<Integer> step = new Property<Integer>(BraDb.class, "step");

  public static final Property<Integer> heart = new Property<Integer>(BraDb.class, "heart");

  public static final Property<Integer> heart1 = new Property<Integer>(BraDb.class, "heart1");

  public static final Property<Integer> heart2 = new Property<Integer>(BraDb.class, "heart2");

  public static final Property<Integer> heart3 = new Property<Integer>(BraDb.class, "heart3");

  /**
   * The order matches the creation query. getAllColumnProperties returns this same shared static
   * array, so callers must not modify it.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,timeStr,dateType,affiliationDate,step,heart,heart1,heart2,heart3};

  public BraDb_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<BraDb> getModelClass() {
    return BraDb.class;
  }

  @Override
  public final String getTableName() {
    return "`BraDb`";
  }

  @Override
  public final BraDb newInstance() {
    return new BraDb();
  }

  @Override
  public final Property getProperty(String name) {
    // Quoting first lets both "step" and "`step`" reach the same case, and any name that is not a
    // column of this table throws.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`timeStr`": {
        return timeStr;
      }
      case "`dateType`": {
        return dateType;
      }
      case "`affiliationDate`": {
        return affiliationDate;
      }
      case "`step`": {
        return step;
      }
      case "`heart`": {
        return heart;
      }
      case "`heart1`": {
        return heart1;
      }
      case "`heart2`": {
        return heart2;
      }
      case "`heart3`": {
        return heart3;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(BraDb model, Number id) {
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(BraDb model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<BraDb> createSingleModelSaver() {
    // Inserts use the query without `id`, and the saver then writes the assigned key back into the
    // model through updateAutoIncrement.
    return new AutoIncrementModelSaver<BraDb>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, BraDb model) {
    values.put("`timeStr`", model.timeStr);
    values.put("`dateType`", model.dateType);
    values.put("`affiliationDate`", model.affiliationDate);
    values.put("`step`", model.step);
    values.put("`heart`", model.heart);
    values.put("`heart1`", model.heart1);
    values.put("`heart2`", model.heart2);
    values.put("`heart3`", model.heart3);
  }

  @Override
  public final void bindToContentValues(ContentValues values, BraDb model) {
    // Adds `id` ahead of the other columns for writes that carry an explicit key.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, BraDb model, int start) {
    statement.bindLong(start + 1, model.timeStr);
    statement.bindLong(start + 2, model.dateType);
    statement.bindStringOrNull(start + 3, model.affiliationDate);
    statement.bindLong(start + 4, model.step);
    statement.bindLong(start + 5, model.heart);
    statement.bindLong(start + 6, model.heart1);
    statement.bindLong(start + 7, model.heart2);
    statement.bindLong(start + 8, model.heart3);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, BraDb model) {
    // Puts `id` at index 1 and offsets the rest by one, so the nine values line up with
    // getCompiledStatementQuery.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, BraDb model) {
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.timeStr);
    statement.bindLong(3, model.dateType);
    statement.bindStringOrNull(4, model.affiliationDate);
    statement.bindLong(5, model.step);
    statement.bindLong(6, model.heart);
    statement.bindLong(7, model.heart1);
    statement.bindLong(8, model.heart2);
    statement.bindLong(9, model.heart3);
    statement.bindLong(10, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, BraDb model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `BraDb`(`timeStr`,`dateType`,`affiliationDate`,`step`,`heart`,`heart1`,`heart2`,`heart3`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `BraDb`(`id`,`timeStr`,`dateType`,`affiliationDate`,`step`,`heart`,`heart1`,`heart2`,`heart3`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `BraDb` SET `id`=?,`timeStr`=?,`dateType`=?,`affiliationDate`=?,`step`=?,`heart`=?,`heart1`=?,`heart2`=?,`heart3`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `BraDb` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // With `id` declared INTEGER PRIMARY KEY AUTOINCREMENT, SQLite never reuses the key of a
    // deleted row. IF NOT EXISTS makes running this statement again harmless.
    return "CREATE TABLE IF NOT EXISTS `BraDb`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `timeStr` INTEGER, `dateType` INTEGER, `affiliationDate` TEXT, `step` INTEGER, `heart` INTEGER, `heart1` INTEGER, `heart2` INTEGER, `heart3` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, BraDb model) {
    // Reads each column by name, so the order of columns in the cursor does not matter. The
    // OrDefault getters give 0, or null for the string, when a column is missing or NULL.
    model.id = cursor.getLongOrDefault("id");
    model.timeStr = cursor.getLongOrDefault("timeStr");
    model.dateType = cursor.getLongOrDefault("dateType");
    model.affiliationDate = cursor.getStringOrDefault("affiliationDate");
    model.step = cursor.getIntOrDefault("step");
    model.heart = cursor.getIntOrDefault("heart");
    model.heart1 = cursor.getIntOrDefault("heart1");
    model.heart2 = cursor.getIntOrDefault("heart2");
    model.heart3 = cursor.getIntOrDefault("heart3");
  }

  @Override
  public final boolean exists(BraDb model, DatabaseWrapper wrapper) {
    // An id of 0 or below means the model was never inserted, so the count query is skipped and
    // the result is false.
    return model.id > 0 && SQLite.selectCountOf().from(BraDb.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(BraDb model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
