/*
 * Builds the JSON request bodies for the server. Each public method names an operation and passes
 * its values as key/value pairs to js, which collects them into the data map. body then wraps that
 * map with the method name and auth key, and Gson turns the result into a string. Upload methods
 * take a measurement and its time, page methods share pageNo and pageSize through pageJs, and the
 * account methods pass no auth key. Nothing is sent from here; callers post the returned string.
 */
package com.peldadex.ehc.models.http.request;

import com.google.gson.Gson;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.RateBean;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.SleepArrayInfo;
import com.peldadex.btcomlib.models.bluetooth.products.bracelet.bean.WalkBean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 描    述： ehc请求的json
 * Every body posted to dataPost names its operation: {"method":"...","authkey":"...","data":{...}}.
 * Values are carried as given; times are "yyyy-MM-dd HH:mm:ss". Measurement keys use the names
 * the server answers with (see the response classes).
 */
public class EhcJsonUtil
{
    /**
     * One Gson instance with default settings serves every call. Under those settings, map entries
     * whose value is null are left out of the JSON.
     */
    private Gson gson = new Gson();

    /**
     * keyValues: key1, value1, key2, value2 ...
     */
    private String js(String method, String authKey, Object... keyValues)
    {
        // LinkedHashMap keeps the pairs in argument order, so the data fields appear in the JSON
        // in the order each caller lists them.
        Map<String, Object> data = new LinkedHashMap<>();
        // Pairs are read two at a time. A trailing key with no value is dropped, and a key that is
        // not a String fails the cast with ClassCastException.
        for (int i = 0; i + 1 < keyValues.length; i += 2)
        {
            data.put((String) keyValues[i], keyValues[i + 1]);
        }
        return body(method, authKey, data);
    }

    private String body(String method, String authKey, Map<String, ?> data)
    {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("method", method);
        // Login, user lookup and register pass null here, and with Gson's defaults the authkey
        // field is then left out rather than written as null.
        body.put("authkey", authKey);
        body.put("data", data);
        return gson.toJson(body);
    }

    private String pageJs(String method, String authKey, int pageNo, int pageSize)
    {
        // Example: pageJs("getTemperaturePage", "k", 2, 20) gives
        // {"method":"getTemperaturePage","authkey":"k","data":{"pageNo":2,"pageSize":20}}.
        return js(method, authKey, "pageNo", pageNo, "pageSize", pageSize);
    }

    public String getBraPageJS(String authKey, int pageNo, int pageSize)
    {
        return pageJs("getBraPage", authKey, pageNo, pageSize);
    }

    public String getUpLoadTemperatureJS(String authKey, float bodyTemp, String measureTime)
    {
        // The float goes out as a JSON number and the time string as given, with no check on
        // either.
        return js("uploadTemperature", authKey, "temperature", bodyTemp, "time", measureTime);
    }

    public String getTemperaturePageJS(String authKey, int pageNo, int pageSize)
    {
        return pageJs("getTemperaturePage", authKey, pageNo, pageSize);
    }

    public String getUpLoadBloodOxygenJS(String authKey, float spoValue, int pluValue, String measureTime)
    {
        return js("uploadBloodOxygen", authKey, "bloodoxygen", spoValue, "pulse", pluValue, "time", measureTime);
    }

    public String getBloodOxygenPageJS(String authKey, int pageNo, int pageSize)
    {
        return pageJs("getBloodOxygenPage", authKey, pageNo, pageSize);
    }

    /**
     * bloodSugarType: 1 fasting, 3 after a meal
     */
    public String getLoadBloodSugarJS(String authKey, float bloodSugar, int bloodSugarType, String measureTime)
    {
        // The type code is sent as an int without being checked against the two values listed
        // above.
        return js("uploadBloodSugar", authKey, "bloodsugar", bloodSugar, "type", bloodSugarType, "time", measureTime);
    }

    public String getBloodSugarPageJS(String authKey, int pageNo, int pageSize)
    {
        return pageJs("getBloodSugarPage", authKey, pageNo, pageSize);
    }

    public String getLoadBloodPressureJS(String authKey, int systolic, int diastolic, int pulse, String measureTime)
    {
        return js("uploadBloodPressure", authKey, "systolic", systolic, "diastolic", diastolic, "pulse", pulse, "time", measureTime);
    }

