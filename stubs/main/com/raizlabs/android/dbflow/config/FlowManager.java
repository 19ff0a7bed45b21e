// Stands in for DBFlow's FlowManager and its generated database holder (com.raizlabs.android.dbflow,
// not served): opens the database AppDatabase names, with the hand-written *_Table adapters.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.bean.BOMesureResultBean_Table;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.bean.BpmMesureResult_Table;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb_Table;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.bean.EarTemMesureResult_Table;
import com.peldadex.btcomlib.models.bluetooth.products.hrscale.bean.HRScaleMeasureResult_Table;
import com.peldadex.btcomlib.models.bluetooth.products.nb.BondDevices_Table;
import com.peldadex.btcomlib.models.bluetooth.products.scale.bean.ScaleMeasureResult_Table;
import com.peldadex.btcomlib.models.bluetooth.products.temperature.bean.TMesureResult_Table;
import com.peldadex.btcomlib.models.bluetooth.products.temperature2.bean.TemMesureResult2His_Table;
import com.peldadex.btcomlib.models.bluetooth.products.temperature2.bean.TemMesureResult2_Table;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.bean.ThreeOneMesureResultBean_Table;
import com.peldadex.btcomlib.models.db.AppDatabase;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class FlowManager {
    private static volatile DatabaseDefinition database;

    /** Opens the database; called by CommonLib.init. A second call (a new Application) reopens it. */
    public static synchronized void init(Context context) {
        if (database != null) {
            database.close();
        }
        DatabaseDefinition db = new DatabaseDefinition(context, AppDatabase.NAME, AppDatabase.VERSION);
        // One line per adapter.
        db.addModelAdapter(new BpmMesureResult_Table(db));
        db.addModelAdapter(new BraDb_Table(db));
        db.addModelAdapter(new BondDevices_Table(db));
        db.addModelAdapter(new TMesureResult_Table(db));
        db.addModelAdapter(new TemMesureResult2_Table(db));
        db.addModelAdapter(new TemMesureResult2His_Table(db));
        db.addModelAdapter(new ThreeOneMesureResultBean_Table(db));
        db.addModelAdapter(new BOMesureResultBean_Table(db));
        db.addModelAdapter(new HRScaleMeasureResult_Table(db));
        db.addModelAdapter(new ScaleMeasureResult_Table(db));
        db.addModelAdapter(new EarTemMesureResult_Table(db));
        // Opens the database and creates the tables during init. DBFlow opens it lazily unless it
        // is configured with openDatabasesOnInit.
        db.getWritableDatabase();
        database = db;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        DatabaseDefinition db = database;
        if (db == null) {
            throw new IllegalStateException("FlowManager.init(Context) was not called");
        }
        return db.getModelAdapter(modelClass);
    }
}
