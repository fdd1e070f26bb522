/*
 * Test helpers open a race's details screen, walk to its course tab and reach into the maps and
 * AsyncTasks behind it. race fetches the race list from the production base URL and picks one race
 * by id, and start opens RaceDetailsActivity with that race as JSON. openCourse then selects the
 * course tab and waits until the legs or loops container shows. holdAsyncTasks and runHeldTasks
 * share the static heldTasks list, so a test calls holdAsyncTasks before the screen starts its
 * tasks and runHeldTasks to release them in batches.
 */
package com.caldario.app.fragments.racedetails.racecourse;

import static com.caldario.app.Wait.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.caldario.app.R;
import com.caldario.app.activity.findrace.RaceDetailsActivity;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.backend.BackEndManager;
import com.caldario.app.fragments.racedetails.racelegs.LegMapAndElevationFragment;
import com.caldario.app.global.environment.Config;
import com.caldario.app.global.environment.ConfigLoader;
import com.caldario.app.util.RaceGoogleMap;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Opens a race's details screen as the race lists do, goes to its course tab and follows it. */
final class CourseScreen {

    /**
     * The request returns the body as a string directly. The code parses its "data" array and
     * keeps the element whose "id" matches; with no match it returns null, and with duplicates the
     * last match wins.
     */
    static RaceItemModel race(String raceId) {
        String list = BackEndManager.sendRequest(
                ConfigLoader.loadEnvironmentConfig(Config.ConfigEnv.production).getBaseUrl() + "list/race", "GET", null);
        RaceItemModel race = null;
        for (JsonElement e : new JsonParser().parse(list).getAsJsonObject().getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(raceId)) {
                race = new Gson().fromJson(e, RaceItemModel.class);
            }
        }
        return race;
    }

    static ActivityController<RaceDetailsActivity> start(RaceItemModel race) {
        // the extra that Coordinator.startRaceDetailsActivity sends
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RaceDetailsActivity.class)
                .putExtra("race_item", race.toJsonString());
        return Robolectric.buildActivity(RaceDetailsActivity.class, intent).setup();
    }

    static RaceDetailsActivity openCourse(String raceId) throws InterruptedException {
        return openCourse(start(race(raceId)).get());
    }

    static RaceDetailsActivity openCourse(RaceDetailsActivity activity) throws InterruptedException {
        // Position 2 of the details tab layout is the course tab.
        select(activity, R.id.race_details_tab_layout, 2);
        // the overview's own tabs are built a second after it shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the course pager builds the legs (or loops) tab too: its loads end inside this test, not
        // in the next one
        waitFor(() -> shown(activity, R.id.legs_main_container) || shown(activity, R.id.loops_main_container));
        return activity;
    }

    static boolean shown(Activity activity, int id) {
        // A view that is not in the hierarchy counts as not shown, so the waits can start before
        // the container is inflated.
        View view = activity.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    static void select(Activity activity, int tabLayoutId, int position) {
        // Allows 20 steps of 20 ms of fake time, 400 ms in all, for the tab layout to exist with a
        // tab at position, since getTabAt would otherwise return null.
        waitForIdle(() -> activity.findViewById(tabLayoutId) != null
                && ((TabLayout) activity.findViewById(tabLayoutId)).getTabCount() > position);
        ((TabLayout) activity.findViewById(tabLayoutId)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the fake clock moves here, with no real sleep, so this suits work that runs on the main
     * looper; the final assertion fails the test if the condition never held.
     */
    private static void waitForIdle(BooleanSupplier done) {
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        // Returns the first fragment of the type that the manager holds directly. Child managers
        // are not searched, which is why legMap passes the child manager itself.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The stand-in map that the map fragment in this fragment manager hands out. */
    static GoogleMap map(FragmentManager fm) {
        final GoogleMap[] map = new GoogleMap[1];
        // getMapAsync hands the map over through a callback; idling the main looper lets it run,
        // and null is returned if it never did.
        fragment(fm, RaceGoogleMap.class).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** A leg or loop screen's map, in its map and elevation page. */
    static GoogleMap legMap(FragmentActivity details) {
        return map(fragment(details.getSupportFragmentManager(), LegMapAndElevationFragment.class).getChildFragmentManager());
    }

    /**
     * The list is static, so held tasks outlive a single call and are shared by holdAsyncTasks,
     * runHeldTasks and takeHeldTasks.
     */
    private static final List<Runnable> heldTasks = new ArrayList<>();

    /** From now on this test's AsyncTasks wait until runHeldTasks runs them. */
    static void holdAsyncTasks() {
        // The executor only records each runnable, so no AsyncTask body runs until the runnables
        // are taken and run.
        ShadowPausedAsyncTask.overrideExecutor(heldTasks::add);
    }

    /** Runs the AsyncTasks held so far (not those that they start) and delivers their results. */
    static void runHeldTasks() {
        // A copy is taken and the list cleared first, so tasks started by the ones running now
        // land in heldTasks for a later call instead of in this loop. The idle afterwards delivers
        // the results posted to the main thread.
        List<Runnable> tasks = takeHeldTasks();
        for (Runnable task : tasks) {
            task.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<Runnable> takeHeldTasks() {
        List<Runnable> tasks = new ArrayList<>(heldTasks);
        heldTasks.clear();
        return tasks;
    }

    /** Taps row i of a list as a user would. */
    static void tapRow(RecyclerView list, int i) {
        // Idling first lets the list lay out its rows; i counts laid-out children, not adapter
        // positions.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(i).performClick();
    }

    static Intent nextStarted(Activity activity, Class<?> type) {
        Intent intent;
        // Drains the recorded starts in order and discards any of another class, so a later call
        // cannot see the starts skipped here.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("nothing started: " + type.getSimpleName());
    }
}