    public String getBloodPressurePageJS(String authKey, int pageNo, int pageSize)
    {
        return pageJs("getBloodPressurePage", authKey, pageNo, pageSize);
    }

    public String getLoadUaJS(String authKey, int uricAcid, String measureTime)
    {
        return js("uploadUa", authKey, "uricacid", uricAcid, "time", measureTime);
    }

    public String getUAPageJS(String authKey, int pageNo, int pageSize)
    {
        return pageJs("getUaPage", authKey, pageNo, pageSize);
    }

    public String getLoadCholesterolJS(String authKey, float cholesterol, String measureTime)
    {
        return js("uploadCholesterol", authKey, "cholesterol", cholesterol, "time", measureTime);
    }

    /**
     * list: timeLong, timeStr, rate, station of each heart sample
     */
    public String getLoadXinLvJS(String authKey, List<RateBean> list)
    {
        // Gson writes the list as a JSON array under "list", one object per element built from its
        // fields.
        return js("uploadHeartRate", authKey, "list", list);
    }

    /**
     * list: startTime, endTime, sleepType, time, affiliationDate of each sleep segment
     */
    public String getLoadSleepJS(String authKey, List<SleepArrayInfo> list)
    {
        return js("uploadSleep", authKey, "list", list);
    }

    /**
     * list: timeStr, houreSteps, houreDistance (km), houreCalories of each step record
     */
    public String getLoadStepsDistanceCariliJS(String authKey, List<WalkBean> list)
    {
        return js("uploadSteps", authKey, "list", list);
    }

    public String getCholesterolPageJS(String authKey, int pageNo, int pageSize)
    {
        return pageJs("getCholesterolPage", authKey, pageNo, pageSize);
    }

    public String getLoadBodyCompositionJS(String authKey, float weight, float bodyFat, float water, int bmr, float visceralFat, float muscle, float bone, float bmi, float protein, String measureTime)
    {
        // Argument names differ from the keys: bodyFat goes out as adiposerate, water as moisture
        // and bmr as basalMetabolism. All ten values keep this order in the JSON.
        return js("uploadBodyComposition", authKey, "weight", weight, "adiposerate", bodyFat, "moisture", water, "basalMetabolism", bmr,
                "visceralfat", visceralFat, "muscle", muscle, "bone", bone, "bmi", bmi, "protein", protein, "time", measureTime);
    }

    public String getBodyCompositionPageJS(String authKey, int pageNo, int pageSize)
    {
        return pageJs("getBodyCompositionPage", authKey, pageNo, pageSize);
    }

    /**
     * measureType 1..10, measureTimeRangeType 4 day, 3 week, 2 month, 1 year;
     * measureDate "yyyy-MM-dd" (day; week: its first day), "yyyy-MM" (month), "yyyy" (year)
     */
    public String getDeviceReportDataJS(String authKey, int measureType, int measureTimeRangeType, String measureDate)
    {
        return js("getDeviceReportData", authKey, "measureType", measureType, "measureTimeRangeType", measureTimeRangeType, "measureDate", measureDate);
    }

    public String getLoginJs(String name, String pwd)
    {
        // Username and password go into data as given, with no auth key.
        return js("login", null, "username", name, "password", pwd);
    }

    public String getQueryUserIsExitByIdJS(String userId)
    {
        return js("queryUserById", null, "userId", userId);
    }

    public String getRegisterJS(String name, String userName, String sex, String birthday, String height, String weight, String dtype, String softver, String userId, String sn, String pwd)
    {
        // Every field is a String here, so values such as height and weight are sent as JSON
        // strings.
        return js("register", null, "name", name, "userName", userName, "sex", sex, "birthday", birthday, "height", height, "weight", weight,
                "dtype", dtype, "softver", softver, "userId", userId, "sn", sn, "pwd", pwd);
    }

    /**
     * map: the changed fields (sex, birthday, height or weight)
     */
    public String getUpdatePersonInfo(Map<String, Serializable> map, String authKey)
    {
        // The caller's map becomes the data object directly, so its keys and their order are
        // whatever the map holds.
        return body("updatePersonInfo", authKey, map);
    }

    public String getNewestBraHeartTime(String authKey)
    {
        // With no pairs the data object is empty:
        // {"method":"getNewestBraHeartTime","authkey":...,"data":{}}.
        return js("getNewestBraHeartTime", authKey);
    }
}
