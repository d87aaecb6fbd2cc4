package com.netease.gulu.login.arch;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The two reply kinds. They are shared constants: toJson() gives "result" with the fields added
 * since the last toJson(), then starts afresh.
 */
public enum SimpleLoginResult implements LoginResultBuilder {
    SUCCESS("success"),
    FAIL("fail");

    private final String result;
    private final Map<String, String> fields = new LinkedHashMap<>();

    SimpleLoginResult(String result) {
        this.result = result;
        fields.put("result", result);
    }

    @Override
    public LoginResultBuilder add(String key, String value) {
        fields.put(key, value);
        return this;
    }

    @Override
    public String toJson() {
        String json = new JSONObject(fields).toString();
        fields.clear();
        fields.put("result", result);
        return json;
    }
}
