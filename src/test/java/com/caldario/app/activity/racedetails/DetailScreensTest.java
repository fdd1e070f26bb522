/*
 * Robolectric tests cover the screens a lost runner reaches: the lost-runner info page, and the
 * lost-or-missing screen whose buttons contact the race team by SMS. start sets the target class
 * on the given intent, then builds and shows the activity. textMyLocation enables GPS on the
 * shadow LocationManager, taps the button and reports whether GPS updates were requested, which
 * the last test uses to check that they are stopped again.
 */
package com.caldario.app.activity.racedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import com.caldario.app.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    /**
     * setClass changes the intent passed in, so callers who reuse an intent pass a copy, as with
     * new Intent(number).
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void lostRunnerPageWithoutItsExtraShowsNoData() {
        // TrailLostMissingRunnerActivity opens it with no extras; a race without lost_runner sends null
        ImALostRunnerActivity page = start(ImALostRunnerActivity.class, new Intent());
        // With no content extra, the page puts "No data" in its text view and hides the web view.
        assertEquals("No data", page.content.getText().toString());
        assertEquals(View.GONE, page.webview.getVisibility());
    }

    @Test
    public void lostRunnerWithoutNumberToastsInsteadOfTexting() {
        // The literal string "null", not a missing extra, is what makes the screen report that no
        // number is available and start no SMS app.
        LostMissingRunnerActivity lost = start(LostMissingRunnerActivity.class, new Intent().putExtra("race_phone_number", "null"));
        lost.findViewById(R.id.lost_menu_contact_race_command).performClick();
        assertEquals("No contact number available yet.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lost).getNextStartedActivity());
    }

    /** Taps text-my-location with GPS on; returns whether GPS updates then run. */
    private static boolean textMyLocation(Activity lost) {
        LocationManager locations = (LocationManager) lost.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        lost.findViewById(R.id.text_my_location).performClick();
        return !shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty();
    }

    @Test
    public void textMyLocationStopsGpsWhenLeftOrWithoutSmsApp() {
        // Fine location is granted up front so the tap reaches GPS updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent number = new Intent().putExtra("race_phone_number", "+15555550100");
        // the user leaves before a fix
        ActivityController<LostMissingRunnerActivity> left = Robolectric.buildActivity(LostMissingRunnerActivity.class,
                new Intent(number).setClass(RuntimeEnvironment.getApplication(), LostMissingRunnerActivity.class)).setup();
        assertTrue(textMyLocation(left.get()));
        left.pause().stop().destroy();
        LocationManager locations = (LocationManager) left.get().getSystemService(Context.LOCATION_SERVICE);
        // After destroy the GPS request list is empty, so leaving before a fix removes the
        // listener.
        assertTrue(shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());

        // a fix comes, but no app can send the SMS
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        LostMissingRunnerActivity lost = start(LostMissingRunnerActivity.class, new Intent(number));
        assertTrue(textMyLocation(lost));
        locations = (LocationManager) lost.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        shadowOf(locations).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        // Even though the SMS could not start, the fix still ends the GPS updates.
        assertTrue(shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }
}
