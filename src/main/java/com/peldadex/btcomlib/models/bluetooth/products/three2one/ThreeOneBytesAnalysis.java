/*
 * Joins the meter's notified pieces into frames and hands each valid frame on to the callback.
 * resultAnalysis appends the new piece to the bytes left over from earlier pieces and scans for
 * the AA 55 header. It then cuts out each whole frame that passes the sum check and decodes it in
 * doFrame, keeping any unfinished tail in bytes for the next call. Results and errors are posted
 * to the main looper that BaseHandle is built on. resultAnalysis and clear both hold this object's
 * lock, so a clear cannot land halfway through a parse.
 */
package com.peldadex.btcomlib.models.bluetooth.products.three2one;

import com.peldadex.btcomlib.models.bluetooth.products.three2one.bean.ThreeOneMesureResultBean;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.interfaces.ThreeOneMesureResult;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

/**
 * Joins the meter's AA 55 frames (listed in ThreeOneManager) from the notified pieces and posts the
 * results and errors to the main thread.
 */
public class ThreeOneBytesAnalysis extends BaseHandle {
    private static final String TAG = "ThreeOneBytesAnalysis";
    private static final int CMD_RESULT = 0x01;
    private static final int CMD_ERROR = 0x02;

    private ThreeOneMesureResult threeOneMesureResult;
    //还没收完的字节
    private byte[] bytes = new byte[0];

    public ThreeOneBytesAnalysis() {
        super();
    }

    public void setThreeOneMeasureCallback(ThreeOneMesureResult threeOneMesureResult) {
        this.threeOneMesureResult = threeOneMesureResult;
    }

    /**
     * Drops the bytes of an unfinished frame.
     */
    public synchronized void clear() {
        bytes = new byte[0];
    }

    public synchronized void resultAnalysis(byte[] data) {
        if (data == null) {
            return;
        }
        LogUtils.i(TAG, "----resultAnalysis-data = " + BytesUtils.bytes2HexStr(data));
        byte[] all = new byte[bytes.length + data.length];
        System.arraycopy(bytes, 0, all, 0, bytes.length);
        System.arraycopy(data, 0, all, bytes.length, data.length);
        int start = 0;
        // Three bytes (header plus len) are needed before the frame length can be read.
        while (all.length - start >= 3) {
            // Resync one byte at a time, so stray bytes before a header are dropped.
            if ((all[start] & 0xff) != 0xAA || (all[start + 1] & 0xff) != 0x55) {
                start++;
                continue;
            }
            int len = all[start + 2] & 0xff;
            // A frame is len + 3 bytes. A result frame has len 5, so it needs 8 bytes from start.
            // If fewer have come, the loop stops and they wait in bytes.
            if (all.length - start < len + 3) {
                break;//等剩下的字节
            }
            byte[] frame = new byte[len + 3];
            System.arraycopy(all, start, frame, 0, frame.length);
            // len of at least 2 makes sure the cmd and cs bytes exist before doFrame reads
            // frame[3].
            if (len < 2 || !checkData(frame)) {
                // Not a frame after all: look for the next header from the following byte.
                LogUtils.i(TAG, "----resultAnalysis-dropped = " + BytesUtils.bytes2HexStr(frame));
                start++;
                continue;
            }
            doFrame(frame);
            start += frame.length;
        }
        // The unconsumed tail is kept, which may include a partial header. For example, a piece
        // "AA 55 05 01 01" leaves all 5 bytes here for the next call.
        bytes = new byte[all.length - start];
        System.arraycopy(all, start, bytes, 0, bytes.length);
    }

    /**
     * Frames that pass the check but have an unknown cmd, a wrong length or an unknown product are
     * consumed without any callback.
     */
    private void doFrame(byte[] frame) {
        int cmd = frame[3] & 0xff;
        if (cmd == CMD_RESULT && frame.length == 8) {
            int product = frame[4] & 0xff;
            // Big-endian value. vH 00 and vL 3C give 60, which is 6.0 mmol/L for blood glucose and
            // 0.60 for total cholesterol.
            int raw = (frame[5] & 0xff) << 8 | (frame[6] & 0xff);
            float value;
            if (product == ThreeOneConstant.PRODUCT_BG) {
                value = raw / 10f;
            } else if (product == ThreeOneConstant.PRODUCT_UA) {
                value = raw;
            } else if (product == ThreeOneConstant.PRODUCT_TCH) {
                value = raw / 100f;
            } else {
                return;
            }
            final ThreeOneMesureResultBean result = new ThreeOneMesureResultBean(product, value, System.currentTimeMillis());
            // The callback is read when the runnable runs on the main thread, so a callback set to
            // null before then gets nothing.
            post(new Runnable() {
                @Override
                public void run() {
                    if (threeOneMesureResult != null) {
                        threeOneMesureResult.mesureResult(result);
                    }
                }
            });
        } else if (cmd == CMD_ERROR && frame.length == 6) {
            final int code = frame[4] & 0xff;
            post(new Runnable() {
                @Override
                public void run() {
                    if (threeOneMesureResult != null) {
                        threeOneMesureResult.error(code);
                    }
                }
            });
        }
    }

    //求和校验: 从len到校验字节之前的字节之和的低8位等于最后一个字节
    private boolean checkData(byte[] frame) {
        // Byte arithmetic wraps modulo 256. For AA 55 03 02 01 cs, the sum 03 + 02 + 01 = 06 must
        // equal cs.
        byte sum = 0;
        for (int i = 2; i < frame.length - 1; i++) {
            sum = (byte) (sum + frame[i]);
        }
        return sum == frame[frame.length - 1];
    }
}
