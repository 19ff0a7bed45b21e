/*
 * Sends health measurements to a server through EhcNetUtils, and batches wristband records for
 * upload. Two message loops run on this singleton handler. what_check reruns startCheck every 5
 * seconds; each pass reads one cached record per device table for the logged-in authKey and
 * uploads it. what_braCheck reruns upLoadBraData every 10 seconds until the step, heart-rate and
 * sleep uploads have all succeeded. The per-type upload methods take isNewData: a fresh
 * measurement is saved to the database when its upload fails, and a cached row is deleted when its
 * upload succeeds, which is how startCheck drains the backlog. braQuery builds the wristband
 * batches on a worker thread and posts what_braCheck so that upLoadBraData sends them.
 */
package com.peldadex.ehc.models.http.upload;

import android.os.Message;
import android.text.TextUtils;

import com.peldadex.btcomlib.models.beans.ScaleUser;
import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.bean.BOMesureResultBean;
import com.peldadex.btcomlib.models.bluetooth.products.bloodoxgen.bean.BOMesureResultBean_Table;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.bean.BpmMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.bpm.bean.BpmMesureResult_Table;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.BraDb_Table;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.RateBean;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.SleepArrayInfo;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.WalkBean;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.bean.EarTemMesureResult;
import com.peldadex.btcomlib.models.bluetooth.products.ear_temperature.bean.EarTemMesureResult_Table;
import com.peldadex.btcomlib.models.bluetooth.products.scale.bean.ScaleMeasureResult;
import com.peldadex.btcomlib.models.bluetooth.products.scale.bean.ScaleMeasureResult_Table;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.bean.ThreeOneMesureResultBean;
import com.peldadex.btcomlib.models.bluetooth.products.three2one.bean.ThreeOneMesureResultBean_Table;
import com.peldadex.btcomlib.models.https.NetUtils;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.models.https.responses.BaseResponse;
import com.peldadex.btcomlib.utils.BaseHandle;
import com.peldadex.btcomlib.utils.NumUtils;
import com.peldadex.btcomlib.utils.ThreadManager;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.UserSpUtil;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.ehc.models.http.request.EhcNetUtils;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据上传 -- 手环数据 与 缓存的测量数据
 */

public class UpLoadUtil extends BaseHandle {
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static UpLoadUtil instance;
    public static final String TAG = "UpLoadUtil";
    /**
     * Network helper used for every upload in this class. It is fetched once in the constructor.
     */
    private EhcNetUtils ehcNetUtils;

    private UpLoadUtil() {
        super();
        ehcNetUtils = EhcNetUtils.getInstance();
    }


    /**
     * The outer null check avoids taking the lock once the instance exists. The inner check, made
     * under the lock, stops two threads that both passed the outer check from each building an
     * instance.
     */
    public static UpLoadUtil getInstance() {
        if (instance == null) {
            synchronized (UpLoadUtil.class) {
                if (instance == null) {
                    instance = new UpLoadUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Message codes for the two self-rescheduling loops: what_check drives the cached-measurement
     * scan, and what_braCheck drives the wristband upload retry.
     */
    private static final int what_check = 1;
    private static final int what_braCheck = 2;

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        // Each handler reposts its own message, so one delivered message keeps its loop alive.
        // startCheck always reposts. upLoadBraData reposts unless all three wristband flags are
        // true.
        if (msg.what == what_check) {
            startCheck();//扫描缓存的测量结果
        } else if (msg.what == what_braCheck) {
            upLoadBraData();//上传手环数据
        }
    }

    /**
     * Per-type lists of the measurement time strings whose uploads are in flight. A time is added
     * before the request and removed in the callback on either outcome. This stops the same record
     * from being sent twice when the next 5-second scan finds it still cached before the first
     * response arrives.
     */
    private List<String> bp_uploadTime = new ArrayList<>();
    private List<String> bo_uploadTime = new ArrayList<>();
    private List<String> earTem_uploadTime = new ArrayList<>();
    private List<String> scale_uploadTime = new ArrayList<>();
    private List<String> threeOne_uploadTime = new ArrayList<>();

    public void startCheck() {
        // Removing the pending message before posting keeps only one what_check queued, so calling
        // startCheck again restarts the 5-second timer instead of starting a second loop. The next
        // pass is scheduled before any work runs, so the loop continues even when the user is
        // logged out.
        removeMessages(what_check);
        sendEmptyMessageDelayed(what_check, 5 * 1000);
        // The database queries run on the short thread pool, not on the handler thread.
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                String authKey = UserSpUtil.readString("authKey", "");
                // An empty stored authKey means nobody is logged in, so this pass ends. The next
                // scan is already queued.
                if (TextUtils.isEmpty(authKey)) {
                    LogUtils.i(TAG, "检测到未登录状态");
                    return;
                }
                LogUtils.i(TAG, "UpLoadUtil---检测缓存的数据");
                //遍历所有的缓存的测量记录
                BpmMesureResult bpmNew = new Select().from(BpmMesureResult.class).where(BpmMesureResult_Table.authKey.eq(authKey)).querySingle();
                if (bpmNew != null) {
                    upLoadBloodPressure(false, bpmNew);
                }
                BOMesureResultBean boNew = new Select().from(BOMesureResultBean.class).where(BOMesureResultBean_Table.authKey.eq(authKey)).querySingle();
                if (boNew != null) {
                    upLoadBO(false, boNew);
                }
                EarTemMesureResult earTemNew = new Select().from(EarTemMesureResult.class).where(EarTemMesureResult_Table.authKey.eq(authKey)).querySingle();
                if (earTemNew != null) {
                    upLoadEarTem(false, earTemNew);
                }
                ThreeOneMesureResultBean threeOneNew = new Select().from(ThreeOneMesureResultBean.class).where(ThreeOneMesureResultBean_Table.authKey.eq(authKey)).querySingle();
                if (threeOneNew != null) {
                    upLoadThreeOne(false, threeOneNew);
                }
                ScaleMeasureResult scaleNew = new Select().from(ScaleMeasureResult.class).where(ScaleMeasureResult_Table.authKey.eq(authKey)).querySingle();
                if (scaleNew != null) {
                    upLoadScale(false, scaleNew);
                }
            }
        });
    }

