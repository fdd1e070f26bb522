/*
 * Robolectric tests of a trail race's course screens, run against the local BackendServer: the
 * course map drawn in loop colours with its elevation tab, the loops list and a loop's detail
 * screen, the one-loop layout of race 402, and the village tab. They also cover a course screen
 * destroyed, paused or given an unknown race while it loads. Race 301 has three loops. openLoops
 * picks course tab 1 and waits for the loops adapter, and child screens are built from the intents
 * nextStarted returns.
 */
package com.caldario.app.fragments.racedetails.racecourse;

import static com.caldario.app.fragments.racedetails.racecourse.CourseScreen.nextStarted;
import static com.caldario.app.fragments.racedetails.racecourse.CourseScreen.select;
import static com.caldario.app.fragments.racedetails.racecourse.CourseScreen.tapRow;
import static com.caldario.app.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.caldario.app.R;
import com.caldario.app.activity.findrace.RaceDetailsActivity;
import com.caldario.app.activity.findrace.racecourse.TrailRaceLoopDetailsActivity;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.util.storage.ReadWriteManager;
import com.caldario.stub.backend.BackendServer;
import com.google.android.gms.maps.GoogleMap;
import com.jjoe64.graphview.GraphView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TrailCourseTest {

    /**
     * start only starts the servers on its first successful call in the JVM, so calling it before
     * each test is cheap.
     */
    @Before
    public void startBackend() {
        BackendServer.start();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The wait for a non-null adapter comes before any caller reads item counts or taps rows.
     */
    private static RecyclerView openLoops(RaceDetailsActivity activity) throws InterruptedException {
        select(activity, R.id.race_course_tab_layout, 1);
        RecyclerView loops = activity.findViewById(R.id.race_loops_rv);
        waitFor(() -> loops.getAdapter() != null);
        return loops;
    }

    @Test
    public void courseMapInLoopColoursAndElevation() throws Exception {
        RaceDetailsActivity activity = CourseScreen.openCourse("301");
        select(activity, R.id.trail_race_course_elevation_tab_layout, 0);
        TrailRaceCourseMapFragment mapTab = CourseScreen.fragment(activity.getSupportFragmentManager(), TrailRaceCourseMapFragment.class);
        GoogleMap map = CourseScreen.map(mapTab.getChildFragmentManager());
        // Three lines for race 301's three loops, each drawn in its loop's colour: the first
        // green, the third red, and the second checked as yellow on its own detail map below.
        waitFor(() -> map.polylines.size() == 3 && map.cameraMoves.size() == 1);
        assertEquals(Color.GREEN, map.polylines.get(0).color);
        assertEquals(Color.RED, map.polylines.get(2).color);

        select(activity, R.id.trail_race_course_elevation_tab_layout, 1);
        GraphView graph = activity.findViewById(R.id.graph);
        waitFor(() -> graph.getVisibility() == View.VISIBLE);
        assertEquals(1, graph.getSeries().size());
        assertEquals("Three loops through pines from one camp.",
                text(activity.getWindow().getDecorView(), R.id.elevation_meta_description));
    }

    @Test
    public void loopsAndLoopDetails() throws Exception {
        RaceDetailsActivity activity = CourseScreen.openCourse("301");
        RecyclerView loops = openLoops(activity);
        assertEquals(3, loops.getAdapter().getItemCount());
        // Tapping row 1 also starts the loop detail screen for the Yellow Loop, which is built
        // from its intent below.
        tapRow(loops, 1);
        assertEquals("Yellow Loop", text(loops.getChildAt(1), R.id.loop_name));
        assertEquals("4.6 miles", text(loops.getChildAt(1), R.id.loop_distance));

        TrailRaceLoopDetailsActivity details = Robolectric.buildActivity(TrailRaceLoopDetailsActivity.class,
                nextStarted(activity, TrailRaceLoopDetailsActivity.class)).setup().get();
        View screen = details.getWindow().getDecorView();
        assertEquals("Yellow Loop", text(screen, R.id.loop_title));
        GoogleMap map = CourseScreen.legMap(details);
        waitFor(() -> map.cameraMoves.size() == 1);
        assertEquals(Color.YELLOW, map.polylines.get(0).color);
        // A loop's map is expected to carry no markers, unlike a road leg's map, which has two.
        assertEquals(0, map.markers.size());

        select(details, R.id.race_loop_details_tab_layout, 1);
        assertEquals("Rolling road with a wide shoulder.", text(screen, R.id.trail_text_content).trim());
        details.findViewById(R.id.download_current_loop).performClick();
        // Loop downloads store their flag through the same ReadWriteManager leg flags as road
        // legs.
        assertTrue(ReadWriteManager.getLegDownloadedFlag(details, "leg_3012_301", false));
    }

    @Test
    public void sunsetLoopsLayout() throws Exception {
        RaceDetailsActivity activity = CourseScreen.openCourse("402");
        openLoops(activity);
        // Race 402 has a single loop: row5 is GONE and the other unused images are INVISIBLE.
        // shadowOf on the drawable reports the resource it was made from, which is how the
        // orange_circle image is checked.
        assertEquals(View.GONE, activity.findViewById(R.id.row5).getVisibility());
        ImageView loop = activity.findViewById(R.id.row_img_41);
        assertEquals(R.drawable.orange_circle, shadowOf(loop.getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.row_img_12).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.l_2).getVisibility());
        // one loop: the tab and the list title take the singular
        TabLayout tabs = activity.findViewById(R.id.race_course_tab_layout);
        assertEquals("Loop", tabs.getTabAt(1).getText().toString());
        assertEquals("Loop", text(activity.getWindow().getDecorView(), R.id.loops_title));
    }

    @Test
    public void village() throws Exception {
        RaceDetailsActivity activity = CourseScreen.openCourse("301");
        select(activity, R.id.race_course_tab_layout, 2);
        TextView village = activity.findViewById(R.id.trail_text_content);
        // The village text is filled in after the tab opens, so the wait is on non-empty text.
        // trim keeps surrounding whitespace out of the comparison.
        waitFor(() -> village.getText().length() > 0);
        assertEquals("The village has tents, a fire pit and the finish arch.", village.getText().toString().trim());
    }

    @Test
    public void leavingWithinASecondOfOpeningTheCourse() throws Exception {
        ActivityController<RaceDetailsActivity> screen = CourseScreen.start(CourseScreen.race("301"));
        select(screen.get(), R.id.race_details_tab_layout, 2);
        screen.pause().stop().destroy();
        // the map and elevation tabs were due a second after the course showed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.get().isDestroyed());
    }

    @Test
    public void loopsLoadWhenTheScreenComesBackFromAPauseDuringTheLoad() throws Exception {
        CourseScreen.holdAsyncTasks();
        ActivityController<RaceDetailsActivity> screen = CourseScreen.start(CourseScreen.race("301"));
        select(screen.get(), R.id.race_details_tab_layout, 2);
        // the screen turns off while the loops load
        screen.pause();
        // The held load completes while the screen is paused. The second round after resume must
        // still put the 3 loops in the list and show the loops container.
        CourseScreen.runHeldTasks();
        screen.resume();
        CourseScreen.runHeldTasks();
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.loops_main_container).getVisibility());
        assertEquals(3, ((RecyclerView) screen.get().findViewById(R.id.race_loops_rv)).getAdapter().getItemCount());
    }

    @Test
    public void unknownRaceShowsLoopsNotAvailable() throws Exception {
        RaceItemModel race = CourseScreen.race("301");
        // Id 399 matches no race in BackendServer, which answers 404. The trail screen reports
        // this in the legs_not_available view and hides loading_loops_pb.
        race.id = "399";
        RaceDetailsActivity activity = CourseScreen.start(race).get();
        select(activity, R.id.race_details_tab_layout, 2);
        waitFor(() -> CourseScreen.shown(activity, R.id.legs_not_available));
        assertEquals(View.GONE, activity.findViewById(R.id.loading_loops_pb).getVisibility());
    }
}
