/*
 * Robolectric tests for the add-race screen, which lists road and trail races as check boxes. Each
 * test resets the shared saved-race list, opens the screen against the backend stub and waits for
 * its main container. Ticks and the done or cancel buttons are then checked against what
 * `ReadWriteManager` stored. Other tests cut the network, either through the shadow connectivity
 * manager or through `failRequestsTo`, to check that cached races and medals are used. The last
 * test rebinds an adapter holder to check that a recycled check box shows its own race's state.
 */
package com.caldario.app.activity.home;

import static com.caldario.app.Network.failRequestsTo;
import static com.caldario.app.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import com.caldario.app.R;
import com.caldario.app.adapter.AddRaceAdapter;
import com.caldario.app.datamodel.DoubleMedal;
import com.caldario.app.datamodel.SavedRace;
import com.caldario.app.global.GlobalDoubleMedalsList;
import com.caldario.app.global.GlobalSavedRacesList;
import com.caldario.app.util.storage.ReadWriteManager;
import com.caldario.stub.backend.BackendServer;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AddRaceActivityTest {

    /**
     * The saved-race list is a shared instance, so clearing it keeps a race saved in one test from
     * showing as ticked in the next.
     */
    @Before
    public void startBackend() {
        BackendServer.start();
        GlobalSavedRacesList.getInstance().setGlobalRaceList(new ArrayList<>());
    }

    /**
     * The main container becomes visible only after loading, so the lists are filled when this
     * returns.
     */
    private static AddRaceActivity open() throws InterruptedException {
        AddRaceActivity add = Robolectric.buildActivity(AddRaceActivity.class).setup().get();
        waitFor(() -> add.mainContainer.getVisibility() == View.VISIBLE);
        return add;
    }

    /**
     * Reads only the rows currently laid out; each row is a `CheckBox` whose text is the race
     * title.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((CheckBox) list.getChildAt(i)).getText().toString());
        }
        return names;
    }

    @Test
    public void doneKeepsTheTickedRoadAndTrailRaces() throws Exception {
        AddRaceActivity add = open();
        RecyclerView road = add.findViewById(R.id.add_race_road_races_rv);
        RecyclerView trail = add.findViewById(R.id.add_race_trail_races_rv);
        // Each race appears only in its own list: road relays in one, trail races in the other.
        assertTrue(names(road).containsAll(List.of("Canyon Ridge Relay", "Downs Coast Relay")));
        assertTrue(names(trail).toString(), names(trail).containsAll(List.of("Pine Hollow Trail", "Lakeshore Sprint", "Red Mesa Sunset")));
        assertFalse(names(road).contains("Pine Hollow Trail") || names(trail).contains("Canyon Ridge Relay"));

        // Ticks a road race by name and the first trail row by position.
        road.getChildAt(names(road).indexOf("Downs Coast Relay")).performClick();
        trail.getChildAt(0).performClick();
        add.findViewById(R.id.add_race_action_done).performClick();

        // Done finishes the screen and tells the home screen to reset its adapter position.
        assertTrue(add.isFinishing());
        assertTrue(HomeActivity.mustResetAdapterPosition);
        List<String> kept = new ArrayList<>();
        for (SavedRace r : ReadWriteManager.loadFavorites(add)) kept.add(r.getRaceTitle());
        // The saved order is the trail race first, then the road race.
        assertEquals(List.of(names(trail).get(0), "Downs Coast Relay"), kept);
    }

    @Test
    public void cancelKeepsNothing() throws Exception {
        AddRaceActivity add = open();
        ((RecyclerView) add.findViewById(R.id.add_race_road_races_rv)).getChildAt(0).performClick();
        add.findViewById(R.id.add_race_action_cancel).performClick();

        assertTrue(add.isFinishing());
        // Cancel discards the tick, so nothing is stored.
        assertTrue(ReadWriteManager.loadFavorites(add).isEmpty());
    }

    private static List<String> medalRaceIds(List<DoubleMedal> medals) {
        List<String> ids = new ArrayList<>();
        for (DoubleMedal m : medals) ids.add(m.getRaceId());
        return ids;
    }

    @Test
    public void offlineTheCachedMedalsAreReadOnceEachTime() throws Exception {
        // The first, online, open fills the shared medal list with four race ids.
        AddRaceActivity online = open();
        List<String> active = List.of("101", "301", "202", "302");
        assertEquals(active, medalRaceIds(GlobalDoubleMedalsList.getInstance().getGlobalMedalsList()));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports Wi-Fi as disconnected, so the next opens fall back to the cached medals.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        // Two offline opens must leave exactly the same four ids, not a repeated list.
        open();
        open();

        assertEquals(active, medalRaceIds(GlobalDoubleMedalsList.getInstance().getGlobalMedalsList()));
        // The stored copy holds the same ids, in the same order.
        assertEquals(active, medalRaceIds(ReadWriteManager.loadRequestedMedals(online)));
    }

    @Test
    public void withoutTheMedalsTheRacesStillLoad() throws Exception {
        // `failRequestsTo` returns the previous `ProxySelector`, which the finally block restores
        // so later tests reach the backend.
        ProxySelector proxies = failRequestsTo("/list/doublemedal/ragnar");
        try {
            AddRaceActivity add = open();
            assertTrue(names(add.findViewById(R.id.add_race_road_races_rv)).contains("Canyon Ridge Relay"));
        } finally {
            ProxySelector.setDefault(proxies);
        }
    }

    @Test
    public void aFailedRaceDownloadShowsTheCachedRaces() throws Exception {
        // An online open first stores the road races, which a failed download must then reproduce.
        List<String> road = names(open().findViewById(R.id.add_race_road_races_rv));
        ProxySelector proxies = failRequestsTo("/list/race");
        try {
            AddRaceActivity add = open();
            assertEquals(road, names(add.findViewById(R.id.add_race_road_races_rv)));
        } finally {
            ProxySelector.setDefault(proxies);
        }
    }

    @Test
    public void aRecycledBoxShowsWhetherItsOwnRaceIsSaved() throws Exception {
        // Race 101 is saved before the screen opens, so its box starts ticked.
        GlobalSavedRacesList.getInstance().getGlobalRaceList().add(
                new SavedRace("101", "relay", "Canyon Ridge Relay", "", "", "", "", "", "", ""));
        AddRaceActivity add = open();
        RecyclerView road = add.findViewById(R.id.add_race_road_races_rv);
        AddRaceAdapter adapter = (AddRaceAdapter) road.getAdapter();
        int saved = names(road).indexOf("Canyon Ridge Relay");
        AddRaceAdapter.MyViewHolder holder = (AddRaceAdapter.MyViewHolder) road.findViewHolderForAdapterPosition(saved);
        assertTrue(holder.saveRaceCb.isChecked());

        // scrolling rebinds the saved race's box to a race that is not saved
        adapter.onBindViewHolder(holder, names(road).indexOf("Downs Coast Relay"));
        // The holder now shows the other race's title, and its box is unticked.
        assertEquals("Downs Coast Relay", holder.saveRaceCb.getText().toString());
        assertFalse(holder.saveRaceCb.isChecked());
        // Rebinding only changes what the box shows; the saved list still holds one race.
        assertEquals(1, GlobalSavedRacesList.getInstance().getGlobalRaceList().size());

        // scrolled back and bound once more while checked: a tap still removes the race
        adapter.onBindViewHolder(holder, saved);
        // Binding the same position twice must not toggle or duplicate the saved state.
        adapter.onBindViewHolder(holder, saved);
        holder.saveRaceCb.performClick();
        // The tap unticks the box and removes the race, which leaves the saved list empty.
        assertTrue(GlobalSavedRacesList.getInstance().getGlobalRaceList().isEmpty());
    }
}