    /**
     * A blood-pressure upload counts as a success only when the request succeeds and resultCode is
     * 1. The short-circuit && means resultCode is read only after a successful request. The method
     * returns without sending when the record is null, has no authKey, or has the same testTime as
     * an upload still in flight.
     */
    public void upLoadBloodPressure(final boolean isNewData, final BpmMesureResult bpm) {
        if (bpm == null) return;
        LogUtils.i(TAG, "上传血压--" + bpm);
        final String authKey = bpm.authKey;
        if (TextUtils.isEmpty(authKey)) return;
        final String time = bpm.testTime;
        // The duplicate check compares testTime only. Two records with equal time strings are
        // treated as one while the first upload is pending.
        boolean contains = bp_uploadTime.contains(time);
        if (contains) return;
        bp_uploadTime.add(time);
        ehcNetUtils.upLoadBloodPressure(UpLoadUtil.this, authKey, bpm.systolicPressure, bpm.diastolicPressure, bpm.pulse, time, new HttpResponse<BaseResponse>() {

            @Override
            public void result(boolean isRequestSuccess, String requestDes, BaseResponse baseResponse, String s) {
                // The time is released before the outcome is checked, so a failed cached record
                // can be picked up again on a later scan.
                bp_uploadTime.remove(time);
                if (isRequestSuccess && baseResponse.resultCode == 1) {
                    // Only a cached row is deleted. A new measurement was never stored, so there
                    // is nothing to remove.
                    if (!isNewData) {
                        bpm.delete();
                    }
                    LogUtils.i(TAG, "UpLoadUtil------血压---上传成功" + String.valueOf(bpm));
                } else {
                    //上传失败--则应该保存起来--可能离线模式下 导致的保存起来
                    if (isNewData) {
                        bpm.save();
                    }
                    LogUtils.i(TAG, "UpLoadUtil------血压---上传失败" + String.valueOf(bpm));
                }
            }
        });
    }

