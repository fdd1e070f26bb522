/*
 * Robolectric tests for the blog home screen, run against the local BackendServer that is started
 * before each test. startBlog builds the activity and waits for the feeds to arrive. titles and
 * homeTitles read the bound title text of each list and join it with "|", so a single comparison
 * against LISTS checks both the posts and their order. The tests cover the header and list order,
 * the offline path, opening list screens and single posts, and a lifestyle feed made to fail with
 * failRequestsTo. The offline test opens the screen online first, then opens it again with no
 * connection.
 */
package com.caldario.app.activity.blog;

import static com.caldario.app.Network.failRequestsTo;
import static com.caldario.app.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.caldario.app.R;
import com.caldario.app.datamodel.BlogEntry;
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
public class BlogActivityTest {

    @Before
    public void startBackend() {
        // Each test builds its activities only after the backend has been started here.
        BackendServer.start();
    }

    private static BlogActivity startBlog() throws InterruptedException {
        BlogActivity blog = Robolectric.buildActivity(BlogActivity.class).setup().get();
        // The screen counts as ready once the lifestyle list has an adapter and the header pager
        // has made at least one page view. waitFor gives up and fails after about 10 s of polling.
        waitFor(() -> blog.lifestyleRecyclerView.getAdapter() != null && blog.headerPager.getChildCount() > 0);
        return blog;
    }

    private static List<String> titles(RecyclerView list, int id) {
        // Idling the main looper runs any pending layout pass. Without it,
        // findViewHolderForAdapterPosition returns null for positions not yet laid out, and the
        // cast below throws.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Every adapter position is read, so this relies on all items of the list having been
            // laid out.
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return titles;
    }

    private static List<String> homeTitles(BlogActivity blog) {
        List<String> all = new ArrayList<>();
        for (RecyclerView list : new RecyclerView[]{blog.trainingRecyclerView, blog.spotlightRecyclerView, blog.lifestyleRecyclerView}) {
            // Each list becomes one string. For example, the training list becomes "Hill repeats
            // for loops|Three runs a day|Night leg drills".
            all.add(String.join("|", titles(list, R.id.blog_home_entry_title)));
        }
        return all;
    }

    /**
     * Expected lists in the order homeTitles reads them: training, spotlight, lifestyle, each with
     * its newest post first.
     */
    private static final List<String> LISTS = List.of("Hill repeats for loops|Three runs a day|Night leg drills",
            "Spotlight: the village cooks|Runner spotlight: the van captain",
            "Camping with a team|Packing list|Trail food that travels");

    @Test
    public void showsHeaderPostsAndRoadAndTrailListsNewestFirst() throws Exception {
        BlogActivity blog = startBlog();

        assertEquals(2, blog.headerPager.getAdapter().getCount());
        assertEquals("Teams for next season", ((TextView) blog.headerPager.getChildAt(0).findViewById(R.id.blog_header_title)).getText().toString());
        assertEquals(LISTS, homeTitles(blog));
        assertEquals(View.GONE, blog.trainingPb.getVisibility());
        // A post without a featured image has none, not the previous post's.
        assertEquals("", blog.trainingEntryList.get(2).getImageUrl());
        // The post before it keeps its own featured image address.
        assertEquals("http://127.0.0.1/img/blog-911.png", blog.trainingEntryList.get(1).getImageUrl());
    }

    @Test
    public void offlineShowsTheCachedFeeds() throws Exception {
        startBlog();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports the active network as disconnected Wi-Fi, so the next activity sees no
        // connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        // There is no waitFor here: the lists are expected to come from what the online start
        // before it stored, not from the backend.
        BlogActivity offline = Robolectric.buildActivity(BlogActivity.class).setup().get();

        assertEquals(2, offline.headerPager.getAdapter().getCount());
        assertEquals(LISTS, homeTitles(offline));
    }

