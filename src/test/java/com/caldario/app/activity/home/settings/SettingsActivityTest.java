/*
 * Robolectric tests of the settings screen and the four screens its rows open: location, privacy
 * policy, terms and acknowledgements. A fresh SettingsActivity is built before each test; a helper
 * clicks a row, checks which screen the started intent names and builds that screen from it, and
 * another helper checks that each screen's back button finishes it.
 */
package com.caldario.app.activity.home.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.caldario.app.R;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity settings;

    @Before
    public void openSettings() {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Building the target from the captured intent gives it the same extras the settings row sent.
     */
    private <T extends Activity> T open(int row, Class<T> screen) {
        settings.findViewById(row).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void assertBackCloses(Activity screen) {
        screen.findViewById(R.id.action_bar_back_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void locationRowOpensScreenWhoseButtonOpensLocationSettings() {
        SettingsLocationActivity location = open(R.id.settings_location, SettingsLocationActivity.class);
        location.findViewById(R.id.enable_gps_via_settings).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(location).getNextStartedActivity().getAction());
        assertBackCloses(location);
        assertBackCloses(settings);
    }

    @Test
    public void privacyRowLoadsPolicyPageAndHidesSpinnerWhenFinished() {
        PrivacyPolicyActivity privacy = open(R.id.settings_privacy_policy, PrivacyPolicyActivity.class);
        WebView web = privacy.findViewById(R.id.privacy_policy_web_view);
        ShadowWebView shadowWeb = shadowOf(web);
        View spinner = privacy.findViewById(R.id.privacy_policy_web_view_pb);
        assertEquals("https://www.race-series.example/privacy-policy", shadowWeb.getLastLoadedUrl());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Robolectric does not finish page loads itself, so the client's onPageFinished is called
        // by hand to trigger hiding the spinner.
        shadowWeb.getWebViewClient().onPageFinished(web, shadowWeb.getLastLoadedUrl());
        assertEquals(View.GONE, spinner.getVisibility());
        assertBackCloses(privacy);
    }

    @Test
    public void termsRowShowsTerms() {
        TermsAndConditionsActivity terms = open(R.id.settings_terms_and_conditions, TermsAndConditionsActivity.class);
        ArrayList<View> found = new ArrayList<>();
        // Exactly one view in the window must hold text containing you agree.
        terms.getWindow().getDecorView().findViewsWithText(found, "you agree", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertBackCloses(terms);
    }

    @Test
    public void acknowledgementsRowShowsHtmlAsText() {
        AcknowledgementsActivity ack = open(R.id.settings_acknowledgements, AcknowledgementsActivity.class);
        String shown = ((TextView) ack.findViewById(R.id.acknowledgements_content)).getText().toString();
        assertTrue(shown.contains("ButterKnife"));
        // The HTML is rendered as styled text, so no raw tags remain in what is shown.
        assertFalse(shown.contains("<b>"));
        assertBackCloses(ack);
    }
}