    /**
     * Blood-oxygen upload. It follows the same rules as blood pressure, with mesureTimeStr as the
     * in-flight key.
     */
    public void upLoadBO(final boolean isNewData, final BOMesureResultBean bo) {
        if (bo == null) return;
        final String authKey = bo.authKey;
        if (TextUtils.isEmpty(authKey)) return;
        final String time = bo.mesureTimeStr;
        boolean contains = bo_uploadTime.contains(time);
        if (contains) return;
        bo_uploadTime.add(time);
        ehcNetUtils.upLoadBloodOxygen(UpLoadUtil.this, authKey, bo.bloodOxygen, bo.pulse, time, new HttpResponse<BaseResponse>() {

            @Override
            public void result(boolean isRequestSuccess, String requestDes, BaseResponse baseResponse, String s) {
                bo_uploadTime.remove(time);
                if (isRequestSuccess && baseResponse.resultCode == 1) {
                    if (!isNewData) {
                        bo.delete();
                    }
                    LogUtils.i(TAG, "UpLoadUtil------血氧---上传成功" + String.valueOf(bo));
                } else {
                    //上传失败--则应该保存起来--可能离线模式下 导致的保存起来
                    if (isNewData) {
                        bo.save();
                    }
                    LogUtils.i(TAG, "UpLoadUtil------血氧---上传失败" + String.valueOf(bo));
                }
            }
        });
    }

    /**
     * Temperature upload. It follows the same rules as blood pressure, with measureTimeStr as the
     * in-flight key.
     */
    public void upLoadEarTem(final boolean isNewData, final EarTemMesureResult ear) {
        if (ear == null) return;
        final String authKey = ear.authKey;
        if (TextUtils.isEmpty(authKey)) return;
        final String time = ear.measureTimeStr;
        boolean contains = earTem_uploadTime.contains(time);
        if (contains) return;
        earTem_uploadTime.add(time);
        ehcNetUtils.upLoadTemperature(UpLoadUtil.this, authKey, ear.temperature, time, new HttpResponse<BaseResponse>() {
            @Override
            public void result(boolean isRequestSuccess, String requestDes, BaseResponse baseResponse, String s) {
                earTem_uploadTime.remove(time);
                if (isRequestSuccess && baseResponse.resultCode == 1) {
                    if (!isNewData) {
                        ear.delete();
                    }
                    LogUtils.i(TAG, "UpLoadUtil------体温枪---上传成功" + String.valueOf(ear));
                } else {
                    //上传失败--则应该保存起来--可能离线模式下 导致的保存起来
                    if (isNewData) {
                        ear.save();
                    }
                    LogUtils.i(TAG, "UpLoadUtil------体温枪---上传失败" + String.valueOf(ear));
                }
            }
        });
    }

    /**
     * Body-composition upload. It follows the same rules as blood pressure, with measureTime as
     * the in-flight key.
     */
    public void upLoadScale(final boolean isNewData, final ScaleMeasureResult scale) {
        if (scale == null) return;
        final String authKey = scale.authKey;
        if (TextUtils.isEmpty(authKey)) return;
        final String time = scale.measureTime;
        boolean contains = scale_uploadTime.contains(time);
        if (contains) return;
        scale_uploadTime.add(time);
        // The (int) cast on bmr drops any fraction, so 1523.8 is sent as 1523.
        ehcNetUtils.upLoadBodyComposition(UpLoadUtil.this, authKey, scale.weight, scale.fat, scale.waterRate, (int) scale.bmr, scale.visceralFat, scale.muscleVolume, scale.boneVolume, scale.bmi, scale.protein, time, new HttpResponse<BaseResponse>() {
            @Override
            public void result(boolean isRequestSuccess, String requestDes, BaseResponse baseResponse, String s) {
                scale_uploadTime.remove(time);
                if (isRequestSuccess && baseResponse.resultCode == 1) {
                    if (!isNewData) {
                        scale.delete();
                    }
                    LogUtils.i(TAG, "UpLoadUtil------体脂秤---上传成功" + String.valueOf(scale));
                } else {
                    //上传失败--则应该保存起来--可能离线模式下 导致的保存起来
                    if (isNewData) {
                        scale.save();
                    }
                    LogUtils.i(TAG, "UpLoadUtil------体脂秤---上传失败" + String.valueOf(scale));
                }
            }
        });
    }

