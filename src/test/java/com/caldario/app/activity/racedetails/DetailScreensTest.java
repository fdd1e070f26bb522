package com.caldario.app.activity.racedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.caldario.app.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void lostRunnerPageWithoutItsExtraShowsNoData() {
        // TrailLostMissingRunnerActivity opens it with no extras; a race without lost_runner sends null
        ImALostRunnerActivity page = start(ImALostRunnerActivity.class, new Intent());
        assertEquals("No data", page.content.getText().toString());
        assertEquals(View.GONE, page.webview.getVisibility());
    }

    @Test
    public void lostRunnerWithoutNumberToastsInsteadOfTexting() {
        LostMissingRunnerActivity lost = start(LostMissingRunnerActivity.class, new Intent().putExtra("race_phone_number", "null"));
        lost.findViewById(R.id.lost_menu_contact_race_command).performClick();
        assertEquals("No contact number available yet.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lost).getNextStartedActivity());
    }
}
