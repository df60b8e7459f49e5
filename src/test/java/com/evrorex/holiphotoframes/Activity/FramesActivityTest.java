/*
 * Tests the frames grid with Robolectric. A free tile opens photo choice after an interstitial, a
 * locked tile opens it after a rewarded video that stores its key as false, and offline a locked
 * tile only shows a toast. Back also goes through the interstitial first. Lock states come from
 * boolean keys in the app's shared preferences, so tests change that file and then open a fresh
 * grid to see the result.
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

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrorex.holiphotoframes.R;
import com.evrorex.holiphotoframes.TestSupport;
import com.evrorex.holiphotoframes.Utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FramesActivityTest {

    /**
     * The list must stay sorted ascending for binarySearch below. Each entry pairs with the key at
     * the same index in KEYS.
     */
    static final int[] LOCKED = {1, 4, 8, 12, 15, 19, 22, 25, 29};
    static final String[] KEYS = {"frame_oneValue", "frame_fourValue", "frame_eightValue", "frame_twelveValue",
            "frame_fifteenValue", "frame_nineteenValue", "frame_twentytwoValue", "frame_twentyfiveValue",
            "frame_twentynineValue"};

    /**
     * This is the preferences file the grid reads. A key set to false means that tile is unlocked.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.evrorex.holiphotoframes", Context.MODE_PRIVATE);
    }

    static FramesActivity open() throws InterruptedException {
        FramesActivity frames = Robolectric.buildActivity(FramesActivity.class).setup().get();
        // Lets work posted during startup run, so the grid's tiles are ready to click.
        settle();
        return frames;
    }

    @Test
    public void freeTileOpensPhotoChoiceAfterTheInterstitial() throws Exception {
        FramesActivity frames = open();
        clickItem(frames.recyclerView, 21);
        // Right after the click nothing has started: the interstitial comes first, and only the
        // settle lets the chooser open.
        assertNull("the interstitial shows first", shadowOf(frames).getNextStartedActivity());
        settle();
        assertEquals(PhotoChooseActivity.class.getName(), className(shadowOf(frames).getNextStartedActivity()));
        assertEquals(21, AppUtils.selectedPosition);
        // Position 21 is free, and 21 / 10 gives frame type 2.
        assertEquals(2, AppUtils.selectedFrame);
    }

    @Test
    public void lockedTileIsUnlockedByTheRewardedVideo() throws Exception {
        FramesActivity frames = open();
        clickItem(frames.recyclerView, 12);
        settle();
        assertEquals(PhotoChooseActivity.class.getName(), className(shadowOf(frames).getNextStartedActivity()));
        assertEquals(12, AppUtils.selectedPosition);
        assertEquals(1, AppUtils.selectedFrame);
        // The rewarded video must store the key as false. The default of true makes a missing key
        // fail.
        assertFalse(prefs().getBoolean("frame_twelveValue", true));
        RecyclerView.ViewHolder tile = frames.recyclerView.findViewHolderForAdapterPosition(12);
        assertEquals("shown free", View.GONE, tile.itemView.findViewById(R.id.reward_ad_lay).getVisibility());
    }

    @Test
    public void lockedTileOfflineOnlySaysSo() throws Exception {
        // Offline, tile 4 must only show a toast: no screen opens and its key stays locked.
        TestSupport.goOffline();
        FramesActivity frames = open();
        clickItem(frames.recyclerView, 4);
        settle();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(frames).getNextStartedActivity());
        assertTrue(prefs().getBoolean("frame_fourValue", true));
    }

    @Test
    public void backShowsTheInterstitialThenLeaves() throws Exception {
        FramesActivity frames = open();
        frames.onBackPressed();
        // Back does not finish at once: the interstitial runs first, then settle lets the activity
        // finish without starting another screen.
        assertFalse(frames.isFinishing());
        settle();
        assertTrue(frames.isFinishing());
        assertNull(shadowOf(frames).getNextStartedActivity());
    }

    @Test
    public void eachKeyUnlocksItsOwnTile() throws Exception {
        for (int k = 0; k < KEYS.length; k++) {
            // The file is cleared and only one key is set to false. commit writes it before the
            // grid is opened.
            prefs().edit().clear().putBoolean(KEYS[k], false).commit();
            FramesActivity frames = open();
            for (int i = 0; i < 30; i++) {
                // A tile should be locked only if it is in LOCKED and is not the unlocked one. For
                // k = 3 (tile 12), tile 12 gives 0, tile 15 gives 1 and tile 13 gives 0.
                boolean locked = i != LOCKED[k] && java.util.Arrays.binarySearch(LOCKED, i) >= 0;
                assertEquals(KEYS[k] + " tile " + i, locked ? 1 : 0, frames.frames.get(i).getLockState());
                // The type follows the ten-wide groups: tiles 0-9 are 0, 10-19 are 1 and 20-29 are
                // 2.
                assertEquals(i / 10, frames.frames.get(i).getType());
            }
        }
    }
}
