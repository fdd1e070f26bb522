/*
 * Robolectric tests cover the social screen's post feed and its follow screen, run against the
 * stub backend that startBackend starts before each test. startSocial builds the activity and
 * waits until either the feed adapter is set or the not-available message shows, so every test
 * begins after the load has ended one way or the other. Network and image work run on real
 * threads, so waitFor sleeps in real time and also moves the fake main-looper clock.
 * restoreNetwork puts back the default ProxySelector after each test, so a change made in one test
 * does not affect the backend in the next.
 */
package com.caldario.app.activity.social;

import static com.caldario.app.Network.failRequestsTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.caldario.app.R;
import com.caldario.stub.backend.BackendServer;
import java.net.ProxySelector;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialActivityTest {

    /**
     * Captured when the test instance is built, before the test body can change the default.
     */
    private final ProxySelector proxies = ProxySelector.getDefault();

    @Before
    public void startBackend() {
        BackendServer.start();
    }

    @After
    public void restoreNetwork() {
        ProxySelector.setDefault(proxies);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop allows ten seconds of real time; the assertion fails with "timed out" rather
        // than hanging when the condition never holds.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            // Picasso batches its results with a delay on the fake clock, so the clock moves too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static SocialActivity startSocial() throws InterruptedException {
        SocialActivity social = Robolectric.buildActivity(SocialActivity.class).setup().get();
        RecyclerView feed = social.findViewById(R.id.social_instagram_feed_rv);
        TextView message = social.findViewById(R.id.instragram_not_available);
        // Either outcome ends the wait: an adapter means the feed loaded, and the visible message
        // means it failed.
        waitFor(() -> feed.getAdapter() != null || message.getVisibility() == View.VISIBLE);
        return social;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsThePostsWithUserPlaceCaptionAndAge() throws Exception {
        SocialActivity social = startSocial();
        RecyclerView feed = social.findViewById(R.id.social_instagram_feed_rv);
        // The stub feed has four posts. The loop below checks the first three, and
        // aPostWithoutACaptionShowsWithItsOwnAge covers the fourth.
        assertEquals(4, feed.getAdapter().getItemCount());

        // Each row is user, location, caption and post time in epoch seconds; the second post has
        // no location, which must show as empty text.
        String[][] expected = {{"ridgerunner", "Canyon Ridge exchange 2", "Van 1 ready to roll", "1781157600"},
                {"trailfox", "", "Red loop done, headlamp on", "1789700400"},
                {"coastcrew", "Dover harbour", "Finish line on the beach", "1783180800"}};
        for (int i = 0; i < 3; i++) {
            // Scrolling and idling lays out the row; without it findViewHolderForAdapterPosition
            // returns null for rows that are off screen.
            feed.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View card = feed.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(expected[i][0], text(card, R.id.user_name));
            assertEquals(expected[i][1], text(card, R.id.post_location));
            assertEquals(expected[i][2], text(card, R.id.caption_text));
            // The age uses the real current time. Seconds since posting divided by 86400 gives
            // whole days, and divided again by 7 gives whole weeks, both truncating, so a post 20
            // days old reads "2 weeks ago".
            long days = (System.currentTimeMillis() / 1000 - Long.parseLong(expected[i][3])) / 86400;
            assertEquals(days / 7 + " weeks ago", text(card, R.id.post_date));
            ImageView picture = card.findViewById(R.id.post_image);
            // Each card's image must also arrive, which depends on the delayed delivery that
            // waitFor keeps the clock moving for.
            waitFor(() -> picture.getDrawable() != null);
        }
    }

    @Test
    public void withoutTheFeedTheNotAvailableMessageShows() throws Exception {
        // With requests failing, the feed never gets an adapter, so startSocial ends on the
        // message instead.
        failRequestsTo("");
        SocialActivity social = startSocial();

        assertEquals(View.VISIBLE, social.findViewById(R.id.instragram_not_available).getVisibility());
        assertEquals(View.GONE, social.findViewById(R.id.social_instagram_feed_rv).getVisibility());
    }

    @Test
    public void aPostOpensTheFollowScreenWithEachAccountsPage() throws Exception {
        SocialActivity social = startSocial();
        RecyclerView feed = social.findViewById(R.id.social_instagram_feed_rv);
        // Tapping the first post is enough to open the follow screen.
        feed.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent follow = shadowOf(social).getNextStartedActivity();
        assertEquals(SocialFollowActivity.class.getName(), follow.getComponent().getClassName());
        SocialFollowActivity screen = Robolectric.buildActivity(SocialFollowActivity.class, follow).setup().get();

        // buttons and pages are parallel arrays: the button at index i must open the page at index
        // i as an ACTION_VIEW intent.
        int[] buttons = {R.id.instagram_road_link, R.id.twitter_road_link, R.id.facebook_road_link,
                R.id.instagram_trail_link, R.id.twitter_trail_link, R.id.facebook_trail_link};
        String[] pages = {"https://www.instagram.com/examplecity/", "https://twitter.com/ExampleCity",
                "https://www.facebook.com/ExampleCitySeries/", "https://www.instagram.com/examplepeak/",
                "https://twitter.com/ExamplePeak", "https://www.facebook.com/Examplepeak/"};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            Intent page = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pages[i], page.getDataString());
        }
    }

    @Test
    public void aPostWithoutACaptionShowsWithItsOwnAge() throws Exception {
        SocialActivity social = startSocial();
        RecyclerView feed = social.findViewById(R.id.social_instagram_feed_rv);
        assertEquals(View.VISIBLE, feed.getVisibility());
        assertEquals(4, feed.getAdapter().getItemCount());

        feed.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        View card = feed.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("dunehopper", text(card, R.id.user_name));
        assertEquals("", text(card, R.id.post_location));
        assertEquals("", text(card, R.id.caption_text));
        // The same age rule as above, applied to the fourth post's time; its empty location and
        // caption show as empty text.
        long days = (System.currentTimeMillis() / 1000 - 1786000000L) / 86400;
        assertEquals(days / 7 + " weeks ago", text(card, R.id.post_date));
    }
}
