/*
 * Robolectric tests of a road race's course screens, run against the local BackendServer: the
 * course map and elevation tab, the legs list with its runner cards, the runner filter screen and
 * its download flags, the leg and exchange detail screens, and list cards that get recycled. Most
 * tests open race 101 (ten runners) or race 103 (twelve runners) through CourseScreen and pick
 * tabs with select. Robolectric does not launch an activity that another one starts, so each child
 * screen is built from the intent that nextStarted hands back. The last tests hold background
 * tasks to order late answers, a destroyed screen and a rebuilt screen against each other.
 */
package com.caldario.app.fragments.racedetails.racecourse;

import static com.caldario.app.fragments.racedetails.racecourse.CourseScreen.nextStarted;
import static com.caldario.app.fragments.racedetails.racecourse.CourseScreen.select;
import static com.caldario.app.fragments.racedetails.racecourse.CourseScreen.tapRow;
import static com.caldario.app.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.caldario.app.R;
import com.caldario.app.activity.findrace.RaceDetailsActivity;
import com.caldario.app.activity.findrace.racecourse.FilterRunnerLegsActivity;
import com.caldario.app.activity.findrace.racecourse.RaceLegDetailsActivity;
import com.caldario.app.activity.findrace.racecourse.RoadRaceExchangeDetailActivity;
import com.caldario.app.adapter.RaceLegsAdapter;
import com.caldario.app.adapter.RaceRunnerDistancesAdapter;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.global.GlobalLegListForRace;
import com.caldario.app.util.storage.ReadWriteManager;
import com.caldario.stub.backend.BackendServer;
import com.google.android.gms.maps.GoogleMap;
import com.jjoe64.graphview.GraphView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RoadCourseTest {

    /**
     * BackendServer.start returns at once after its first successful call in the JVM. So every
     * test shares one server and its favourites held in memory, and this call only makes sure the
     * server is up.
     */
    @Before
    public void startBackend() {
        BackendServer.start();
    }

    /**
     * The found view is cast to TextView, so an id naming another kind of view throws
     * ClassCastException, and an id missing under the parent throws NullPointerException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Course tab 1 is the one holding race_legs_rv and race_runners_distance_rv, which the callers
     * read straight after this returns.
     */
    private static RaceDetailsActivity openLegs(String raceId) throws InterruptedException {
        RaceDetailsActivity activity = CourseScreen.openCourse(raceId);
        select(activity, R.id.race_course_tab_layout, 1);
        return activity;
    }

    /**
     * The tap only records a start request. The filter screen is then built from that intent and
     * run through setup (create, start, resume). The race details activity stays alive underneath,
     * so callers can read its legs list after the filter finishes.
     */
    private static FilterRunnerLegsActivity openFilter(RaceDetailsActivity activity) {
        activity.findViewById(R.id.filter_download_action_bar).performClick();
        return Robolectric.buildActivity(FilterRunnerLegsActivity.class,
                nextStarted(activity, FilterRunnerLegsActivity.class)).setup().get();
    }

    @Test
    public void courseMapAndElevation() throws Exception {
        RaceDetailsActivity activity = CourseScreen.openCourse("101");
        RaceCourseMapFragment mapTab = CourseScreen.fragment(activity.getSupportFragmentManager(), RaceCourseMapFragment.class);
        GoogleMap map = CourseScreen.map(mapTab.getChildFragmentManager());
        waitFor(() -> map.polylines.size() == 30 && map.cameraMoves.size() == 1);
        assertEquals(5, map.polylines.get(1).points.size());

        // Elevation tab index 1 shows the graph, and its visibility is awaited before the series
        // count and axis title are read.
        select(activity, R.id.race_course_elevation_tab_layout, 1);
        GraphView graph = activity.findViewById(R.id.graph);
        waitFor(() -> graph.getVisibility() == View.VISIBLE);
        assertEquals(1, graph.getSeries().size());
        assertEquals("Elevation (ft.)", graph.getGridLabelRenderer().getVerticalAxisTitle());
        assertEquals("A rolling course with two long climbs and a fast finish.",
                text(activity.getWindow().getDecorView(), R.id.elevation_meta_description));
    }

    @Test
    public void legsWithRunnerCards() throws Exception {
        RaceDetailsActivity activity = openLegs("103");
        RecyclerView legs = activity.findViewById(R.id.race_legs_rv);
        RecyclerView runners = activity.findViewById(R.id.race_runners_distance_rv);
        // 36 leg rows and 12 runner cards: each of race 103's 12 runners has three of the 36 legs.
        assertEquals(36, legs.getAdapter().getItemCount());
        assertEquals(12, runners.getAdapter().getItemCount());

        // tapRow expands the first card. Runner 1 runs legs 1, 13 and 25, so the card's second leg
        // reads Leg 13.
        tapRow(runners, 0);
        View card = runners.getChildAt(0);
        assertEquals("Runner 1", text(card, R.id.runner_number));
        assertEquals("11.80 miles", text(card, R.id.runner_total_distance));
        assertEquals("Leg 13", text(card, R.id.runner_second_leg_number));
        assertEquals(View.VISIBLE, card.findViewById(R.id.runner_footer).getVisibility());
        // A click on the card itself toggles the footer, so the expansion started by tapRow and
        // this click must act on the same state.
        card.performClick();
        assertEquals(View.GONE, card.findViewById(R.id.runner_footer).getVisibility());
    }

    @Test
    public void filterRunnerLegs() throws Exception {
        // 36 legs make 12 runners; 30 legs make 10, with toggles 11 and 12 hidden
        for (String race : new String[] {"103", "101"}) {
            // tenRunners switches the expected values for race 101. With ten runners, runner 2
            // runs legs 2, 12 and 22; with twelve (race 103) it runs legs 2, 14 and 26. So the
            // third row reads 22 or 26.
            boolean tenRunners = race.equals("101");
            RaceDetailsActivity activity = openLegs(race);
            FilterRunnerLegsActivity filter = openFilter(activity);
            // For ten runners toggle 11 is INVISIBLE rather than GONE, so it still keeps its place
            // in the toggle layout.
            assertEquals(tenRunners ? View.INVISIBLE : View.VISIBLE, filter.findViewById(R.id.eleven_runner_filter).getVisibility());
            filter.findViewById(R.id.two_runner_filter).performClick();
            filter.findViewById(R.id.action_filter_legs).performClick();
            // Idling the main looper lets the filter's finish and the list update posted by the
            // apply tap run before the checks.
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(filter.isFinishing());
            RecyclerView legs = activity.findViewById(R.id.race_legs_rv);
            // 3 rows: runner 2's three legs, whether out of 36 or out of 30.
            assertEquals(3, legs.getAdapter().getItemCount());
            // Idled again so the RecyclerView lays out the new rows before getChildAt(2) is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tenRunners ? "22" : "26", text(legs.getChildAt(2), R.id.leg_number));
        }
    }

    @Test
    public void filterDownloadsRunnerFlagsAndClearsThem() throws Exception {
        RaceDetailsActivity activity = openLegs("103");
        FilterRunnerLegsActivity filter = openFilter(activity);
        // Select all checks every toggle, up to twelve_runner_filter, the last one race 103's 12
        // runners need.
        filter.findViewById(R.id.select_all_filters_button).performClick();
        assertTrue(((ToggleButton) filter.findViewById(R.id.twelve_runner_filter)).isChecked());
        filter.findViewById(R.id.select_none_filters_button).performClick();
        filter.findViewById(R.id.one_runner_filter).performClick();
        // After select none, only runner 1 is picked. The download stores runner 1's flag and also
        // cuts the legs list to runner 1's 3 legs, as the checks below show.
        filter.findViewById(R.id.download_selected_filters).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Flags are read by the key runner_<n>_legs_<race>, with false passed as the fallback, so
        // runner 2's false shows that nothing true was written for it.
        assertTrue(ReadWriteManager.getLegDownloadedFlag(filter, "runner_1_legs_103", false));
        assertFalse(ReadWriteManager.getLegDownloadedFlag(filter, "runner_2_legs_103", false));
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.race_legs_rv)).getAdapter().getItemCount());

        // A new filter screen reads the stored flags and shows runner 1's download check. Clear
        // downloads then removes the flag and hides the check, INVISIBLE so its place in the
        // layout stays.
        filter = openFilter(activity);
        assertEquals(View.VISIBLE, filter.findViewById(R.id.download_check_runner1).getVisibility());
        filter.findViewById(R.id.clear_downloads_button).performClick();
        assertFalse(ReadWriteManager.getLegDownloadedFlag(filter, "runner_1_legs_103", false));
        assertEquals(View.INVISIBLE, filter.findViewById(R.id.download_check_runner1).getVisibility());
    }

    @Test
    public void legDetailsWithMapElevationInfoAndDownload() throws Exception {
        RaceDetailsActivity activity = openLegs("101");
        // Tapping the first leg row starts RaceLegDetailsActivity for leg 1, built below from the
        // intent it was started with.
        tapRow((RecyclerView) activity.findViewById(R.id.race_legs_rv), 0);
        RaceLegDetailsActivity details = Robolectric.buildActivity(RaceLegDetailsActivity.class,
                nextStarted(activity, RaceLegDetailsActivity.class)).setup().get();
        View screen = details.getWindow().getDecorView();
        assertEquals("Leg 1", text(screen, R.id.title_leg_number));

        GoogleMap map = CourseScreen.legMap(details);
        // Only the camera move is awaited. The line and marker counts read after it must therefore
        // already be drawn when the camera moves: one line, and two markers whose first has a
        // bitmap icon.
        waitFor(() -> map.cameraMoves.size() == 1);
        assertEquals(1, map.polylines.size());
        assertEquals(2, map.markers.size());
        assertNotNull(map.markers.get(0).icon.bitmap);
        assertEquals("3.9 miles", text(screen, R.id.leg_distance));
        assertEquals("FULL", text(screen, R.id.van_support_value));
        assertEquals(1, ((GraphView) details.findViewById(R.id.leg_graph)).getSeries().size());

        // Tab 1 of the leg details holds the exchange address and leg notes sections. Opening the
        // notes sets the address overview to GONE, so the two sections do not show at once.
        select(details, R.id.race_leg_details_tab_layout, 1);
        details.findViewById(R.id.exchange_address).performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.exchange_address_overview).getVisibility());
        assertEquals("Exchange 1 - River Park", text(screen, R.id.exchange_address_title));
        assertTrue(text(screen, R.id.exchange_address_content).contains("200 S Main St , Logan , UT, USA 84321"));
        details.findViewById(R.id.leg_notes).performClick();
        assertEquals(View.GONE, details.findViewById(R.id.exchange_address_overview).getVisibility());
        assertEquals("Run facing traffic.", text(screen, R.id.leg_notes_content).trim());
        // BackendServer fills each exchange address's latitude and longitude from the leg's last
        // track point, and the copied text is that pair written as a geo URI.
        details.findViewById(R.id.copy_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("geo:41.7150,-111.8390", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Downloading the shown leg writes a flag that is read back here with the details screen
        // as context.
        details.findViewById(R.id.download_current_leg).performClick();
        assertTrue(ReadWriteManager.getLegDownloadedFlag(details, "leg_1011_101", false));
    }

    @Test
    public void amenitiesAndExchangeDetails() throws Exception {
        RaceDetailsActivity activity = CourseScreen.openCourse("101");
        // Course tab 2 lists exchanges. BackendServer builds an exchange only for a leg whose data
        // lists amenities, which gives race 101 three exchanges against its 30 legs.
        select(activity, R.id.race_course_tab_layout, 2);
        RecyclerView exchanges = activity.findViewById(R.id.amenities_rv);
        waitFor(() -> exchanges.getAdapter() != null);
        assertEquals(3, exchanges.getAdapter().getItemCount());

        // Row 1 is tapped, and this both binds the second card for reading and starts the exchange
        // detail screen built below.
        tapRow(exchanges, 1);
        View card = exchanges.getChildAt(1);
        assertEquals("Exchange 2 - Hilltop School", text(card, R.id.exchange_name));
        assertEquals("7:00 am - 1:00 pm", text(card, R.id.exchange_hrs));
        // BackendServer sends each of its six amenity flags as true only when the exchange lists
        // that amenity. Hilltop School lists sleep but not medical, so the medical icon is GONE on
        // the card and on the detail screen, while sleep shows.
        assertEquals(View.GONE, card.findViewById(R.id.amenities_has_medical).getVisibility());
        RoadRaceExchangeDetailActivity detail = Robolectric.buildActivity(RoadRaceExchangeDetailActivity.class,
                nextStarted(activity, RoadRaceExchangeDetailActivity.class)).setup().get();
        assertEquals("Exchange 2 - Hilltop School Detail", text(detail.getWindow().getDecorView(), R.id.title_exchange));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.amenities_details_has_sleep).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.amenities_details_has_medical).getVisibility());
    }

    @Test
    public void filterRaceOfOtherLegCount() throws Exception {
        // the legs tab's list cut to a race of 27 legs, 9 runners: runner 2 runs legs 2, 11 and 20
        RaceDetailsActivity activity = openLegs("103");
        GlobalLegListForRace legs = GlobalLegListForRace.getInstance();
        // The filter screen counts runners from the GlobalLegListForRace singleton, so cutting the
        // list to 27 legs makes 9 runners and hides toggle 10. The copy into a new ArrayList keeps
        // the list apart from the old one, since subList is only a view of it.
        legs.setGlobalLegList(new ArrayList<>(legs.getGlobalLegList().subList(0, 27)));
        FilterRunnerLegsActivity filter = openFilter(activity);
        assertEquals(View.INVISIBLE, filter.findViewById(R.id.ten_runner_filter).getVisibility());
        filter.findViewById(R.id.two_runner_filter).performClick();
        filter.findViewById(R.id.action_filter_legs).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.race_legs_rv);
        assertEquals(3, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        // Runner 2's second and third legs are 2 + 9 = 11 and 2 + 18 = 20.
        assertEquals("11", text(list.getChildAt(1), R.id.leg_number));
        assertEquals("20", text(list.getChildAt(2), R.id.leg_number));
    }

    @Test
    public void recycledLegAndRunnerCardsShowTheirOwnLegs() throws Exception {
        RaceDetailsActivity activity = openLegs("101");
        RecyclerView legs = activity.findViewById(R.id.race_legs_rv);
        // Idling first lets the list lay out, so findViewHolderForAdapterPosition has a holder to
        // return for position 2.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder leg = legs.findViewHolderForAdapterPosition(2);
        assertEquals(View.VISIBLE, leg.itemView.findViewById(R.id.is_ragnar_leg).getVisibility());
        // scrolling rebinds leg 3's card, which has the badge, to leg 1, which has none
        ((RaceLegsAdapter) legs.getAdapter()).onBindViewHolder((RaceLegsAdapter.MyViewHolder) leg, 0);
        assertEquals("1", text(leg.itemView, R.id.leg_number));
        assertEquals(View.GONE, leg.itemView.findViewById(R.id.is_ragnar_leg).getVisibility());

        RecyclerView runners = activity.findViewById(R.id.race_runners_distance_rv);
        tapRow(runners, 0);
        RecyclerView.ViewHolder card = runners.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.runner_footer).getVisibility());
        // the expanded card is rebound to runner 2: it shows collapsed and a tap expands it
        ((RaceRunnerDistancesAdapter) runners.getAdapter()).onBindViewHolder((RaceRunnerDistancesAdapter.MyViewHolder) card, 1);
        assertEquals("Runner 2", text(card.itemView, R.id.runner_number));
        assertEquals(View.GONE, card.itemView.findViewById(R.id.runner_footer).getVisibility());
        card.itemView.performClick();
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.runner_footer).getVisibility());
    }

    @Test
    public void leavingWhileExchangeAddressesLoadKeepsTheNextRacesLegs() throws Exception {
        // From here the test runs queued background work only through runHeldTasks, so it can
        // place each answer before or after the screen's life events.
        CourseScreen.holdAsyncTasks();
        ActivityController<RaceDetailsActivity> left = CourseScreen.start(CourseScreen.race("101"));
        // Index 2 of the race details tabs opens the course, which starts loading the legs.
        select(left.get(), R.id.race_details_tab_layout, 2);
        // the legs arrive, and the exchange address request starts
        CourseScreen.runHeldTasks();
        left.pause().stop().destroy();
        // The tasks still queued when race 101's screen is destroyed are set aside, to be run
        // later as that race's late answers.
        List<Runnable> late = CourseScreen.takeHeldTasks();

        RaceDetailsActivity activity = CourseScreen.start(CourseScreen.race("103")).get();
        select(activity, R.id.race_details_tab_layout, 2);
        // Held tasks run in up to five rounds and stop once the legs container shows. One answer
        // can queue the next request, so a single round may not be enough, and the limit of five
        // stops a screen that never loads from looping without end.
        for (int i = 0; i < 5 && !CourseScreen.shown(activity, R.id.legs_main_container); i++) {
            CourseScreen.runHeldTasks();
        }
        // race 101's answers come in late
        for (Runnable task : late) {
            task.run();
        }
        // Race 101's late answers have run after race 103 loaded. Toggle 11 stays visible only if
        // the shared leg list still holds race 103's 36 legs, because race 101's 30 legs would
        // mean ten runners and would hide it.
        shadowOf(Looper.getMainLooper()).idle();
        FilterRunnerLegsActivity filter = openFilter(activity);
        assertEquals(View.VISIBLE, filter.findViewById(R.id.eleven_runner_filter).getVisibility());
    }

    @Test
    public void unknownRaceShowsLegsAndAmenitiesNotAvailable() throws Exception {
        RaceItemModel race = CourseScreen.race("101");
        // With its id changed to 199, race 101's data matches no race in BackendServer, which
        // answers a race lookup with an unknown id with 404.
        race.id = "199";
        RaceDetailsActivity activity = CourseScreen.start(race).get();
        select(activity, R.id.race_details_tab_layout, 2);
        select(activity, R.id.race_course_tab_layout, 2);
        waitFor(() -> CourseScreen.shown(activity, R.id.legs_not_available)
                && CourseScreen.shown(activity, R.id.amenities_not_available));
        // Both loading spinners must end GONE beside the not-available views, so a failed load
        // still clears its progress bar.
        assertEquals(View.GONE, activity.findViewById(R.id.loading_legs_pb).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_amenities_pb).getVisibility());
    }

    @Test
    public void turnedCourseMapHasOneMap() throws Exception {
        ActivityController<RaceDetailsActivity> screen = CourseScreen.start(CourseScreen.race("101"));
        CourseScreen.openCourse(screen.get());
        // recreate destroys the activity and builds it again, as a rotation does, and the course
        // map tab comes back with its restored child fragments.
        screen.recreate();
        // A second of idling lets the course's delayed tab work run on the rebuilt screen, after
        // which the map tab must hold one child fragment, not a restored one plus a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FragmentManager maps = CourseScreen.fragment(screen.get().getSupportFragmentManager(), RaceCourseMapFragment.class)
                .getChildFragmentManager();
        assertEquals(1, maps.getFragments().size());
        GoogleMap map = CourseScreen.map(maps);
        waitFor(() -> map.polylines.size() == 30);
    }
}