    /**
     * product chooses the endpoint: 1 sends blood sugar with its type, 2 sends the other kind with
     * the value cast to int, and 3 sends cholesterol. All three branches share
     * threeOne_uploadTime, and the time is added before the branch is chosen.
     */
    public void upLoadThreeOne(final boolean isNewData, final ThreeOneMesureResultBean threeOne) {
        if (threeOne == null) return;
        final String authKey = threeOne.authKey;
        if (TextUtils.isEmpty(authKey)) return;
        final String time = threeOne.mesureTimeStr;
        boolean contains = threeOne_uploadTime.contains(time);
        if (contains) return;
        threeOne_uploadTime.add(time);
        if (threeOne.product == 1) {
            ehcNetUtils.upLoadBloodSugar(UpLoadUtil.this, authKey, threeOne.mesureValue, threeOne.type, time, new HttpResponse<BaseResponse>() {
                @Override
                public void result(boolean isRequestSuccess, String requestDes, BaseResponse baseResponse, String s) {
                    threeOne_uploadTime.remove(time);
                    if (isRequestSuccess && baseResponse.resultCode == 1) {
                        if (!isNewData) {
                            threeOne.delete();
                        }
                        LogUtils.i(TAG, "UpLoadUtil------三合一---血糖上传成功" + String.valueOf(threeOne));
                    } else {
                        //上传失败--则应该保存起来--可能离线模式下 导致的保存起来
                        if (isNewData) {
                            threeOne.save();
                        }
                        LogUtils.i(TAG, "UpLoadUtil------三合一---血糖上传失败" + String.valueOf(threeOne));
                    }
                }
            });
        } else if (threeOne.product == 2) {
            // The (int) cast drops any fraction, so a mesureValue of 412.7 is sent as 412.
            ehcNetUtils.upLoadUa(UpLoadUtil.this, authKey, (int) threeOne.mesureValue, time, new HttpResponse<BaseResponse>() {
                @Override
                public void result(boolean isRequestSuccess, String requestDes, BaseResponse baseResponse, String s) {
                    threeOne_uploadTime.remove(time);
                    if (isRequestSuccess && baseResponse.resultCode == 1) {
                        if (!isNewData) {
                            threeOne.delete();
                        }
                        LogUtils.i(TAG, "UpLoadUtil------三合一---尿酸上传成功" + String.valueOf(threeOne));
                    } else {
                        //上传失败--则应该保存起来--可能离线模式下 导致的保存起来
                        if (isNewData) {
                            threeOne.save();
                        }
                        LogUtils.i(TAG, "UpLoadUtil------三合一---尿酸上传失败" + String.valueOf(threeOne));
                    }
                }
            });
        } else if (threeOne.product == 3) {
            ehcNetUtils.upLoadCholesterol(UpLoadUtil.this, authKey, threeOne.mesureValue, time, new HttpResponse<BaseResponse>() {
                @Override
                public void result(boolean isRequestSuccess, String requestDes, BaseResponse baseResponse, String s) {
                    threeOne_uploadTime.remove(time);
                    if (isRequestSuccess && baseResponse.resultCode == 1) {
                        if (!isNewData) {
                            threeOne.delete();
                        }
                        LogUtils.i(TAG, "UpLoadUtil------三合一---胆固醇上传成功" + String.valueOf(threeOne));
                    } else {
                        //上传失败--则应该保存起来--可能离线模式下 导致的保存起来
                        if (isNewData) {
                            threeOne.save();
                        }
                        LogUtils.i(TAG, "UpLoadUtil------三合一---胆固醇上传失败" + String.valueOf(threeOne));
                    }
                }
            });
        }
    }

    //--------------------------------------------------以下手环专用逻辑---------------------------------------------------------------------------------------------

    //当次网络请求唯一标示
    private static final String BraUploadSuccessTAG1 = "BraUploadSuccessTAG1";
    /**
     * These three tags, counting the one declared above, label the step, heart-rate and sleep
     * requests so that startUpLoadBraData can cancel them by tag.
     */
    private static final String BraUploadSuccessTAG2 = "BraUploadSuccessTAG2";
    private static final String BraUploadSuccessTAG3 = "BraUploadSuccessTAG3";
    //当次请求唯一标示对应的请求成功标示
    private boolean braUploadSuccess1;
    /**
     * Each flag is set to true only in its success callback and is reset only by
     * startUpLoadBraData. When all three are true, the what_braCheck loop stops.
     */
    private boolean braUploadSuccess2;
    private boolean braUploadSuccess3;


    /**
     * Pending batches built by braQuery. null means not yet built, or already uploaded and cleared
     * on success. A batch stays set across failed attempts, so a retry resends it without querying
     * again.
     */
    private List<WalkBean> upWalkBeans;
    private List<RateBean> upRateBeans;
    private List<SleepArrayInfo> upSleepArrayInfos;

