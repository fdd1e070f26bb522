package com.caldario.app.api;

import com.caldario.app.global.environment.Config;
import com.caldario.app.global.environment.ConfigLoader;

public class EndPointGen {

    /**
     * For example, id "12" and code "A" give "race_request_12_A". A null id or code throws from
     * concat.
     */
    static public String getDetailsCacheKey(String id, String code) {
        return "race_request_".concat(id).concat("_").concat(code);
    }

    static public String getDetails(String id, String code) {
        // Paths are appended directly, so the configured base URL must end with "/".
        return ConfigLoader.loadEnvironmentConfig(Config.ConfigEnv.production).getBaseUrl() + "get/race/" + id + "/" + code;
    }

    static public String getExchangeAddress(String code, String type) {
        return ConfigLoader.loadEnvironmentConfig(Config.ConfigEnv.production).getBaseUrl() + "get/race_legs/" + type + "/" + code;
    }
}
