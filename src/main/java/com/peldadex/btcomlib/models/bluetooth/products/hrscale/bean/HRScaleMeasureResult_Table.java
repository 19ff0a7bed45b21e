/*
 * Maps HRScaleMeasureResult objects to and from one SQLite table through DBFlow's ModelAdapter
 * contract. Static Property fields name each of the 21 columns for query building, and getProperty
 * resolves a column name back to one of them. The insert, full-insert, update and delete SQL
 * strings each pair with a bind method that fills their ? slots in the same column order. Any
 * column change must therefore be made together in the query strings, their binders, the creation
 * query, the cursor loader and ALL_COLUMN_PROPERTIES. The id column is an autoincrement key that
 * the saver reads and writes back through the auto-increment hooks.
 */
package com.peldadex.btcomlib.models.bluetooth.products.hrscale.bean;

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

public final class HRScaleMeasureResult_Table extends ModelAdapter<HRScaleMeasureResult> {
  /**
   * id is the primary key; every Property field here is a column handle named exactly as its
   * column in the table.
   */
  public static final Property<Long> id = new Property<Long>(HRScaleMeasureResult.class, "id");

  public static final Property<String> btId = new Property<String>(HRScaleMeasureResult.class, "btId");

  public static final Property<String> authKey = new Property<String>(HRScaleMeasureResult.class, "authKey");

  public static final Property<Integer> age = new Property<Integer>(HRScaleMeasureResult.class, "age");

  public static final Property<Integer> sex = new Property<Integer>(HRScaleMeasureResult.class, "sex");

  public static final Property<String> measureTime = new Property<String>(HRScaleMeasureResult.class, "measureTime");

  public static final Property<Float> resistance = new Property<Float>(HRScaleMeasureResult.class, "resistance");

  public static final Property<Float> fat = new Property<Float>(HRScaleMeasureResult.class, "fat");

  public static final Property<Float> weight = new Property<Float>(HRScaleMeasureResult.class, "weight");

  public static final Property<Float> waterRate = new Property<Float>(HRScaleMeasureResult.class, "waterRate");

  public static final Property<Float> bmr = new Property<Float>(HRScaleMeasureResult.class, "bmr");

  public static final Property<Float> visceralFat = new Property<Float>(HRScaleMeasureResult.class, "visceralFat");

  public static final Property<Float> muscleVolume = new Property<Float>(HRScaleMeasureResult.class, "muscleVolume");

  public static final Property<Float> skeletalMuscle = new Property<Float>(HRScaleMeasureResult.class, "skeletalMuscle");

  public static final Property<Float> boneVolume = new Property<Float>(HRScaleMeasureResult.class, "boneVolume");

  public static final Property<Float> bmi = new Property<Float>(HRScaleMeasureResult.class, "bmi");

  public static final Property<Float> protein = new Property<Float>(HRScaleMeasureResult.class, "protein");

  public static final Property<Float> bodyScore = new Property<Float>(HRScaleMeasureResult.class, "bodyScore");

  public static final Property<Float> bodyAge = new Property<Float>(HRScaleMeasureResult.class, "bodyAge");

  public static final Property<String> weightUnit = new Property<String>(HRScaleMeasureResult.class, "weightUnit");

  public static final Property<String> fatUnit = new Property<String>(HRScaleMeasureResult.class, "fatUnit");

