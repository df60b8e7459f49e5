/*
 * Checks the app's start path. Online, the splash must reach Home through an interstitial that the
 * ad stub closes at once; offline, it reaches Home on a two-second timer. Home's buttons must open
 * the two pickers, and Home must save its view state when sent to the background.
 */
package com.evrorex.holiphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.evrorex.holiphotoframes.Activity.BackgroundsActivity;
import com.evrorex.holiphotoframes.Activity.FramesActivity;
import com.evrorex.holiphotoframes.Activity.HomeActivity;
import com.evrorex.holiphotoframes.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashGoesHomeThroughTheInterstitialWhenOnline() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = TestSupport.waitForStart(splash, 3000);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // SplashActivity.interstitialAd is static, so the test expects it to be nulled once shown.
        assertNull("the shown ad is let go", SplashActivity.interstitialAd);
        assertNull("no action bar repeats the title", splash.getSupportActionBar());
    }

    @Test
    public void splashTurnedWhileWaitingGoesHomeOnce() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        // Recreating right after create, before the splash has finished, imitates a rotation
        // during the wait.
        splash.recreate();
        Intent next = TestSupport.waitForStart(splash.get(), 3000);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // waitForStart consumes each started intent, so a non-null result within this second would
        // mean Home was started twice.
        assertNull("Home opens once", TestSupport.waitForStart(splash.get(), 1000));
    }

    @Test
    public void splashGoesHomeAfterTwoSecondsWhenOffline() {
        TestSupport.goOffline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This is virtual time: at 1900 ms nothing has started, and the further 200 ms reaches
        // 2100 ms, past the two-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeButtonsOpenFramesAndBackgrounds() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.frames_button).performClick();
        assertEquals(FramesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.backgrounds_button).performClick();
        assertEquals(BackgroundsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void screenGoesToTheBackgroundAndSavesItsState() {
        Bundle state = new Bundle();
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().saveInstanceState(state);
        // Activity stores its view hierarchy under this key when it saves instance state, so its
        // presence shows that the save ran.
        assertTrue(state.containsKey("android:viewHierarchyState"));
    }
}
