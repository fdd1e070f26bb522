/*
 * A Robolectric test loads every race from the stub backend through ApiManager.shared. It checks
 * that the Retrofit callback runs on the main thread and that each race has a name and the
 * expected types appear. One-element arrays carry the result and the calling thread out of the
 * anonymous callback, since captured locals must be effectively final.
 */
package com.caldario.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.caldario.app.api.data.ApiResponse;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.stub.backend.BackendServer;
import java.util.HashSet;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

    @Before
    public void startBackend() {
        BackendServer.start();
    }

    @Test
    public void loadAllRacesDeliversTheRacesOnTheMainThread() throws Exception {
        final ApiResponse.GetAllRacesResponse[] result = new ApiResponse.GetAllRacesResponse[1];
        final Thread[] thread = new Thread[1];
        ApiManager.shared.loadAllRaces(new Callback<ApiResponse.GetAllRacesResponse>() {
            @Override
            public void onResponse(Call<ApiResponse.GetAllRacesResponse> call, Response<ApiResponse.GetAllRacesResponse> response) {
                thread[0] = Thread.currentThread();
                result[0] = response.body();
            }

            @Override
            public void onFailure(Call<ApiResponse.GetAllRacesResponse> call, Throwable t) {
                // The error is thrown during a main-looper idle, so it fails the test at once
                // instead of leaving the loop to run out.
                throw new AssertionError(t);
            }
        });
        // Up to 200 rounds of 50 ms, about ten seconds, with the main looper idled each round so
        // the callback posted to it can run.
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result[0]);
        // The callback must have run on the main looper's own thread, not on a background thread.
        assertEquals(Looper.getMainLooper().getThread(), thread[0]);
        Set<String> types = new HashSet<>();
        for (RaceItemModel race : result[0].races) {
            assertNotNull(race.name);
            types.add(race.type);
        }
        // containsAll lets the response hold other types as well; only these four must appear.
        assertTrue(types.containsAll(java.util.Arrays.asList("relay", "trail", "sprint", "sunset")));
    }
}
