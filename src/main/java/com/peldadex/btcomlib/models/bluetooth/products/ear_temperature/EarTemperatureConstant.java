package com.peldadex.btcomlib.models.bluetooth.products.ear_temperature;

public interface EarTemperatureConstant {
    /**
     * Device name and GATT UUIDs; no UUIDs are known for this device, so it takes those of the
     * Belter_TP thermometer (Temperature2Constant), whose frames it shares.
     */
    String EarTemperature_NAME = "e-Thermometer";
    String EarTemperature_SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    String EarTemperature_WRITE_UUID = "0000fff3-0000-1000-8000-00805f9b34fb";
    String EarTemperature_READ_UUID1 = "0000fff4-0000-1000-8000-00805f9b34fb";
}
