/*
 * Robolectric tests of the race region screen, which loads all races from the stub backend into a
 * United States tab and an International tab, each with a grid, a filter bar and a favourites
 * carousel. Small helpers select a tab, read the race names from its grid, pick a cell by name and
 * click a filter segment, idling the main looper after each step so the views reflect it. The full
 * race list is taken from the search screen's intent and used as the reference for tab contents,
 * ordering and filters.
 */
package com.caldario.app.activity.home.region;

import static com.caldario.app.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.caldario.app.R;
import com.caldario.app.activity.home.search.SearchRacesActivity;
import com.caldario.app.activity.home.settings.SettingsActivity;
import com.caldario.app.api.ApiManager;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.api.data.models.SearchModel;
import com.caldario.stub.backend.BackendServer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class RegionTabActivityTest {

    /**
     * Starts the stub backend before each test so the activity's race request has something to
     * answer it.
     */
    @Before
    public void startBackend() {
        BackendServer.start();
    }

    /**
     * Waits for the pager adapter, which is set once the races arrive, then idles the main looper
     * so the tab fragments are created and laid out.
     */
    private static RegionTabActivity startLoaded() throws InterruptedException {
        RegionTabActivity activity = Robolectric.buildActivity(RegionTabActivity.class).setup().get();
        waitFor(() -> activity.viewPager.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Switching to the tab and idling lets its fragment build its view before that view is
     * returned.
     */
    private static View tab(RegionTabActivity activity, int i) {
        activity.viewPager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        return ((RaceRegionTabAdapter) activity.viewPager.getAdapter()).getItem(i).getView();
    }

    /**
     * Only rows the RecyclerView has laid out are children, so this lists the visible cells in
     * grid order.
     */
    private static List<String> names(View tab) {
        RecyclerView grid = tab.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.race_name)).getText().toString());
        }
        return names;
    }

    /**
     * The cell is found by the position of its name in the same child order that names() reads.
     */
    private static View cell(View tab, String name) {
        RecyclerView grid = tab.findViewById(R.id.recycler_view);
        return grid.getChildAt(names(tab).indexOf(name));
    }

    /**
     * Segment positions used by the tests: 0 shows all races, 1 is near me, and 2 onward are race
     * types.
     */
    private static List<String> filter(View tab, int position) {
        ViewGroup segments = tab.findViewById(R.id.segmented_control);
        segments.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return names(tab);
    }

    /**
     * The search button passes the whole loaded race list as JSON in the BUNDLE extra, so decoding
     * it gives every race the screen holds.
     */
    private static List<RaceItemModel> searchRaces(RegionTabActivity activity) {
        activity.homeSearch.performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchRacesActivity.class.getName(), search.getComponent().getClassName());
        return SearchModel.toObject(search.getStringExtra("BUNDLE")).races;
    }

    @Test
    public void racesLoadIntoUsAndInternationalTabs() throws Exception {
        RegionTabActivity activity = Robolectric.buildActivity(RegionTabActivity.class).setup().get();
        // The progress dialog is shown while the request is in flight and must be dismissed once
        // the adapter appears.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading races....", shadowOf(progress).getMessage().toString());
        waitFor(() -> activity.viewPager.getAdapter() != null);
        assertFalse(progress.isShowing());
        assertEquals("United States", activity.tabs.getTabAt(0).getText());
        assertEquals("International", activity.tabs.getTabAt(1).getText());

        List<RaceItemModel> races = searchRaces(activity);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        int total = 0;
        for (int t = 0; t < 2; t++) {
            String previous = null;
            for (String name : names(tab(activity, t))) {
                RaceItemModel race = races.stream().filter(r -> r.name.equals(name)).findFirst().get();
                // A race belongs to the first tab exactly when its country is USA.
                assertEquals(t == 0, race.country.equals("USA"));
                // upcoming races (ending today or later) first, then past ones, each by start date
                String key = (race.end_date.compareTo(today) >= 0 ? "0" : "1") + race.start_date;
                assertTrue(previous == null || previous.compareTo(key) <= 0);
                previous = key;
                total++;
            }
        }
        // Every race is counted across the two tabs, so each race sits in exactly one of them.
        assertEquals(races.size(), total);
    }

    @Test
    public void failedLoadShowsAlert() throws Exception {
        // ApiManager keeps its Retrofit instance in a private field; reflection swaps it and the
        // finally block puts the original back for later tests.
        Field retrofit = ApiManager.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        Object real = retrofit.get(ApiManager.shared);
        // no server listens on port 1: the load fails as without network
        retrofit.set(ApiManager.shared, new Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                .addConverterFactory(GsonConverterFactory.create()).build());
        try {
            Robolectric.buildActivity(RegionTabActivity.class).setup();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            Dialog alert = ShadowDialog.getLatestDialog();
            assertTrue(alert.isShowing());
            assertEquals("Something went wrong...", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        } finally {
            retrofit.set(ApiManager.shared, real);
        }
    }

    @Test
    public void filterBarFiltersByTypeAndNearMe() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location permission and a GPS fix are set up before the activity starts, so the near-me
        // filter has a position to measure from.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(42.0451);
        here.setLongitude(-87.6877);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(here);

        RegionTabActivity activity = startLoaded();
        List<RaceItemModel> usaRaces = new ArrayList<>();
        for (RaceItemModel race : searchRaces(activity)) {
            if (race.country.equals("USA")) usaRaces.add(race);
        }
        View usa = tab(activity, 0);
        // The first two entries are null because positions 0 and 1 are the all and near-me
        // segments, not types; the loop starts at 2.
        String[] types = {null, null, "relay", "trail", "sprint", "sunset"};
        for (int position = 2; position < types.length; position++) {
            Set<String> expected = new HashSet<>();
            for (RaceItemModel race : usaRaces) {
                if (race.type.equals(types[position])) expected.add(race.name);
            }
            // Checking that each type has races keeps the equality below from passing on two empty
            // sets.
            assertFalse(expected.isEmpty());
            assertEquals(expected, new HashSet<>(filter(usa, position)));
        }

        List<String> near = filter(usa, 1);
        // Near me shows at most six races, ordered by increasing distance from the simulated
        // position.
        assertEquals(Math.min(6, usaRaces.size()), near.size());
        float previous = 0;
        for (String name : near) {
            RaceItemModel race = usaRaces.stream().filter(r -> r.name.equals(name)).findFirst().get();
            float[] meters = new float[1];
            // Distances are recomputed with the same coordinates to confirm the ascending order.
            Location.distanceBetween(42.0451, -87.6877, Double.parseDouble(race.latitude), Double.parseDouble(race.longitude), meters);
            assertTrue(meters[0] >= previous);
            previous = meters[0];
        }
        assertEquals(usaRaces.size(), filter(usa, 0).size());
    }

    @Test
    public void nearMeWithoutLocationOffersLocationSettings() throws Exception {
        RegionTabActivity activity = startLoaded();
        View usa = tab(activity, 0);
        int all = names(usa).size();
        // A type filter is chosen first, so the fallback to all races after the refused near-me
        // tap is visible in the count.
        filter(usa, 2);
        assertEquals(all, filter(usa, 1).size());
        ViewGroup segments = usa.findViewById(R.id.segmented_control);
        // Without a location, the selection returns to the all segment and a dialog offers the
        // location settings.
        assertTrue(segments.getChildAt(0).isSelected());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please enable Location Services to use this feature.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void cellShowsRaceAndFavoritesFillTheCarousel() throws Exception {
        RegionTabActivity activity = startLoaded();
        View usa = tab(activity, 0);
        View cell = cell(usa, "Canyon Ridge Relay");
        // The flag is hidden for US races and shown for international ones.
        assertEquals(View.GONE, cell.findViewById(R.id.race_flag).getVisibility());
        assertEquals("Jun 11 - 12", ((TextView) cell.findViewById(R.id.race_date)).getText().toString());
        View intl = tab(activity, 1);
        View harbour = cell(intl, "Harbour Sprint");
        assertEquals(View.VISIBLE, harbour.findViewById(R.id.race_flag).getVisibility());
        waitFor(() -> ((ImageView) harbour.findViewById(R.id.race_tile)).getDrawable() != null);

        ViewPager carousel = intl.findViewById(R.id.favorites_view_pager);
        // The empty view shows while the carousel has no favourites and hides after the first one
        // is added.
        assertEquals(View.VISIBLE, intl.findViewById(R.id.empty_view).getVisibility());
        harbour.findViewById(R.id.add_race_favorite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, carousel.getAdapter().getCount());
        assertEquals(View.GONE, intl.findViewById(R.id.empty_view).getVisibility());

        // the favourite is kept for the next start
        View again = cell(tab(startLoaded(), 1), "Harbour Sprint");
        assertTrue(((CompoundButton) again.findViewById(R.id.add_race_favorite)).isChecked());

        carousel.getChildAt(0).findViewById(R.id.race_details_button).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.caldario.app.activity.findrace.RaceDetailsActivity", details.getComponent().getClassName());
        // The carousel page opens details for Harbour Sprint, which has id 202, passed as JSON in
        // race_item.
        assertEquals("202", RaceItemModel.toObject(details.getStringExtra("race_item")).id);

        cell.performClick();
        details = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.caldario.app.activity.findrace.RaceDetailsActivity", details.getComponent().getClassName());
        assertEquals("101", RaceItemModel.toObject(details.getStringExtra("race_item")).id);
    }

    @Test
    public void settingsAndSearchButtonsOpenTheirScreens() throws Exception {
        RegionTabActivity activity = startLoaded();
        activity.homeSettings.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(searchRaces(activity).stream().anyMatch(r -> r.name.equals("Harbour Sprint")));
    }
}
