package com.caldario.app.global.environment;

/**
 * The settings of one environment the app can talk to.
 */
public class Config {

    public enum ConfigEnv {
        production
    }

    private final String baseUrl;

    public Config(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Ends with "/": paths are appended to it.
     */
    public String getBaseUrl() {
        return baseUrl;
    }
}
