/*
 * Callback for bytes written to, or notified from, a characteristic.
 */
package com.peldadex.btcomlib.models.bluetooth.interfaces;

public interface IDataReadWriteCallback {

    void writeData(byte[] data);

    void onCharacteristicChanged(byte[] data);

}
