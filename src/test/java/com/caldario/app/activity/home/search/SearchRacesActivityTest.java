/*
 * Robolectric tests of the race search screen. A helper loads every race through ApiManager as the
 * main screen does, wraps them in a SearchModel and hands them to SearchRacesActivity through
 * Coordinator, so the activity receives the same extra the app sends. Typing into the search field
 * filters the rows, which are read after a forced layout.
 */
package com.caldario.app.activity.home.search;

import static com.caldario.app.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import com.caldario.app.R;
import com.caldario.app.activity.findrace.RaceDetailsActivity;
import com.caldario.app.api.ApiManager;
import com.caldario.app.api.data.ApiResponse;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.api.data.models.SearchModel;
import com.caldario.app.util.Coordinator;
import com.caldario.stub.backend.BackendServer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class SearchRacesActivityTest {

    @Before
    public void startBackend() {
        BackendServer.start();
    }

    /** The races as the main screen loads them, wrapped as it does for search. */
    private static SearchModel loadedRaces() throws InterruptedException {
        // The callback fills this list on another thread; the size check in waitFor tells when the
        // response has arrived.
        final List<List<RaceItemModel>> loaded = new ArrayList<>();
        ApiManager.shared.loadAllRaces(new Callback<ApiResponse.GetAllRacesResponse>() {
            @Override
            public void onResponse(Call<ApiResponse.GetAllRacesResponse> call, Response<ApiResponse.GetAllRacesResponse> response) {
                loaded.add(response.body().races);
            }

            @Override
            public void onFailure(Call<ApiResponse.GetAllRacesResponse> call, Throwable t) {
                // A failed request is raised as an AssertionError carrying its cause.
                throw new AssertionError(t);
            }
        });
        waitFor(() -> !loaded.isEmpty());
        return new SearchModel(loaded.get(0));
    }

    private static SearchRacesActivity openSearch(SearchModel races) {
        // A plain activity serves as caller, so the intent built by Coordinator can be captured
        // and replayed into the search screen.
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        Coordinator.startNewIntentWithData(caller, SearchRacesActivity.class, races);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(SearchRacesActivity.class, intent).setup().get();
    }

    private static List<String> type(SearchRacesActivity search, String text) {
        ((EditText) search.findViewById(R.id.search_src_text)).setText(text);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        // The RecyclerView has no parent to lay it out, so it is measured and laid out by hand at
        // 480 by 4000 pixels for its rows to become children.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.race_name)).getText().toString());
        }
        return rows;
    }

    @Test
    public void typingFiltersRowsByPartOfNameAndClearingShowsAll() throws Exception {
        SearchModel races = loadedRaces();
        SearchRacesActivity search = openSearch(races);
        assertTrue(search.findViewById(R.id.search_src_text).isShown());
        // Matching ignores case and accepts part of a name; rows show the name followed by the
        // country.
        assertEquals(Arrays.asList("Canyon Ridge Relay, USA", "Maple Ridge Trail, Canada"), type(search, "rIdGe"));
        // An empty query shows every loaded race again.
        assertEquals(races.races.size(), type(search, "").size());
    }

    @Test
    public void tappingRowOpensThatRacesDetails() throws Exception {
        SearchRacesActivity search = openSearch(loadedRaces());
        RecyclerView list = search.findViewById(R.id.recycler_view);
        type(search, "harbour");
        list.getChildAt(0).performClick();
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(RaceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("202", RaceItemModel.toObject(details.getStringExtra("race_item")).id);
    }

    @Test
    public void typingBeforeRacesLoadedDoesNotCrash() {
        // With a null model the intent carries no BUNDLE extra, and typing must still leave the
        // screen open.
        SearchRacesActivity search = openSearch(null);
        assertNull(search.getIntent().getStringExtra("BUNDLE"));
        type(search, "ridge");
        assertFalse(search.isFinishing());
    }
}
