package com.peldadex.btcomlib.models.https.responses;

/**
 * Fields every server answer carries; the per-request answers extend it with their resultData.
 */
public class BaseResponse {
    /**
     * Gson fills these by name, so they must keep the JSON keys' names.
     */
    public int resultCode;
    public String resultMessage;
    public String responseStr;
}
