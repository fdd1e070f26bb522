/*
 * Robolectric tests for the race finder screen. It is a tab pager of all, near-me, road and trail
 * race lists, plus a strip of saved favourites and cards that open race details. Before each test,
 * signIn starts the backend, saves user 43 through ReadWriteManager and empties the global
 * favourites list, so every test starts with no favourites. open builds and sets up the activity.
 * shows, card and name read a list by view id, and waitFor polls until the background loads land.
 * Some tests read or clear the server's favourites directly through BackEndManager.sendRequest, so
 * that the server list ends empty for the tests after them.
 */
package com.caldario.app.activity.findrace;

import static com.caldario.app.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.caldario.app.R;
import com.caldario.app.adapter.AllRacesAdapter;
import com.caldario.app.backend.BackEndManager;
import com.caldario.app.datamodel.Race;
import com.caldario.app.datamodel.RagnarUser;
import com.caldario.app.fragments.races.NearMyLocationFragment;
import com.caldario.app.fragments.races.TrailFragment;
import com.caldario.app.global.GlobalUserFavoriteRacesList;
import com.caldario.app.util.storage.ReadWriteManager;
import com.caldario.stub.backend.BackendServer;
import org.json.JSONObject;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindRaceActivityTest {

    /**
     * The application context is shared by the intents, system-service shadows and permission
     * grants below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        BackendServer.start();
        // the user without favourites, as the home screen would have loaded them
        RagnarUser user = new RagnarUser("43", "", "", "pacer@example.com", "Sam", "Pacer");
        // The user's data id matches the 43 used in the favourites requests below.
        user.setUserDataId("43");
        ReadWriteManager.saveRagnarUser(user);
        // With an empty global list, every favourite toggle binds unchecked and the saved strip
        // starts hidden.
        GlobalUserFavoriteRacesList.getInstance().setGlobalRaceList(new ArrayList<Race>());
    }

    private ActivityController<FindRaceActivity> open() {
        // setup() runs the whole lifecycle through create, start, resume and visible before the
        // activity is returned.
        return Robolectric.buildActivity(FindRaceActivity.class, new Intent(app, FindRaceActivity.class)).setup();
    }

    private static boolean shows(Activity activity, int list) {
        RecyclerView.Adapter adapter = ((RecyclerView) activity.findViewById(list)).getAdapter();
        // A null adapter means the list was never loaded; an adapter with zero items also counts
        // as not shown.
        return adapter != null && adapter.getItemCount() > 0;
    }

    private static View card(Activity activity, int list, int position) {
        // Returns null's itemView, and so throws, when the position is not laid out; callers wait
        // with shows first.
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(Activity activity, int list, int position) {
        return ((TextView) card(activity, list, position).findViewById(R.id.race_name)).getText().toString();
    }

    @Test
    public void allRacesByStartDateAndFromCacheWhenOffline() throws Exception {
        ActivityController<FindRaceActivity> controller = open();
        FindRaceActivity activity = controller.get();
        waitFor(() -> shows(activity, R.id.all_races_rv));
        assertEquals("Lakeshore Sprint", name(activity, R.id.all_races_rv, 0));
        assertEquals("Downs Coast Relay", name(activity, R.id.all_races_rv, 1));
        // With no favourites, the saved races strip stays gone.
        assertEquals(View.GONE, activity.findViewById(R.id.saved_races_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.all_races_progress_bar).getVisibility());
        // The first activity is torn down before the connection is removed, so the second one
        // starts on its own.
        controller.pause().stop().destroy();

        // A null active network means no connection, so the second open is expected to fill the
        // list from what the first run kept, without any wait.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        FindRaceActivity offline = open().get();
        assertTrue(shows(offline, R.id.all_races_rv));
        assertEquals("Lakeshore Sprint", name(offline, R.id.all_races_rv, 0));
    }

    @Test
    public void nearMeOrdersRacesByDistanceOnceLocationIsKnown() throws Exception {
        FindRaceActivity activity = openWithLocationKnown();
        // From 45.4, -79.3 the closest race is listed first.
        assertEquals("Maple Ridge Trail", name(activity, R.id.near_me_races_rv, 0));
        assertEquals("Green Hills Relay", name(activity, R.id.near_me_races_rv, 1));
    }

    @Test
    public void roadAndTrailLoadWhenTheirTabIsShown() throws Exception {
        FindRaceActivity activity = open().get();
        TabLayout tabs = activity.findViewById(R.id.find_race_tabs);
        waitFor(() -> shows(activity, R.id.all_races_rv));
        // The road list has no adapter until its tab is shown, so tabs do not load in advance.
        assertNull(((RecyclerView) activity.findViewById(R.id.road_races_rv)).getAdapter());

        // Tab indexes are 0 all, 1 near me, 2 road and 3 trail, the same order as the lists array
        // further down.
        tabs.getTabAt(2).select();
        waitFor(() -> shows(activity, R.id.road_races_rv));
        assertEquals("Downs Coast Relay", name(activity, R.id.road_races_rv, 0));
        assertEquals("Canyon Ridge Relay", name(activity, R.id.road_races_rv, 1));
        // Green Hills has none of the optional fields that the races before it have
        card(activity, R.id.road_races_rv, 2).findViewById(R.id.race_details_listener).performClick();
        Race greenHills = shadowOf(activity).getNextStartedActivity().getParcelableExtra("clicked_race");
        // The three fields joined give "" only if each is an empty string; a null would add the
        // text "null".
        assertEquals("", greenHills.getWaitListUrl() + greenHills.getLotteryMsg() + greenHills.getOnPeakUrl());

        tabs.getTabAt(3).select();
        waitFor(() -> shows(activity, R.id.trail_races_rv));
        assertEquals("Maple Ridge Trail", name(activity, R.id.trail_races_rv, 0));
        assertEquals("Pine Hollow Trail", name(activity, R.id.trail_races_rv, 1));
    }

    @Test
    public void cardOpensRaceDetails() throws Exception {
        FindRaceActivity activity = open().get();
        waitFor(() -> shows(activity, R.id.all_races_rv));
        card(activity, R.id.all_races_rv, 1).findViewById(R.id.race_details_listener).performClick();

        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(RaceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("102", ((Race) details.getParcelableExtra("clicked_race")).getRaceId());
    }

    @Test
    public void favouriteToggleAndStripDeleteUpdateServerAndLists() throws Exception {
        FindRaceActivity activity = open().get();
        waitFor(() -> shows(activity, R.id.all_races_rv));
        ((TabLayout) activity.findViewById(R.id.find_race_tabs)).getTabAt(3).select();
        waitFor(() -> shows(activity, R.id.trail_races_rv));
        View stripContainer = activity.findViewById(R.id.saved_races_container);

        // Maple Ridge Trail from the trail tab shows up in the all races strip and grid
        card(activity, R.id.trail_races_rv, 0).findViewById(R.id.add_race_favorite).performClick();
        // Adding a favourite fills the saved strip, so the test waits for that list.
        waitFor(() -> shows(activity, R.id.saved_races_rv));
        assertEquals("Race saved as favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, stripContainer.getVisibility());
        // Maple Ridge Trail sits at position 2 of the all races grid, and its toggle there must be
        // checked too.
        assertTrue(((ToggleButton) card(activity, R.id.all_races_rv, 2).findViewById(R.id.add_race_favorite)).isChecked());
        // The server keeps race ids as JSON strings, so the id is matched with its quotes.
        assertTrue(favouritesOnServer().contains("\"302\""));

        card(activity, R.id.trail_races_rv, 0).findViewById(R.id.add_race_favorite).performClick();
        // The strip is checked only after the removal toast, which shows that the request has been
        // handled.
        waitFor(() -> "Race removed from favorite".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, stripContainer.getVisibility());
        assertEquals("[]", favouritesOnServer());

        card(activity, R.id.trail_races_rv, 0).findViewById(R.id.add_race_favorite).performClick();
        waitFor(() -> shows(activity, R.id.saved_races_rv));
        // Deleting from the strip must clear the favourite on the server just as the toggle does.
        card(activity, R.id.saved_races_rv, 0).findViewById(R.id.delete_favorite_from_list).performClick();
        waitFor(() -> stripContainer.getVisibility() == View.GONE);
        assertEquals("Race removed from favorite", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", favouritesOnServer());
    }

    private static String favouritesOnServer() throws Exception {
        // Sends a GET to user 43's favourites and returns the "favorites" array as JSON text, for
        // example "[]" when there are none.
        return new JSONObject(BackEndManager.sendRequest("https://api.relay-backend.example/staging/users/43/favorites/", "GET", new JSONObject()))
                .getJSONArray("favorites").toString();
    }

    private static Fragment page(FindRaceActivity activity, Class<? extends Fragment> type) {
        // Returns the first fragment of the given type that the manager holds, or null if the
        // pager has not made it.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void cardsPassTheRaceLogoAndItsWhiteLogo() throws Exception {
        FindRaceActivity activity = open().get();
        TabLayout tabs = activity.findViewById(R.id.find_race_tabs);
        int[] lists = {R.id.all_races_rv, R.id.near_me_races_rv, R.id.road_races_rv, R.id.trail_races_rv};
        // Tab 1, near me, is not visited here; lists is indexed by tab number.
        for (int tab : new int[]{0, 2, 3}) {
            tabs.getTabAt(tab).select();
            // The list id is copied into a local so the lambda below can capture it.
            int list = lists[tab];
            waitFor(() -> shows(activity, list));
            card(activity, list, 0).findViewById(R.id.race_details_listener).performClick();
            Race race = shadowOf(activity).getNextStartedActivity().getParcelableExtra("clicked_race");
            // The URL is the failure message, so a wrong logo shows which address was passed.
            assertTrue(race.getLogoUrl(), race.getLogoUrl().endsWith("-logo.png"));
            assertTrue(race.getLogoWhiteUrl(), race.getLogoWhiteUrl().endsWith("-logo_white.png"));
        }
    }

    @Test
    public void roadLoadsWhenThePagerOpensOnIt() throws Exception {
        ActivityController<FindRaceActivity> controller =
                Robolectric.buildActivity(FindRaceActivity.class, new Intent(app, FindRaceActivity.class)).create();
        ((ViewPager) controller.get().findViewById(R.id.find_race_pager)).setCurrentItem(2);
        FindRaceActivity activity = controller.start().postCreate(null).resume().visible().get();
        waitFor(() -> shows(activity, R.id.road_races_rv));
        assertEquals("Downs Coast Relay", name(activity, R.id.road_races_rv, 0));
    }

    @Test
    public void trailLeftForAnotherTabIsNotFetchedAgain() throws Exception {
        FindRaceActivity activity = open().get();
        TabLayout tabs = activity.findViewById(R.id.find_race_tabs);
        tabs.getTabAt(3).select();
        waitFor(() -> shows(activity, R.id.trail_races_rv));
        // The adapter instance is kept so that assertSame can later prove the trail list was not
        // rebuilt.
        RecyclerView.Adapter trailList = ((RecyclerView) activity.findViewById(R.id.trail_races_rv)).getAdapter();

        // The list requests run one after another, so a trail request made on leaving would land
        // before the road list shows.
        tabs.getTabAt(2).select();
        waitFor(() -> shows(activity, R.id.road_races_rv));
        assertSame(trailList, ((RecyclerView) activity.findViewById(R.id.trail_races_rv)).getAdapter());
        // Once the trail fragment is left, its user-visible hint must be false.
        assertFalse(page(activity, TrailFragment.class).getUserVisibleHint());
    }

    @Test
    public void nearMeShowsItsListAgainWhenItsViewIsMadeAgain() throws Exception {
        FindRaceActivity activity = openWithLocationKnown();

        Fragment nearMe = page(activity, NearMyLocationFragment.class);
        activity.getSupportFragmentManager().beginTransaction().detach(nearMe).commitNow();
        // Detaching and attaching keeps the fragment instance but destroys and remakes its view.
        // commitNow applies each step at once.
        activity.getSupportFragmentManager().beginTransaction().attach(nearMe).commitNow();
        waitFor(() -> shows(activity, R.id.near_me_races_rv));
        assertEquals(View.GONE, activity.findViewById(R.id.near_me_races_loading_dialog).getVisibility());
    }

    private static RecyclerView roadTab(FindRaceActivity activity) throws InterruptedException {
        // The all races list loads first, and only then is the road tab selected and awaited.
        waitFor(() -> shows(activity, R.id.all_races_rv));
        ((TabLayout) activity.findViewById(R.id.find_race_tabs)).getTabAt(2).select();
        waitFor(() -> shows(activity, R.id.road_races_rv));
        return activity.findViewById(R.id.road_races_rv);
    }

    @Test
    public void aRecycledFavouriteToggleShowsItsOwnRaceAndSendsTheUsersTaps() throws Exception {
        ArrayList<Race> favourites = new ArrayList<>();
        favourites.add(new Race("101", "Canyon Ridge Relay", ""));
        // Canyon Ridge Relay is made a favourite before opening, so its road card at position 1
        // binds checked.
        GlobalUserFavoriteRacesList.getInstance().setGlobalRaceList(favourites);
        FindRaceActivity activity = open().get();
        RecyclerView road = roadTab(activity);
        AllRacesAdapter adapter = (AllRacesAdapter) road.getAdapter();
        assertEquals("Canyon Ridge Relay", name(activity, R.id.road_races_rv, 1));
        // The toast count is taken here so the test can later show that rebinding alone raises no
        // toast.
        int toasts = ShadowToast.shownToastCount();

        // a tap while the list is being updated is let go
        ToggleButton toggle = card(activity, R.id.road_races_rv, 1).findViewById(R.id.add_race_favorite);
        // notifyDataSetChanged leaves a layout pending; a tap made before that layout runs is
        // expected to be ignored.
        adapter.notifyDataSetChanged();
        toggle.performClick();
        // After the layout pass has run, the holder at position 1 must still show the favourite as
        // checked.
        waitFor(() -> !road.isLayoutRequested());
        AllRacesAdapter.MyViewHolder holder = (AllRacesAdapter.MyViewHolder) road.findViewHolderForAdapterPosition(1);
        assertTrue(holder.addRaceFavorites.isChecked());

        // scrolling rebinds the favourite's toggle to Green Hills, which is not a favourite
        adapter.onBindViewHolder(holder, 2);
        assertEquals("Green Hills Relay", holder.raceName.getText().toString());
        assertFalse(holder.addRaceFavorites.isChecked());
        // Unchecking through a rebind must not count as a user tap, so no toast is added.
        assertEquals(toasts, ShadowToast.shownToastCount());

        // scrolled back and bound once more while checked: the user's tap removes the favourite
        adapter.onBindViewHolder(holder, 1);
        // Binding twice while checked must still leave the holder in a state where the next tap is
        // the user's.
        adapter.onBindViewHolder(holder, 1);
        holder.addRaceFavorites.performClick();
        waitFor(() -> "Race removed from favorite".equals(ShadowToast.getTextOfLatestToast()));
        // That tap removed the only favourite, so the global list is empty.
        assertTrue(GlobalUserFavoriteRacesList.getInstance().getGlobalRaceList().isEmpty());
    }

    @Test
    public void favouritesKeepNoOptionalValueOfTheRaceBeforeThem() throws Exception {
        FindRaceActivity activity = open().get();
        RecyclerView road = roadTab(activity);
        try {
            // both upcoming: Canyon Ridge has a waitlist address, Green Hills none
            card(activity, R.id.road_races_rv, 1).findViewById(R.id.add_race_favorite).performClick();
            // The test waits until 101 is in the global list and the layout has settled before
            // tapping the next card.
            waitFor(() -> favourite("101") != null && !road.isLayoutRequested());
            card(activity, R.id.road_races_rv, 2).findViewById(R.id.add_race_favorite).performClick();
            waitFor(() -> favourite("103") != null);
            assertEquals("https://127.0.0.1/waitlist/canyon-ridge", favourite("101").getWaitListUrl());
            // Green Hills must keep an empty waitlist address and not carry over Canyon Ridge's.
            assertEquals("", favourite("103").getWaitListUrl());
            assertTrue(favourite("101").getLogoUrl(), favourite("101").getLogoUrl().endsWith("-logo.png"));
        } finally {
            for (String id : new String[] {"101", "103"}) {
                // Both favourites are deleted on the server even if an assertion failed, so the
                // tests after this one start with none.
                BackEndManager.sendRequest("https://api.relay-backend.example/staging/users/43/favorites/" + id, "DELETE", new JSONObject());
            }
        }
    }

    private static Race favourite(String id) {
        // Linear search by race id; it returns null when the race is absent, which the waits above
        // rely on.
        for (Race race : GlobalUserFavoriteRacesList.getInstance().getGlobalRaceList()) {
            if (race.getRaceId().equals(id)) return race;
        }
        return null;
    }

    /** Opens the screen with the location known (45.4, -79.3) and waits for the near-me list. */
    private FindRaceActivity openWithLocationKnown() throws InterruptedException {
        // The fine location permission and a simulated GPS fix are set before the activity opens,
        // so the near-me tab can sort by distance right away.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.4);
        here.setLongitude(-79.3);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        FindRaceActivity activity = open().get();
        // The loading dialog being gone marks the near-me load as finished.
        waitFor(() -> activity.findViewById(R.id.near_me_races_loading_dialog).getVisibility() == View.GONE);
        return activity;
    }
}
