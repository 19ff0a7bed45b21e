/*
 * Sends health measurements, history-page queries, account and profile requests to remote HTTP
 * services through OkGo. Most public methods follow one path: the shared EhcJsonUtil builds a JSON
 * body from the arguments, postJsonEhc posts it to a single data endpoint, and a MyStringCallback
 * wrapping the caller's HttpResponse parses the reply into the given response class. Every request
 * carries a caller-supplied tag, so cancelTag can abort all pending requests that share it. The
 * class is a lazily created singleton, and its one EhcJsonUtil serves every call. Login, the phone
 * login and the update check use their own URLs instead of the shared endpoint.
 */
package com.peldadex.ehc.models.http.request;

import android.text.TextUtils;

import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.RateBean;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.SleepArrayInfo;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.WalkBean;
import com.peldadex.btcomlib.models.https.MyStringCallback;
import com.peldadex.btcomlib.models.https.interfaces.HttpResponse;
import com.peldadex.btcomlib.models.https.responses.BaseResponse;
import com.peldadex.btcomlib.utils.log.LogUtils;
import com.peldadex.ehc.models.http.response.EhcLoginResponse;
import com.peldadex.ehc.models.http.response.GetBC;
import com.peldadex.ehc.models.http.response.GetBG;
import com.peldadex.ehc.models.http.response.GetBO;
import com.peldadex.ehc.models.http.response.GetBP;
import com.peldadex.ehc.models.http.response.GetBra;
import com.peldadex.ehc.models.http.response.GetCholesterol;
import com.peldadex.ehc.models.http.response.GetPersonInfoFromBT;
import com.peldadex.ehc.models.http.response.GetTemperature;
import com.peldadex.ehc.models.http.response.GetUA;
import com.peldadex.ehc.models.http.response.RegisterBT;
import com.peldadex.ehc.models.http.response.device_resports.DeviceResportParseJs;
import com.peldadex.ehc.models.http.response.ehc.EhcLoginBt;
import com.peldadex.ehc.models.http.response.others.GetNewestBraHeartTime_R;
import com.peldadex.ehc.models.update.UpdateVersionBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描    述： ehc请求
 */

public class EhcNetUtils
{
    private static final String TAG = "EhcNetUtils";
    /**
     * Null until the first getInstance call creates it.
     */
    private static EhcNetUtils instance;

    /**
     * Private so that instances come only from getInstance.
     */
    private EhcNetUtils()
    {
    }

    /**
     * The first null check skips the lock once the instance exists; the second check inside the
     * lock stops two threads that both passed the first check from each creating an instance.
     */
    public static EhcNetUtils getInstance()
    {
        if (instance == null)
        {
            synchronized (EhcNetUtils.class)
            {
                if (instance == null)
                {
                    instance = new EhcNetUtils();
                }
            }
        }
        return instance;
    }

    /**
     * JSON builder used by every request method; the strings it returns are sent unchanged as
     * request bodies.
     */
    private EhcJsonUtil mEhcJsonUtil = new EhcJsonUtil();

    /**
     * Posts json as the request body to the given url and attaches tag for cancelTag; OkGo runs it
     * asynchronously and hands the reply string to callback.
     */
    private void postJson(Object tag, String url, String json, StringCallback callback)
    {
        OkGo.<String>post(url).tag(tag).upJson(json).execute(callback);
    }

    /**
     * Same as postJson but with a fixed URL; because all data calls share this endpoint, the JSON
     * body built by EhcJsonUtil is the only thing that tells the operations apart.
     */
    private void postJsonEhc(Object tag, String json, StringCallback callback)
    {
        OkGo.<String>post("https://api.ehc.example:8080/fdssms-open-api/sys/json/dataPost").tag(tag).upJson(json).execute(callback);
    }

