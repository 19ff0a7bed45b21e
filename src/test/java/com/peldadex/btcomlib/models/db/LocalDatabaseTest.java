/*
 * Saves, reads, updates and deletes rows of BraDb and BpmMesureResult through DBFlow's model
 * methods and its Select and Delete builders, in the forms the app's callers use. Two helpers keep
 * the tests short: braDb saves a row with a time and a heart rate, and times lists the timeStr of
 * query results in order. The counts and single-row reads assume each test starts with empty
 * tables.
 */
package com.peldadex.btcomlib.models.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.peldadex.btcomlib.models.bluetooth.products.bpm.bean.BpmMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.bean.BpmMesureResult_Table;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb_Table;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The database EHC_APP opens through CommonLib.init, used as the app's callers use it. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    /**
     * save() inserts the row and assigns its id, which later asserts read back.
     */
    private static BraDb braDb(long timeStr, int heart) {
        BraDb row = new BraDb();
        row.timeStr = timeStr;
        row.heart = heart;
        row.save();
        return row;
    }

    private static List<Long> times(List<BraDb> rows) {
        List<Long> times = new ArrayList<>();
        for (BraDb row : rows) {
            times.add(row.timeStr);
        }
        return times;
    }

    /**
     * querySingle gives null when no row has the key, as
     * deleteRemovesRowsAndAMissingRowReadsAsNull checks.
     */
    private static BpmMesureResult bpmByKey(String authKey) {
        return new Select().from(BpmMesureResult.class).where(BpmMesureResult_Table.authKey.eq(authKey)).querySingle();
    }

    @Test
    public void braDbTimeRangeReadsBackInOrder() {
        // Rows are saved out of time order, so only orderBy, not insertion order, can yield
        // ascending times.
        braDb(202401021200L, 80);
        braDb(202401010000L, 60);
        braDb(202401011200L, 70);
        braDb(202401030000L, 90);

        // UpLoadUtil's and EhcManager's form
        List<BraDb> range = new Select().from(BraDb.class).where(BraDb_Table.timeStr.greaterThanOrEq(202401010600L))
                .and(BraDb_Table.timeStr.lessThanOrEq(202401021200L)).orderBy(BraDb_Table.timeStr, true).queryList();
        // Both bounds are inclusive: the upper bound equals a stored time and is kept. The row
        // before the lower bound and the one after the upper bound drop out.
        assertEquals(Arrays.asList(202401011200L, 202401021200L), times(range));
        assertEquals(70, range.get(0).heart);
        assertTrue(range.get(0).id > 0);

        // CeShiActivity's form: every row, oldest first
        List<BraDb> all = new Select().from(BraDb.class).where().orderBy(BraDb_Table.timeStr, true).queryList();
        assertEquals(Arrays.asList(202401010000L, 202401011200L, 202401021200L, 202401030000L), times(all));
    }

    @Test
    public void savingAnExistingRowUpdatesItAndKeepsItsId() {
        BpmMesureResult bpm = new BpmMesureResult();
        bpm.authKey = "key1";
        bpm.pulse = 60;
        bpm.save();
        long id = bpm.id;
        bpm.pulse = 72;
        // A second save on a model that already has an id updates that row instead of adding one,
        // so the id is kept and the count stays at one.
        bpm.save();

        BpmMesureResult read = bpmByKey("key1");
        assertEquals(id, read.id);
        assertEquals(72, read.pulse);
        assertEquals(1, new Select().from(BpmMesureResult.class).where().queryList().size());

        // update(), as UpLoadUtil sets a bracelet row's date
        BraDb row = braDb(202401010000L, 60);
        row.affiliationDate = "2024-01-01";
        // update() writes the changed field to the saved row. A where-less querySingle can read it
        // back because it is the only bracelet row.
        row.update();
        assertEquals("2024-01-01", new Select().from(BraDb.class).where().querySingle().affiliationDate);
    }

    @Test
    public void deleteRemovesRowsAndAMissingRowReadsAsNull() {
        assertNull(bpmByKey("none"));

        BpmMesureResult bpm = new BpmMesureResult();
        bpm.authKey = "key1";
        bpm.save();
        bpm.delete();
        assertNull(bpmByKey("key1"));

        braDb(202401010000L, 60);
        braDb(202401010010L, 61);
        // Delete.table removes every BraDb row at once, without loading them.
        Delete.table(BraDb.class);
        assertTrue(new Select().from(BraDb.class).where().queryList().isEmpty());
    }
}
