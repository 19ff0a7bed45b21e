/*
 * Uploads blood-pressure readings to the server and keeps a local database copy of any reading
 * that could not be sent. startCheckDB starts a polling loop on the handler: each check message
 * reads the logged-in user id and takes one cached reading for that user. It uploads that reading,
 * then schedules the next check ten seconds later. exit stops the loop. New readings go through
 * uploadBloodPressureDate with isNewData true and are saved when the network is down or the upload
 * fails. Cached readings are deleted after a successful upload, and listeners get
 * UPLOAD_DATA_SUCCESS through mIOrder.
 */
package com.peldadex.btcomlib.models.upload;

import android.os.Message;

import com.peldadex.btcomlib.common.IOrder;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.bean.BpmMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.bean.BpmMesureResult_Table;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.models.https.responses.BaseResponse;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.raizlabs.android.dbflow.sql.language.Select;

public class UploadDataUtils extends BaseHandle {
    private static final String TAG = "UploadDataUtils";
    /**数据上传成功 ，可刷新页面*/
    public static final int UPLOAD_DATA_SUCCESS = 2;

    /**轮训检测是否存在未上传的数据*/
    private static final int WHAT_CHECK_DB_DATA = 1;

    /**
     * The extra args go straight to BaseHandle, and the listener may be null, in which case
     * success is not reported.
     */
    public UploadDataUtils(IOrder mIOrder, Object... args) {
        super(args);
        this.mIOrder = mIOrder;
    }

    //上传成功后通知
    private IOrder mIOrder;

    @Override
    public void handleMsg(Message msg) {
        if (msg.what == WHAT_CHECK_DB_DATA) {
            checkDbData();
            // Each check schedules the next, so the loop runs every 10000 ms until exit removes
            // the pending message.
            sendEmptyMessageDelayed(WHAT_CHECK_DB_DATA, 10000);
        }
    }

    /**
     * 检测数据库是否有未上传的数据，如果有，则上传
     * 条件1.用登陆id
     * 条件2.暂时只处理血压数据
     * 每次只取第一条数据，上传成功后删除该数据
     */
    private void checkDbData() {
        // A missing or non-numeric stored id parses to 0, so it falls into the "no user" branch
        // below.
        long userID = NumUtils.string2Long(UserSpUtil.readString("USER_ID"));
        if (userID <= 0) {
            LogUtils.i(TAG, "---checkDbData---userID小于等于零 " + userID);
        } else {
            // querySingle returns one matching row, so only one cached reading is sent per
            // ten-second tick.
            BpmMesureResult result = new Select().from(BpmMesureResult.class).where(BpmMesureResult_Table.userID.eq(userID)).querySingle();
            if (result != null) {
                LogUtils.i(TAG, "---数据库检测到未上传的数据，准备上传");
                // Passing false marks this as cached data: it is not saved again on failure and is
                // deleted on success.
                uploadBloodPressureDate(result,false);
            } else {
                LogUtils.i(TAG, "---数据库未检测到缓存数据----" );
            }

        }

    }

    /**开始检查数据库中的数据*/
    public void startCheckDB() {
        // Clearing pending messages first stops repeated calls from starting a second parallel
        // polling loop.
        removeMessages(WHAT_CHECK_DB_DATA);
        sendEmptyMessage(WHAT_CHECK_DB_DATA);
    }

    @Override
    public void exit() {
        removeMessages(WHAT_CHECK_DB_DATA);
    }

    /**
     * isNewData 是新数据，无法上传则保存至数据库，否则，不保存
     */
    private boolean isUploadingFlag=false;
    public void uploadBloodPressureDate(final BpmMesureResult result, final boolean isNewData) {
        if(result!=null){
            if (result.userID <= 0) {
                LogUtils.i(TAG, "上传数据时因为用户id不正确,上传失败 userID=" + result.userID);
            } else if(!isNewData && isUploadingFlag){
                LogUtils.i(TAG, "-- !isNewData && isUploadingFlag --为--true--暂时拒绝上传");
            }else {
                // When offline, a cached reading is left untouched and retried on a later poll.
                if (!NetUtils.available()) {
                    if (isNewData) {
                        LogUtils.i(TAG, "网络不可用,新的测量数据，保存在数据库" );
                        result.save();
                    }
                } else {
                    isUploadingFlag=true;
                    NetUtils.getInstance().uploadBloodPressureDate(UploadDataUtils.this,result.systolicPressure, result.diastolicPressure, result.pulse, result.testTime, new HttpResponse<BaseResponse>() {
                        @Override
                        public void result(boolean isRequestSuccess, String requestDes, BaseResponse baseResponse, String errorMessage) {
                            // The flag is cleared before the outcome is checked, so every result,
                            // success or failure, lets the next poll upload.
                            isUploadingFlag=false;
                            if (!isRequestSuccess) {
                                if (isNewData) {
                                    result.save();
                                }
                                LogUtils.i(TAG, "-----上传失败1----" + result.toString());
                            } else if (baseResponse.resultCode == 0) {
                                LogUtils.i(TAG, "-----上传成功----" + result.toString());
                                if(!isNewData){
                                    result.delete();
                                }
                                if (mIOrder != null) mIOrder.cmd(UPLOAD_DATA_SUCCESS,UPLOAD_DATA_SUCCESS);
                            } else {
                                if (isNewData) {
                                    result.save();
                                }
                                LogUtils.i(TAG, "-----上传失败2----" + result.toString());
                            }
                        }
                    });
                }
            }
        }
    }
}
