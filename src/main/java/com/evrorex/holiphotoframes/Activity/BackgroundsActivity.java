/*
 * Shows a two-column grid of fifteen background images and opens CropLandscapeActivity when one is
 * chosen, with AdMob ads placed along the way. On a fresh preferences file, positions 2, 7, 10 and
 * 14 start locked. Their state is kept in SharedPreferences booleans that default to true
 * (locked), and a rewarded video writes the matching key false once its reward is earned. onCreate
 * reads those booleans into lockFlags, buildBackgroundList pairs each drawable with its flag, and
 * the inner adapter turns each flag into a view type that shows or hides the lock overlay. Taps on
 * free items and back presses may first show one shared interstitial, whose close callback reads
 * finishAfterAd to choose between finishing and opening the crop screen. The chosen position
 * travels through AppUtils.selectedPosition, and cropRequested makes onResume reread the lock
 * state.
 */
package com.evrorex.holiphotoframes.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evrorex.holiphotoframes.MyApplication;
import com.evrorex.holiphotoframes.R;
import com.evrorex.holiphotoframes.Utility.AppUtils;
import com.evrorex.holiphotoframes.model.FrameItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * All grid, ad and lock state lives in instance fields that the inner adapter and its view holders
 * read and change directly. backgrounds is always rebuilt from lockFlags, so the two must be
 * refreshed together.
 */
public class BackgroundsActivity extends AppCompatActivity {

    RecyclerView recyclerView;

    /**
     * Fetched again from MobileAds on each tap of a locked item, and its listener is set anew each
     * time, so the listener carries that tap's preference key.
     */
    private RewardedVideoAd rewardedAd;


    /**
     * Two vertical columns; each cell is sized to half the screen width in onBindViewHolder, so
     * two cells fill a row.
     */
    private StaggeredGridLayoutManager layoutManager;

    /**
     * Built once in onCreate; onResume, setBackgrounds and the reward callbacks all call
     * notifyDataSetChanged on it, so it must exist before any of them runs.
     */
    BackgroundAdapter adapter;
    /**
     * Read from the default display in onCreate; the adapter keeps only screenWidth, which sizes
     * every cell.
     */
    int screenWidth, screenHeight;
    /**
     * The adapter reads this outer field directly, so reassigning it and notifying the adapter is
     * enough to show new lock states. Its order is the grid order: position n holds drawable
     * bg(n+1) and uses lockFlags entry n.
     */
    List<FrameItem> backgrounds;
    /**
     * Banner view and its host container; both stay null when the network was unavailable in
     * onCreate.
     */
    AdView adView;
    FrameLayout adContainer;
    /**
     * One shared dialog. Each locked-item tap overwrites it, and the rewarded callbacks dismiss
     * whichever dialog the field holds when they fire.
     */
    ProgressDialog progressDialog;
    /**
     * Created and loaded only in onCreate, and only when online. Otherwise it stays null, and the
     * isLoaded() calls that reach it throw NullPointerException, which both callers catch and
     * treat as no ad.
     */
    InterstitialAd interstitialAd;
    /**
     * Set once the interstitial's onAdClosed() callback has run. After that, back presses finish without
     * trying the ad again.
     */
    boolean adDismissed = false;
    /**
     * True only while an interstitial shown from onBackPressed is up. It tells onAdClosed() to finish
     * instead of opening the crop screen.
     */
    boolean finishAfterAd = false;
    /**
     * Private preferences holding twoValue, sevenValue, tenValue and fourteenValue, where a
     * missing key reads as true (locked). It is assigned in onCreate before the first lock-flag
     * pass, which reads it.
     */
    SharedPreferences prefs;
    // One entry per background: 1 = locked behind a rewarded video, 0 = free
    ArrayList<Integer> lockFlags = new ArrayList<>();


    /**
     * Set by onRewarded and consumed, then cleared, in onRewardedVideoAdClosed().
     */
    boolean rewardEarned = false;

    /**
     * Set true whenever the crop screen is opened or is about to open after an interstitial. No
     * code in this class sets it back to false, so once it is set, every later onResume rereads
     * the lock state.
     */
    Boolean cropRequested = false;

