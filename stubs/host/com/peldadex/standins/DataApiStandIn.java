/*
 * Stands in for the EHC data API server (POST /fdssms-open-api/sys/json/dataPost), which is not to
 * be had. It reads the bodies EhcJsonUtil makes ({"method","authkey","data"}), keeps users and
 * their uploads in memory, and answers in the shapes of the app's response classes (their fields
 * name the keys and give the number types). Pages and reports are computed from what was uploaded.
 * resultCode 1 is success; any other code comes with a resultMessage. StandInServer routes to it.
 */
package com.peldadex.standins;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.peldadex.ehc.models.http.response.GetBC;
import com.peldadex.ehc.models.http.response.GetBG;
import com.peldadex.ehc.models.http.response.GetBO;
import com.peldadex.ehc.models.http.response.GetBP;
import com.peldadex.ehc.models.http.response.GetBra;
import com.peldadex.ehc.models.http.response.GetCholesterol;
import com.peldadex.ehc.models.http.response.GetPersonInfoFromBT;
import com.peldadex.ehc.models.http.response.GetTemperature;
import com.peldadex.ehc.models.http.response.GetUA;
import com.peldadex.ehc.models.http.response.device_resports.BC_R;
import com.peldadex.ehc.models.http.response.device_resports.BG_R;
import com.peldadex.ehc.models.http.response.device_resports.BO_R;
import com.peldadex.ehc.models.http.response.device_resports.BP_R;
import com.peldadex.ehc.models.http.response.device_resports.BRA_DuanLian_R;
import com.peldadex.ehc.models.http.response.device_resports.BRA_SHM_R;
import com.peldadex.ehc.models.http.response.device_resports.BRA_XL_R;
import com.peldadex.ehc.models.http.response.device_resports.Cholesterol_R;
import com.peldadex.ehc.models.http.response.device_resports.Temperature_R;
import com.peldadex.ehc.models.http.response.device_resports.Ua_R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;

/**
 * Answers each JSON request body from the phone's EHC client with a JSON reply string, keeping all
 * users and uploads only in this object's maps, so a new instance starts with no users. A call to
 * answer dispatches on "method". register and queryUserById need no authkey; every other known
 * method must carry the authkey that register returned. Uploads are filed by measure type, and
 * pages and reports are computed afresh from those records on each call. Reply fields are filled
 * by reflection from the app's response bean classes, so the keys and number types follow those
 * classes.
 */
public class DataApiStandIn {

    static final int OK = 1, NO_USER = 0, NO_AUTHKEY = 2, NO_METHOD = 3, BAD_REQUEST = 4;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Indexed by report measureType: 1 glucose, 2 BP, 3 SpO2, 4 temperature, 5 UA, 6 cholesterol, 7 scale, 8 steps, 9 heart, 10 sleep. */
    private static final List<String> UPLOADS = Arrays.asList(null, "uploadBloodSugar", "uploadBloodPressure", "uploadBloodOxygen",
            "uploadTemperature", "uploadUa", "uploadCholesterol", "uploadBodyComposition", "uploadSteps", "uploadHeartRate", "uploadSleep");
    private static final List<String> PAGES = Arrays.asList(null, "getBloodSugarPage", "getBloodPressurePage", "getBloodOxygenPage",
            "getTemperaturePage", "getUaPage", "getCholesterolPage", "getBodyCompositionPage", "getBraPage");
    private static final Class<?>[] PAGE_CLASSES = {null, GetBG.class, GetBP.class, GetBO.class, GetTemperature.class, GetUA.class,
            GetCholesterol.class, GetBC.class, GetBra.class};
    private static final Class<?>[] REPORT_CLASSES = {null, BG_R.class, BP_R.class, BO_R.class, Temperature_R.class, Ua_R.class,
            Cholesterol_R.class, BC_R.class, BRA_DuanLian_R.class, BRA_XL_R.class, BRA_SHM_R.class};

    /** Report field stems whose uploaded key is named otherwise. */
    private static final Map<String, String> ALIASES = new HashMap<>();

    static {
        ALIASES.put("bmr", "basalMetabolism");
        ALIASES.put("hourSteps", "houreSteps");
        ALIASES.put("hourDistances", "houreDistance");
        ALIASES.put("hourCalories", "houreCalories");
        ALIASES.put("heartCount", "rate");
    }

    private static class User {
        JsonObject profile;
        final List<List<JsonObject>> records = new ArrayList<>();

        User() {
            for (int i = 0; i <= 10; i++) records.add(new ArrayList<JsonObject>());
        }
    }

    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, User> usersByKey = new HashMap<>();
    private int nextMedicId = 1;

