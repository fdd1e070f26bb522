package com.caldario.app.api;

import com.caldario.app.global.environment.Config;
import com.caldario.app.global.environment.ConfigLoader;

public class EndPointGen {

    /**
     * For example, type "relay" and raceId "12" give "race_request_relay_12". A null type or raceId
     * throws from concat.
     */
    static public String getDetailsCacheKey(String type, String raceId) {
        return "race_request_".concat(type).concat("_").concat(raceId);
    }

    static public String getDetails(String type, String raceId) {
        // Paths are appended directly, so the configured base URL must end with "/".
        return ConfigLoader.loadEnvironmentConfig(Config.ConfigEnv.production).getBaseUrl() + "get/race/" + type + "/" + raceId;
    }

    static public String getExchangeAddress(String type, String raceId) {
        return ConfigLoader.loadEnvironmentConfig(Config.ConfigEnv.production).getBaseUrl() + "get/race_legs/" + raceId + "/" + type;
    }
}