    /**
     * 开始上传了手环数据
     */
    public void startUpLoadBraData() {
        // Public entry for a wristband upload run. It clears every flag, cancels requests by tag,
        // drops the pending batches and then calls upLoadBraData at once. With all state empty,
        // that call takes the query path.
        LogUtils.i(TAG, "--------------------开始上传了手环数据");
        //开始上传的时候清空查询缓存
        braUploadSuccess1 = false;
        braUploadSuccess2 = false;
        braUploadSuccess3 = false;

        // Cancelling by tag before the new run begins keeps a response from an earlier run from
        // being applied to the state that was just reset.
        ehcNetUtils.cancelTag(BraUploadSuccessTAG1);
        ehcNetUtils.cancelTag(BraUploadSuccessTAG2);
        ehcNetUtils.cancelTag(BraUploadSuccessTAG3);
        upWalkBeans = null;
        upRateBeans = null;
        upSleepArrayInfos = null;

        upLoadBraData();
    }


    /**
     * 开始上传手环的数据
     * 1.如果网络中断了 那就隔一段时间再次上传 - 不需要查询数据 直接用上次查询完了的待上传数据
     * 2.如果以前的验证标示有还未成功的 - 重试上次的网络请求数据
     * 3.如果验证标示都还未成功且没有待上传数据 - 那么直接查询数据
     */
    private void upLoadBraData() {
        // All three kinds have been uploaded, so the queued retry is removed and the loop ends
        // here.
        if (braUploadSuccess1 && braUploadSuccess2 && braUploadSuccess3) {
            removeMessages(what_braCheck);
            LogUtils.i(TAG, "手环数据 braUploadSuccess s = true 说明已经上传成功了");
            return;
        }
        // The retry is queued before the network and login checks, so being offline or logged out
        // leads to another attempt in 10 seconds instead of ending the loop.
        sendEmptyMessageDelayed(what_braCheck, 10 * 1000);
        if (!NetUtils.available()) {
            LogUtils.i(TAG, "手环数据因为网络不可用 这次上传失败");
            return;
        }

        String authKey = UserSpUtil.readString("authKey", "");
        if (TextUtils.isEmpty(authKey)) {
            LogUtils.i(TAG, "手环数据因为检测到未登录状态 这次上传失败");
            return;
        }
        // Nothing has succeeded and nothing is pending, so the database must be read. braQuery
        // posts what_braCheck as soon as it has built the batches, so they are sent on a later
        // handler pass, not in this call. If the query finds no rows, no batch is set and the
        // 10-second retry queries again.
        if (!braUploadSuccess1 && !braUploadSuccess2 && !braUploadSuccess3 && upWalkBeans == null && upRateBeans == null && upSleepArrayInfos == null) {
            LogUtils.i(TAG, "三个状态都是false 说明三个都还没上传成功 走一遍查询");
            braQuery();
            return;
        }

        // Each of the three kinds is sent on its own, only when it has not yet succeeded and has
        // data. Success sets its flag and clears its batch. Failure keeps the batch for the next
        // 10-second pass.
        if (!braUploadSuccess1 && upWalkBeans != null && upWalkBeans.size() > 0) {
            LogUtils.i(TAG, "上传步数卡路里距离" + upWalkBeans);
            ehcNetUtils.upLoadStepsDistanceCariliLv(BraUploadSuccessTAG1, authKey, upWalkBeans, new HttpResponse<BaseResponse>() {
                @Override
                public void result(boolean isRequestSuccess, String requestDes, BaseResponse baseResponse, String response) {
                    if (isRequestSuccess && baseResponse.resultCode == 1) {
                        LogUtils.i(TAG, "上传步数卡路里距离---成功");
                        braUploadSuccess1 = true;
                        upWalkBeans = null;
                    } else {
                        LogUtils.i(TAG, "上传步数卡路里距离---失败");
                    }
                }
            });
        } else {
            LogUtils.i(TAG, "步数卡路里距离 没有数据 不用上传");
        }

        if (!braUploadSuccess2 && upRateBeans != null && upRateBeans.size() > 0) {
            LogUtils.i(TAG, "上传心率" + upRateBeans);
            ehcNetUtils.upLoadXinLv(BraUploadSuccessTAG2, authKey, upRateBeans, new HttpResponse<BaseResponse>() {
                @Override
                public void result(boolean isRequestSuccess, String requestDes, BaseResponse baseResponse, String response) {
                    if (isRequestSuccess && baseResponse.resultCode == 1) {
                        LogUtils.i(TAG, "上传心率---成功");
                        braUploadSuccess2 = true;
                        upRateBeans = null;
                    } else {
                        LogUtils.i(TAG, "上传心率---失败");
                    }
                }
            });
        } else {
            LogUtils.i(TAG, "心率 没有数据 不用上传");
        }

        if (!braUploadSuccess3 && upSleepArrayInfos != null && upSleepArrayInfos.size() > 0) {
            LogUtils.i(TAG, "上传睡眠" + upSleepArrayInfos);
            ehcNetUtils.upLoadShuiMian(BraUploadSuccessTAG3, authKey, upSleepArrayInfos, new HttpResponse<BaseResponse>() {
                @Override
                public void result(boolean isRequestSuccess, String requestDes, BaseResponse baseResponse, String response) {
                    if (isRequestSuccess && baseResponse.resultCode == 1) {
                        LogUtils.i(TAG, "上传睡眠---成功");
                        braUploadSuccess3 = true;
                        upSleepArrayInfos = null;
                    } else {
                        LogUtils.i(TAG, "上传睡眠---失败");
                    }
                }
            });
        } else {
            LogUtils.i(TAG, "睡眠 没有数据 不用上传");
        }
    }


