/*
 * Starts the app's screens and outside viewers through intents, putting data as extras. Models are
 * passed as JSON strings, and a race always goes under "race_item".
 */
package com.caldario.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.caldario.app.activity.update.AppUpdateActivity;
import com.caldario.app.activity.update.Migration;
import com.caldario.app.api.data.models.Models;

/**
 * Navigation between the app's screens.
 */
public class Coordinator {

    public static void startNewIntent(Context context, Class<?> screen) {
        context.startActivity(new Intent(context, screen));
    }

    public static void startNewIntentWithData(Context context, Class<?> screen, Models.BaseModel data) {
        Intent intent = new Intent(context, screen);
        // A null model starts the screen without the "BUNDLE" extra.
        if (data != null) intent.putExtra("BUNDLE", data.toJsonString());
        context.startActivity(intent);
    }

    public static void openInAppBrowser(Context context, String url) {
        // An implicit VIEW intent, so the system picks an app to open the URL.
        context.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
    }

    /** Shows HTML (or text) in the app's HTML viewer; the title is not shown there. */
    public static void openInAppBrowserWithData(Context context, String data, String title) {
        Intent intent = new Intent(context, com.caldario.app.activity.racedetails.CharityActivity.class);
        intent.putExtra("charity", data);
        context.startActivity(intent);
    }

    public static void startRaceDetailsActivity(Context context, com.caldario.app.api.data.models.RaceItemModel race) {
        Intent intent = new Intent(context, com.caldario.app.activity.findrace.RaceDetailsActivity.class);
        // The same key that the race detail fragments read from their arguments.
        intent.putExtra("race_item", race.toJsonString());
        context.startActivity(intent);
    }

    public static void openAppUpdateScreen(Activity activity, Migration migration) {
        Intent intent = new Intent(activity, AppUpdateActivity.class);
        // Only the migration's Android URL is passed to the update screen.
        intent.putExtra("androidUrl", migration.androidUrl);
        activity.startActivity(intent);
    }
}
