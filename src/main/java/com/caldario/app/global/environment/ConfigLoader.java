/*
 * Maps every environment, including any added later without its own case, through the fallthrough
 * to the production base URL.
 */
package com.caldario.app.global.environment;

/**
 * The settings of each environment.
 */
public class ConfigLoader {

    private static final String PRODUCTION_BASE_URL = "https://api.relay-app.example/";

    public static Config loadEnvironmentConfig(Config.ConfigEnv env) {
        switch (env) {
            case production:
            default:
                return new Config(PRODUCTION_BASE_URL);
        }
    }
}
