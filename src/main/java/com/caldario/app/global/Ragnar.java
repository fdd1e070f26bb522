package com.caldario.app.global;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.caldario.app.util.AnalyticsTrackers;
import com.caldario.app.util.storage.ReadWriteManager;

public class Ragnar extends Application {

    public static final String TAG = "Ragnar";

    public static final String SAVED_USER_KEY = "saved_global_user_key";

    /**
     * Null until setOneSignalPlayerId is called.
     */
    private String oneSignalPlayerId;

    private Tracker mTracker;

    String sessionNumberKey = "SESSION_NUMBER";

    private boolean isUsingProfiles = true;

    public boolean isUsingProfiles() {
        return this.isUsingProfiles;
    }

    public String getSessionNumberKey(){
        return this.sessionNumberKey;
    }

    /**
     * A singleton instance of the application class for easy access in other places
     */
    private static Ragnar singleton;

    /**
     * Returns null if called before onCreate has run.
     */
    public static Ragnar getInstance() {
        return singleton;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before anything else in startup so that code reached from the calls below can
        // already use getInstance.
        singleton = this;

        // Must run before any AnalyticsTrackers.getInstance().get call, including the one in
        // getGoogleAnalyticsTracker.
        AnalyticsTrackers.initialize(this);

        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);

        // Enable the app-level log messages
        FlurryAgent.Builder builder = new FlurryAgent.Builder()
                .withLogEnabled(true);

        // Initialize Flurry Agent
        builder.build(this, "YOUR_FLURRY_API_KEY");

        // Initialize ReadWriteManager
        ReadWriteManager.initDefaultSharedPreferences(this);

        // Reads the stored count, or 0 if none is stored yet, so the first launch records session
        // 1.
        int sessionNumber = ReadWriteManager.getSessionCount(this,
                sessionNumberKey, 0);

        sessionNumber = sessionNumber + 1;

        Log.d("Session", "Session number is " + sessionNumber);

        // Writes the new count back, so each process start adds one.
        ReadWriteManager.storeSessionCount(this, sessionNumberKey,
                sessionNumber);

    }

    synchronized public Tracker getGoogleAnalyticsTracker() {
        return AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
    }

    /***
     * Tracking screen view
     *
     * @param screenName screen name to be displayed on GA dashboard
     */
    public void trackScreenView(String screenName) {
        Tracker t = getGoogleAnalyticsTracker();

        t.setScreenName(screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // Sends queued hits now rather than waiting for the next periodic dispatch.
        GoogleAnalytics.getInstance(this).dispatchLocalHits();
    }

    public void trackException(Exception e) {
        // A null exception sends nothing.
        if (e != null) {


            Tracker t = getGoogleAnalyticsTracker();

            // Reported as non-fatal; the description is built from the current thread's name and
            // the exception.
            t.send(new HitBuilders.ExceptionBuilder()
                    .setDescription(
                            new StandardExceptionParser(this, null)
                                    .getDescription(Thread.currentThread().getName(), e))
                    .setFatal(false)
                    .build()
            );

        }
    }

    /***
     * Tracking event
     *
     * @param category event category
     * @param action   action of the event
     * @param label    label
     */
    public void trackEvent(String category, String action, String label) {
        Tracker t = getGoogleAnalyticsTracker();

        // Build and send an Event.
        t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Called by the system when the device configuration changes while your component is running.
        // Overriding this method is totally optional!
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // This is called when the overall system is running low on memory,
        // and would like actively running processes to tighten their belts.
        // Overriding this method is totally optional!
    }

    public String getOneSignalPlayerId() {
        return oneSignalPlayerId;
    }

    public void setOneSignalPlayerId(String oneSignalPlayerId) {
        this.oneSignalPlayerId = oneSignalPlayerId;
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);

        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // before any startup code needs them.
        MultiDex.install(this);

    }
}
