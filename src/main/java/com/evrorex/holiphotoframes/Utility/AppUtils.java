/*
 * Holds app-wide static state that one screen writes and a later one reads, instead of passing it
 * in Intents, plus two small helpers. The fields last as long as the process, so a value stays
 * until another screen overwrites or clears it, as SelectionActivity does with selectedBitmap. The
 * drawable arrays fix the grid order, and selectedPosition is an index into them.
 */
package com.evrorex.holiphotoframes.Utility;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.evrorex.holiphotoframes.R;
import com.evrorex.holiphotoframes.model.RecommendedApp;

import java.util.ArrayList;
import java.util.List;

/**
 * State that the screens hand to each other, and the helpers they share.
 */
public class AppUtils {

    /** The 30 frames in grid order: ten landscape (type 0), ten portrait (1), ten square (2). */
    public static final int[] frameImages = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3,
            R.drawable.frame4, R.drawable.frame5, R.drawable.frame6, R.drawable.frame7, R.drawable.frame8,
            R.drawable.frame9, R.drawable.frame10, R.drawable.frame11, R.drawable.frame12, R.drawable.frame13,
            R.drawable.frame14, R.drawable.frame15, R.drawable.frame16, R.drawable.frame17, R.drawable.frame18,
            R.drawable.frame19, R.drawable.frame20, R.drawable.frame21, R.drawable.frame22, R.drawable.frame23,
            R.drawable.frame24, R.drawable.frame25, R.drawable.frame26, R.drawable.frame27, R.drawable.frame28,
            R.drawable.frame29, R.drawable.frame30};

    /** The 15 backgrounds in grid order. */
    public static final int[] frameIds = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4,
            R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10,
            R.drawable.bg11, R.drawable.bg12, R.drawable.bg13, R.drawable.bg14, R.drawable.bg15};

    /** Index of the tapped tile in the frame or background grid. */
    public static int selectedPosition = 0;
    /** Type of the tapped frame: 0 landscape, 1 portrait, 2 square. */
    public static int selectedFrame = 0;
    /** Tells the frame grid to reload its lock states when it comes back to the front. */
    public static boolean returnFromPicker = false;

    /**
     * Path of the last saved picture; the tests read it after Done to find the saved PNG.
     */
    public static String savedImagePath;
    /**
     * croppedBitmap is SelectionActivity's input. selectedBitmap is its output, and it is null
     * when the selection was left without Done.
     */
    public static Bitmap croppedBitmap;
    public static Bitmap selectedBitmap;
    public static ArrayList<String> historyPaths = new ArrayList<>();

    /**
     * Written by TextActivity on Done; they keep the last choice until the next one.
     */
    public static int textColor = Color.BLACK;
    public static Typeface textTypeface = Typeface.DEFAULT;

    public static List<RecommendedApp> recommendedApps = new ArrayList<>();

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which this method counts as
        // offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Makes the media scanner look at the file again, after it was written or deleted. */
    public static void refreshGallery(Context context, Uri uri) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }
}