    public synchronized String answer(String body) {
        JsonObject request;
        try {
            request = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail(BAD_REQUEST, "body is not a JSON object");
        }
        String method = text(request, "method");
        JsonObject data = request.has("data") && request.get("data").isJsonObject() ? request.getAsJsonObject("data") : new JsonObject();
        try {
            if ("register".equals(method)) return register(data);
            if ("queryUserById".equals(method)) return queryUser(data);
            boolean known = UPLOADS.contains(method) || PAGES.contains(method)
                    || Arrays.asList("updatePersonInfo", "getDeviceReportData", "getNewestBraHeartTime").contains(method);
            if (method == null || !known) return fail(NO_METHOD, "unknown operation: " + method);
            User user = usersByKey.get(text(request, "authkey"));
            if (user == null) return fail(NO_AUTHKEY, "unknown authkey");
            if (UPLOADS.contains(method)) return upload(user, UPLOADS.indexOf(method), data);
            if (PAGES.contains(method)) return page(user, PAGES.indexOf(method), data);
            if ("updatePersonInfo".equals(method)) return updatePerson(user, data);
            if ("getDeviceReportData".equals(method)) return report(user, data);
            return newestHeartTime(user);
        } catch (RuntimeException e) {
            return fail(BAD_REQUEST, "bad request: " + e.getMessage());
        }
    }

    // ---------------------------------------------------------------- users

    private String register(JsonObject data) {
        String userId = text(data, "userId");
        if (userId == null || userId.isEmpty()) return fail(BAD_REQUEST, "userId missing");
        User user = usersById.get(userId);
        if (user == null) {
            user = new User();
            user.profile = new JsonObject();
            user.profile.addProperty("authkey", UUID.randomUUID().toString());
            usersById.put(userId, user);
            usersByKey.put(text(user.profile, "authkey"), user);
        }
        for (Map.Entry<String, JsonElement> e : data.entrySet()) user.profile.add(e.getKey(), e.getValue());
        // register's name is the phone number and its userName the e-mail address
        user.profile.add("phone", data.get("name"));
        user.profile.add("email", data.get("userName"));
        JsonObject message = new JsonObject();
        message.addProperty("authkey", text(user.profile, "authkey"));
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", OK);
        answer.add("resultMessage", message);
        return answer.toString();
    }

    private String queryUser(JsonObject data) {
        User user = usersById.get(text(data, "userId"));
        if (user == null) return fail(NO_USER, "user not found");
        return ok(fill(GetPersonInfoFromBT.ResultDataBean.class, user.profile::get));
    }

    private String updatePerson(User user, JsonObject data) {
        for (String key : new String[]{"sex", "birthday", "height", "weight"}) {
            if (data.has(key)) user.profile.add(key, data.get(key));
        }
        return ok(null);
    }

    // ---------------------------------------------------------------- uploads and pages

    private String upload(User user, int type, JsonObject data) {
        List<JsonObject> items = new ArrayList<>();
        if (data.has("list")) {
            for (JsonElement e : data.getAsJsonArray("list")) items.add(e.getAsJsonObject());
        } else {
            items.add(data);
        }
        for (JsonObject item : items) {
            if (!item.has("time")) item.add("time", item.get("timeStr"));
            if (time(text(item, "time")) == null) return fail(BAD_REQUEST, "time is not yyyy-MM-dd HH:mm:ss: " + item.get("time"));
        }
        List<JsonObject> stored = user.records.get(type);
        for (JsonObject item : items) {
            // the same measurement (same time) sent again replaces the earlier one
            String time = text(item, "time");
            stored.removeIf(r -> time.equals(text(r, "time")));
            item.addProperty("medicId", nextMedicId++);
            stored.add(item);
        }
        return ok(null);
    }

    private String page(User user, int type, JsonObject data) {
        int pageNo = data.get("pageNo").getAsInt();
        int pageSize = data.get("pageSize").getAsInt();
        if (pageNo < 1 || pageSize < 1) return fail(BAD_REQUEST, "pageNo and pageSize start at 1");
        List<JsonObject> rows = type == 8 ? braDays(user) : new ArrayList<>(user.records.get(type));
        rows.sort((a, b) -> text(b, "time").compareTo(text(a, "time")));
        Class<?> bean = nested(PAGE_CLASSES[type], "ResultDataBean$DataListBean");
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(rows.size(), pageNo * pageSize); i++) {
            list.add(fill(bean, rows.get(i)::get));
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("pageNo", "" + pageNo);
        pageInfo.addProperty("pageSize", "" + pageSize);
        pageInfo.addProperty("totleCount", "" + rows.size());
        pageInfo.addProperty("totlePage", "" + (rows.size() + pageSize - 1) / pageSize);
        JsonObject resultData = new JsonObject();
        resultData.add("pageInfo", pageInfo);
        resultData.add("dataList", list);
        return ok(resultData);
    }

