/*
 * Parses notification frames from the blood oxygen device and reports them to a BOMesureResult
 * callback. resultAnalysis drops a frame when no callback is set, when the frame is too short,
 * when the sum check fails, or when the header is not 0x55 0xAA. doResult then reads oxygen and
 * pulse and hands each callback call to the inherited post as a Runnable. A zero pulse means the
 * reading is still in progress and reports oxygen only; a nonzero pulse yields a timestamped
 * result bean.
 */
package com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen;

import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.bean.BOMesureResultBean;
import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.interfaces.BOMesureResult;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.BytesUtils;
import com.peldadex.btcomlib.utils.log.LogUtils;

public class BOBytesAnalysis extends BaseHandle {
    private static final String TAG = "BOBytesAnalysis";
    private BOMesureResult bOMesureResult;

    public void setBoMeasureCallback(BOMesureResult bOMesureResult){
        this.bOMesureResult = bOMesureResult;
    }

    /**
     * Millisecond time of the last delivered full result; a second full result that arrives within
     * the same millisecond is dropped.
     */
    private long lastReceiveTime;

    public BOBytesAnalysis() {
        super();
    }

    public void resultAnalysis(byte[] data){
        if(bOMesureResult == null){
            LogUtils.i(TAG,"----bOMesureResult为空");
            return;
        }
        // Frames shorter than 5 bytes are dropped, since doResult reads index 4.
        if(data == null || data.length < 5){
            return;
        }
        LogUtils.i(TAG,"----resultAnalysis-data = "+BytesUtils.bytes2HexStr(data));

        if(!checkData(data)){
            LogUtils.i(TAG,"----resultAnalysis-data = "+"校验码失败");
            return;
        }
        int cmd_1 = data[0] & 0xff;
        int cmd_2 = data[1] & 0xff;
        if(cmd_1 == 0x55 && cmd_2 == 0xAA){
            doResult(data);
        }
    }

    private void doResult(byte[] data) {
        // Oxygen (at most 100) fits a signed byte; the pulse can pass 127, so it is read unsigned.
        final int bloodOxygen = data[3];
        final int pulse = data[4] & 0xff;


        if (pulse == 0) {
            //只返回血氧
            //血氧正在测量--这时候，血氧是实时的。但是脉搏是返回为0的。上位机程序设计的时候，针对这个点一定要注意处理：
            //如如果返回0 的时候，就只显示血氧的值,这个过程脉搏的显示用“--”
            post(new Runnable() {
                @Override
                public void run() {
                    bOMesureResult.mesureing(bloodOxygen);
                }
            });



        }else {
            final long nowReceiveTime = System.currentTimeMillis();

            if(lastReceiveTime == nowReceiveTime){
                LogUtils.i(TAG,"时间相同--测量结果这次被屏蔽掉");
                return;
            }

            lastReceiveTime = nowReceiveTime;

            final BOMesureResultBean result = new BOMesureResultBean(bloodOxygen,pulse,nowReceiveTime);

            post(new Runnable() {
                @Override
                public void run() {
                    bOMesureResult.mesureResult(result);
                }
            });


        }

    }

    //求和校验,若正确返回true,否则返回false
    private boolean checkData(byte[] data) {
        // Adds each byte from index 2 up to the one before the last into a wrapping byte sum, then
        // subtracts the last byte. For example, 55 AA 01 02 03 gives 01+02 = 03, and 03 minus 03 =
        // 0, so it returns true.
        byte cmdCheckSum = 0x00;
        int length = data.length - 1;
        for (int i = 2; i < length; i++) {
            cmdCheckSum = (byte) (cmdCheckSum + data[i]);
        }
        //验证校验和
        cmdCheckSum = (byte) (cmdCheckSum - data[length]);
        return cmdCheckSum == 0;

    }

}
