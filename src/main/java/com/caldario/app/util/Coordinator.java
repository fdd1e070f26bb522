package com.caldario.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.caldario.app.activity.update.AppUpdateActivity;
import com.caldario.app.activity.update.Migration;

/**
 * Navigation between the app's screens.
 */
public class Coordinator {

    public static void startNewIntent(Context context, Class<?> screen) {
        context.startActivity(new Intent(context, screen));
    }

    public static void openAppUpdateScreen(Activity activity, Migration migration) {
        Intent intent = new Intent(activity, AppUpdateActivity.class);
        intent.putExtra("androidUrl", migration.androidUrl);
        activity.startActivity(intent);
    }
}
