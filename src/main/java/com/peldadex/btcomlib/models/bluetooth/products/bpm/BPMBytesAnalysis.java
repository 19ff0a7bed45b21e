/*
 * Checks each notification as one complete frame and turns it into one callback: live cuff
 * pressure, the final result, or an error tagged with the meter's name. Nothing is buffered, so a
 * frame split over two notifications fails the length check and is dropped. setBpmMeasureCallback
 * must be called first, because while the callback is null every frame is dropped. Values go into
 * final locals at parse time because the callback runs later, from post.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bpm;

import com.peldadex.btcomlib.models.bluetooth.products.bpm.bean.BpmMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.interfaces.BPMMeasureCallback;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

/**
 * Parses the meter's FF FD frames (listed in BpmManager) and posts the events to the main thread.
 */
public class BPMBytesAnalysis extends BaseHandle {
    private static final String TAG = "BPMBytesAnalysis";
    private static final int CMD_PRESSURE = 0x01;
    private static final int CMD_RESULT = 0x02;
    private static final int CMD_ERROR = 0x03;

    private BPMMeasureCallback bpmMeasureCallback;
    private String connectName;

    public BPMBytesAnalysis() {
        super();
    }

    public void setConnectName(String connectName) {
        this.connectName = connectName;
    }

    public void setBpmMeasureCallback(BPMMeasureCallback bpmMeasureCallback) {
        this.bpmMeasureCallback = bpmMeasureCallback;
    }

    public void resultAnalysis(byte[] data) {
        // A frame is FF FD len cmd ..., len counting the bytes from itself to the end.
        if (bpmMeasureCallback == null || data == null || data.length < 4
                || (data[0] & 0xff) != 0xFF || (data[1] & 0xff) != 0xFD || (data[2] & 0xff) != data.length - 2) {
            // Reached on null, short, wrong-header or length-mismatched input; for example, a
            // 6-byte pressure frame must carry 04 in byte 2.
            LogUtils.i(TAG, "----resultAnalysis-dropped = " + BytesUtils.bytes2HexStr(data));
            return;
        }
        int cmd = data[3] & 0xff;
        // Each command needs an exact total length (6, 10 or 5 bytes). A good header with any
        // other command or length falls through with no callback and no log.
        if (cmd == CMD_PRESSURE && data.length == 6) {
            // Big-endian unsigned, so bytes 00 78 give 120.
            final int pressure = (data[4] & 0xff) << 8 | (data[5] & 0xff);
            post(new Runnable() {
                @Override
                public void run() {
                    bpmMeasureCallback.dynamicSystolicPressure(pressure);
                }
            });
        } else if (cmd == CMD_RESULT && data.length == 10) {
            final BpmMesureResult result = new BpmMesureResult();
            result.systolicPressure = (data[4] & 0xff) << 8 | (data[5] & 0xff);
            result.diastolicPressure = data[6] & 0xff;
            result.pulse = data[7] & 0xff;
            result.mesureUnit = data[8] & 0xff;
            result.mesureStation = data[9] & 0xff;
            // The frame carries no time, so the result is stamped with the phone's clock when the
            // frame is parsed.
            result.testTime = TimeUtils.formatTime1(System.currentTimeMillis());
            post(new Runnable() {
                @Override
                public void run() {
                    bpmMeasureCallback.measureResult(result);
                }
            });
        } else if (cmd == CMD_ERROR && data.length == 5) {
            final int errorType = data[4] & 0xff;
            // Read now, so the posted callback reports the name set when the frame arrived even if
            // setConnectName is called again before it runs.
            final String name = connectName;
            post(new Runnable() {
                @Override
                public void run() {
                    bpmMeasureCallback.measureError(name, errorType);
                }
            });
        }
    }
}
