package com.peldadex.btcomlib.utils;

import com.google.gson.Gson;

public class GsonUtils {

    private static final GsonUtils INSTANCE = new GsonUtils();

    /**
     * One Gson instance is shared by all callers; Gson is thread-safe.
     */
    private final Gson gson = new Gson();

    public static GsonUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Gives null when the text is not JSON of that shape.
     */
    public <T> T fromJson(String json, Class<T> cls) {
        try {
            // Malformed JSON or a type mismatch gives null, and so does a null or empty json.
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
