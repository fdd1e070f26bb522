/*
 * Robolectric tests for the race details overview tab. Each test fetches a race from the backend
 * stub through `RaceDetailsScreen.race`, often moves its dates relative to today, and opens it the
 * way the race lists do. It then selects tab 0 and polls with `waitFor` until the asynchronously
 * loaded banner, ads and forecast have appeared. Clicks go through `RaceDetailsScreen.click`,
 * which idles the main looper and returns the started intent or null. The weather tests follow
 * that intent into `WeatherDialogActivity` and inspect its `RecyclerView` cards. The last test
 * pauses the background executor to control when the forecast task finishes relative to the
 * screen's destruction.
 */
package com.caldario.app.activity.findrace;

import static com.caldario.app.activity.findrace.RaceDetailsScreen.click;
import static com.caldario.app.activity.findrace.RaceDetailsScreen.open;
import static com.caldario.app.activity.findrace.RaceDetailsScreen.race;
import static com.caldario.app.activity.findrace.RaceDetailsScreen.shown;
import static com.caldario.app.activity.findrace.RaceDetailsScreen.tab;
import static com.caldario.app.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.caldario.app.R;
import com.caldario.app.activity.racedetails.WeatherDialogActivity;
import com.caldario.app.adapter.WeatherAdapter;
import com.caldario.app.api.data.models.RaceItemModel;
import com.caldario.app.datamodel.Race;
import com.caldario.app.util.Coordinator;
import com.caldario.app.util.SharedPreferencesUtil;
import com.caldario.stub.backend.BackendServer;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class RaceDetailsOverviewTest {

    /**
     * The backend stub is started before every test, ahead of any call to `race` or any screen
     * that loads data.
     */
    @Before
    public void startBackend() {
        BackendServer.start();
    }

    /**
     * Fails with a `ClassCastException` if the id names a view that is not a `TextView`.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps the weather card, opens the forecast dialog it starts and checks its first day. */
    private static void checkWeatherDialog(View page, String cityState, int days) {
        // The weather card must start an activity here; a null intent would throw on
        // `getComponent`.
        Intent weather = click(page, R.id.check_weather);
        assertEquals(WeatherDialogActivity.class.getName(), weather.getComponent().getClassName());
        // `setup()` runs create, start and resume, so the dialog's list is bound before it is
        // read.
        WeatherDialogActivity dialog = Robolectric.buildActivity(WeatherDialogActivity.class, weather).setup().get();
        assertEquals(cityState, ((TextView) dialog.findViewById(R.id.weather_city_state)).getText().toString());
        RecyclerView grid = dialog.findViewById(R.id.weather_rv);
        // `days` is checked against the adapter count, which covers every day, not just the cards
        // laid out.
        assertEquals(days, grid.getAdapter().getItemCount());
        // Only the laid-out children are scanned, and exactly one of them may show the race-day
        // marker.
        int raceDays = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (shown(grid.getChildAt(i).findViewById(R.id.is_race_day))) raceDays++;
        }
        assertEquals(1, raceDays);
    }

    @Test
    public void roadOverviewShowsUpcomingRaceAndOpensItsPages() throws Exception {
        RaceItemModel model = race("101");
        RaceDetailsActivity activity = open(model);
        View page = tab(activity, 0);
        // Polls until both the ad banner and the second featured card are visible, which waits out
        // the asynchronous loads before any text is read.
        waitFor(() -> shown(page.findViewById(R.id.ad_banner)) && shown(page.findViewById(R.id.frame_feature_content_two)));
        assertEquals("Logan", text(page, R.id.race_details_start_city));
        assertEquals("Park City", text(page, R.id.race_details_end_city));
        assertEquals("June 11, 2030 - June 12, 2030", text(page, R.id.race_date_range));
        // The countdown is the whole number of days from today to the start date. It is computed
        // at run time, so the test does not depend on the date it runs.
        assertEquals(String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse("2030-06-11"))),
                text(page, R.id.days_left_counter_tv));
        assertTrue(shown(page.findViewById(R.id.days_left_container)));
        // For an upcoming race the status line stays empty and the countdown container carries the
        // information.
        assertEquals("", text(page, R.id.race_status_tv));
        // Polls until both images have drawables, so the image loads have finished.
        waitFor(() -> ((ImageView) page.findViewById(R.id.race_details_banner)).getDrawable() != null
                && ((ImageView) page.findViewById(R.id.race_details_logo)).getDrawable() != null);
        // No forecast before the race: the card stops loading and opens nothing.
        assertFalse(shown(page.findViewById(R.id.loading_forecast_pb)));
        // Null means the tap started no activity.
        assertNull(click(page, R.id.check_weather));

        // The first tap stores the favorite under a key made from the race id.
        page.findViewById(R.id.race_overview_is_favorite).performClick();
        assertTrue(SharedPreferencesUtil.getInstance(activity).fetch("favorite_key_101"));
        page.findViewById(R.id.race_overview_is_favorite).performClick();
        // The second tap clears it again, read back through the model rather than the preferences.
        assertFalse(model.isFavorited(activity));

        assertEquals("https://127.0.0.1/register/canyon-ridge", click(page, R.id.register_button).getDataString());
        assertEquals("https://127.0.0.1/featured/training", click(page, R.id.feature_content_one).getDataString());
        assertEquals("https://127.0.0.1/featured/course", click(page, R.id.feature_content_two).getDataString());
        // This race has no third featured item, so its frame stays hidden.
        assertFalse(shown(page.findViewById(R.id.frame_feature_content_three)));
        assertEquals("https://127.0.0.1/ads/shoes", click(page, R.id.ad_banner).getDataString());

        // The action bar's back button finishes the activity rather than opening anything.
        activity.findViewById(R.id.action_bar_back_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void raceFromTheOlderListsOpensAsTheSameModel() throws Exception {
        // The older `Race` type from the previous lists, with protocol-relative image URLs.
        Race race = new Race("301", "trail", "Pine Hollow Trail", "Big Bear Lake", "Big Bear Lake", "2030-05-21",
                "2030-05-22", "//127.0.0.1/img/pine-hollow-logo.png", "//127.0.0.1/img/pine-hollow-banner.png");
        // The race is passed under the `"clicked_race"` extra instead of through `Coordinator`,
        // and the screen must still show it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RaceDetailsActivity.class).putExtra("clicked_race", race);
        RaceDetailsActivity activity = Robolectric.buildActivity(RaceDetailsActivity.class, intent).setup().get();
        View page = tab(activity, 0);
        // The dates are reformatted from ISO strings to month names.
        assertEquals("May 21, 2030 - May 22, 2030", text(page, R.id.race_date_range));
        // Tab 1 is the details page; the village section shows once its main content is visible.
        View details = tab(activity, 1);
        waitFor(() -> shown(details.findViewById(R.id.main_content_container)));
        assertTrue(shown(details.findViewById(R.id.village_details)));
    }

    @Test
    public void finishedRoadRaceShowsNoForecast() throws Exception {
        // The stub's race 102 is already over.
        View page = tab(open(race("102")), 0);
        assertEquals(page.getContext().getString(R.string.race_finished), text(page, R.id.race_status_tv));
        assertFalse(shown(page.findViewById(R.id.days_left_container)));
        // The loading spinner must clear even though no forecast is fetched.
        waitFor(() -> shown(page.findViewById(R.id.ad_banner)) && !shown(page.findViewById(R.id.loading_forecast_pb)));
        assertNull(click(page, R.id.check_weather));
    }

    @Test
    public void countdownShowsRaceDayAndLastDay() throws Exception {
        RaceItemModel model = race("101");
        // Moving the start to today makes the race happen now, so the status reads "event
        // happening" and the countdown is hidden.
        model.start_date = LocalDate.now().toString();
        model.end_date = LocalDate.now().plusDays(1).toString();
        View page = tab(open(model), 0);
        assertEquals(page.getContext().getString(R.string.event_happening), text(page, R.id.race_status_tv));
        assertFalse(shown(page.findViewById(R.id.days_left_container)));
        // Waits for the forecast attempt to end so it cannot run into the next screen.
        waitFor(() -> !shown(page.findViewById(R.id.loading_forecast_pb)));

        // With start and end both tomorrow, the countdown is 1 and the label uses the singular
        // "day".
        model.start_date = model.end_date;
        View tomorrow = tab(open(model), 0);
        assertEquals("1", text(tomorrow, R.id.days_left_counter_tv));
        assertEquals("day", text(tomorrow, R.id.days_left_label_tv));
        assertTrue(shown(tomorrow.findViewById(R.id.days_left_container)));
    }

    @Test
    public void trailOverviewShowsFinishedRaceWithoutForecastAndOpensItsPages() throws Exception {
        // Race 302 is a trail race whose 2026 dates make it finished.
        RaceItemModel model = race("302");
        RaceDetailsActivity activity = open(model);
        View page = tab(activity, 0);
        assertEquals("Huntsville", text(page, R.id.race_details_start_city));
        assertEquals("September 18, 2026 - September 19, 2026", text(page, R.id.race_date_range));
        assertEquals(page.getContext().getString(R.string.race_finished), text(page, R.id.race_status_tv));
        waitFor(() -> shown(page.findViewById(R.id.ad_banner)) && !shown(page.findViewById(R.id.loading_forecast_pb)));
        assertNull(click(page, R.id.check_weather));

        page.findViewById(R.id.race_overview_is_favorite).performClick();
        // For a trail race a single tap saves the favorite.
        assertTrue(model.isFavorited(activity));
        assertEquals("https://127.0.0.1/register/maple-ridge", click(page, R.id.register_button).getDataString());
        assertEquals("https://127.0.0.1/featured/course", click(page, R.id.feature_content_two).getDataString());
        assertEquals("https://127.0.0.1/ads/shoes", click(page, R.id.ad_banner).getDataString());
    }

    @Test
    public void recycledForecastDaysShowTheirOwnHighlightAndMarker() throws Exception {
        // the race starts on the first Thursday to Sunday from tomorrow, so it is the first or second day listed
        LocalDate day = LocalDate.now().plusDays(1);
        while (day.getDayOfWeek().getValue() < 4) day = day.plusDays(1);
        // Brigham City is a city the forecast stub answers for, so the card fills and the weather
        // card can open the dialog.
        RaceItemModel model = race("101");
        model.start_city = "Brigham City";
        model.start_date = day.toString();
        model.end_date = day.plusDays(1).toString();
        View page = tab(open(model), 0);
        // The forecast city text is the signal that the forecast has loaded.
        waitFor(() -> text(page, R.id.race_home_forecast_city).equals("Brigham City"));
        WeatherDialogActivity dialog = Robolectric.buildActivity(WeatherDialogActivity.class, click(page, R.id.check_weather)).setup().get();
        RecyclerView grid = dialog.findViewById(R.id.weather_rv);
        WeatherAdapter adapter = (WeatherAdapter) grid.getAdapter();
        WeatherAdapter.MyViewHolder first = (WeatherAdapter.MyViewHolder) grid.findViewHolderForAdapterPosition(0);
        // Since the race starts on the first or second listed day, the marker on card 0 decides
        // which of the two is the race day.
        int raceDay = shown(first.isRaceDay) ? 0 : 1;
        WeatherAdapter.MyViewHolder raceDayCard = (WeatherAdapter.MyViewHolder) grid.findViewHolderForAdapterPosition(raceDay);

        // scrolling rebinds the race day's card, and then the highlighted first day's, to the other day
        adapter.onBindViewHolder(raceDayCard, 1 - raceDay);
        // Rebinding the race day's holder to the other position must hide its marker instead of
        // keeping the stale one.
        assertFalse(shown(raceDayCard.isRaceDay));
        // Card 0 is highlighted while bound to position 0; rebinding it to position 1 must reset
        // the background to transparent.
        adapter.onBindViewHolder(first, 1);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) first.container.getBackground()).getColor());
    }

    /** A road and a trail race that start on the week's first Thursday to Sunday from tomorrow show that day's weather. */
    @Test
    public void raceStartingThisWeekShowsItsStartDayForecast() throws Exception {
        // Both the start offset and the listed-day count are derived from today, so the
        // expectations hold on any weekday.
        LocalDate today = LocalDate.now();
        // Counts days until the first Thursday (day value 4) or later, starting from tomorrow.
        // Monday gives 3, Wednesday through Saturday give 1, and Sunday gives 4. This keeps
        // `start` within 1 to 4.
        int start = 1;
        while (today.plusDays(start).getDayOfWeek().getValue() < 4) start++;
        int listed = 0; // the Thursday to Sunday days that the dialog lists, counted as the overview counts them
        // Counts the Thursday-to-Sunday days from today on, stopping once at least two are counted
        // and more than `start`. Monday counts Thu, Fri, Sat and Sun and stops at 4 > 3. Thursday
        // stops at Friday with 2. Sunday reaches the loop's end with 4.
        for (int i = 0; i < 7; i++) {
            if (today.plusDays(i).getDayOfWeek().getValue() >= 4 && ++listed > 1 && listed > start) break;
        }
        // Each entry holds the race id, the city, the region shown in the dialog, and five
        // high/low pairs, indexed by days from today.
        String[][] races = {{"101", "Brigham City", "UT", "74/48 76/49 79/51 73/47 71/46"},
                {"302", "Bracebridge", "ON", "63/44 61/42 60/40 64/43 66/45"}};
        for (String[] r : races) {
            RaceItemModel model = race(r[0]);
            model.start_city = r[1];
            model.start_date = today.plusDays(start).toString();
            model.end_date = today.plusDays(start + 1).toString();
            View page = tab(open(model), 0);
            // The countdown equals the offset used for the start date.
            assertEquals(String.valueOf(start), text(page, R.id.days_left_counter_tv));
            waitFor(() -> text(page, R.id.race_home_forecast_city).equals(r[1]));
            // The pair at index `start` is the start day's forecast. For example, `start` = 1 for
            // race 101 gives 76/49, shown as "76º/49º F".
            String[] highLow = r[3].split(" ")[start].split("/");
            assertEquals(highLow[0] + "º/" + highLow[1] + "º F", text(page, R.id.race_home_forecast_temp));
            assertFalse(shown(page.findViewById(R.id.loading_forecast_pb)));
            // The dialog title joins the city and region with a comma, and it lists `listed` days.
            checkWeatherDialog(page, r[1] + ", " + r[2], listed);
        }
    }

    /** A trail race's forecast that arrives after the user left the overview must not reach the closed screen. */
    @Test
    public void leavingTrailOverviewWhileItsForecastLoadsEndsIt() throws Exception {
        // Background `AsyncTask`s queue on this executor and run only when `runAll` is called, so
        // the test controls when the forecast arrives.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        RaceItemModel model = race("302");
        model.start_city = "Bracebridge";
        model.start_date = LocalDate.now().plusDays(1).toString();
        model.end_date = LocalDate.now().plusDays(2).toString();
        // A bare activity plays the race list, and `Coordinator` builds the intent just as the app
        // does.
        Activity list = Robolectric.buildActivity(Activity.class).create().get();
        Coordinator.startRaceDetailsActivity(list, model);
        ActivityController<RaceDetailsActivity> screen =
                Robolectric.buildActivity(RaceDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        View page = tab(screen.get(), 0);
        // The first round of background work and main-looper tasks leaves the forecast still
        // loading, as the visible spinner confirms.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(page.findViewById(R.id.loading_forecast_pb)));
        // The screen is paused, stopped and destroyed while the forecast is still pending.
        screen.pause().stop().destroy();
        // The remaining tasks finish only after destruction, and the page's forecast city must
        // stay empty.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(page, R.id.race_home_forecast_city));
    }
}