    /**
     * Computes an anchored adaptive banner size for the full screen width in dp: pixel width
     * divided by density, truncated to int. For example, 1080 px at density 2.625 gives 411.43, so
     * the size is 411 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        // Return the calculated size.
        return AdSize
                .getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Pairs drawables bg1 to bg15 with lockFlags entries 0 to 14 in grid order. lockFlags must
     * already hold at least 15 entries, or get() throws IndexOutOfBoundsException, and every
     * caller fills it with exactly 15 just before. Example: index 2 pairs bg3 with the flag read
     * from twoValue, which is 1 until that video reward is earned.
     */
    private List<FrameItem> buildBackgroundList() {
        List<FrameItem> backgrounds = new ArrayList<>();
        backgrounds.add(new FrameItem(R.drawable.bg1, lockFlags.get(0)));
        backgrounds.add(new FrameItem(R.drawable.bg2, lockFlags.get(1)));
        backgrounds.add(new FrameItem(R.drawable.bg3, lockFlags.get(2)));
        backgrounds.add(new FrameItem(R.drawable.bg4, lockFlags.get(3)));
        backgrounds.add(new FrameItem(R.drawable.bg5, lockFlags.get(4)));
        backgrounds.add(new FrameItem(R.drawable.bg6, lockFlags.get(5)));
        backgrounds.add(new FrameItem(R.drawable.bg7, lockFlags.get(6)));
        backgrounds.add(new FrameItem(R.drawable.bg8, lockFlags.get(7)));
        backgrounds.add(new FrameItem(R.drawable.bg9, lockFlags.get(8)));
        backgrounds.add(new FrameItem(R.drawable.bg10, lockFlags.get(9)));
        backgrounds.add(new FrameItem(R.drawable.bg11, lockFlags.get(10)));
        backgrounds.add(new FrameItem(R.drawable.bg12, lockFlags.get(11)));
        backgrounds.add(new FrameItem(R.drawable.bg13, lockFlags.get(12)));
        backgrounds.add(new FrameItem(R.drawable.bg14, lockFlags.get(13)));
        backgrounds.add(new FrameItem(R.drawable.bg15, lockFlags.get(14)));
        return backgrounds;
    }

