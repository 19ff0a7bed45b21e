/*
 * Listener with one method per Bluetooth adapter power state.
 */
package com.peldadex.btcomlib.models.bluetooth.interfaces;

  public interface IBlueStationListener {
       void STATE_OFF();

        void STATE_TURNING_OFF();

        void STATE_ON();

        void STATE_TURNING_ON();

}
