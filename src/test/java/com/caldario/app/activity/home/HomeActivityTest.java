/*
 * Robolectric tests drive the home screen against the stub backend: each test saves a user through
 * ReadWriteManager, builds HomeActivity, and checks the favourite pager, its medal footers, the
 * stored double medals, the profile photo and the navigation tiles. The medals and favourites are
 * read from the process-wide GlobalDoubleMedalsList and GlobalUserFavoriteRacesList singletons, so
 * the medals list is emptied before each test. Where the order of background loads matters, the
 * AsyncTasks are captured and released one by one, so favourites arrive before medals.
 */
package com.caldario.app.activity.home;

import static com.caldario.app.Network.failRequestsTo;
import static com.caldario.app.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.webkit.WebView;
import com.caldario.app.R;
import com.caldario.app.activity.blog.BlogActivity;
import com.caldario.app.activity.findrace.FindRaceActivity;
import com.caldario.app.activity.findrace.RaceDetailsActivity;
import com.caldario.app.activity.home.settings.SettingsActivity;
import com.caldario.app.activity.social.SocialActivity;
import com.caldario.app.adapter.HomeFavoritesPagerAdapter;
import com.caldario.app.adapter.HomeHeadersPagerAdapter;
import com.caldario.app.datamodel.DoubleMedal;
import com.caldario.app.datamodel.Race;
import com.caldario.app.datamodel.RagnarUser;
import com.caldario.app.datamodel.SavedRace;
import com.caldario.app.global.GlobalDoubleMedalsList;
import com.caldario.app.global.GlobalUserFavoriteRacesList;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Runs before every test, so the backend is up before any activity starts its requests.
     */
    @Before
    public void startBackend() {
        BackendServer.start();
        // The medal list is a shared singleton; emptying it stops medals loaded by an earlier test
        // from showing up in this one.
        GlobalDoubleMedalsList.getInstance().setGlobalMedalsList(new ArrayList<>());
    }

    /**
     * The user must be saved before the activity is built, because setup() runs the start-up that
     * reads it. The id decides which favourites the tests then see: 42 gives races 101, 102 and
     * 302, 43 gives none, and 44 includes 103.
     */
    private static HomeActivity signIn(String id, String photo) {
        ReadWriteManager.saveRagnarUser(new RagnarUser(id, id, "", "", "", "", "runner@example.com", "Casey", "Runner",
                "", "", "", photo, "", ""));
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** A first start: the favourite pages are built before the double medals arrive. */
    private static HomeActivity homeWithFavoritesAndMedals() throws InterruptedException {
        // Tasks started while the executor is overridden are only collected here and run in the
        // order they were queued.
        List<Runnable> requests = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        HomeActivity home = signIn("42", "");
        // Restores the normal executor so tasks started later in the test run without being
        // captured.
        ShadowPausedAsyncTask.reset();
        // The first captured task loads the favourites; waiting for three pager children means the
        // pages exist before the medals arrive.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(requests.get(0));
        waitFor(() -> home.homeHeaderPager.getChildCount() == 3);
        // The second task brings the medals, and the wait ends once they are stored and the pager
        // still has its three pages.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(requests.get(1));
        waitFor(() -> !ReadWriteManager.loadRequestedMedals(home).isEmpty() && home.homeHeaderPager.getChildCount() == 3);
        return home;
    }

    /**
     * Collects the race ids in the order the global medal list holds them, so callers can compare
     * both contents and order.
     */
    private static List<String> medalRaceIds() {
        List<String> ids = new ArrayList<>();
        for (DoubleMedal m : GlobalDoubleMedalsList.getInstance().getGlobalMedalsList()) {
            ids.add(m.getRaceId());
        }
        return ids;
    }

    @Test
    public void headerPagerShowsTheUsersFavoritesAndOpensDetailsAndMedals() throws Exception {
        HomeActivity home = homeWithFavoritesAndMedals();
        List<Race> favorites = GlobalUserFavoriteRacesList.getInstance().getGlobalRaceList();
        List<String> ids = new ArrayList<>();
        for (Race r : favorites) ids.add(r.getRaceId());
        // Sorting with a null comparator uses natural String order, so the check does not depend
        // on the order in which the backend returns favourites.
        ids.sort(null);

        assertEquals(List.of("101", "102", "302"), ids);
        assertEquals(3, home.homeHeaderPager.getAdapter().getCount());
        assertEquals(3, home.tabDots.getTabCount());
        assertEquals(View.INVISIBLE, home.userNotFavorites.getVisibility());
        assertEquals(View.INVISIBLE, home.loadingFavoritesPb.getVisibility());

        // Page positions follow the order of the favourites list, so the child view is looked up
        // by the race's index there.
        int page = indexOf(favorites, "101");
        View view = home.homeHeaderPager.getChildAt(page);
        // the pages were built before the medals came, and 101's page shows its medal
        ImageView medalImage = view.findViewById(R.id.home_saved_race_footer);
        // The medal image loads in the background, so the test waits for a drawable instead of
        // checking at once.
        waitFor(() -> medalImage.getDrawable() != null);
        view.findViewById(R.id.home_pager_race_details).performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(RaceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("101", ((Race) details.getParcelableExtra("clicked_race")).getRaceId());

        view.findViewById(R.id.home_saved_race_footer).performClick();
        Intent medal = shadowOf(home).getNextStartedActivity();
        assertEquals(DoubleMedalDetailsActivity.class.getName(), medal.getComponent().getClassName());
        DoubleMedalDetailsActivity medalScreen = Robolectric.buildActivity(DoubleMedalDetailsActivity.class, medal).setup().get();
        WebView web = medalScreen.findViewById(R.id.double_medal_web_view);
        // Race 101 has a double medal, so the details screen loads that medal's text as HTML data
        // rather than a URL.
        assertEquals("Finish Canyon Ridge and Pine Hollow in one year.", shadowOf(web).getLastLoadDataWithBaseURL().data);
        medalScreen.findViewById(R.id.double_medal_details_close).performClick();
        assertTrue(medalScreen.isFinishing());

        // 102 has no double medal: its footer opens the medals page.
        home.homeHeaderPager.getChildAt(indexOf(favorites, "102")).findViewById(R.id.home_saved_race_footer).performClick();
        medalScreen = Robolectric.buildActivity(DoubleMedalDetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        web = medalScreen.findViewById(R.id.double_medal_web_view);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/double-medals"));

        // the race lists remove a favourite from the shared list; the pager keeps its pages
        GlobalUserFavoriteRacesList.getInstance().deleteFavoriteRace("101");
        home.homeHeaderPager.setCurrentItem(1);
    }

    /**
     * Fails the test with the missing id instead of returning -1, which getChildAt would otherwise
     * receive.
     */
    private static int indexOf(List<Race> races, String id) {
        for (int i = 0; i < races.size(); i++) {
            if (races.get(i).getRaceId().equals(id)) return i;
        }
        throw new AssertionError("no race " + id);
    }

    @Test
    public void aUserWithoutFavoritesSeesTheEmptyText() throws Exception {
        HomeActivity home = signIn("43", "");
        // The adapter is set only once the favourites request finishes, which for user 43 yields
        // an empty list.
        waitFor(() -> home.pagerAdapterUserFavorites != null);

        assertEquals(0, home.homeHeaderPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.userNotFavorites.getVisibility());
    }

    @Test
    public void doubleMedalsLoadAndAreKeptForOffline() throws Exception {
        homeWithFavoritesAndMedals();
        // Expected ids in the order the global list holds them, since assertEquals on lists also
        // checks order.
        List<String> active = List.of("101", "301", "202", "302");
        assertEquals(active, medalRaceIds());
        // Emptying the global list means the second start must refill it from stored data, not
        // from the earlier download.
        GlobalDoubleMedalsList.getInstance().setGlobalMedalsList(new ArrayList<>());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as disconnected so the next start takes the offline path and
        // shows the no-network toast.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        signIn("42", "");

        assertEquals("No network connection available. Some data will not load", ShadowToast.getTextOfLatestToast());
        assertEquals(active, medalRaceIds());
    }

    @Test
    public void theProfileTileShowsTheUsersPhoto() throws Exception {
        HomeActivity home = signIn("42", "http://127.0.0.1/img/runner-photo.png");
        waitFor(() -> home.userProfile.getDrawable() != null);
    }

    @Test
    public void tilesOpenFindRaceBlogSocialAndSettings() {
        HomeActivity home = signIn("42", "");
        int[] tiles = {R.id.home_find_race, R.id.home_blog, R.id.home_social, R.id.home_settings};
        Class<?>[] screens = {FindRaceActivity.class, BlogActivity.class, SocialActivity.class, SettingsActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void aFavoriteWithoutAWaitlistGetsNoneFromTheRaceBefore() throws Exception {
        HomeActivity home = signIn("44", "");
        waitFor(() -> home.pagerAdapterUserFavorites != null);

        List<Race> favorites = GlobalUserFavoriteRacesList.getInstance().getGlobalRaceList();
        assertEquals("https://127.0.0.1/waitlist/canyon-ridge", favorites.get(indexOf(favorites, "101")).getWaitListUrl());
        assertEquals("", favorites.get(indexOf(favorites, "103")).getWaitListUrl());
        // The logo URL is passed as the message, so a failure shows the actual address.
        assertTrue(favorites.get(0).getLogoUrl(), favorites.get(0).getLogoUrl().endsWith("-logo.png"));
    }

    @Test
    public void aFailedMedalDownloadKeepsTheStoredMedals() throws Exception {
        homeWithFavoritesAndMedals();
        List<String> active = medalRaceIds();
        // The returned selector is the previous default, put back in finally so later tests reach
        // the backend again.
        ProxySelector proxies = failRequestsTo("");
        try {
            List<Runnable> requests = new ArrayList<>();
            ShadowPausedAsyncTask.overrideExecutor(requests::add);
            signIn("42", "");
            ShadowPausedAsyncTask.reset();
            // Only the second captured task (the medal download, as in the helper above) runs,
            // directly on this thread; idling the main looper then delivers its result.
            requests.get(1).run();
            shadowOf(Looper.getMainLooper()).idle();

            // The failed request leaves the medals as they were after the successful download.
            assertEquals(active, medalRaceIds());
        } finally {
            ProxySelector.setDefault(proxies);
        }
    }

    @Test
    public void pagesLoadImageAddressesThatCarryTheirOwnScheme() throws Exception {
        HomeActivity home = signIn("43", "");
        // Waits until both the start-up favourites and the medals have settled, so they cannot
        // replace the adapter or list set below.
        waitFor(() -> home.pagerAdapterUserFavorites != null && !ReadWriteManager.loadRequestedMedals(home).isEmpty());
        List<DoubleMedal> medals = new ArrayList<>();
        medals.add(new DoubleMedal("1", "101", "west", "West Double", "", "2030", "", "", "active", "1", "west",
                "https://127.0.0.1/img/full-medal.png"));
        // A single medal for race 101 gives the page's footer an image to load.
        GlobalDoubleMedalsList.getInstance().setGlobalMedalsList(new ArrayList<>(medals));

        Race race = new Race("101", "Canyon Ridge Relay", "");
        race.setRaceBannerUrl("https://127.0.0.1/img/full-banner.png");
        race.setLogoUrl("http://127.0.0.1/img/full-logo.png");
        // Both pager adapters are checked with absolute http and https addresses, first with a
        // Race, then with a SavedRace.
        home.homeHeaderPager.setAdapter(new HomeFavoritesPagerAdapter(home, List.of(race)));
        waitForImages(home);

        List<SavedRace> saved = new ArrayList<>();
        saved.add(new SavedRace("101", "relay", "Canyon Ridge Relay", "https://127.0.0.1/img/full-logo.png",
                "http://127.0.0.1/img/full-banner.png", "", "", "", "2030-06-11", "2030-06-12"));
        home.homeHeaderPager.setAdapter(new HomeHeadersPagerAdapter(home, saved));
        waitForImages(home);
    }

    /**
     * Each adapter above holds one race, so exactly one page is expected. Banner, logo and medal
     * must all receive a drawable before the wait ends.
     */
    private static void waitForImages(HomeActivity home) throws InterruptedException {
        waitFor(() -> home.homeHeaderPager.getChildCount() == 1);
        View page = home.homeHeaderPager.getChildAt(0);
        ImageView banner = page.findViewById(R.id.home_pager_race_banner);
        ImageView logo = page.findViewById(R.id.home_pager_race_logo);
        ImageView medal = page.findViewById(R.id.home_saved_race_footer);
        waitFor(() -> banner.getDrawable() != null && logo.getDrawable() != null && medal.getDrawable() != null);
    }
}