    /**
     * Runs on the short thread pool. It reads BraDb rows from a start key up to today's key
     * followed by 2350, then turns them into daily step totals, heart-rate points and 10-minute
     * sleep segments, and hands them to upLoadBraData. timeStr is a numeric key whose first eight
     * digits hold the date, as the substring further down uses it.
     */
    private void braQuery() {
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                long cT = System.currentTimeMillis();
                String today = TimeUtils.formatTime14(cT);
                //记录最近一次查询完毕上传成功的最新的心跳时间的数据
                long newestHeartTimeLong = UserSpUtil.readLong("B_NEWEST_HEART_TIME_L");
                String newestHeartTimeStr = UserSpUtil.readString("B_NEWEST_HEART_TIME_STR");
                LogUtils.i(TAG, "--UpLoadUtil--newestHeartTimeLong=" + newestHeartTimeLong + "---newestHeartTimeStr=" + newestHeartTimeStr);
                long oneDayMillis = 24 * 60 * 60 * 1000;
                String tianStr0 = TimeUtils.formatTime3(cT - oneDayMillis) + " 00:00:00";
                long tianqian_1Time = TimeUtils.parseFormatter1Time(tianStr0).getTime();
                if (newestHeartTimeLong > tianqian_1Time) {
                    newestHeartTimeLong = tianqian_1Time;
                    LogUtils.i(TAG, "最新心跳时间大于今天的0点0分0秒的时间 开始时间采用了0点0分时间 = " + TimeUtils.formatTime1(newestHeartTimeLong));
                }
                String startday = TimeUtils.formatter15Time(newestHeartTimeLong) + "00";
                long startKey = Long.parseLong(startday);
                long endKey = Long.parseLong(today + "2350");
                // When the start key is not below the end key there is no range to read. The
                // method logs and ends without setting any batch, so the 10-second retry queries
                // again.
                if (startKey >= endKey) {
                    LogUtils.i(TAG, "解析出来的时间不对yesterDaystartStr=" + startKey + "---endStr=" + endKey);
                } else {
                    // The rows are sorted ascending by timeStr. fiilAffiliationDate depends on
                    // this order because it looks forward for the next type 21 row.
                    List<BraDb> dbList = new Select().from(BraDb.class).where(BraDb_Table.timeStr.greaterThanOrEq(startKey)).and(BraDb_Table.timeStr.lessThanOrEq(endKey)).orderBy(BraDb_Table.timeStr, true).queryList();
                    if (dbList.size() == 0) {
                        LogUtils.i(TAG, "手环数据查询为空上传失败");
                    } else {
                        // stepsMap sums steps per day key. stepskeys records each day the first
                        // time it appears, so the walk beans come out in ascending date order.
                        Map<String, Integer> stepsMap = new HashMap<>();
                        List<String> stepskeys = new ArrayList<>();
                        List<WalkBean> walkBeans = new ArrayList<>();
                        List<RateBean> rateBeans = new ArrayList<>();
                        List<SleepArrayInfo> sleepArrayInfos = new ArrayList<>();
                        List<BraDb> yesterdayTodayShMList = new ArrayList<>();//睡眠数据
                        ScaleUser tempUser = ScaleUser.getUser();
                        // Stride in metres is height × 0.413 when sex is 1, otherwise height ×
                        // 0.415, then divided by 100. With height 170 and sex 1: 170 × 0.413 =
                        // 70.21, so the stride is 0.7021 m.
                        float stride = (float) ((tempUser.getSex() == 1 ? tempUser.getHeight() * 0.413 : tempUser.getHeight() * 0.415) * 1.0 / 100);
                        int weight2 = NumUtils.numBaoLiuWei0(tempUser.getWeight() - 15);
                        // Calories per step are 0.000693 × weight2 + 0.005895, where weight2 comes
                        // from weight − 15. For a weight2 of 55: 0.038115 + 0.005895 = 0.04401.
                        // The value is clamped at zero, which only matters when weight2 is
                        // strongly negative.
                        float stepCaruli = NumUtils.numBaoLiuWei6(0.000693 * weight2 + 0.005895);
                        if (stepCaruli < 0) stepCaruli = 0;
                        BraDb braDb;
                        for (int i = 0; i < dbList.size(); i++) {
                            braDb = dbList.get(i);
                            LogUtils.i(TAG, "手环准备上传 - " + braDb.toString());
                            Date date = TimeUtils.parseFormatter15Time(braDb.timeStr + "");
                            long time = date.getTime();
                            String stepkey = (braDb.timeStr + "").substring(0, 8);//年月日
                            if (stepsMap.containsKey(stepkey)) {
                                stepsMap.put(stepkey, stepsMap.get(stepkey) + braDb.step);
                            } else {
                                stepsMap.put(stepkey, braDb.step);
                                stepskeys.add(stepkey);
                            }
                            if (braDb.heart > 0) {
                                RateBean rateBean = new RateBean(time, braDb.heart);
                                rateBeans.add(rateBean);
                            }
                            if (braDb.heart1 > 0) {
                                // A row can hold up to four heart readings, spaced 60 × 1000 × 5 /
                                // 2 = 150000 ms (2.5 minutes) apart: heart at t, heart1 at t+150
                                // s, heart2 at t+300 s and heart3 at t+450 s. Values of zero or
                                // less are skipped.
                                RateBean rateBean = new RateBean(time + 60 * 1000 * 5 / 2, braDb.heart1);
                                rateBeans.add(rateBean);
                            }
                            if (braDb.heart2 > 0) {
                                RateBean rateBean = new RateBean(time + 60 * 1000 * 5 / 2 * 2, braDb.heart2);
                                rateBeans.add(rateBean);
                            }
                            if (braDb.heart3 > 0) {
                                RateBean rateBean = new RateBean(time + 60 * 1000 * 5 / 2 * 3, braDb.heart3);
                                rateBeans.add(rateBean);
                            }
                            // Rows with dateType 17 to 21 are the sleep rows. They are collected
                            // in the same ascending time order.
                            if (braDb.dateType == 17 || braDb.dateType == 21 || braDb.dateType == 18 || braDb.dateType == 19 || braDb.dateType == 20) {
                                yesterdayTodayShMList.add(braDb);
                            }
                        }
                        //开整步数要按照天来放
                        int hourSteps;
                        float hourDis;
                        float hourCar;
                        WalkBean walkBean;
                        String key;
                        for (int s = 0; s < stepskeys.size(); s++) {
                            key = stepskeys.get(s);
                            if (!stepsMap.containsKey(key)) continue;
                            hourSteps = stepsMap.get(key);
                            // A day whose total is zero or less produces no walk bean.
                            if (hourSteps <= 0) continue;
                            // Distance is stride × steps in metres, divided by 1000 for km. For
                            // example, 10000 steps × 0.7021 m = 7021 m, which is 7.021 km before
                            // numBaoLiuWei2_down is applied. Calories are stepCaruli × steps.
                            hourDis = stride * hourSteps;//米
                            hourCar = stepCaruli * hourSteps;//卡路里
                            walkBean = new WalkBean();
                            walkBean.setTimeLong(TimeUtils.parseFormatter17Time(key).getTime());
                            walkBean.houreSteps = hourSteps;
                            walkBean.houreDistance = NumUtils.numBaoLiuWei2_down((float) (hourDis * 1.0 / 1000));//转成 km
                            walkBean.houreCalories = NumUtils.numBaoLiuWei2_down(hourCar);
                            walkBeans.add(walkBean);
                            LogUtils.i(TAG, "加入的是 hourCar = " + hourCar + "------" + walkBean.toString());
                        }
                        long ctt = System.currentTimeMillis();
                        LogUtils.i(TAG, " 开始 计算睡眠的归属时间 = " + TimeUtils.formatTime1(ctt));
                        // Each sleep row gets its affiliation date and is written back to the
                        // database. Each call scans forward through the list, so the work grows
                        // with the square of the sleep-row count, which is why the elapsed time is
                        // logged.
                        for (int w = 0; w < yesterdayTodayShMList.size(); w++) {
                            fiilAffiliationDate(w, yesterdayTodayShMList);
                        }
                        long ctt2 = System.currentTimeMillis();
                        LogUtils.i(TAG, " 结束 计算睡眠的归属时间 = " + TimeUtils.formatTime1(ctt2) + "---总用时毫秒数=" + (ctt2 - ctt));

                        for (int e = 0; e < yesterdayTodayShMList.size(); e++) {
                            BraDb shuimainfo = yesterdayTodayShMList.get(e);
                            Date sDate = TimeUtils.parseFormatter15Time(shuimainfo.timeStr + "");
                            long sleepStartTime = sDate.getTime();
                            // Each sleep row is treated as a 10-minute segment starting at its own
                            // time.
                            long sleepEndTime = sleepStartTime + 60 * 1000 * 10;//手环睡眠的结束时间是10分钟
                            String sTime = TimeUtils.formatTime1(sleepStartTime);
                            String eTime = TimeUtils.formatTime1(sleepEndTime);
                            SleepArrayInfo sleepArrayInfo = null;
                            // Sleep state codes: dateType 17, 21 and 18 map to "0", 19 maps to "2"
                            // and 20 maps to "1". The list holds only these five types, so each
                            // row gets a segment. The start time is passed again as the fourth
                            // argument, and the affiliation date filled in above is passed last.
                            if (shuimainfo.dateType == 17 || shuimainfo.dateType == 21 || shuimainfo.dateType == 18) {
                                sleepArrayInfo = new SleepArrayInfo(sTime, eTime, "0", sTime, shuimainfo.affiliationDate);
                            } else if (shuimainfo.dateType == 19) {
                                sleepArrayInfo = new SleepArrayInfo(sTime, eTime, "2", sTime, shuimainfo.affiliationDate);
                            } else if (shuimainfo.dateType == 20) {
                                sleepArrayInfo = new SleepArrayInfo(sTime, eTime, "1", sTime, shuimainfo.affiliationDate);
                            }
                            sleepArrayInfos.add(sleepArrayInfo);
                        }
                        // The batches are published before the message is posted, so upLoadBraData
                        // finds them set. The queued 10-second retry is removed first, so this
                        // immediate what_braCheck is the only one pending.
                        upWalkBeans = walkBeans;
                        upRateBeans = rateBeans;
                        upSleepArrayInfos = sleepArrayInfos;
                        removeMessages(what_braCheck);
                        sendEmptyMessage(what_braCheck);
                    }
                }
            }
        });
    }

    /**
     * 计算第 w 条睡眠数据的归属日期并保存
     */
    private void fiilAffiliationDate(final int w, List<BraDb> yesterdayTodayShMList) {


        // A type 21 row keeps its own date. Any other sleep row takes the date of the next type 21
        // row later in the list, or its own date when there is none. For example, a type 19 row at
        // 23:40 yesterday followed by a type 21 row at 06:30 today is assigned today's date. Every
        // path calls update(), so the date is stored on the row.
        BraDb currentBraDb = yesterdayTodayShMList.get(w);
        Date currentdate = TimeUtils.parseFormatter15Time(currentBraDb.timeStr + "");
        String currentItemTime = TimeUtils.formatTime3(currentdate.getTime());
        if (currentBraDb.dateType == 21) {
            currentBraDb.affiliationDate = currentItemTime;
            currentBraDb.update();
            return;
        }

        BraDb targetBraDb = null;
        //查找是否有下一个21
        for (int i = w + 1; i < yesterdayTodayShMList.size(); i++) {
            BraDb braDb = yesterdayTodayShMList.get(i);
            if (braDb.dateType == 21) {
                targetBraDb = braDb;
                break;
            }
        }
        //如果没有那么归属时间应该是current自己的
        if (targetBraDb == null) {
            currentBraDb.affiliationDate = currentItemTime;
            currentBraDb.update();
            return;
        }
        //如果有那么归属时间应该是和这个最近的21的一样
        Date targetdate = TimeUtils.parseFormatter15Time(targetBraDb.timeStr + "");
        String targetItemTime = TimeUtils.formatTime3(targetdate.getTime());
        currentBraDb.affiliationDate = targetItemTime;
        currentBraDb.update();
    }

}
