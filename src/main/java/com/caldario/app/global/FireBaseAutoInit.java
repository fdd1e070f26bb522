/*
 * Receives broadcasts and, whatever the intent, only writes one error-level log entry under a
 * fixed tag.
 */
package com.caldario.app.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class FireBaseAutoInit extends BroadcastReceiver {

    long interval = 5000;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("FireBaseIntentReceiver", "Executing onReceive");
    }
}