    /** One bracelet row per day: steps, distance and calories summed, heart rate averaged, minutes asleep. */
    private List<JsonObject> braDays(User user) {
        TreeMap<String, List<List<JsonObject>>> days = new TreeMap<>();
        for (int type = 8; type <= 10; type++) {
            for (JsonObject r : user.records.get(type)) {
                List<List<JsonObject>> day = days.computeIfAbsent(day(type, r), k -> Arrays.asList(new ArrayList<>(), new ArrayList<>(), new ArrayList<>()));
                day.get(type - 8).add(r);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<List<JsonObject>>> e : days.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("time", e.getKey() + " 00:00:00");
            put(row, "totalSteps", stat(e.getValue().get(0), "hourStepsSum"));
            put(row, "distances", stat(e.getValue().get(0), "hourDistancesSum"));
            put(row, "caloric", stat(e.getValue().get(0), "hourCaloriesSum"));
            put(row, "heartCount", stat(e.getValue().get(1), "heartCountAvg"));
            row.addProperty("sleepTime", sleepMinutes(e.getValue().get(2)));
            rows.add(row);
        }
        return rows;
    }

    private String newestHeartTime(User user) {
        String newest = "";
        for (JsonObject r : user.records.get(9)) {
            if (text(r, "time").compareTo(newest) > 0) newest = text(r, "time");
        }
        JsonObject resultData = new JsonObject();
        resultData.addProperty("time", newest);
        return ok(resultData);
    }

    // ---------------------------------------------------------------- reports

    /**
     * dateType 4 day (a point per measurement), 3 week of 7 days from measureDate (a point per day),
     * 2 month "yyyy-MM" (a point per week of the month, 1..5), 1 year "yyyy" (a point per month
     * "yyyy-MM"). Heart (9) and sleep (10) always give a point per day, with the day's samples as
     * JSON text in dataList.
     */
    private String report(User user, JsonObject data) {
        int type = data.get("measureType").getAsInt();
        int dateType = data.get("measureTimeRangeType").getAsInt();
        String date = text(data, "measureDate");
        if (type < 1 || type > 10 || dateType < 1 || dateType > 4 || date == null) return fail(BAD_REQUEST, "bad report parameters");
        String weekEnd = dateType == 3 ? LocalDate.parse(date).plusDays(6).toString() : null;

        TreeMap<String, List<JsonObject>> points = new TreeMap<>();
        List<JsonObject> inRange = new ArrayList<>();
        for (JsonObject r : user.records.get(type)) {
            String day = day(type, r);
            boolean in = dateType == 3 ? day.compareTo(date) >= 0 && day.compareTo(weekEnd) <= 0 : day.startsWith(date);
            if (!in) continue;
            String key = type >= 9 || dateType == 3 ? day
                    : dateType == 4 ? text(r, "time")
                    : dateType == 2 ? "" + ((Integer.parseInt(day.substring(8, 10)) - 1) / 7 + 1)
                    : day.substring(0, 7);
            points.computeIfAbsent(key, k -> new ArrayList<>()).add(r);
            inRange.add(r);
        }

        Class<?> chartBean = nested(REPORT_CLASSES[type], "ResultDataBean$ChartListBean");
        Class<?> summaryBean = nested(REPORT_CLASSES[type], "ResultDataBean$SummaryListBean");
        JsonArray chartList = new JsonArray();
        List<JsonObject> nights = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> point : points.entrySet()) {
            List<JsonObject> group = point.getValue();
            group.sort((a, b) -> text(a, "time").compareTo(text(b, "time")));
            JsonObject entry;
            if (type == 9) {
                JsonArray samples = new JsonArray();
                for (JsonObject r : group) {
                    JsonObject s = new JsonObject();
                    s.add("timeParam", r.get("time"));
                    s.addProperty("heartcount", r.get("rate").getAsInt());
                    samples.add(s);
                }
                entry = new JsonObject();
                entry.addProperty("dataList", samples.toString());
            } else if (type == 10) {
                JsonArray segments = new JsonArray();
                for (JsonObject r : group) {
                    JsonObject s = new JsonObject();
                    s.add("startTime", r.get("startTime"));
                    s.add("endTime", r.get("endTime"));
                    s.addProperty("sleepTime", minutes(r));
                    s.addProperty("sleepType", r.get("sleepType").getAsInt());
                    segments.add(s);
                }
                entry = new JsonObject();
                entry.addProperty("sleepTimeSum", sleepMinutes(group));
                entry.addProperty("dataList", segments.toString());
                JsonObject night = new JsonObject();
                night.addProperty("sleepTime", sleepMinutes(group));
                nights.add(night);
            } else {
                entry = fill(chartBean, name -> stat(group, name));
            }
            entry.addProperty("timeParam", point.getKey());
            chartList.add(entry);
        }
        // sleep's summary is over the nights' totals; the others' over every measurement in range
        List<JsonObject> summarised = type == 10 ? nights : inRange;
        JsonArray summaryList = new JsonArray();
        summaryList.add(fill(summaryBean, name -> stat(summarised, name)));

        JsonObject resultData = new JsonObject();
        resultData.addProperty("measureType", type);
        resultData.addProperty("dateType", dateType);
        resultData.add("chartList", chartList);
        resultData.add("summaryList", summaryList);
        return ok(resultData);
    }

