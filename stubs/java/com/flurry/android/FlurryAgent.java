// Stand-in for the Flurry analytics agent, which can't be had here: logs its start.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
    public static class Builder {
        private boolean logEnabled;

        public Builder withLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public void build(Context context, String apiKey) {
            if (logEnabled) Log.i("FlurryAgent", "started for " + context.getPackageName());
        }
    }
}
