/*
 * Robolectric tests cover the location permission screen shown after onboarding. The toggle asks
 * for fine location and the permission result sets the toggle; the continue button then either
 * opens the region tabs or, without location, first asks in a dialog. Each test gets a fresh
 * activity and toggle from open, and every path that leaves the screen is checked by the same
 * helper.
 */
package com.caldario.app.activity.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ToggleButton;
import com.caldario.app.R;
import com.caldario.app.activity.home.region.RegionTabActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RequestPermissionsActivityTest {

    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};
    private RequestPermissionsActivity activity;
    private ToggleButton toggle;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(RequestPermissionsActivity.class).setup().get();
        toggle = activity.findViewById(R.id.allow_location_toggle);
    }

    /**
     * Leaving the screen must do three things together: start RegionTabActivity, finish, and store
     * "shown" under "ONBOARDING_STATE", the value that makes later launches skip onboarding.
     */
    private void assertOpenedRacesAndStoredOnboarding() {
        assertEquals(RegionTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("shown", activity.getSharedPreferences("ONBOARDING_SHOWED", Context.MODE_PRIVATE).getString("ONBOARDING_STATE", null));
    }

    @Test
    public void grantedLocationThenContinueOpensRaces() {
        toggle.performClick();
        assertEquals(LOCATION[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The result is delivered by hand with request code 1, because Robolectric only records
        // the permission request and never answers it.
        activity.onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(toggle.isChecked());
        activity.findViewById(R.id.permissions_continue_button).performClick();
        assertOpenedRacesAndStoredOnboarding();
    }

    @Test
    public void deniedLocationTurnsToggleOff() {
        toggle.performClick();
        activity.onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(toggle.isChecked());
        // A denied result flips the toggle back off and explains the refusal with a toast.
        assertEquals("Permission denied to read Location", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void continueWithoutLocationAsksFirst() {
        activity.findViewById(R.id.permissions_continue_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Enable", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // "Enable" is the negative button; it only closes the dialog, so the user stays on this
        // screen with nothing started.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.permissions_continue_button).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The second tap shows a new dialog. Its positive "Risk It" button continues without
        // location and leaves the screen the same way a granted permission does.
        assertEquals("Risk It", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpenedRacesAndStoredOnboarding();
    }
}