    /**
     * A report field is a stem and Sum, Avg, Max or Min, e.g. systolicAvg or hourStepsSum; this
     * works it out over the records' values of that stem. null when no record has one.
     */
    private static JsonElement stat(List<JsonObject> records, String field) {
        if (field.length() <= 3) return null;
        String how = field.substring(field.length() - 3);
        String stem = field.substring(0, field.length() - 3);
        String key = ALIASES.containsKey(stem) ? ALIASES.get(stem) : stem;
        double sum = 0, max = -Double.MAX_VALUE, min = Double.MAX_VALUE;
        int n = 0;
        for (JsonObject r : records) {
            if (!r.has(key)) continue;
            double v = r.get(key).getAsDouble();
            sum += v;
            max = Math.max(max, v);
            min = Math.min(min, v);
            n++;
        }
        if (n == 0) return null;
        switch (how) {
            case "Sum": return new JsonPrimitive(sum);
            case "Avg": return new JsonPrimitive(sum / n);
            case "Max": return new JsonPrimitive(max);
            case "Min": return new JsonPrimitive(min);
            default: return null;
        }
    }

    /** Minutes asleep: deep (1) and light (2) segments; awake (0) is not counted. */
    private static int sleepMinutes(List<JsonObject> segments) {
        int total = 0;
        for (JsonObject s : segments) {
            if (!"0".equals(text(s, "sleepType"))) total += minutes(s);
        }
        return total;
    }

    private static int minutes(JsonObject segment) {
        return (int) Duration.between(time(text(segment, "startTime")), time(text(segment, "endTime"))).toMinutes();
    }

    /** The day a record belongs to: a sleep segment's affiliationDate, otherwise the date of its time. */
    private static String day(int type, JsonObject r) {
        String affiliation = text(r, "affiliationDate");
        if (type == 10 && affiliation != null && !affiliation.isEmpty()) return affiliation;
        return text(r, "time").substring(0, 10);
    }

    // ---------------------------------------------------------------- JSON helpers

    /** A JSON object with the bean class's fields, each valued by valueOf(name) and typed as the field is (ints rounded). */
    private static JsonObject fill(Class<?> bean, Function<String, JsonElement> valueOf) {
        JsonObject o = new JsonObject();
        for (Field f : bean.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
            JsonElement v = valueOf.apply(f.getName());
            if (v == null || v.isJsonNull()) continue;
            Class<?> t = f.getType();
            if (t == int.class || t == long.class) {
                o.addProperty(f.getName(), Math.round(v.getAsDouble()));
            } else if (t == float.class || t == double.class) {
                o.addProperty(f.getName(), (float) v.getAsDouble());
            } else {
                o.addProperty(f.getName(), v.getAsString());
            }
        }
        return o;
    }

    private static Class<?> nested(Class<?> outer, String path) {
        try {
            return Class.forName(outer.getName() + "$" + path, false, outer.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(JsonObject o, String key, JsonElement value) {
        if (value != null) o.add(key, value);
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static LocalDateTime time(String text) {
        try {
            return LocalDateTime.parse(text, TIME);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String ok(JsonElement resultData) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", OK);
        answer.addProperty("resultMessage", "Success");
        if (resultData != null) answer.add("resultData", resultData);
        return answer.toString();
    }

    private static String fail(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", code);
        answer.addProperty("resultMessage", message);
        return answer.toString();
    }
}
