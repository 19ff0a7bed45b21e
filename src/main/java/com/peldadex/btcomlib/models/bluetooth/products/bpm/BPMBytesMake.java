package com.peldadex.btcomlib.models.bluetooth.products.bpm;

/**
 * Builder of the frames sent to the meter. The meter measures on its own button, so the only frame
 * the phone sends is the receive ACK (FF FD 02 05), which BpmManager builds itself.
 */
public class BPMBytesMake {
}
