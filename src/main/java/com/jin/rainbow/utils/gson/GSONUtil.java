package com.jin.rainbow.utils.gson;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class GSONUtil<T> {

    private static final Gson GSON = new Gson();

    /**
     * Parses json into cls; null when the text is not valid JSON for it.
     */
    public T JsonStrToObject(String json, Class<? extends T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
