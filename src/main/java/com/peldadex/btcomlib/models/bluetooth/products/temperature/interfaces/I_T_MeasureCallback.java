/*
 * Declares the callbacks for a temperature device: clock out of sync, no history data, device
 * time, history cleared, and a reading.
 */
package com.peldadex.btcomlib.models.bluetooth.products.temperature.interfaces;

import com.peldadex.btcomlib.models.bluetooth.products.temperature.bean.DateTime;

public interface I_T_MeasureCallback
{
    public void timeOutOfSync();

    public void noHistoryData();

    public void deviceTime(DateTime dt);

    public void clearAllHistoryDataFinish();

    public void temperture(int ten);
}
