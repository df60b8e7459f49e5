package com.evrorex.holiphotoframes.Activity;

import static com.evrorex.holiphotoframes.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrorex.holiphotoframes.R;
import com.evrorex.holiphotoframes.TestSupport;
import com.evrorex.holiphotoframes.Utility.AppUtils;
import com.evrorex.holiphotoframes.model.RecommendedApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * This is the picture the screen shows and that the delete test expects to remove.
     */
    File saved;

    @Before
    public void savePicture() throws Exception {
        TestSupport.forgetFileProviderRoots();
        saved = TestSupport.writePhoto(new File(Environment.getExternalStorageDirectory(),
                "Holi Photo Frames/Saved Album/20260101_120000.png"), Color.BLUE, 60, 40);
        AppUtils.savedImagePath = saved.getAbsolutePath();
        // There are five targets, but the grid must show only WhatsApp, Gmail and Facebook, in
        // that order, followed by More.
        String[][] targets = {{"WhatsApp", "com.whatsapp"}, {"Notes", "org.notes"}, {"Gmail", "com.google.android.gm"},
                {"Facebook", "com.facebook.katana"}, {"Instagram", "com.instagram.android"}};
        for (String[] target : targets) {
            // Each fake target gets a label and package on both the activity and application info,
            // so the package manager returns it for the image share query.
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.nonLocalizedLabel = target[0];
            info.activityInfo.packageName = target[1];
            info.activityInfo.name = target[1] + ".Share";
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = target[1];
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), info);
        }
    }

    static ShareActivity open() throws InterruptedException {
        // visible() attaches the window, so the grid lays out its children and getChildAt can
        // reach them.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().visible().get();
        settle();
        return share;
    }

    static String label(GridView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.appnametv)).getText().toString();
    }

    @Test
    public void picturesGoToThreeTargetsThenMoreThroughTheProvider() throws Exception {
        ShareActivity share = open();
        // The width of 60 shows the bitmap was decoded from the picture written in savedPicture.
        assertEquals(60, share.shareBitmap.getWidth());
        GridView grid = share.findViewById(R.id.share_grid);
        // The count is three known targets plus the More entry.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("WhatsApp", label(grid, 0));
        assertEquals("Gmail", label(grid, 1));
        assertEquals("Facebook", label(grid, 2));
        assertEquals("More", label(grid, 3));

        // Entry 1 is Gmail. Tapping it must open a chooser that wraps an ACTION_SEND aimed at
        // Gmail's package.
        grid.getChildAt(1).findViewById(R.id.shareicon).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.google.android.gm", send.getPackage());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is shared through the app's provider authority, with a link to the app's
        // store page as text.
        assertEquals("com.evrorex.holiphotoframes.provider", stream.getAuthority());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=com.evrorex.holiphotoframes"));

        grid.getChildAt(3).findViewById(R.id.shareicon).performClick();
        Intent more = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // More sends the same stream but sets no package, so any app can take it.
        assertNull(more.getPackage());
        assertEquals(stream, more.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksThenYesDeletesAndLeavesWhileNoKeeps() throws Exception {
        ShareActivity share = open();
        shadowOf(share).clickMenuItem(R.id.delete);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to delete ?", shadowOf(ask).getTitle().toString());
        // In the dialog, item 1 answers no: the file stays and the screen stays open.
        shadowOf(ask).clickOnItem(1);
        assertTrue(saved.exists());
        assertFalse(share.isFinishing());

        shadowOf(share).clickMenuItem(R.id.delete);
        // Item 0 answers yes. After settle the file is gone, a media scan broadcast names its
        // path, and the screen finishes.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        assertFalse(saved.exists());
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved.getAbsolutePath(), scan.getData().getPath());
        assertTrue(share.isFinishing());
    }

    @Test
    public void moreOpensTheStoreSearch() throws Exception {
        ShareActivity share = open();
        share.findViewById(R.id.more_title_lay).performClick();
        Intent store = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=pub:Sample+Studio", store.getDataString());
    }

    @Test
    public void recommendedAppsShowAndOpenTheirLinks() throws Exception {
        ShareActivity share = open();
        RecyclerView list = share.findViewById(R.id.recycler_view_recommend);
        // The list fills only after several passes of settle.
        settle();
        settle();
        settle();
        settle();
        settle();
        assertEquals(AppUtils.recommendedApps.size(), list.getAdapter().getItemCount());
        // The first entry must be this app, and the second opens the store search when tapped.
        assertEquals("Holi Photo Frames", ((TextView) list.getChildAt(0).findViewById(R.id.label)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals("market://search?q=pub:Sample+Studio", shadowOf(share).getNextStartedActivity().getDataString());
    }

    @Test
    public void emptyListIsAwaitedOnlyWhileTheScreenLivesAndFor25Seconds() throws Exception {
        // The list is copied first so it can be refilled after being cleared.
        List<RecommendedApp> apps = new ArrayList<>(AppUtils.recommendedApps);
        AppUtils.recommendedApps.clear();
        ActivityController<ShareActivity> left = Robolectric.buildActivity(ShareActivity.class).setup();
        // The list is empty while the screen lives, then the screen is destroyed. Refilling it two
        // seconds later must not attach an adapter.
        left.pause().stop().destroy();
        AppUtils.recommendedApps.addAll(apps);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull("left", ((RecyclerView) left.get().findViewById(R.id.recycler_view_recommend)).getAdapter());

        AppUtils.recommendedApps.clear();
        RecyclerView list = open().findViewById(R.id.recycler_view_recommend);
        // After 26 seconds, past the 25-second limit, the list is hidden. Data that arrives later
        // is ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
        assertEquals(View.GONE, list.getVisibility());
        AppUtils.recommendedApps.addAll(apps);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull("given up", list.getAdapter());
    }

    @Test
    public void eachResumeKeepsOneBanner() {
        ActivityController<ShareActivity> share = Robolectric.buildActivity(ShareActivity.class).setup();
        // Two pause/resume rounds must still leave exactly one view in the banner container.
        share.pause().resume().pause().resume();
        assertEquals(1, ((ViewGroup) share.get().findViewById(R.id.adView)).getChildCount());
    }

    @Test
    public void offlineLoadsNoList() throws Exception {
        TestSupport.goOffline();
        ShareActivity share = open();
        // Even after ten settles offline, no adapter is attached.
        for (int i = 0; i < 10; i++) {
            settle();
        }
        assertNull(((RecyclerView) share.findViewById(R.id.recycler_view_recommend)).getAdapter());
    }

    @Test
    public void backAndUpShowTheInterstitialThenLeave() throws Exception {
        ShareActivity back = open();
        // Both back and the home-up item go through the interstitial: they finish only after
        // settle.
        back.onBackPressed();
        assertFalse(back.isFinishing());
        settle();
        assertTrue(back.isFinishing());

        ShareActivity up = open();
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertFalse(up.isFinishing());
        settle();
        assertTrue(up.isFinishing());
    }
}