  /**
   * Order matches the column order in getCreationQuery and getCompiledStatementQuery;
   * getAllColumnProperties hands out this same shared array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, btId, authKey, age, sex, measureTime, resistance, fat, weight, waterRate, bmr, visceralFat, muscleVolume, skeletalMuscle, boneVolume, bmi, protein, bodyScore, bodyAge, weightUnit, fatUnit};

  @Override
  public final Class<HRScaleMeasureResult> getModelClass() {
    return HRScaleMeasureResult.class;
  }

  @Override
  public final String getTableName() {
    // Backticks quote the name the same way the SQL strings below do.
    return "`HRScaleMeasureResult`";
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either age or `age`, and both reach case `age`; matching is
    // case-sensitive, so Age hits no case and falls to the exception.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":
        return id;
      case "`btId`":
        return btId;
      case "`authKey`":
        return authKey;
      case "`age`":
        return age;
      case "`sex`":
        return sex;
      case "`measureTime`":
        return measureTime;
      case "`resistance`":
        return resistance;
      case "`fat`":
        return fat;
      case "`weight`":
        return weight;
      case "`waterRate`":
        return waterRate;
      case "`bmr`":
        return bmr;
      case "`visceralFat`":
        return visceralFat;
      case "`muscleVolume`":
        return muscleVolume;
      case "`skeletalMuscle`":
        return skeletalMuscle;
      case "`boneVolume`":
        return boneVolume;
      case "`bmi`":
        return bmi;
      case "`protein`":
        return protein;
      case "`bodyScore`":
        return bodyScore;
      case "`bodyAge`":
        return bodyAge;
      case "`weightUnit`":
        return weightUnit;
      case "`fatUnit`":
        return fatUnit;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(HRScaleMeasureResult model, Number id) {
    // Writes the database-assigned row id back onto the model, so later updates and deletes, which
    // match on id, find this row.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(HRScaleMeasureResult model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Unquoted, unlike the keys used in ContentValues and the SQL strings.
    return "id";
  }

  @Override
  public final ModelSaver<HRScaleMeasureResult> createSingleModelSaver() {
    // The auto-increment saver relies on the hooks above to read id and to store the new key after
    // an insert.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, HRScaleMeasureResult model) {
    // id is left out so the table's AUTOINCREMENT assigns it; bindToContentValues adds it when the
    // key is already known.
    values.put("`btId`", model.btId);
    values.put("`authKey`", model.authKey);
    values.put("`age`", model.age);
    values.put("`sex`", model.sex);
    values.put("`measureTime`", model.measureTime);
    values.put("`resistance`", model.resistance);
    values.put("`fat`", model.fat);
    values.put("`weight`", model.weight);
    values.put("`waterRate`", model.waterRate);
    values.put("`bmr`", model.bmr);
    values.put("`visceralFat`", model.visceralFat);
    values.put("`muscleVolume`", model.muscleVolume);
    values.put("`skeletalMuscle`", model.skeletalMuscle);
    values.put("`boneVolume`", model.boneVolume);
    values.put("`bmi`", model.bmi);
    values.put("`protein`", model.protein);
    values.put("`bodyScore`", model.bodyScore);
    values.put("`bodyAge`", model.bodyAge);
    values.put("`weightUnit`", model.weightUnit);
    values.put("`fatUnit`", model.fatUnit);
  }

  @Override
  public final void bindToContentValues(ContentValues values, HRScaleMeasureResult model) {
    // id goes first, then the other 20 columns via bindToInsertValues.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, HRScaleMeasureResult model, int start) {
    // Slots are 1-based and offset by start. With start 0 (getInsertStatementQuery), btId fills
    // slot 1 and fatUnit fills slot 20. With start 1 (bindToStatement), they fill slots 2 and 21,
    // after id.
    statement.bindStringOrNull(1 + start, model.btId);
    statement.bindStringOrNull(2 + start, model.authKey);
    // String fields go through bindStringOrNull, which binds SQL NULL for a null value; numeric
    // fields use bindLong and bindDouble, widened to long and double.
    statement.bindLong(3 + start, model.age);
    statement.bindLong(4 + start, model.sex);
    statement.bindStringOrNull(5 + start, model.measureTime);
    statement.bindDouble(6 + start, model.resistance);
    statement.bindDouble(7 + start, model.fat);
    statement.bindDouble(8 + start, model.weight);
    statement.bindDouble(9 + start, model.waterRate);
    statement.bindDouble(10 + start, model.bmr);
    statement.bindDouble(11 + start, model.visceralFat);
    statement.bindDouble(12 + start, model.muscleVolume);
    statement.bindDouble(13 + start, model.skeletalMuscle);
    statement.bindDouble(14 + start, model.boneVolume);
    statement.bindDouble(15 + start, model.bmi);
    statement.bindDouble(16 + start, model.protein);
    statement.bindDouble(17 + start, model.bodyScore);
    statement.bindDouble(18 + start, model.bodyAge);
    statement.bindStringOrNull(19 + start, model.weightUnit);
    statement.bindStringOrNull(20 + start, model.fatUnit);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, HRScaleMeasureResult model) {
    // Slot 1 takes id to match getCompiledStatementQuery, which lists id first; start 1 shifts the
    // remaining 20 columns into slots 2 through 21.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, HRScaleMeasureResult model) {
    // Slots 1 to 21 fill the SET list, id included, and slot 22 fills WHERE `id`=?. Both come from
    // model.id, so an update rewrites id to itself and cannot move a row to a new key.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.btId);
    statement.bindStringOrNull(3, model.authKey);
    statement.bindLong(4, model.age);
    statement.bindLong(5, model.sex);
    statement.bindStringOrNull(6, model.measureTime);
    statement.bindDouble(7, model.resistance);
    statement.bindDouble(8, model.fat);
    statement.bindDouble(9, model.weight);
    statement.bindDouble(10, model.waterRate);
    statement.bindDouble(11, model.bmr);
    statement.bindDouble(12, model.visceralFat);
    statement.bindDouble(13, model.muscleVolume);
    statement.bindDouble(14, model.skeletalMuscle);
    statement.bindDouble(15, model.boneVolume);
    statement.bindDouble(16, model.bmi);
    statement.bindDouble(17, model.protein);
    statement.bindDouble(18, model.bodyScore);
    statement.bindDouble(19, model.bodyAge);
    statement.bindStringOrNull(20, model.weightUnit);
    statement.bindStringOrNull(21, model.fatUnit);
    statement.bindLong(22, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, HRScaleMeasureResult model) {
    // Deletes match on id only, as getPrimaryConditionClause does.
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getInsertStatementQuery() {
    // 20 placeholders for every column but id, filled by bindToInsertStatement with start 0.
    return "INSERT INTO `HRScaleMeasureResult`(`btId`,`authKey`,`age`,`sex`,`measureTime`,`resistance`,`fat`,`weight`,`waterRate`,`bmr`,`visceralFat`,`muscleVolume`,`skeletalMuscle`,`boneVolume`,`bmi`,`protein`,`bodyScore`,`bodyAge`,`weightUnit`,`fatUnit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // 21 placeholders including id, filled by bindToStatement.
    return "INSERT INTO `HRScaleMeasureResult`(`id`,`btId`,`authKey`,`age`,`sex`,`measureTime`,`resistance`,`fat`,`weight`,`waterRate`,`bmr`,`visceralFat`,`muscleVolume`,`skeletalMuscle`,`boneVolume`,`bmi`,`protein`,`bodyScore`,`bodyAge`,`weightUnit`,`fatUnit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // 22 placeholders: 21 in SET and one in WHERE.
    return "UPDATE `HRScaleMeasureResult` SET `id`=?,`btId`=?,`authKey`=?,`age`=?,`sex`=?,`measureTime`=?,`resistance`=?,`fat`=?,`weight`=?,`waterRate`=?,`bmr`=?,`visceralFat`=?,`muscleVolume`=?,`skeletalMuscle`=?,`boneVolume`=?,`bmi`=?,`protein`=?,`bodyScore`=?,`bodyAge`=?,`weightUnit`=?,`fatUnit`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `HRScaleMeasureResult` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op on an existing table, so it adds no columns to an older
    // one. Column types here are INTEGER, TEXT and REAL, matching the bind methods.
    return "CREATE TABLE IF NOT EXISTS `HRScaleMeasureResult`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `btId` TEXT, `authKey` TEXT, `age` INTEGER, `sex` INTEGER, `measureTime` TEXT, `resistance` REAL, `fat` REAL, `weight` REAL, `waterRate` REAL, `bmr` REAL, `visceralFat` REAL, `muscleVolume` REAL, `skeletalMuscle` REAL, `boneVolume` REAL, `bmi` REAL, `protein` REAL, `bodyScore` REAL, `bodyAge` REAL, `weightUnit` TEXT, `fatUnit` TEXT)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, HRScaleMeasureResult model) {
    // Columns are looked up by name, not position, so the cursor may hold columns in any order or
    // only some of them. The OrDefault getters fall back to a default such as 0 or null when a
    // column is absent or NULL.
    model.id = cursor.getLongOrDefault("id");
    model.btId = cursor.getStringOrDefault("btId");
    model.authKey = cursor.getStringOrDefault("authKey");
    model.age = cursor.getIntOrDefault("age");
    model.sex = cursor.getIntOrDefault("sex");
    model.measureTime = cursor.getStringOrDefault("measureTime");
    model.resistance = cursor.getFloatOrDefault("resistance");
    model.fat = cursor.getFloatOrDefault("fat");
    model.weight = cursor.getFloatOrDefault("weight");
    model.waterRate = cursor.getFloatOrDefault("waterRate");
    model.bmr = cursor.getFloatOrDefault("bmr");
    model.visceralFat = cursor.getFloatOrDefault("visceralFat");
    model.muscleVolume = cursor.getFloatOrDefault("muscleVolume");
    model.skeletalMuscle = cursor.getFloatOrDefault("skeletalMuscle");
    model.boneVolume = cursor.getFloatOrDefault("boneVolume");
    model.bmi = cursor.getFloatOrDefault("bmi");
    model.protein = cursor.getFloatOrDefault("protein");
    model.bodyScore = cursor.getFloatOrDefault("bodyScore");
    model.bodyAge = cursor.getFloatOrDefault("bodyAge");
    model.weightUnit = cursor.getStringOrDefault("weightUnit");
    model.fatUnit = cursor.getStringOrDefault("fatUnit");
  }

  @Override
  public final boolean exists(HRScaleMeasureResult model, DatabaseWrapper wrapper) {
    // A model with id 0 or below counts as unsaved and returns false without querying. Otherwise a
    // SELECT COUNT filtered by id decides; for example, id 5 checks for a row whose id is 5.
    return model.id > 0 && SQLite.selectCountOf().from(HRScaleMeasureResult.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(HRScaleMeasureResult model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The primary key is id alone, so this clause holds the single condition id = model.id.
    clause.and(id.eq(model.id));
    return clause;
  }

  public HRScaleMeasureResult_Table(DatabaseDefinition databaseDefinition) {
    // The definition ties the adapter to the database that owns this table.
    super(databaseDefinition);
  }

  @Override
  public final HRScaleMeasureResult newInstance() {
    // Blank instance that loadFromCursor then fills when rows are read.
    return new HRScaleMeasureResult();
  }
}