    /**
     * Needs adView to be created and attached first; onCreate calls this only inside its network
     * check, right after adding adView to adContainer. The size is set before loadAd so the
     * request uses it.
     */
    private void loadBannerAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        // Set the adaptive ad size on the ad view.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

    }


    /**
     * When offline, with no loaded interstitial, or with a null interstitial, back simply
     * finishes. Only a loaded interstitial delays the finish until its onAdClosed() callback.
     */
    @Override
    public void onBackPressed() {
        // Once adDismissed is true, back always finishes straight away. The interstitial path in
        // onBackPressed runs at most until its onAdClosed() callback has fired once in this activity
        // instance.
        if (!adDismissed) {
            // The network is checked again here, at back-press time, separately from the check
            // made when the interstitial was created in onCreate.
            if (AppUtils.isNetworkAvailable(this)) {
                try {
                    if (interstitialAd.isLoaded()) {
                        // Set before show() is called, so the listener's onAdClosed() callback knows this ad
                        // came from a back press and finishes the activity rather than opening the
                        // crop screen.
                        finishAfterAd = true;
                        interstitialAd.show();
                    } else {
                        finish();
                    }
                } catch (NullPointerException e) {
                    // Reached when interstitialAd is null because onCreate ran offline; isLoaded()
                    // throws, and back just finishes.
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Order matters here: prefs must be assigned before the lock-flag loop reads it, and lockFlags
     * must hold its 15 entries before buildBackgroundList indexes into it. Ads are set up only
     * when the network is available, which leaves adView, adContainer and interstitialAd null
     * otherwise.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backgrounds);

        // getSupportActionBar() is used without a null check, so the theme must supply an action
        // bar. The up arrow enabled here is routed to onBackPressed in onOptionsItemSelected.
        getSupportActionBar().setTitle("Backgrounds");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // Full display size in pixels; screenWidth later drives the cell size. For example, 1080
        // px gives 540 by 360 cells.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // The container is looked up only inside this check, so when offline neither it nor the
        // banner exists.
        if (AppUtils.isNetworkAvailable(this)) {
            adContainer = findViewById(R.id.adView);
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.admob_Banner_id));
            adContainer.addView(adView);
            loadBannerAd();
        }

        // A separate network check for the interstitial. loadAd is called only here, so one
        // interstitial is requested per activity instance.
        if (AppUtils.isNetworkAvailable(BackgroundsActivity.this)) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_Middle_Interstitial_id));
            interstitialAd.loadAd(new AdRequest.Builder().build());

            // onAdClosed() decides where the user goes after the interstitial: finish after a back press,
            // or the crop screen after a tap on a free background. The other callbacks do nothing.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // finishAfterAd is read before adDismissed is set. An ad shown from a back
                    // press finishes the activity. Any other ad opens the crop screen, and only a
                    // free-item tap shows one, which has already set AppUtils.selectedPosition.
                    boolean shouldFinish = finishAfterAd;
                    // Marks the interstitial as used, so later back presses finish without
                    // checking the ad.
                    adDismissed = true;
                    if (shouldFinish) {
                        finish();
                    } else {
                        // The tapping path also sets this; it ensures onResume rereads the lock
                        // state on return from the crop screen.
                        cropRequested = true;
                        Intent intent = new Intent(BackgroundsActivity.this, CropLandscapeActivity.class);
                        BackgroundsActivity.this.startActivity(intent);
                    }
                }


                // After a failed load isLoaded() stays false, so taps and back presses take their
                // no-ad branches.
                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void i() {
                }

                @Override
                public void j() {
                }

                @Override
                public void k() {
                }
            });
        }



        // Same private file the reward callbacks write with commit(), so unlocks made there are
        // read here on later launches.
        prefs = getSharedPreferences("com.evrorex.holiphotoframes",
                MODE_PRIVATE);


        // Cleared first so the list ends with exactly 15 entries, one per grid position, whatever
        // it held before.
        lockFlags.clear();
        // Only indexes 2, 7, 10 and 14 can be locked, each through its own key. Fresh-install
        // example: no keys are stored, so lockFlags becomes 0,0,1,0,0,0,0,1,0,0,1,0,0,0,1. Once
        // sevenValue is written false, index 7 becomes 0.
        for (int i = 0; i < 15; i++) {
            Boolean showVideo;
            if (i == 2) {
                // The default of true means a key that was never written counts as locked.
                showVideo = prefs.getBoolean("twoValue", true);
                Log.e("vlaue", "twoValue : " + showVideo);
                if (showVideo) {
                    lockFlags.add(1);
                } else {
                    lockFlags.add(0);
                }
            } else if (i == 7) {
                showVideo = prefs.getBoolean("sevenValue", true);
                Log.e("vlaue", "sevenValue : " + showVideo);
                if (showVideo) {
                    lockFlags.add(1);
                } else {
                    lockFlags.add(0);
                }
            } else if (i == 10) {
                showVideo = prefs.getBoolean("tenValue", true);
                Log.e("vlaue", "tenValue : " + showVideo);
                if (showVideo) {
                    lockFlags.add(1);
                } else {
                    lockFlags.add(0);
                }
            } else if (i == 14) {
                showVideo = prefs.getBoolean("fourteenValue", true);
                Log.e("vlaue", "fourteenValue : " + showVideo);
                if (showVideo) {
                    lockFlags.add(1);
                } else {
                    lockFlags.add(0);
                }
            } else {
                // Every index other than the four keyed ones is always free.
                lockFlags.add(0);
            }
        }


        // setHasFixedSize tells RecyclerView that item changes do not change the RecyclerView's
        // own size, so adapter updates skip resizing it.
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // backgrounds is null on every new activity instance, so this always runs here. It is
        // assigned before setAdapter, so getItemCount has a list to read on the first layout pass.
        if (backgrounds == null) {
            backgrounds = buildBackgroundList();
            adapter = new BackgroundAdapter(BackgroundsActivity.this, screenWidth, screenHeight);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Returns true so the options menu is shown; nothing is inflated, so the up arrow handled
     * below is the only item this class acts on.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        // The up arrow takes the same route as the back button, including the interstitial check.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Rebuilds lockFlags and backgrounds from preferences, but only once cropRequested is true,
     * meaning the crop screen has been opened from here. The first resume after onCreate skips
     * this because the flag starts false and onCreate has just built the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("isResume", "" + cropRequested);
        if (cropRequested) {
            // Cleared so the loop leaves exactly the 15 entries that buildBackgroundList indexes.
            lockFlags.clear();
            for (int i = 0; i < 15; i++) {
                Boolean showVideo;
                if (i == 2) {
                    showVideo = prefs.getBoolean("twoValue", true);
                    Log.e("vlaue", "twoValue : " + showVideo);
                    // Same mapping as onCreate with the branches swapped: false adds 0 (free) and
                    // true adds 1 (locked).
                    if (!showVideo) {
                        lockFlags.add(0);
                    } else {
                        lockFlags.add(1);
                    }
                } else if (i == 7) {
                    showVideo = prefs.getBoolean("sevenValue", true);
                    Log.e("vlaue", "sevenValue : " + showVideo);
                    if (!showVideo) {
                        lockFlags.add(0);
                    } else {
                        lockFlags.add(1);
                    }
                } else if (i == 10) {
                    showVideo = prefs.getBoolean("tenValue", true);
                    Log.e("vlaue", "sevenValue : " + showVideo);
                    if (!showVideo) {
                        lockFlags.add(0);
                    } else {
                        lockFlags.add(1);
                    }
                } else if (i == 14) {
                    showVideo = prefs.getBoolean("fourteenValue", true);
                    Log.e("vlaue", "fourteenValue : " + showVideo);
                    if (!showVideo) {
                        lockFlags.add(0);
                    } else {
                        lockFlags.add(1);
                    }
                } else {
                    lockFlags.add(0);
                }
            }
            // The new list replaces the one the adapter reads. setBackgrounds also notifies the
            // adapter, so the grid rebinds with the new view types.
            backgrounds = buildBackgroundList();
            setBackgrounds(backgrounds);
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * Swaps the outer list the adapter reads and notifies it. The adapter must already exist, so
     * this can only run after onCreate has built it.
     */
    public void setBackgrounds(List<FrameItem> backgrounds) {
        this.backgrounds = backgrounds;
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the outer backgrounds list directly rather than holding its own, so each bind shows
     * whatever list the activity field holds at that moment. The view type is the item's
     * getType(), which onBindViewHolder treats as 0 for free and 1 for locked.
     */
    public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.ItemViewHolder> {
        /**
         * Full screen width in pixels; cells take half of it for width and a third for height.
         */
        private int itemWidth;

        public BackgroundAdapter(Context context, int screenWidth, int screenHeight) {
            itemWidth = screenWidth;
        }


        /**
         * Returning the item's type gives free and locked cells separate view types, and
         * onBindViewHolder switches on that type.
         */
        @Override
        public int getItemViewType(int position) {
            FrameItem item = backgrounds.get(position);
            return item.getType();
        }

        /**
         * backgrounds must be non-null whenever RecyclerView asks; onCreate assigns it before
         * setAdapter.
         */
        @Override
        public int getItemCount() {
            return backgrounds.size();
        }

        /**
         * Every branch inflates the same layout, so the view type only changes what
         * onBindViewHolder does. With a null parent, the layout root's XML layout params are not
         * applied.
         */
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragment1item_view, null);
                return new ItemViewHolder(view);
            } else if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragment1item_view, null);
                return new ItemViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragment1item_view, null);
                return new ItemViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            switch (holder.getItemViewType()) {
                case 0:
                    // The layout params are changed in place before the image loads. rewardLayout
                    // gets the same size as the image area.
                    holder.innerLayout.getLayoutParams().width = itemWidth / 2;
                    holder.innerLayout.getLayoutParams().height = itemWidth / 3;
                    holder.rewardLayout.getLayoutParams().width = itemWidth / 2;
                    holder.rewardLayout.getLayoutParams().height = itemWidth / 3;
                    // GONE removes the lock overlay from the layout, so a free cell shows only the
                    // picture.
                    holder.rewardLayout.setVisibility(View.GONE);
                    MyApplication.imageLoader.displayImage("drawable://" + backgrounds.get(position).getImageId(),holder.photoView);

                    break;
                case 1:
                    //set lock layout
                    holder.innerLayout.getLayoutParams().width = itemWidth / 2;
                    holder.innerLayout.getLayoutParams().height = itemWidth / 3;
                    holder.rewardLayout.getLayoutParams().width = itemWidth / 2;
                    holder.rewardLayout.getLayoutParams().height = itemWidth / 3;
                    // VISIBLE shows the lock overlay for a locked cell at the same size as the
                    // image area.
                    holder.rewardLayout.setVisibility(View.VISIBLE);
                    MyApplication.imageLoader.displayImage("drawable://" + backgrounds.get(position).getImageId(),holder.photoView);
                    break;
            }
        }

        /**
         * The whole item view is the click target. onClick looks the item up again by its current
         * layout position rather than keeping it from bind time.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView photoView;
            public RelativeLayout innerLayout;
            public RelativeLayout rewardLayout;

            public ItemViewHolder(View itemView) {
                super(itemView);
                // The listener is this holder, so each cell's click reaches its own onClick.
                itemView.setOnClickListener(this);
                innerLayout = itemView.findViewById(R.id.inner_lay);
                photoView = itemView.findViewById(R.id.country_photo);
                rewardLayout = itemView.findViewById(R.id.reward_ad_lay);
            }


            /**
             * A locked item (type 1) starts a rewarded video for one of the four lockable
             * positions; a free item opens the crop screen, possibly behind the interstitial.
             * Example: tapping position 7 while sevenValue is unset shows a video. After the
             * reward, sevenValue is written false and the crop screen opens with
             * AppUtils.selectedPosition set to 7.
             */
            @Override
            public void onClick(View view) {
                // The layout position is the list index, which is also the lockFlags index and
                // picks drawable bg(n+1).
                FrameItem item = backgrounds.get(getLayoutPosition());
                if (item.getType() == 1) {
                    // Four separate checks, one per lockable position, and at most one can match a
                    // given tap. The blocks differ only in the preference key their reward writes.
                    if (getLayoutPosition() == 2) {
                        // When offline, no dialog opens and only a toast appears; the item stays
                        // locked.
                        if (AppUtils.isNetworkAvailable(BackgroundsActivity.this)) {
                            progressDialog = new ProgressDialog(BackgroundsActivity.this);
                            progressDialog.setCancelable(false);
                            progressDialog.setMessage("Video Ad Loading ....");
                            // The dialog cannot be cancelled. It closes only when the rewarded ad
                            // fails to load or when onRewardedVideoAdClosed() runs.
                            progressDialog.show();
                            // Each tap sets a new listener on the fetched ad object, so the
                            // callbacks below write this position's key.
                            rewardedAd = MobileAds.getRewardedVideoAdInstance(BackgroundsActivity.this);
                            rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                                @Override
                                public void onRewardedVideoAdLoaded() {
                                    // Shows the video as soon as it loads; the dialog stays open
                                    // until the video closes or the load fails.
                                    if (rewardedAd.isLoaded()) {
                                        rewardedAd.show();
                                    }
                                }

                                @Override
                                public void onRewarded(RewardItem rewardItem) {
                                    // Only records the reward. The unlock and the navigation wait
                                    // for onRewardedVideoAdClosed, so they happen after the video
                                    // is gone.
                                    rewardEarned = true;
                                    Toast.makeText(getBaseContext(), "Frame Unlocked Successfully", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void I() {
                                }

                                @Override
                                public void K() {
                                }

                                @Override
                                public void onRewardedVideoAdFailedToLoad(int code) {
                                    // On failure only the dialog closes; the item stays locked and
                                    // no new load is started.
                                    progressDialog.dismiss();
                                }


                                @Override
                                public void onRewardedVideoAdClosed() {
                                    // The reward flag is read first. Closing without a reward only
                                    // dismisses the dialog, leaving the item locked and
                                    // rewardEarned false.
                                    boolean earnded = rewardEarned;
                                    progressDialog.dismiss();

                                    if (earnded) {
                                        // commit() writes synchronously, so the loop below reads
                                        // twoValue as false and index 2 becomes 0 in the rebuilt
                                        // lockFlags.
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putBoolean("twoValue", false);
                                        editor.commit();
                                        // The same 15-entry rebuild as onResume, now seeing the
                                        // new unlock.
                                        lockFlags.clear();
                                        for (int i = 0; i < 15; i++) {
                                            Boolean showVideo;
                                            if (i == 2) {
                                                showVideo = prefs.getBoolean("twoValue", true);
                                                Log.e("vlaue", "twoValue : " + showVideo);
                                                if (!showVideo) {
                                                    lockFlags.add(0);
                                                } else {
                                                    lockFlags.add(1);
                                                }
                                            } else if (i == 7) {
                                                showVideo = prefs.getBoolean("sevenValue", true);
                                                Log.e("vlaue", "sevenValue : " + showVideo);
                                                if (!showVideo) {
                                                    lockFlags.add(0);
                                                } else {
                                                    lockFlags.add(1);
                                                }
                                            } else if (i == 10) {
                                                showVideo = prefs.getBoolean("tenValue", true);
                                                Log.e("vlaue", "tenValue : " + showVideo);
                                                if (!showVideo) {
                                                    lockFlags.add(0);
                                                } else {
                                                    lockFlags.add(1);
                                                }
                                            } else if (i == 14) {
                                                showVideo = prefs.getBoolean("fourteenValue", true);
                                                Log.e("vlaue", "fourteenValue : " + showVideo);
                                                if (!showVideo) {
                                                    lockFlags.add(0);
                                                } else {
                                                    lockFlags.add(1);
                                                }
                                            } else {
                                                lockFlags.add(0);
                                            }
                                        }
                                        // Replacing the list and notifying the adapter removes the
                                        // overlay from this cell before the crop screen opens.
                                        backgrounds = buildBackgroundList();
                                        setBackgrounds(backgrounds);
                                        adapter.notifyDataSetChanged();

                                        // Reset so that a later video closed without a reward is
                                        // not treated as earned.
                                        rewardEarned = false;
                                        cropRequested = true;
                                        // getLayoutPosition() is read when the ad closes and gives
                                        // the holder's position at that moment. That value is left
                                        // in AppUtils.selectedPosition before the crop screen
                                        // starts.
                                        AppUtils.selectedPosition = getLayoutPosition();
                                        Intent intent = new Intent(BackgroundsActivity.this, CropLandscapeActivity.class);
                                        BackgroundsActivity.this.startActivity(intent);
                                    }
                                }

                                @Override
                                public void y0() {
                                }

                                @Override
                                public void z0() {
                                }
                            });
                            // The load starts only after the listener is set, so the loaded and
                            // failed callbacks reach this listener.
                            rewardedAd.loadAd(getResources().getString(R.string.admob_Rewarded_id), new AdRequest.Builder().build());
                        } else {
                            Toast.makeText(BackgroundsActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Position 7 follows the same flow, writing sevenValue on reward.
                    if (getLayoutPosition() == 7) {
                        if (AppUtils.isNetworkAvailable(BackgroundsActivity.this)) {
                            progressDialog = new ProgressDialog(BackgroundsActivity.this);
                            progressDialog.setCancelable(false);
                            progressDialog.setMessage("Video Ad Loading ....");
                            progressDialog.show();
                            rewardedAd = MobileAds.getRewardedVideoAdInstance(BackgroundsActivity.this);
                            rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                                @Override
                                public void onRewardedVideoAdLoaded() {
                                    if (rewardedAd.isLoaded()) {
                                        rewardedAd.show();
                                    }
                                }

                                @Override
                                public void onRewarded(RewardItem rewardItem) {
                                    rewardEarned = true;
                                    Toast.makeText(getBaseContext(), "Frame Unlocked Successfully", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void I() {
                                }

                                @Override
                                public void K() {
                                }

                                @Override
                                public void onRewardedVideoAdFailedToLoad(int code) {
                                    // As for position 2, a failed load only closes the dialog.
                                    progressDialog.dismiss();
                                }


                                @Override
                                public void onRewardedVideoAdClosed() {
                                    boolean earnded = rewardEarned;
                                    progressDialog.dismiss();

                                    if (earnded) {
                                        SharedPreferences.Editor editor = prefs.edit();
                                        // Unlocks index 7; the rebuild below reads it back as 0.
                                        editor.putBoolean("sevenValue", false);
                                        editor.commit();
                                        lockFlags.clear();
                                        // With only index 7 unlocked so far, this rebuild gives
                                        // 0,0,1,0,0,0,0,0,0,0,1,0,0,0,1.
                                        for (int i = 0; i < 15; i++) {
                                            Boolean showVideo;
                                            if (i == 2) {
                                                showVideo = prefs.getBoolean("twoValue", true);
                                                Log.e("vlaue", "twoValue : " + showVideo);
                                                if (!showVideo) {
                                                    lockFlags.add(0);
                                                } else {
                                                    lockFlags.add(1);
                                                }
                                            } else if (i == 7) {
                                                showVideo = prefs.getBoolean("sevenValue", true);
                                                Log.e("vlaue", "sevenValue : " + showVideo);
                                                if (!showVideo) {
                                                    lockFlags.add(0);
                                                } else {
                                                    lockFlags.add(1);
                                                }
                                            } else if (i == 10) {
                                                showVideo = prefs.getBoolean("tenValue", true);
                                                Log.e("vlaue", "tenValue : " + showVideo);
                                                if (!showVideo) {
                                                    lockFlags.add(0);
                                                } else {
                                                    lockFlags.add(1);
                                                }
                                            } else if (i == 14) {
                                                showVideo = prefs.getBoolean("fourteenValue", true);
                                                Log.e("vlaue", "fourteenValue : " + showVideo);
                                                if (!showVideo) {
                                                    lockFlags.add(0);
                                                } else {
                                                    lockFlags.add(1);
                                                }
                                            } else {
                                                lockFlags.add(0);
                                            }
                                        }
                                        backgrounds = buildBackgroundList();
                                        setBackgrounds(backgrounds);
                                        adapter.notifyDataSetChanged();
                                        rewardEarned = false;
                                        cropRequested = true;
                                        AppUtils.selectedPosition = getLayoutPosition();
                                        Intent intent = new Intent(BackgroundsActivity.this, CropLandscapeActivity.class);
                                        BackgroundsActivity.this.startActivity(intent);
                                    }
                                }

                                @Override
                                public void y0() {
                                }

                                @Override
                                public void z0() {
                                }
                            });
                            rewardedAd.loadAd(getResources().getString(R.string.admob_Rewarded_id), new AdRequest.Builder().build());
                        } else {
                            Toast.makeText(BackgroundsActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Position 10 follows the same flow, keyed by tenValue.
                    if (getLayoutPosition() == 10) {
                        if (AppUtils.isNetworkAvailable(BackgroundsActivity.this)) {
                            progressDialog = new ProgressDialog(BackgroundsActivity.this);
                            progressDialog.setCancelable(false);
                            progressDialog.setMessage("Video Ad Loading ....");
                            progressDialog.show();
                            rewardedAd = MobileAds.getRewardedVideoAdInstance(BackgroundsActivity.this);
                            rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                                @Override
                                public void onRewardedVideoAdLoaded() {
                                    if (rewardedAd.isLoaded()) {
                                        rewardedAd.show();
                                    }
                                }

                                @Override
                                public void onRewarded(RewardItem rewardItem) {
                                    rewardEarned = true;
                                    Toast.makeText(getBaseContext(), "Frame Unlocked Successfully", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void I() {
                                }

                                @Override
                                public void K() {
                                }

                                @Override
                                public void onRewardedVideoAdFailedToLoad(int code) {
                                    progressDialog.dismiss();
                                }


                                @Override
                                public void onRewardedVideoAdClosed() {
                                    boolean earnded = rewardEarned;
                                    progressDialog.dismiss();

                                    if (earnded) {
                                        SharedPreferences.Editor editor = prefs.edit();
                                        // Unlocks index 10 before the rebuild reads the key back.
                                        editor.putBoolean("tenValue", false);
                                        editor.commit();
                                        lockFlags.clear();
                                        // With positions 2 and 10 unlocked and the other two keys
                                        // unset, this yields 0,0,0,0,0,0,0,1,0,0,0,0,0,0,1.
                                        for (int i = 0; i < 15; i++) {
                                            Boolean showVideo;
                                            if (i == 2) {
                                                showVideo = prefs.getBoolean("twoValue", true);
                                                Log.e("vlaue", "twoValue : " + showVideo);
                                                if (!showVideo) {
                                                    lockFlags.add(0);
                                                } else {
                                                    lockFlags.add(1);
                                                }
                                            } else if (i == 7) {
                                                showVideo = prefs.getBoolean("sevenValue", true);
                                                Log.e("vlaue", "sevenValue : " + showVideo);
                                                if (!showVideo) {
                                                    lockFlags.add(0);
                                                } else {
                                                    lockFlags.add(1);
                                                }
                                            } else if (i == 10) {
                                                showVideo = prefs.getBoolean("tenValue", true);
                                                Log.e("vlaue", "tenValue : " + showVideo);
                                                if (!showVideo) {
                                                    lockFlags.add(0);
                                                } else {
                                                    lockFlags.add(1);
                                                }
                                            } else if (i == 14) {
                                                showVideo = prefs.getBoolean("fourteenValue", true);
                                                Log.e("vlaue", "fourteenValue : " + showVideo);
                                                if (!showVideo) {
                                                    lockFlags.add(0);
                                                } else {
                                                    lockFlags.add(1);
                                                }
                                            } else {
                                                lockFlags.add(0);
                                            }
                                        }
                                        backgrounds = buildBackgroundList();
                                        setBackgrounds(backgrounds);
                                        adapter.notifyDataSetChanged();
                                        rewardEarned = false;
                                        cropRequested = true;
                                        AppUtils.selectedPosition = getLayoutPosition();
                                        Intent intent = new Intent(BackgroundsActivity.this, CropLandscapeActivity.class);
                                        BackgroundsActivity.this.startActivity(intent);
                                    }
                                }

                                @Override
                                public void y0() {
                                }

                                @Override
                                public void z0() {
                                }
                            });
                            rewardedAd.loadAd(getResources().getString(R.string.admob_Rewarded_id), new AdRequest.Builder().build());
                        } else {
                            Toast.makeText(BackgroundsActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Position 14 follows the same flow, keyed by fourteenValue.
                    if (getLayoutPosition() == 14) {
                        if (AppUtils.isNetworkAvailable(BackgroundsActivity.this)) {
                            progressDialog = new ProgressDialog(BackgroundsActivity.this);
                            progressDialog.setCancelable(false);
                            progressDialog.setMessage("Video Ad Loading ....");
                            progressDialog.show();
                            rewardedAd = MobileAds.getRewardedVideoAdInstance(BackgroundsActivity.this);
                            rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                                @Override
                                public void onRewardedVideoAdLoaded() {
                                    if (rewardedAd.isLoaded()) {
                                        rewardedAd.show();
                                    }
                                }

                                @Override
                                public void onRewarded(RewardItem rewardItem) {
                                    rewardEarned = true;
                                    Toast.makeText(getBaseContext(), "Frame Unlocked Successfully", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void I() {
                                }

                                @Override
                                public void K() {
                                }

                                @Override
                                public void onRewardedVideoAdFailedToLoad(int code) {
                                    progressDialog.dismiss();
                                }


                                @Override
                                public void onRewardedVideoAdClosed() {
                                    boolean earnded = rewardEarned;
                                    progressDialog.dismiss();

                                    if (earnded) {
                                        SharedPreferences.Editor editor = prefs.edit();
                                        // Unlocks the last grid index; after this, fourteenValue
                                        // reads false on every later launch.
                                        editor.putBoolean("fourteenValue", false);
                                        editor.commit();

                                        lockFlags.clear();
                                        // Once all four keys are false, this loop adds 0 fifteen
                                        // times and every cell binds as free.
                                        for (int i = 0; i < 15; i++) {
                                            Boolean showVideo;
                                            if (i == 2) {
                                                showVideo = prefs.getBoolean("twoValue", true);
                                                Log.e("vlaue", "twoValue : " + showVideo);
                                                if (!showVideo) {
                                                    lockFlags.add(0);
                                                } else {
                                                    lockFlags.add(1);
                                                }
                                            } else if (i == 7) {
                                                showVideo = prefs.getBoolean("sevenValue", true);
                                                Log.e("vlaue", "sevenValue : " + showVideo);
                                                if (!showVideo) {
                                                    lockFlags.add(0);
                                                } else {
                                                    lockFlags.add(1);
                                                }
                                            } else if (i == 10) {
                                                showVideo = prefs.getBoolean("tenValue", true);
                                                Log.e("vlaue", "tenValue : " + showVideo);
                                                if (!showVideo) {
                                                    lockFlags.add(0);
                                                } else {
                                                    lockFlags.add(1);
                                                }
                                            } else if (i == 14) {
                                                showVideo = prefs.getBoolean("fourteenValue", true);
                                                Log.e("vlaue", "fourteenValue : " + showVideo);
                                                if (!showVideo) {
                                                    lockFlags.add(0);
                                                } else {
                                                    lockFlags.add(1);
                                                }
                                            } else {
                                                lockFlags.add(0);
                                            }
                                        }
                                        backgrounds = buildBackgroundList();
                                        setBackgrounds(backgrounds);
                                        adapter.notifyDataSetChanged();
                                        rewardEarned = false;
                                        cropRequested = true;
                                        // For this block the value is 14 unless the holder's
                                        // position changed while the video played.
                                        AppUtils.selectedPosition = getLayoutPosition();
                                        Intent intent = new Intent(BackgroundsActivity.this, CropLandscapeActivity.class);
                                        BackgroundsActivity.this.startActivity(intent);
                                    }
                                }

                                @Override
                                public void y0() {
                                }

                                @Override
                                public void z0() {
                                }
                            });
                            rewardedAd.loadAd(getResources().getString(R.string.admob_Rewarded_id), new AdRequest.Builder().build());
                        } else {
                            Toast.makeText(BackgroundsActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    cropRequested = true;
                    // The selected position and cropRequested are set before any branch, so every
                    // path carries them: the interstitial path opens CropLandscapeActivity later
                    // from the onAdClosed() callback, not from here.
                    AppUtils.selectedPosition = getLayoutPosition();
                    // For a free item, a loaded interstitial is shown first and its onAdClosed()
                    // opens the crop screen. With no loaded ad, the crop screen opens at once.
                    if (AppUtils.isNetworkAvailable(BackgroundsActivity.this)) {
                        try {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            } else {
                                Intent intent = new Intent(BackgroundsActivity.this, CropLandscapeActivity.class);
                                BackgroundsActivity.this.startActivity(intent);
                            }
                        } catch (NullPointerException e) {
                            // Reached when interstitialAd is null because onCreate ran offline;
                            // the tap still opens the crop screen.
                            Intent intent = new Intent(BackgroundsActivity.this, CropLandscapeActivity.class);
                            BackgroundsActivity.this.startActivity(intent);
                        }
                    } else {
                        // When offline there is no ad, so the crop screen opens straight away.
                        Intent intent = new Intent(BackgroundsActivity.this, CropLandscapeActivity.class);
                        BackgroundsActivity.this.startActivity(intent);
                    }
                }
            }
        }
    }

}
