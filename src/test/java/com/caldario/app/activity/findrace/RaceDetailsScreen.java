/*
 * Shared helpers for the race details tests, called in order: `race` fetches a race model from the
 * stub's race list, `open` launches the details screen with it, and `tab` selects a page and
 * returns its view. `click` and `shown` then drive and inspect that view, with the main looper
 * idled so queued UI work runs before each result is read.
 */
package com.caldario.app.activity.findrace;

import static com.caldario.app.Wait.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import com.caldario.app.R;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.backend.BackEndManager;
import com.caldario.app.global.environment.Config;
import com.caldario.app.global.environment.ConfigLoader;
import com.caldario.app.util.Coordinator;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import org.robolectric.Robolectric;

/** Opens a race's details screen as the race lists do, and waits for its tabs. */
final class RaceDetailsScreen {

    /**
     * Fetches the whole race list from the production base URL and deserializes the first element
     * of `"data"` whose id matches. An id not in the list fails the test with an `AssertionError`
     * instead of returning null.
     */
    static RaceItemModel race(String id) {
        String list = BackEndManager.sendRequest(
                ConfigLoader.loadEnvironmentConfig(Config.ConfigEnv.production).getBaseUrl() + "list/race", "GET", null);
        for (JsonElement e : new JsonParser().parse(list).getAsJsonObject().getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return new Gson().fromJson(e, RaceItemModel.class);
            }
        }
        throw new AssertionError("no race " + id);
    }

    /**
     * `Coordinator` builds the intent from a throwaway activity, so the extras match what the real
     * lists send; the shadow then hands back that intent to launch.
     */
    static RaceDetailsActivity open(RaceItemModel race) {
        Activity list = Robolectric.buildActivity(Activity.class).create().get();
        Coordinator.startRaceDetailsActivity(list, race);
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(RaceDetailsActivity.class, intent).setup().get();
    }

    /** Selects tab i as a user would and returns the page's view. */
    static View tab(RaceDetailsActivity activity, int i) {
        ((TabLayout) activity.findViewById(R.id.race_details_tab_layout)).getTabAt(i).select();
        // Idling runs the tab selection and pager page changes queued on the main looper, so the
        // fragment's view exists.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.race_details_pager);
        // `instantiateItem` returns the pager's fragment for position i, and its view is the page.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
    }

    /** Clicks the view and returns the activity it started, or null. */
    static Intent click(View page, int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reading the next started intent consumes it, so each click sees only the activity that
        // this click started, or null.
        return shadowOf((Activity) page.getContext()).getNextStartedActivity();
    }

    /** The activity's own layout, whose views click with the activity as their context. */
    static View root(Activity activity) {
        // The first child of the content frame is the view set by `setContentView`.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static boolean shown(View v) {
        // Only `VISIBLE` counts; `INVISIBLE` and `GONE` both return false.
        return v.getVisibility() == View.VISIBLE;
    }
}