    @Test
    public void eachListOpensItsScreenWithAllItsPosts() throws Exception {
        BlogActivity blog = startBlog();
        RecyclerView[] lists = {blog.trainingRecyclerView, blog.spotlightRecyclerView, blog.lifestyleRecyclerView};
        List<Class<? extends Activity>> screens = List.of(BlogTrainingActivity.class, BlogSpotlightsActivity.class, BlogLifestyleActivity.class);
        int[] screenLists = {R.id.blog_training_rv, R.id.blog_spotlight_rv, R.id.blog_lifestyle_rv};

        for (int i = 0; i < 3; i++) {
            // Tapping position 1 of a home list is expected to open that list's own screen, not
            // the post itself.
            lists[i].findViewHolderForAdapterPosition(1).itemView.performClick();
            // getNextStartedActivity consumes the recorded intent, so each loop pass checks only
            // the intent started by its own click.
            Intent intent = shadowOf(blog).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(screens.get(i), intent).setup().get();
            RecyclerView list = screen.findViewById(screenLists[i]);
            // The list screen must show the same posts, in the same order, as the matching home
            // list.
            assertEquals(LISTS.get(i), String.join("|", titles(list, R.id.generic_blog_entry_title)));
        }
    }

    @Test
    public void aPostOpensWithItsContentOrItsPage() throws Exception {
        BlogActivity blog = startBlog();
        blog.headerPager.getChildAt(0).performClick();
        BlogEntryActivity entry = Robolectric.buildActivity(BlogEntryActivity.class, shadowOf(blog).getNextStartedActivity()).setup().get();

        assertEquals("Teams for next season", entry.entryTitle.getText().toString());
        assertEquals("Teams for next season", entry.actionBarTitle.getText().toString());
        assertEquals("December 01, 2026", entry.entryDate.getText().toString());
        // The body is loaded as HTML data, so only its ending is checked; markup may come before
        // the post's paragraph.
        assertTrue(shadowOf(entry.webViewEntryBody).getLastLoadDataWithBaseURL().data.endsWith("<p>Build a team of twelve and start training in January.</p>"));
        // The image arrives asynchronously, and waitFor moves the looper clock along with real
        // time until it is set.
        waitFor(() -> entry.entryImage.getDrawable() != null);

        // "Packing list" has no content: its page is shown instead.
        blog.lifestyleRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        BlogLifestyleActivity lifestyle = Robolectric.buildActivity(BlogLifestyleActivity.class, shadowOf(blog).getNextStartedActivity()).setup().get();
        // Position 1 of the lifestyle screen is "Packing list", matching the order in LISTS.
        lifestyle.lifestyleRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(lifestyle).getNextStartedActivity();
        assertEquals("Packing list", ((BlogEntry) open.getParcelableExtra("clicked_entry")).getTitle());
        BlogEntryActivity page = Robolectric.buildActivity(BlogEntryActivity.class, open).setup().get();

        WebView web = page.entryWebView;
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, page.mainContainer.getVisibility());
        assertEquals("https://127.0.0.1/blog/931", shadowOf(web).getLastLoadedUrl());
        // A post shown as a page loads only its address and no HTML data.
        assertNull(shadowOf(web).getLastLoadDataWithBaseURL());
    }

    @Test
    public void withoutTheTrailLifestyleFeedTheOtherFeedsStillShow() throws Exception {
        // failRequestsTo returns the previous ProxySelector, and finally sets it back as the
        // default so later tests reach the backend again.
        ProxySelector proxies = failRequestsTo("/trail_blog/511");
        try {
            BlogActivity blog = startBlog();

            // With that feed failing, the lifestyle list is expected to hold only "Packing list";
            // the training and spotlight lists stay complete.
            assertEquals(List.of(LISTS.get(0), LISTS.get(1), "Packing list"), homeTitles(blog));
            // The lifestyle spinner must still end after the failed request.
            assertEquals(View.GONE, blog.lifestylePb.getVisibility());
        } finally {
            ProxySelector.setDefault(proxies);
        }
    }
}
