/*
 * Turns a report JSON string into the model class chosen by measureType. It then gives that model
 * the resultCode, responseStr and resultMessage of an already parsed BaseResponse.
 */
package com.peldadex.ehc.models.http.response.device_resports;

import com.peldadex.btcomlib.models.https.responses.BaseResponse;
import com.peldadex.btcomlib.utils.GsonUtils;

public class DeviceResportParseJs {
    // Parses the report JSON into the model matching measureType and copies the base fields from cur
    public static BaseResponse parseJs(BaseResponse cur, int measureType, String responseStr) {
        // Stays null when measureType is outside 1 to 10. In that case the method returns null and
        // never reads cur.
        BaseResponse response = null;
        GsonUtils gson = GsonUtils.getInstance();
        // The codes map one to one: 1 BG_R, 2 BP_R, 3 BO_R, 4 Temperature_R, 5 Ua_R, 6
        // Cholesterol_R, 7 BC_R, 8 BRA_DuanLian_R, 9 BRA_XL_R and 10 BRA_SHM_R. For example,
        // measureType 5 parses responseStr as Ua_R.
        if (measureType == 1) {
            response = gson.fromJson(responseStr, BG_R.class);
        } else if (measureType == 2) {
            response = gson.fromJson(responseStr, BP_R.class);
        } else if (measureType == 3) {
            response = gson.fromJson(responseStr, BO_R.class);
        } else if (measureType == 4) {
            response = gson.fromJson(responseStr, Temperature_R.class);
        } else if (measureType == 5) {
            response = gson.fromJson(responseStr, Ua_R.class);
        } else if (measureType == 6) {
            response = gson.fromJson(responseStr, Cholesterol_R.class);
        } else if (measureType == 7) {
            response = gson.fromJson(responseStr, BC_R.class);
        } else if (measureType == 8) {
            response = gson.fromJson(responseStr, BRA_DuanLian_R.class);
        } else if (measureType == 9) {
            response = gson.fromJson(responseStr, BRA_XL_R.class);
        } else if (measureType == 10) {
            response = gson.fromJson(responseStr, BRA_SHM_R.class);
        }
        if (response != null) {
            // Overwrites whatever the JSON put in these inherited fields, so the result reports
            // cur's values. cur must be non-null whenever a model was parsed, or this line throws.
            response.resultCode = cur.resultCode;
            response.responseStr = cur.responseStr;
            response.resultMessage = cur.resultMessage;
        }
        return response;
    }

}
