/*
 * Robolectric tests for the details tab, page 1 of the race details pager, using the
 * RaceDetailsScreen helpers. Each test opens a race by id with race and open, takes page 1 with
 * tab and waits for its content container. click taps a row; row also checks the class of the
 * started screen and builds it, so that shows, text and items can read what the screen displays.
 * The ids used cover road races with full and partial data, trail races, and unknown ids made by
 * changing a race's id. Further tests check the pop-up ad's delay, the lost runner menu with a
 * simulated location, and that the tab loads when its view is made early or remade.
 */
package com.caldario.app.activity.findrace;

import static com.caldario.app.activity.findrace.RaceDetailsScreen.click;
import static com.caldario.app.activity.findrace.RaceDetailsScreen.open;
import static com.caldario.app.activity.findrace.RaceDetailsScreen.race;
import static com.caldario.app.activity.findrace.RaceDetailsScreen.root;
import static com.caldario.app.activity.findrace.RaceDetailsScreen.shown;
import static com.caldario.app.activity.findrace.RaceDetailsScreen.tab;
import static com.caldario.app.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.caldario.app.R;
import com.caldario.app.activity.racedetails.AdActivity;
import com.caldario.app.activity.racedetails.CampingAndLodgingActivity;
import com.caldario.app.activity.racedetails.CharityActivity;
import com.caldario.app.activity.racedetails.HoldTimesActivity;
import com.caldario.app.activity.racedetails.ImALostRunnerActivity;
import com.caldario.app.activity.racedetails.ImportantDatesActivity;
import com.caldario.app.activity.racedetails.LostMissingRunnerActivity;
import com.caldario.app.activity.racedetails.LoveTheLocalsActivity;
import com.caldario.app.activity.racedetails.NightTimeRunningHoursActivity;
import com.caldario.app.activity.racedetails.PacketPickUpActivity;
import com.caldario.app.activity.racedetails.ParkingAndMyPass;
import com.caldario.app.activity.racedetails.PartnersActivity;
import com.caldario.app.activity.racedetails.RulesAndRegulationsActivity;
import com.caldario.app.activity.racedetails.SustainabilityActivity;
import com.caldario.app.activity.racedetails.TeamLostARunnerActivity;
import com.caldario.app.activity.racedetails.UpdatesActivity;
import com.caldario.app.activity.racedetails.VillageDetailsActivity;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.util.Coordinator;
import com.caldario.stub.backend.BackendServer;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RaceDetailsDetailsTabTest {

    @Before
    public void startBackend() {
        // Every test opens its race only after the backend is up.
        BackendServer.start();
    }

    /** The details tab of the race, once its rows show. */
    private static View details(RaceItemModel race) throws InterruptedException {
        // Page index 1 of the race details pager is the details tab.
        View page = tab(open(race), 1);
        waitFor(() -> shown(page.findViewById(R.id.main_content_container)));
        // Once the content shows, the request spinner must be hidden.
        assertFalse(shown(page.findViewById(R.id.request_progress_bar)));
        return page;
    }

    /** Taps a row and opens the screen it starts, which must be of the given class. */
    private static Activity row(View page, int id, Class<? extends Activity> screen) {
        // click returns the intent the tap started; other tests expect null when a tap starts
        // nothing.
        Intent intent = click(page, id);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is set up with the started intent, so it reads the extras the row passed.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** What a detail page shows: its HTML, its page address, or its "No data" text. */
    private static String shows(Activity screen) {
        WebView web = screen.findViewById(R.id.webview);
        // A hidden web view means the screen fell back to its text view, for example showing "No
        // data".
        if (!shown(web)) return text(screen, R.id.detail_content_tv);
        // HTML loaded as data is preferred; otherwise the last loaded address is returned, as for
        // the sustainability row, which loads a document-viewer address.
        return shadowOf(web).getLastLoadDataWithBaseURL() != null ? shadowOf(web).getLastLoadDataWithBaseURL().data : shadowOf(web).getLastLoadedUrl();
    }

    private static int items(Activity screen, int id) {
        return ((RecyclerView) screen.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void roadDetailRowsOpenTheirScreensWithTheirData() throws Exception {
        View page = details(race("101"));
        assertEquals("Say hello", ((TextView) page.findViewById(R.id.did_you_know_tv)).getText().toString());
        // This road race does not show the safety briefing row.
        assertFalse(shown(page.findViewById(R.id.safety_briefing)));

        assertTrue(shows(row(page, R.id.rules_and_regulations, RulesAndRegulationsActivity.class)).contains("slap bracelet"));
        assertEquals(2, items(row(page, R.id.love_the_locals, LoveTheLocalsActivity.class), R.id.love_the_locals_rv));
        // The "did you know" text opens the same love-the-locals screen as its row.
        assertEquals(2, items(row(page, R.id.did_you_know_tv, LoveTheLocalsActivity.class), R.id.love_the_locals_rv));
        // Safety gear is shown by CharityActivity, the same class that the charity row opens.
        assertTrue(shows(row(page, R.id.safety_gear, CharityActivity.class)).contains("Reflective vest"));
        assertTrue(shows(row(page, R.id.updates, UpdatesActivity.class)).contains("No course changes"));
        assertTrue(text(row(page, R.id.important_dates, ImportantDatesActivity.class), R.id.detail_content_tv).contains("2030-05-28"));
        assertTrue(shows(row(page, R.id.packet_pick_up, PacketPickUpActivity.class)).contains("start line"));
        Activity holdTimes = row(page, R.id.hold_times, HoldTimesActivity.class);
        // The hold times image address is passed as an extra rather than loaded by this check.
        assertEquals("//127.0.0.1/img/canyon-ridge-hold_times.png", holdTimes.getIntent().getStringExtra("hold_times"));
        assertTrue(text(row(page, R.id.night_time_running_hours, NightTimeRunningHoursActivity.class), R.id.detail_content_tv)
                .contains("7:30 pm"));
        // The SMS address encodes the "+" of the number as %2B.
        assertEquals("sms:%2B15555550100", click(page, R.id.contact_race_command).getDataString());
        Activity lost = row(page, R.id.lost_missing_runner, LostMissingRunnerActivity.class);
        // The lost runner screen receives the raw number, with its "+" intact.
        assertEquals("+15555550100", lost.getIntent().getStringExtra("race_phone_number"));
        assertTrue(shows(row(page, R.id.charity, CharityActivity.class)).contains("plants trees"));
        assertEquals(2, items(row(page, R.id.partners, PartnersActivity.class), R.id.sponsors_rv));
    }

    @Test
    public void lostRunnerMenuOffersItsThreeChoices() throws Exception {
        Activity lost = row(details(race("102")), R.id.lost_missing_runner, LostMissingRunnerActivity.class);
        // Rows of the lost runner menu are tapped on the menu activity's root view.
        View menu = root(lost);
        assertTrue(shows(row(menu, R.id.im_a_lost_runner, ImALostRunnerActivity.class)).contains("stay where you are"));
        assertTrue(shows(row(menu, R.id.my_team_lost_a_runner, TeamLostARunnerActivity.class)).contains("bib number"));
        assertEquals("sms:%2B445555550100", click(menu, R.id.lost_menu_contact_race_command).getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) lost.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With the permission granted and GPS enabled, the tap starts nothing until a location fix
        // arrives.
        assertNull(click(menu, R.id.text_my_location));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(51.28);
        here.setLongitude(1.08);
        shadowOf(locations).simulateLocation(here);
        // Idling lets the location callback run and start the SMS.
        shadowOf(Looper.getMainLooper()).idle();
        Intent sms = shadowOf(lost).getNextStartedActivity();
        assertEquals("sms:%2B445555550100", sms.getDataString());
        // The SMS body is a map query built from latitude and longitude, here 51.28 and 1.08.
        assertEquals("http://maps.google.com?q=51.28,1.08", sms.getStringExtra("sms_body"));
    }

    @Test
    public void roadRaceWithoutSomeDataShowsNoDataAndNoNumberToast() throws Exception {
        View page = details(race("202"));
        assertFalse(shown(page.findViewById(R.id.safety_gear)));
        // Rows whose data this race lacks are hidden rather than shown empty.
        assertFalse(shown(page.findViewById(R.id.packet_pick_up)));
        assertEquals("No data", shows(row(page, R.id.updates, UpdatesActivity.class)));
        assertNull(click(page, R.id.contact_race_command));
        // Without a command number, the contact tap starts nothing and shows the no_race_command
        // toast instead.
        assertEquals(page.getContext().getString(R.string.no_race_command), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trailDetailRowsOpenTheirScreensWithTheirData() throws Exception {
        View page = details(race("301"));
        assertEquals("Water stations open one hour before the first runners arrive.",
                ((TextView) page.findViewById(R.id.did_you_know_tv)).getText().toString());
        // The trail details page hides all three of these rows.
        for (int id : new int[] {R.id.safety_briefing, R.id.packet_pick_up, R.id.night_time_running_hours}) {
            assertFalse(shown(page.findViewById(id)));
        }
        assertTrue(shows(row(page, R.id.rules_and_regulations, RulesAndRegulationsActivity.class)).contains("slap bracelet"));
        assertTrue(shows(row(page, R.id.sustainability, SustainabilityActivity.class)).startsWith("https://docs.google.com/gview?embedded=true&url="));
        assertTrue(shows(row(page, R.id.safety_gear, CharityActivity.class)).contains("Reflective vest"));
        assertTrue(shows(row(page, R.id.updates, UpdatesActivity.class)).contains("No course changes"));
        // On trail races the schedule row opens the important dates screen.
        assertTrue(text(row(page, R.id.schedule, ImportantDatesActivity.class), R.id.detail_content_tv).contains("2030-05-21"));
        assertTrue(shows(row(page, R.id.village_details, VillageDetailsActivity.class)).contains("fire pit"));
        assertTrue(shows(row(page, R.id.camping_and_lodging, CampingAndLodgingActivity.class)).contains("campsites"));
        assertTrue(shows(row(page, R.id.parking_and_pass, ParkingAndMyPass.class)).contains("parking pass"));
        assertEquals("sms:%2B15555550100", click(page, R.id.contact_race_command).getDataString());
        // On trail races the lost runner row opens ImALostRunnerActivity directly, skipping the
        // three-choice menu.
        assertTrue(shows(row(page, R.id.lost_missing_runner, ImALostRunnerActivity.class)).contains("stay where you are"));
        assertTrue(shows(row(page, R.id.charity, CharityActivity.class)).contains("plants trees"));
        assertEquals(2, items(row(page, R.id.partners, PartnersActivity.class), R.id.sponsors_rv));
    }

    @Test
    public void popUpAdOpensAfterItsDelay() throws Exception {
        View road = details(race("101"));
        // Fourteen seconds on the main looper clock start no ad; one more second, making 15,
        // starts it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertNull(shadowOf((Activity) road.getContext()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent ad = shadowOf((Activity) road.getContext()).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        Activity adScreen = Robolectric.buildActivity(AdActivity.class, ad).setup().get();
        // Tapping the full ad image opens the ad's address.
        assertEquals("https://127.0.0.1/ads/shoes", click(root(adScreen), R.id.ad_image_full).getDataString());

        View sunset = details(race("401"));
        // Race 401 hides its contact row.
        assertFalse(shown(sunset.findViewById(R.id.contact_race_command)));
        // Ten seconds of idling after its page shows are enough for race 401's ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(AdActivity.class.getName(),
                shadowOf((Activity) sunset.getContext()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownRaceEndsSpinnersAndShowsFallbacks() throws Exception {
        RaceItemModel road = race("101");
        // The id is changed to one the backend is expected not to know, while the race's other
        // fields stay.
        road.id = "999";
        RaceDetailsActivity activity = open(road);
        View overview = tab(activity, 0);
        // The forecast spinner must still end when the race is unknown.
        waitFor(() -> !shown(overview.findViewById(R.id.loading_forecast_pb)));
        // The start city still shows, taken from the race model passed in.
        assertEquals("Logan", ((TextView) overview.findViewById(R.id.race_details_start_city)).getText().toString());
        View page = tab(activity, 1);
        waitFor(() -> shown(page.findViewById(R.id.main_content_container)));
        assertEquals("No data", shows(row(page, R.id.rules_and_regulations, RulesAndRegulationsActivity.class)));
        assertEquals("No data", text(row(page, R.id.love_the_locals, LoveTheLocalsActivity.class), R.id.detail_content_tv));

        RaceItemModel trail = race("301");
        trail.id = "998";
        View trailPage = tab(open(trail), 1);
        waitFor(() -> shown(trailPage.findViewById(R.id.main_content_container)));
        // An unknown trail race raises a "not saved yet" toast naming the race.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Race Pine Hollow Trail is not saved yet"));
        assertEquals("No data", shows(row(trailPage, R.id.village_details, VillageDetailsActivity.class)));
    }

    /** A pager that opens on the details page tells it so before its view exists; it still loads. */
    @Test
    public void detailsLoadWhenThePagerOpensOnThem() throws Exception {
        for (String id : new String[] {"101", "301"}) {
            // A bare Activity serves as the starting screen, so Coordinator's intent can be read
            // from its shadow.
            Activity list = Robolectric.buildActivity(Activity.class).create().get();
            Coordinator.startRaceDetailsActivity(list, race(id));
            ActivityController<RaceDetailsActivity> screen =
                    Robolectric.buildActivity(RaceDetailsActivity.class, shadowOf(list).getNextStartedActivity()).create();
            ViewPager pager = screen.get().findViewById(R.id.race_details_pager);
            pager.setCurrentItem(1);
            screen.start().postCreate(null).resume().visible();
            // instantiateItem is used here to get the page-1 fragment, whose view is then checked.
            View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
            waitFor(() -> shown(page.findViewById(R.id.main_content_container)));
            assertFalse(shown(page.findViewById(R.id.request_progress_bar)));
        }
    }

    /** A details page whose view is made again (the pager lets it go and takes it back) loads again. */
    @Test
    public void detailsLoadAgainInANewView() throws Exception {
        for (String id : new String[] {"101", "301"}) {
            RaceDetailsActivity activity = open(race(id));
            View first = tab(activity, 1);
            waitFor(() -> shown(first.findViewById(R.id.main_content_container)));
            ViewPager pager = activity.findViewById(R.id.race_details_pager);
            Fragment details = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
            activity.getSupportFragmentManager().beginTransaction().detach(details).commitNow();
            // Detaching and then attaching destroys and remakes the fragment's view; getView below
            // returns the new one.
            activity.getSupportFragmentManager().beginTransaction().attach(details).commitNow();
            View page = details.getView();
            // The new view must load its content again and hide its spinner, as the first view
            // did.
            waitFor(() -> shown(page.findViewById(R.id.main_content_container)));
            assertFalse(shown(page.findViewById(R.id.request_progress_bar)));
        }
    }
}
