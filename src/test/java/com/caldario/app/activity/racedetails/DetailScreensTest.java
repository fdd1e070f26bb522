package com.caldario.app.activity.racedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.caldario.app.R;
import com.caldario.app.datamodel.IAmLostRunner;
import com.caldario.app.datamodel.RaceDayForecast;
import com.caldario.app.datamodel.RaceDetailRules_Regs;
import com.caldario.app.datamodel.TeamMemberLost;
import java.util.ArrayList;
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

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesShowHtmlOrUrlOrNoData() {
        RulesAndRegulationsActivity rules = start(RulesAndRegulationsActivity.class,
                new Intent().putExtra("rules_url", new RaceDetailRules_Regs("Rules", "html", "<p>Bibs</p>")));
        assertEquals("<p>Bibs</p>", shadowOf(rules.webview).getLastLoadDataWithBaseURL().data);

        String viewer = "https://docs.google.com/gview?embedded=true&url=https://example/a.pdf";
        SustainabilityActivity sustainability = start(SustainabilityActivity.class, new Intent().putExtra("sustainability_url", viewer));
        assertEquals(viewer, shadowOf(sustainability.webview).getLastLoadedUrl());

        // a race without updates sends ""; TrailLostMissingRunnerActivity opens the lost runner page with no extras
        for (DetailPageActivity empty : new DetailPageActivity[]{
                start(UpdatesActivity.class, new Intent().putExtra("updates", "")),
                start(ImALostRunnerActivity.class, new Intent())}) {
            assertEquals("No data", empty.content.getText().toString());
            assertEquals(View.GONE, empty.webview.getVisibility());
        }
    }

    private static LostMissingRunnerActivity startLost(String phone) {
        return start(LostMissingRunnerActivity.class, new Intent()
                .putExtra("race_phone_number", phone)
                .putExtra("i_am_loss_url", new IAmLostRunner("html", "<p>Stay</p>"))
                .putExtra("team_member_lost_url", new TeamMemberLost("html", "<p>Call</p>")));
    }

    @Test
    public void lostRunnerMenuOpensPagesAndTextsLocation() {
        LostMissingRunnerActivity lost = startLost("+15555550100");
        lost.findViewById(R.id.my_team_lost_a_runner).performClick();
        TeamLostARunnerActivity team = start(TeamLostARunnerActivity.class, shadowOf(lost).getNextStartedActivity());
        assertEquals("<p>Call</p>", shadowOf(team.webview).getLastLoadDataWithBaseURL().data);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) lost.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        lost.findViewById(R.id.text_my_location).performClick();
        assertEquals(lost.getString(R.string.accessing_location_string), text(lost, R.id.text_my_location_tv));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.76);
        here.setLongitude(-111.89);
        shadowOf(locationManager).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        Intent sms = shadowOf(lost).getNextStartedActivity();
        assertEquals("sms", sms.getData().getScheme());
        assertEquals("+15555550100", sms.getData().getSchemeSpecificPart());
        assertEquals("http://maps.google.com?q=40.76,-111.89", sms.getStringExtra("sms_body"));
        assertEquals(lost.getString(R.string.text_my_location_string), text(lost, R.id.text_my_location_tv));
    }

    @Test
    public void lostRunnerWithoutNumberToastsInsteadOfTexting() {
        LostMissingRunnerActivity lost = startLost("null");
        lost.findViewById(R.id.lost_menu_contact_race_command).performClick();
        assertEquals("No contact number available yet.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lost).getNextStartedActivity());
    }

    private static RaceDayForecast day(String raceDay, String date, String high) {
        return new RaceDayForecast(raceDay, "1", "Moab", "UT", date, "http://icons/sun.gif", high, "", "50", "", "Sunny",
                "", "", "7", "", "", "", "", "", "", "", "", "40", "");
    }

    @Test
    public void weatherShowsFirstDayAndEveryDayInTheGrid() {
        ArrayList<RaceDayForecast> days = new ArrayList<>();
        days.add(day("true", "Fri 12", "72"));
        days.add(day("false", "Sat 13", "68"));
        WeatherDialogActivity weather = start(WeatherDialogActivity.class, new Intent().putExtra("forecast_list", days));
        assertEquals("Moab, UT", text(weather, R.id.weather_city_state));
        assertEquals("72º", text(weather, R.id.weather_current_day_temp_high));
        RecyclerView grid = weather.findViewById(R.id.weather_rv);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Sat 13", ((TextView) grid.getChildAt(1).findViewById(R.id.forecast_date)).getText().toString());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.is_race_day).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.is_race_day).getVisibility());
    }
}