    /**
     * Cancels every pending request started with this tag, whichever method here started it, since
     * each one passes its tag to OkGo.
     */
    public void cancelTag(Object tag)
    {
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     * 查询手环记录
     */
    public void getBraPage(Object tag, String authKey, int pageNo, int pageSize, HttpResponse<GetBra> callback)
    {
        // pageNo and pageSize go to the JSON builder unchanged; no range check is made here, so
        // zero or negative values reach the server as given.
        String json = mEhcJsonUtil.getBraPageJS(authKey, pageNo, pageSize);
        postJsonEhc(tag, json, new MyStringCallback<GetBra>(callback, GetBra.class));
    }

    /**
     * 上传体温
     */
    public void upLoadTemperature(Object tag, String authKey, float bodyTemp, String measureTime, HttpResponse<BaseResponse> callback)
    {
        // measureTime is passed as a string in whatever format EhcJsonUtil and the server expect;
        // this method does not parse or check it.
        String json = mEhcJsonUtil.getUpLoadTemperatureJS(authKey, bodyTemp, measureTime);
        postJsonEhc(tag, json, new MyStringCallback<BaseResponse>(callback, BaseResponse.class));
    }

    /**
     * 查询体温历史记录
     */
    public void getTemperaturePage(Object tag, String authKey, int pageNo, int pageSize, HttpResponse<GetTemperature> callback)
    {
        String json = mEhcJsonUtil.getTemperaturePageJS(authKey, pageNo, pageSize);
        postJsonEhc(tag, json, new MyStringCallback<GetTemperature>(callback, GetTemperature.class));
    }

    /**
     * 上传血氧
     */
    public void upLoadBloodOxygen(Object tag, String authKey, float spoValue, int pluValue, String measureTime, HttpResponse<BaseResponse> callback)
    {
        // Blood oxygen and pulse go up together in one request with one shared measure time.
        String json = mEhcJsonUtil.getUpLoadBloodOxygenJS(authKey, spoValue, pluValue, measureTime);
        postJsonEhc(tag, json, new MyStringCallback<BaseResponse>(callback, BaseResponse.class));
    }

    /**
     * 查询血氧历史
     */
    public void getBloodOxygenPage(Object tag, String authKey, int pageNo, int pageSize, HttpResponse<GetBO> callback)
    {
        String json = mEhcJsonUtil.getBloodOxygenPageJS(authKey, pageNo, pageSize);
        postJsonEhc(tag, json, new MyStringCallback<GetBO>(callback, GetBO.class));
    }

    /**
     * 上传血糖
     */
    public void upLoadBloodSugar(Object tag, String authKey, float bloodSugar, int bloodSugarType, String measureTime, HttpResponse<BaseResponse> callback)
    {
        // bloodSugarType is forwarded as an int code; its meaning is left to the JSON builder and
        // the server.
        String json = mEhcJsonUtil.getLoadBloodSugarJS(authKey, bloodSugar, bloodSugarType, measureTime);
        postJsonEhc(tag, json, new MyStringCallback<BaseResponse>(callback, BaseResponse.class));
    }

    /**
     * 查询血糖历史
     */
    public void getBloodSugarPage(Object tag, String authKey, int pageNo, int pageSize, HttpResponse<GetBG> callback)
    {
        String json = mEhcJsonUtil.getBloodSugarPageJS(authKey, pageNo, pageSize);
        postJsonEhc(tag, json, new MyStringCallback<GetBG>(callback, GetBG.class));
    }

    /**
     * 上传血压
     */
    public void upLoadBloodPressure(Object tag, String authKey, int systolic, int diastolic, int pulse, String measureTime, HttpResponse<BaseResponse> callback)
    {
        // Systolic, diastolic and pulse are sent in that order; swapping arguments would store the
        // wrong values, since all three are ints.
        String json = mEhcJsonUtil.getLoadBloodPressureJS(authKey, systolic, diastolic, pulse, measureTime);
        postJsonEhc(tag, json, new MyStringCallback<BaseResponse>(callback, BaseResponse.class));
    }

    /**
     * 查询血压历史
     */
    public void getBloodPressurePage(Object tag, String authKey, int pageNo, int pageSize, HttpResponse<GetBP> callback)
    {
        String json = mEhcJsonUtil.getBloodPressurePageJS(authKey, pageNo, pageSize);
        postJsonEhc(tag, json, new MyStringCallback<GetBP>(callback, GetBP.class));
    }

    /**
     * 上传尿酸
     */
    public void upLoadUa(Object tag, String authKey, int uricAcid, String measureTime, HttpResponse<BaseResponse> callback)
    {
        String json = mEhcJsonUtil.getLoadUaJS(authKey, uricAcid, measureTime);
        postJsonEhc(tag, json, new MyStringCallback<BaseResponse>(callback, BaseResponse.class));
    }

    /**
     * 查询尿酸历史
     */
    public void getUAPage(Object tag, String authKey, int pageNo, int pageSize, HttpResponse<GetUA> callback)
    {
        String json = mEhcJsonUtil.getUAPageJS(authKey, pageNo, pageSize);
        postJsonEhc(tag, json, new MyStringCallback<GetUA>(callback, GetUA.class));
    }

    /**
     * 上传胆固醇
     */
    public void upLoadCholesterol(Object tag, String authKey, float cholesterol, String measureTime, HttpResponse<BaseResponse> callback)
    {
        String json = mEhcJsonUtil.getLoadCholesterolJS(authKey, cholesterol, measureTime);
        postJsonEhc(tag, json, new MyStringCallback<BaseResponse>(callback, BaseResponse.class));
    }


    /**
     * 上传心率
     */
    public void upLoadXinLv(Object tag, String authKey, List<RateBean> loadXinLvs, HttpResponse<BaseResponse> callback)
    {
        // The whole list goes up in one request; its size is not checked here, so an empty list
        // still produces a request.
        String json = mEhcJsonUtil.getLoadXinLvJS(authKey, loadXinLvs);
        // Logs the full JSON body, so every heart-rate record in the batch appears in the log
        // before sending.
        LogUtils.i(TAG, "上传心率 = " + json);
        postJsonEhc(tag, json, new MyStringCallback<BaseResponse>(callback, BaseResponse.class));
    }

    /**
     * 上传睡眠
     */
    public void upLoadShuiMian(Object tag, String authKey, List<SleepArrayInfo> loadSleeps, HttpResponse<BaseResponse> callback)
    {
        String json = mEhcJsonUtil.getLoadSleepJS(authKey, loadSleeps);
        // Logs the full sleep payload before it is posted, as the heart-rate upload does.
        LogUtils.i(TAG, "上传睡眠 = " + json);
        postJsonEhc(tag, json, new MyStringCallback<BaseResponse>(callback, BaseResponse.class));
    }

    /**
     * 上传步数、卡路里、距离
     */
    public void upLoadStepsDistanceCariliLv(Object tag, String authKey, List<WalkBean> loadStepsDistanceCarilis, HttpResponse<BaseResponse> callback)
    {
        // Steps, distance and calories all come from the same WalkBean list and are sent in one
        // body.
        String json = mEhcJsonUtil.getLoadStepsDistanceCariliJS(authKey, loadStepsDistanceCarilis);
        LogUtils.i(TAG, "上传步数、距离、卡路里数据接口 = " + json);
        postJsonEhc(tag, json, new MyStringCallback<BaseResponse>(callback, BaseResponse.class));
    }

    /**
     * 查询胆固醇历史
     */
    public void getCholesterolPage(Object tag, String authKey, int pageNo, int pageSize, HttpResponse<GetCholesterol> callback)
    {
        String json = mEhcJsonUtil.getCholesterolPageJS(authKey, pageNo, pageSize);
        postJsonEhc(tag, json, new MyStringCallback<GetCholesterol>(callback, GetCholesterol.class));
    }

    /**
     * 上传秤
     */
    public void upLoadBodyComposition(Object tag, String authKey, float weight, float bodyFat, float water, int bmr, float visceralFat, float muscle, float bone, float bmi, float protein, String measureTime, HttpResponse<BaseResponse> callback)
    {
        // Ten body-composition values are forwarded positionally, and most are floats, so the
        // argument order must match getLoadBodyCompositionJS exactly or values land in the wrong
        // fields without any type error.
        String json = mEhcJsonUtil.getLoadBodyCompositionJS(authKey, weight, bodyFat, water, bmr, visceralFat, muscle, bone, bmi, protein, measureTime);
        postJsonEhc(tag, json, new MyStringCallback<BaseResponse>(callback, BaseResponse.class));
    }

    /**
     * 查询秤历史
     */
    public void getBodyCompositionPage(Object tag, String authKey, int pageNo, int pageSize, HttpResponse<GetBC> callback)
    {
        String json = mEhcJsonUtil.getBodyCompositionPageJS(authKey, pageNo, pageSize);
        postJsonEhc(tag, json, new MyStringCallback<GetBC>(callback, GetBC.class));
    }

    /**
     * 报告
     */
    public void getDeviceReportData(Object tag, String authKey, final int measureType, int measureTimeRangeType, String measureDate, final HttpResponse<BaseResponse> callback)
    {
        // measureType and callback are declared final so that the anonymous callback below can
        // capture them.
        String json = mEhcJsonUtil.getDeviceReportDataJS(authKey, measureType, measureTimeRangeType, measureDate);
        // The caller's callback is wrapped so that the report can be parsed further before the
        // caller sees it.
        postJsonEhc(tag, json, new MyStringCallback<BaseResponse>(new HttpResponse<BaseResponse>()
        {
            @Override
            public void result(boolean isSuccess, String msg, BaseResponse response, String responseStr)
            {
                // isSuccess is tested first, so resultCode is read only on a successful request;
                // only when resultCode is 1 is the response replaced by DeviceResportParseJs,
                // using measureType and the raw reply text.
                if (isSuccess && response.resultCode == 1)
                {
                    //解析
                    response = DeviceResportParseJs.parseJs(response, measureType, responseStr);
                }
                // The caller is always called back, with the replaced response on the parsed path
                // and with the response from MyStringCallback otherwise.
                callback.result(isSuccess, msg, response, responseStr);
            }
        }, BaseResponse.class));
    }

    /**
     * ============================app登录、注册、个人信息处理=========================
     */
    /**
     * 登录
     *
     * @param name     user-name
     * @param pwd      user-pwd
     */
    public void ehcLogin(Object tag, String name, String pwd, HttpResponse<EhcLoginResponse> callback)
    {
        String json = mEhcJsonUtil.getLoginJs(name, pwd);
        // Posts to its own token URL through postJson rather than the shared data endpoint, and
        // takes no authKey.
        postJson(tag, "https://203.0.113.10/ehc/api/oauth/token", json, new MyStringCallback<EhcLoginResponse>(callback, EhcLoginResponse.class));
    }

    /**
     * 查询用户是否存在
     */
    public void queryUserIsExitById(Object tag, String userId, HttpResponse<GetPersonInfoFromBT> callback)
    {
        String json = mEhcJsonUtil.getQueryUserIsExitByIdJS(userId);
        // The lookup goes by userId alone and sends no authKey.
        postJsonEhc(tag, json, new MyStringCallback<GetPersonInfoFromBT>(callback, GetPersonInfoFromBT.class));
    }

    /**
     * 注册
     */
    public void registerUserBT(Object tag, String name, String userName, String sex, String birthday, String height, String weight, String dtype, String softver, String userId, String sn, String pwd, HttpResponse<RegisterBT> callback)
    {
        // All eleven fields are strings and are forwarded positionally to getRegisterJS, so
        // argument order is the only thing that keeps the fields apart.
        String json = mEhcJsonUtil.getRegisterJS(name, userName, sex, birthday, height, weight, dtype, softver, userId, sn, pwd);
        postJsonEhc(tag, json, new MyStringCallback<RegisterBT>(callback, RegisterBT.class));
    }

    /**
     * 性别
     */
    public void updatePersonSex(Object tag, String authKey, int sex, HttpResponse<BaseResponse> callback)
    {
        // Each profile update builds a one-entry map holding only the field to change and hands it
        // with authKey to getUpdatePersonInfo.
        Map<String, Serializable> map = new HashMap<>();
        // 0 is sent as "1" and any other value, for example 1 or 2, as "2", always as a string.
        map.put("sex", sex == 0 ? "1" : "2");
        String json = mEhcJsonUtil.getUpdatePersonInfo(map, authKey);
        postJsonEhc(tag, json, new MyStringCallback<BaseResponse>(callback, BaseResponse.class));
    }

    /**
     * 生日
     */
    public void updatePersonBirthday(Object tag, String authKey, String birthday, HttpResponse<BaseResponse> callback)
    {
        Map<String, Serializable> map = new HashMap<>();
        map.put("birthday", birthday);
        String json = mEhcJsonUtil.getUpdatePersonInfo(map, authKey);
        postJsonEhc(tag, json, new MyStringCallback<BaseResponse>(callback, BaseResponse.class));
    }

    /**
     * 身高
     */
    public void updatePersonHeight(Object tag, String authKey, float height, HttpResponse<BaseResponse> callback)
    {
        Map<String, Serializable> map = new HashMap<>();
        // height is boxed to a Float, so it goes into the map as a number, unlike sex, which goes
        // in as a string.
        map.put("height", height);

        String json = mEhcJsonUtil.getUpdatePersonInfo(map, authKey);
        postJsonEhc(tag, json, new MyStringCallback<BaseResponse>(callback, BaseResponse.class));
    }

    /**
     * 体重
     */
    public void updatePersonWeight(Object tag, String authKey, float weight, HttpResponse<BaseResponse> callback)
    {
        Map<String, Serializable> map = new HashMap<>();
        // weight is boxed to a Float in the same way as height.
        map.put("weight", weight);

        String json = mEhcJsonUtil.getUpdatePersonInfo(map, authKey);
        postJsonEhc(tag, json, new MyStringCallback<BaseResponse>(callback, BaseResponse.class));
    }

    /**
     * 获取个人信息最近一次心率时间
     */
    public void getNewestBraHeartTime(Object tag, String authKey, HttpResponse<GetNewestBraHeartTime_R> callback)
    {
        // Only authKey is sent; the reply is parsed into GetNewestBraHeartTime_R.
        String json = mEhcJsonUtil.getNewestBraHeartTime(authKey);
        postJsonEhc(tag, json, new MyStringCallback<GetNewestBraHeartTime_R>(callback, GetNewestBraHeartTime_R.class));
    }

    /**
     * ============================BT=========================
     */
    public void ehcLogin2(Object tag, String uPhone, String pwd, HttpResponse<EhcLoginBt> callback)
    {
        // With a null or empty phone number, no request is made and callback is never called, so
        // the caller receives no result at all.
        if (!TextUtils.isEmpty(uPhone))
        {
            HttpParams httpParams = new HttpParams();
            // The region code comes from the number's length: 11 digits gives 86, while any other
            // length, for example 8 digits, gives 852.
            httpParams.put("phone_region", uPhone.length() == 11 ? 86 : 852); //国家区号/地区代码
            httpParams.put("phone_no", uPhone);  //手机号
            httpParams.put("password", pwd);
            httpParams.put("device_type", "Android");  //设备类型
            httpParams.put("device_token","");  //设备Token

            // Sends form parameters rather than a JSON body, unlike the other requests in this
            // class, and posts to a separate login URL.
            OkGo.<String>post("https://login.service.example/api/login").tag(tag).params(httpParams).execute(new MyStringCallback<EhcLoginBt>(callback, EhcLoginBt.class));
        }
    }

    /**
     * 检查更新
     */
    public void getUpdateVersionJson(Object tag, HttpResponse<UpdateVersionBean> callback)
    {
        // Posts with no body or parameters; the reply text is parsed into UpdateVersionBean.
        OkGo.<String>post("https://update.service.example/ehc_apk/version.json").tag(tag).execute(new MyStringCallback<UpdateVersionBean>(callback, UpdateVersionBean.class));
    }

}
