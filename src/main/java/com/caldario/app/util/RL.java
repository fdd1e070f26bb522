/*
 * Writes debug messages under one tag through a shared instance.
 */
package com.caldario.app.util;

import android.util.Log;

/**
 * The app's debug log.
 */
public class RL {

    public static RL shared = new RL();

    private static final String TAG = "RL";

    public void logDebugMessage(String message) {
        Log.d(TAG, message);
    }
}
