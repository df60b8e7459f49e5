/*
 * Robolectric tests for the background grid. A free tile opens CropLandscapeActivity only after an
 * interstitial. A locked tile is unlocked by a rewarded video, which sets its preference key to
 * false. An offline tap on a locked tile only shows a toast. Back waits for the interstitial.
 * Tests call settle between an action and the check, because the next step is expected only after
 * it.
 */
package com.evrorex.holiphotoframes.Activity;

import static com.evrorex.holiphotoframes.TestSupport.className;
import static com.evrorex.holiphotoframes.TestSupport.clickItem;
import static com.evrorex.holiphotoframes.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.evrorex.holiphotoframes.R;
import com.evrorex.holiphotoframes.TestSupport;
import com.evrorex.holiphotoframes.Utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackgroundsActivityTest {

    /**
     * LOCKED lists the locked indexes in ascending order, which binarySearch needs. KEYS holds the
     * preference key for each of them, index for index.
     */
    static final int[] LOCKED = {2, 7, 10, 14};
    static final String[] KEYS = {"twoValue", "sevenValue", "tenValue", "fourteenValue"};

    static BackgroundsActivity open() throws InterruptedException {
        BackgroundsActivity backgrounds = Robolectric.buildActivity(BackgroundsActivity.class).setup().get();
        settle();
        return backgrounds;
    }

    @Test
    public void freeBackgroundOpensTheEditorAfterTheInterstitial() throws Exception {
        BackgroundsActivity backgrounds = open();
        clickItem(backgrounds.recyclerView, 5);
        // Right after the tap nothing has started; the editor opens only after settle.
        assertNull("the interstitial shows first", shadowOf(backgrounds).getNextStartedActivity());
        settle();
        assertEquals(CropLandscapeActivity.class.getName(), className(shadowOf(backgrounds).getNextStartedActivity()));
        assertEquals(5, AppUtils.selectedPosition);
    }

    @Test
    public void lockedBackgroundIsUnlockedByTheRewardedVideo() throws Exception {
        BackgroundsActivity backgrounds = open();
        clickItem(backgrounds.recyclerView, 10);
        settle();
        assertEquals(CropLandscapeActivity.class.getName(), className(shadowOf(backgrounds).getNextStartedActivity()));
        assertEquals(10, AppUtils.selectedPosition);
        // The key's default is true, so reading false proves it was written.
        assertFalse(FramesActivityTest.prefs().getBoolean("tenValue", true));
        assertEquals("shown free", View.GONE, backgrounds.recyclerView.findViewHolderForAdapterPosition(10)
                .itemView.findViewById(R.id.reward_ad_lay).getVisibility());
    }

    @Test
    public void lockedBackgroundOfflineOnlySaysSo() throws Exception {
        TestSupport.goOffline();
        BackgroundsActivity backgrounds = open();
        clickItem(backgrounds.recyclerView, 14);
        settle();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(backgrounds).getNextStartedActivity());
        assertTrue(FramesActivityTest.prefs().getBoolean("fourteenValue", true));
    }

    @Test
    public void backShowsTheInterstitialThenLeaves() throws Exception {
        BackgroundsActivity backgrounds = open();
        backgrounds.onBackPressed();
        // Back does not finish at once; the activity finishes only after settle.
        assertFalse(backgrounds.isFinishing());
        settle();
        assertTrue(backgrounds.isFinishing());
        assertNull(shadowOf(backgrounds).getNextStartedActivity());
    }

    @Test
    public void eachKeyUnlocksItsOwnBackground() throws Exception {
        for (int k = 0; k < KEYS.length; k++) {
            // Clearing first means each pass sees exactly one key set to false and the others
            // absent.
            FramesActivityTest.prefs().edit().clear().putBoolean(KEYS[k], false).commit();
            BackgroundsActivity backgrounds = open();
            for (int i = 0; i < 15; i++) {
                // A tile is expected locked when it is in LOCKED and is not the one unlocked in
                // this pass. Example: for tenValue, tile 10 is free while 2, 7 and 14 stay locked.
                boolean locked = i != LOCKED[k] && java.util.Arrays.binarySearch(LOCKED, i) >= 0;
                assertEquals(KEYS[k] + " background " + i, locked ? 1 : 0, backgrounds.backgrounds.get(i).getType());
            }
        }
    }
}
