/*
 * Robolectric tests drive the launch activity through its timed splash and into one of three next
 * steps. It shows the onboarding pager, or the update screen when the remote config carries a
 * migration entry, or the region tabs when the "ONBOARDING_STATE" preference already reads
 * "shown". Most tests start the activity with startAndWait, which moves the paused main looper's
 * fake clock, so splash timing is checked without real waiting. The "stub.remoteconfig" system
 * property points the remote config either at a JSON file written by the test or at a path that
 * does not exist.
 */
package com.caldario.app.activity.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import com.caldario.app.R;
import com.caldario.app.activity.home.region.RegionTabActivity;
import com.caldario.app.activity.update.AppUpdateActivity;
import com.caldario.app.fragments.onboarding.OnBoardingFragment;
import com.caldario.app.fragments.splash.SplashLogoFragment;
import com.caldario.app.global.Ragnar;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {

    /**
     * System properties last for the whole JVM, so a path left set here would change the splash
     * outcome of every later test in the run.
     */
    @After
    public void clearRemoteConfig() {
        System.clearProperty("stub.remoteconfig");
    }

    /**
     * Builds and shows the activity, then idleFor advances the fake clock by millis and runs every
     * task due by then. The following idle runs what those tasks posted for the current moment,
     * such as a fragment swap or an activity start queued by the splash timer.
     */
    private static OnBoardingActivity startAndWait(long millis) {
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void appStartCountsSessionsAndShowsSplash() {
        // The runner already created the application once before the test body, which is why the
        // count starts at 1; calling onCreate again must add exactly one.
        Ragnar app = (Ragnar) RuntimeEnvironment.getApplication();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("SESSION_NUMBER", 0));
        app.onCreate();
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("SESSION_NUMBER", 0));

        // At 500 ms the splash has not moved on yet, so the splash logo still fills main_fragment.
        OnBoardingActivity activity = startAndWait(500);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof SplashLogoFragment);
    }

    @Test
    public void forcedUpdateOpensStorePageAfterSplash() throws Exception {
        File config = File.createTempFile("remoteconfig", ".json");
        Files.write(config.toPath(), "{\"migration\":{\"android_url\":\"com.caldario.app\"}}".getBytes());
        System.setProperty("stub.remoteconfig", config.getPath());

        // With the migration config, nothing has started at 1900 ms and the update screen has
        // started once the clock passes 2100 ms, which brackets the moment the splash ends.
        OnBoardingActivity activity = startAndWait(1900);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("com.caldario.app", update.getStringExtra("androidUrl"));
        assertTrue(activity.isFinishing());

        AppUpdateActivity updateActivity = Robolectric.buildActivity(AppUpdateActivity.class, update).setup().get();
        updateActivity.findViewById(R.id.update_app).performClick();
        Intent store = shadowOf(updateActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.caldario.app", store.getDataString());
        assertTrue(updateActivity.isFinishing());
    }

    @Test
    public void firstStartShowsOnboardingPagesThenPermissionScreen() {
        // With no stored onboarding state and no migration, the splash hands over to the
        // onboarding fragment by 2100 ms.
        OnBoardingActivity activity = startAndWait(2100);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof OnBoardingFragment);
        ViewPager pager = activity.findViewById(R.id.onboarding_viewpager);
        Button button = activity.findViewById(R.id.intro_btn_skip);
        // The pager holds three pages; the button reads "Skip" on pages 0 and 1 and changes to
        // "Done" only on the last page, index 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Skip", button.getText().toString());
        pager.setCurrentItem(1);
        assertEquals("Skip", button.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("Done", button.getText().toString());

        button.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RequestPermissionsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedConfigFetchStillShowsOnboarding() {
        // A path that does not exist makes the config load fail, and the splash must still move on
        // to onboarding rather than stall.
        System.setProperty("stub.remoteconfig", "/nonexistent/remoteconfig.json");
        OnBoardingActivity activity = startAndWait(2100);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof OnBoardingFragment);
    }

    @Test
    public void leavingDuringSplashShowsOnboardingOnReturn() {
        ActivityController<OnBoardingActivity> controller = Robolectric.buildActivity(OnBoardingActivity.class).setup();
        // Saving state and stopping before the timer fires means the fragment swap falls due while
        // the activity is stopped. The test checks that the swap still shows after start and
        // resume rather than being lost.
        controller.pause().saveInstanceState(new Bundle()).stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        controller.start().resume();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof OnBoardingFragment);
    }

    @Test
    public void backDuringSplashOpensNothingLater() {
        // Marking onboarding as shown makes the splash lead to the region tabs, so a timer still
        // running after back and destroy would show up as a started activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("ONBOARDING_SHOWED", Context.MODE_PRIVATE)
                .edit().putString("ONBOARDING_STATE", "shown").commit();
        ActivityController<OnBoardingActivity> controller = Robolectric.buildActivity(OnBoardingActivity.class).setup();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        shadowOf(Looper.getMainLooper()).idle();
        // The application's shadow is asked here because the activity itself has already been
        // destroyed.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void returningUserGoesFromSplashToRaces() {
        // With the preference set before launch, the splash skips onboarding, opens the region
        // tabs directly and finishes itself.
        RuntimeEnvironment.getApplication().getSharedPreferences("ONBOARDING_SHOWED", Context.MODE_PRIVATE)
                .edit().putString("ONBOARDING_STATE", "shown").commit();
        OnBoardingActivity activity = startAndWait(2100);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegionTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onboardingPagesShowAgainAfterRotation() {
        // Recreating once onboarding is showing stands in for a rotation; the second 2100 ms wait
        // lets any splash timer started by the new instance fire.
        ActivityController<OnBoardingActivity> controller = Robolectric.buildActivity(OnBoardingActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        shadowOf(Looper.getMainLooper()).idle();

        OnBoardingActivity activity = controller.get();
        // Exactly one fragment means the restored onboarding fragment was not joined by a second
        // one. Two pager children match ViewPager's default offscreen limit of one, the first page
        // plus its neighbour, so the pages were not added twice.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        ViewPager pager = activity.findViewById(R.id.onboarding_viewpager);
        assertEquals(2, pager.getChildCount());
    }
}
