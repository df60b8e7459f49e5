/*
 * Shows thirty frame images in a two-column staggered grid, keeps up to nine of them locked by
 * flags stored in SharedPreferences, and sends a tap either toward PhotoChooseActivity or, for a
 * locked tile, through a rewarded video that unlocks it. onCreate reads the preferences into
 * unlockedFlags, buildFrames turns those flags into FrameItem2 entries, and the inner
 * FramesAdapter sizes and binds each tile from its type and lock state. A tap on an unlocked tile
 * stores the chosen position and type in static AppUtils fields and may show an interstitial
 * first, whose close callback then opens the picker or finishes the activity. A rewarded unlock
 * writes false under the tile's key, rereads all nine keys, rebuilds the list and opens the
 * picker. The activity, its adapter, holders and ad listeners all share the frames list,
 * unlockedFlags, prefs and progressDialog fields, and onResume repeats the reread whenever
 * returnFromPicker is set.
 */
package com.evrorex.holiphotoframes.Activity;

import static com.evrorex.holiphotoframes.Utility.AppUtils.isNetworkAvailable;
import static com.evrorex.holiphotoframes.Utility.AppUtils.returnFromPicker;
import static com.evrorex.holiphotoframes.Utility.AppUtils.selectedFrame;
import static com.evrorex.holiphotoframes.Utility.AppUtils.selectedPosition;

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
import com.evrorex.holiphotoframes.model.FrameItem2;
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
 * The inner adapter and its holders read frames, prefs, unlockedFlags, progressDialog and the ad
 * objects straight from the enclosing instance, so replacing any of those fields on the activity
 * changes what the next bind, count or tap sees.
 */
public class FramesActivity extends AppCompatActivity {

    /**
     * Being a non-static inner class, the adapter keeps no list of its own and reads
     * FramesActivity.this.frames on every call, so setFrames only has to swap that field and
     * notify. Each entry's getType() value is used directly as the RecyclerView view type.
     */
    public class FramesAdapter extends RecyclerView.Adapter<FramesAdapter.FrameViewHolder> {

        /**
         * Full screen width in pixels as passed from onCreate; every tile takes half of it as
         * width because the grid has two spans, and every tile height is a fixed fraction of the
         * same value.
         */
        private int itemWidth;

        /**
         * Stores screenWidth as itemWidth; all tile and overlay sizes in onBindViewHolder are
         * derived from that one number.
         */
        public FramesAdapter(Context context, int screenWidth, int screenHeight) {
            itemWidth = screenWidth;
        }

        @Override
        public int getItemCount() {
            // Reads the activity's current list on each call, so the count follows whatever
            // onCreate, setFrames or a reward close callback assigned last; buildFrames always
            // yields 30 entries.
            return FramesActivity.this.frames.size();
        }

        @Override
        public int getItemViewType(int i) {
            // buildFrames passes 0, 1 or 2 as the second constructor argument in runs of ten, and
            // that value, returned here, is what onCreateViewHolder and onBindViewHolder switch
            // on.
            return FramesActivity.this.frames.get(i).getType();
        }

        @Override
        public void onBindViewHolder(FrameViewHolder frameViewHolder, int i) {
            // Width is always itemWidth / 2 and only the height depends on the view type. With
            // itemWidth 1080, type 0 gives 540 by 360, type 1 gives 540 by 540 + 135 = 675, and
            // type 2 gives 540 by 540. A type outside 0 to 2 matches no case, so the recycled
            // holder keeps its previous sizes, overlay visibility and image.
            switch (frameViewHolder.getItemViewType()) {
                case 0:
                    // Both divisions truncate toward zero: with itemWidth 1081 the tile is 540
                    // wide and 360 high, the same as for 1080.
                    frameViewHolder.innerLayout.getLayoutParams().width = itemWidth / 2;
                    frameViewHolder.innerLayout.getLayoutParams().height = itemWidth / 3;

                    // Lock state 0 hides the overlay and any other value shows it. The overlay is
                    // given the tile's size in both branches, so it matches the tile however a
                    // holder reused from another type was sized before.
                    if (FramesActivity.this.frames.get(i).getLockState() == 0) {
                        frameViewHolder.rewardAdLayout.getLayoutParams().width = itemWidth / 2;
                        frameViewHolder.rewardAdLayout.getLayoutParams().height = itemWidth / 3;
                        frameViewHolder.rewardAdLayout.setVisibility(View.GONE);
                    } else {
                        frameViewHolder.rewardAdLayout.getLayoutParams().width = itemWidth / 2;
                        frameViewHolder.rewardAdLayout.getLayoutParams().height = itemWidth / 3;
                        frameViewHolder.rewardAdLayout.setVisibility(View.VISIBLE);
                    }

                    MyApplication.imageLoader.displayImage("drawable://" + FramesActivity.this.frames.get(i).getImageRes(), frameViewHolder.photo);
                    break;
                case 1:
                    frameViewHolder.innerLayout.getLayoutParams().width = itemWidth / 2;
                    // Half plus an eighth of the width, each part truncated on its own: for
                    // itemWidth 1080 that is 540 + 135 = 675, so these tiles are taller than they
                    // are wide.
                    frameViewHolder.innerLayout.getLayoutParams().height = (itemWidth / 2) + (itemWidth / 8);

                    // Same lock rule as type 0, with the overlay sized to the taller tile so it
                    // still matches when shown.
                    if (FramesActivity.this.frames.get(i).getLockState() == 0) {
                        frameViewHolder.rewardAdLayout.getLayoutParams().width = itemWidth / 2;
                        frameViewHolder.rewardAdLayout.getLayoutParams().height = (itemWidth / 2) + (itemWidth / 8);
                        frameViewHolder.rewardAdLayout.setVisibility(View.GONE);
                    } else {
                        frameViewHolder.rewardAdLayout.getLayoutParams().width = itemWidth / 2;
                        frameViewHolder.rewardAdLayout.getLayoutParams().height = (itemWidth / 2) + (itemWidth / 8);
                        frameViewHolder.rewardAdLayout.setVisibility(View.VISIBLE);
                    }

                    // Image loading is identical for all three types; only the sizes set above
                    // differ between the cases.
                    MyApplication.imageLoader.displayImage("drawable://" + FramesActivity.this.frames.get(i).getImageRes(), frameViewHolder.photo);
                    break;
                case 2:
                    frameViewHolder.innerLayout.getLayoutParams().width = itemWidth / 2;
                    // Type 2 tiles are square: 540 by 540 when itemWidth is 1080.
                    frameViewHolder.innerLayout.getLayoutParams().height = itemWidth / 2;

                    // The overlay is made square as well, to match the tile in both visibility
                    // states.
                    if (FramesActivity.this.frames.get(i).getLockState() == 0) {
                        frameViewHolder.rewardAdLayout.getLayoutParams().width = itemWidth / 2;
                        frameViewHolder.rewardAdLayout.getLayoutParams().height = itemWidth / 2;
                        frameViewHolder.rewardAdLayout.setVisibility(View.GONE);
                    } else {
                        frameViewHolder.rewardAdLayout.getLayoutParams().width = itemWidth / 2;
                        frameViewHolder.rewardAdLayout.getLayoutParams().height = itemWidth / 2;
                        frameViewHolder.rewardAdLayout.setVisibility(View.VISIBLE);
                    }

                    MyApplication.imageLoader.displayImage("drawable://" + FramesActivity.this.frames.get(i).getImageRes(), frameViewHolder.photo);
                    break;
            }
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view;
            // Every view type inflates the same layout, so the types differ only in the sizes set
            // at bind time; an unknown type falls through to default and gets that layout too.
            switch (i) {
                case 0:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.frames_activity_frames_view, null);
                    break;
                case 1:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.frames_activity_frames_view, null);
                    break;
                case 2:
                default:
                    view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.frames_activity_frames_view, null);
                    break;
            }
            // The holder looks up its child views once in its constructor, so binds reuse those
            // references instead of searching the tree again.
            return new FrameViewHolder(view);
        }

        /**
         * Each holder is the click listener for its whole tile and resolves the tapped entry from
         * its position at click time, not from anything stored during bind.
         */
        public class FrameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public RelativeLayout innerLayout;
            public ImageView photo;
            public RelativeLayout rewardAdLayout;


            /**
             * The lookups are cast without checks: the layout must hold inner_lay and
             * reward_ad_lay as RelativeLayouts and country_photo as an ImageView, or the cast
             * throws ClassCastException; an id that is absent leaves null and fails at the first
             * bind.
             */
            public FrameViewHolder(View view) {
                super(view);
                // The listener is the holder itself, so onClick below runs for a tap anywhere on
                // the tile view.
                view.setOnClickListener(this);
                innerLayout = (RelativeLayout) view.findViewById(R.id.inner_lay);
                photo = (ImageView) view.findViewById(R.id.country_photo);
                rewardAdLayout = (RelativeLayout) view.findViewById(R.id.reward_ad_lay);
            }

            @Override
            public void onClick(View view) {

                // Branches on the tapped entry's lock state read from frames at click time. Only 1
                // goes to the rewarded path; every other value, 0 included, takes the default
                // branch toward the picker. A tile unlocked since its last bind therefore already
                // goes to the picker.
                switch (FramesActivity.this.frames.get(getLayoutPosition()).getLockState()) {
                    default:
                        // Set before any ad or activity start so that onResume reloads flags and
                        // tiles when the user comes back, whichever way the picker ends up opened.
                        returnFromPicker = true;
                        // selectedPosition and selectedFrame are static fields in AppUtils, which
                        // is how the chosen tile reaches PhotoChooseActivity; both come from the
                        // adapter position, while the switch above read the layout position.
                        selectedPosition = getAdapterPosition();
                        selectedFrame = frames.get(getAdapterPosition()).getType();

                        // When offline no ad is tried at all, and the picker opens at once with
                        // the selection already stored.
                        if (isNetworkAvailable(FramesActivity.this)) {
                            try {
                                // When isLoaded() holds, the picker is not started here. The interstitial
                                // listener's onAdClosed() starts it instead, after setting
                                // interstitialShown.
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                } else {
                                    // No interstitial is ready yet, so the picker opens straight
                                    // away; the ad is not waited for.
                                    Intent intent = new Intent(FramesActivity.this, PhotoChooseActivity.class);
                                    startActivity(intent);
                                }
                            } catch (NullPointerException npe) {
                                // interstitialAd is created in onCreate only when the network was
                                // available then; if the activity started offline it is still
                                // null, isLoaded() throws, and this catch opens the picker
                                // instead.
                                Intent intent = new Intent(FramesActivity.this, PhotoChooseActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            // Same start as the other two branches; returnFromPicker and the
                            // selection were set above.
                            Intent intent = new Intent(FramesActivity.this, PhotoChooseActivity.class);
                            startActivity(intent);
                        }

                        break;
                    // Locked tile. Each of the nine blocks below matches one layout position, the
                    // same nine indices to which the flag loops give a preference key. Other
                    // positions never receive lock state 1 from buildFrames, because the loops add
                    // 0 for them, so this case holds no code for them.
                    case 1:
                        // Position 1 is frame2 in buildFrames, and its flag comes from
                        // frame_oneValue.
                        if (getLayoutPosition() == 1) {
                            if (isNetworkAvailable(FramesActivity.this)) {
                                // The dialog is stored in the activity field progressDialog; the
                                // callbacks below dismiss whatever that field holds when they
                                // fire, not a reference captured here.
                                progressDialog = new ProgressDialog(FramesActivity.this);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Video Ad Loading ....");
                                // Shown before loadAd so the wait covers the whole load; it stays
                                // up through the video until a failure or close callback dismisses
                                // it.
                                progressDialog.show();

                                // Fetched again on every locked tap; the listener attached next is
                                // the one tied to this position's preference key.
                                rewardedAd = MobileAds.getRewardedVideoAdInstance(FramesActivity.this);
                                // setRewardedVideoAdListener() receives the listener before loadAd() receives the request, so
                                // any callback raised for this request has a listener to land in.
                                FramesActivity.this.rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

                                    @Override
                                    public void onRewardedVideoAdLoaded() {
                                        // show() is called only when isLoaded() holds on the same instance,
                                        // and only from inside onRewardedVideoAdLoaded. Nothing else in this block
                                        // calls show().
                                        if (rewardedAd.isLoaded()) {
                                            rewardedAd.show();
                                        }
                                    }

                                    @Override
                                    public void onRewarded(RewardItem reward) {
                                        // Setting the flag here does not unlock anything yet. The
                                        // preference write, the list rebuild and the move to the
                                        // picker all wait for onRewardedVideoAdClosed, which checks this flag.
                                        rewardEarned = true;
                                        // The toast appears as soon as the reward arrives, before
                                        // the close callback writes anything to preferences.
                                        Toast.makeText(getBaseContext(), "Frame Unlocked Successfully", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void I() {

                                    }

                                    @Override
                                    public void K() {

                                    }

                                    @Override
                                    public void onRewardedVideoAdFailedToLoad(int i) {
                                        // The dialog is not cancelable, so this callback and onRewardedVideoAdClosed
                                        // are the only places that close it on this path. If both
                                        // were removed, the activity would stay covered by the
                                        // dialog.
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onRewardedVideoAdClosed() {
                                        // rewardEarned is set only by onRewarded in this listener, so an onRewardedVideoAdClosed
                                        // that arrives without onRewarded having run only closes the
                                        // dialog and leaves the frame locked. The flag lives on
                                        // the activity, not on this listener, so the reset further
                                        // down is what stops a later tap from inheriting an
                                        // earlier reward.
                                        if (rewardEarned) {
                                            // Read from the list as it stands before the rebuild
                                            // below; buildFrames puts the same type at every
                                            // index, so the value holds afterwards too.
                                            selectedFrame = frames.get(getAdapterPosition()).getType();
                                            // Dismissed before the commit and the rebuild, so the
                                            // dialog is gone by the time the picker starts.
                                            progressDialog.dismiss();
                                            SharedPreferences.Editor editor = prefs.edit();
                                            // Writing false is what unlocks: the loop below reads
                                            // this key with default true, and false maps to 0 at
                                            // index 1.
                                            editor.putBoolean("frame_oneValue", false); // value to store
                                            // commit() updates the preferences before returning,
                                            // so the reread in the loop just below already sees
                                            // false.
                                            editor.commit();

                                            // Emptied and refilled to exactly 30 entries, because
                                            // buildFrames reads indices 0 to 29 and would throw
                                            // IndexOutOfBoundsException on a shorter list.
                                            unlockedFlags.clear();
                                            // Same index-to-key pairing as onCreate. Right after
                                            // this block's commit, i == 1 reads frame_oneValue as
                                            // false and adds 0, while each of the other eight keys
                                            // that was never written still defaults to true and
                                            // adds 1.
                                            for (int i = 0; i < 30; i++) {
                                                if (i == 1) {
                                                    Boolean vlaue1 = prefs.getBoolean("frame_oneValue", true);
                                                    Log.e("vlaue", "frame_oneValue : " + vlaue1);
                                                    if (vlaue1) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 4) {
                                                    Boolean vlaue2 = prefs.getBoolean("frame_fourValue", true);
                                                    Log.e("vlaue", "frame_fourValue : " + vlaue2);
                                                    if (vlaue2) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 8) {
                                                    Boolean vlaue3 = prefs.getBoolean("frame_eightValue", true);
                                                    Log.e("vlaue", "frame_eightValue : " + vlaue3);
                                                    if (vlaue3) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 12) {
                                                    Boolean vlaue4 = prefs.getBoolean("frame_twelveValue", true);
                                                    Log.e("vlaue", "frame_twelveValue : " + vlaue4);
                                                    if (vlaue4) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 15) {
                                                    Boolean vlaue5 = prefs.getBoolean("frame_fifteenValue", true);
                                                    Log.e("vlaue", "frame_fifteenValue : " + vlaue5);
                                                    if (vlaue5) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 19) {
                                                    Boolean vlaue6 = prefs.getBoolean("frame_nineteenValue", true);
                                                    Log.e("vlaue", "frame_nineteenValue : " + vlaue6);
                                                    if (vlaue6) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 22) {
                                                    Boolean vlaue7 = prefs.getBoolean("frame_twentytwoValue", true);
                                                    Log.e("vlaue", "frame_twentytwoValue : " + vlaue7);
                                                    if (vlaue7) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 25) {
                                                    Boolean vlaue8 = prefs.getBoolean("frame_twentyfiveValue", true);
                                                    Log.e("vlaue", "frame_twentyfiveValue : " + vlaue8);
                                                    if (vlaue8) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 29) {
                                                    Boolean vlaue9 = prefs.getBoolean("frame_twentynineValue", true);
                                                    Log.e("vlaue", "frame_twentynineValue : " + vlaue9);
                                                    if (vlaue9) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else {
                                                    unlockedFlags.add(0);
                                                }
                                            }

                                            // buildFrames reads the refreshed flags, so index 1
                                            // now carries lock state 0 and frame2's tile binds
                                            // with rewardAdLayout hidden.
                                            frames = FramesActivity.this.buildFrames();
                                            // setFrames swaps the activity field and notifies;
                                            // since the adapter reads that field on each call, the
                                            // rebind shows the new lock states.
                                            FramesActivity.this.setFrames(frames);
                                            FramesActivity.this.adapter.notifyDataSetChanged();

                                            // Cleared before leaving so that a later onRewardedVideoAdClosed on this
                                            // activity needs a fresh onRewarded before it unlocks
                                            // anything.
                                            rewardEarned = false;
                                            // Set so that onResume, on return from the picker,
                                            // reruns the flag loop and rebuilds again from
                                            // preferences.
                                            returnFromPicker = true;
                                            // Taken from the layout position here, the same one
                                            // this block was chosen by; the default branch uses
                                            // the adapter position instead.
                                            selectedPosition = getLayoutPosition();
                                            // After an unlock the picker opens directly, with no
                                            // interstitial in between.
                                            Intent intent = new Intent(FramesActivity.this, PhotoChooseActivity.class);
                                            startActivity(intent);
                                        } else {
                                            // No reward: the dialog closes, nothing is written,
                                            // and the tile keeps lock state 1, so a later tap
                                            // starts a new rewarded load.
                                            progressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void y0() {

                                    }

                                    @Override
                                    public void z0() {

                                    }
                                });
                                // The ad unit id comes from string resources. No isLoaded() check
                                // happens here; showing waits for onRewardedVideoAdLoaded.
                                rewardedAd.loadAd(getResources().getString(R.string.admob_Rewarded_id), new AdRequest.Builder().build());
                            } else {
                                // Offline, no dialog is opened and no ad is requested, so the tile
                                // stays locked.
                                Toast.makeText(FramesActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Position 4 is frame5 in buildFrames, with key frame_fourValue; this
                        // block follows the position 1 block and differs only in the key written
                        // on close.
                        if (getLayoutPosition() == 4) {
                            if (isNetworkAvailable(FramesActivity.this)) {
                                progressDialog = new ProgressDialog(FramesActivity.this);
                                // The dialog cannot be dismissed by the user, so it stays until
                                // one of the listener callbacks closes it.
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Video Ad Loading ....");
                                progressDialog.show();

                                // The instance is reassigned to the activity field that the loaded
                                // callback below reads when it calls isLoaded() and show().
                                rewardedAd = MobileAds.getRewardedVideoAdInstance(FramesActivity.this);
                                FramesActivity.this.rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

                                    @Override
                                    public void onRewardedVideoAdLoaded() {
                                        // Shows the video only once this load has completed and
                                        // isLoaded() agrees.
                                        if (rewardedAd.isLoaded()) {
                                            rewardedAd.show();
                                        }
                                    }

                                    @Override
                                    public void onRewarded(RewardItem reward) {
                                        // Marks the reward only; the write to frame_fourValue
                                        // waits for the close callback, which checks this flag.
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
                                    public void onRewardedVideoAdFailedToLoad(int i) {
                                        // A failed load only closes the dialog; rewardEarned is
                                        // untouched and frame5 stays locked.
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onRewardedVideoAdClosed() {
                                        // Runs when the video is dismissed, rewarded or not;
                                        // rewardEarned decides between unlocking index 4 and only
                                        // closing the dialog.
                                        if (rewardEarned) {
                                            // Taken before the rebuild; index 4 sits in the first
                                            // run of ten, so this reads the first group value.
                                            selectedFrame = frames.get(getAdapterPosition()).getType();
                                            progressDialog.dismiss();
                                            SharedPreferences.Editor editor = prefs.edit();
                                            // frame_fourValue is the key the loop reads at i == 4,
                                            // so this write is what turns index 4 into 0 after the
                                            // reread.
                                            editor.putBoolean("frame_fourValue", false); // value to store
                                            editor.commit();

                                            // Cleared so that the loop below appends exactly 30
                                            // fresh entries rather than adding to the old ones.
                                            unlockedFlags.clear();
                                            // If frame_oneValue was written false by an earlier
                                            // unlock and this commit just wrote frame_fourValue,
                                            // indices 1 and 4 add 0 and the other seven keyed
                                            // indices still add 1, leaving seven locked tiles.
                                            for (int i = 0; i < 30; i++) {
                                                if (i == 1) {
                                                    Boolean vlaue1 = prefs.getBoolean("frame_oneValue", true);
                                                    Log.e("vlaue", "frame_oneValue : " + vlaue1);
                                                    if (vlaue1) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 4) {
                                                    Boolean vlaue2 = prefs.getBoolean("frame_fourValue", true);
                                                    Log.e("vlaue", "frame_fourValue : " + vlaue2);
                                                    if (vlaue2) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 8) {
                                                    Boolean vlaue3 = prefs.getBoolean("frame_eightValue", true);
                                                    Log.e("vlaue", "frame_eightValue : " + vlaue3);
                                                    if (vlaue3) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 12) {
                                                    Boolean vlaue4 = prefs.getBoolean("frame_twelveValue", true);
                                                    Log.e("vlaue", "frame_twelveValue : " + vlaue4);
                                                    if (vlaue4) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 15) {
                                                    Boolean vlaue5 = prefs.getBoolean("frame_fifteenValue", true);
                                                    Log.e("vlaue", "frame_fifteenValue : " + vlaue5);
                                                    if (vlaue5) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 19) {
                                                    Boolean vlaue6 = prefs.getBoolean("frame_nineteenValue", true);
                                                    Log.e("vlaue", "frame_nineteenValue : " + vlaue6);
                                                    if (vlaue6) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 22) {
                                                    Boolean vlaue7 = prefs.getBoolean("frame_twentytwoValue", true);
                                                    Log.e("vlaue", "frame_twentytwoValue : " + vlaue7);
                                                    if (vlaue7) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 25) {
                                                    Boolean vlaue8 = prefs.getBoolean("frame_twentyfiveValue", true);
                                                    Log.e("vlaue", "frame_twentyfiveValue : " + vlaue8);
                                                    if (vlaue8) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 29) {
                                                    Boolean vlaue9 = prefs.getBoolean("frame_twentynineValue", true);
                                                    Log.e("vlaue", "frame_twentynineValue : " + vlaue9);
                                                    if (vlaue9) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else {
                                                    unlockedFlags.add(0);
                                                }
                                            }

                                            // Index 4 now holds 0, so frame5's tile binds with its
                                            // overlay hidden.
                                            frames = FramesActivity.this.buildFrames();
                                            FramesActivity.this.setFrames(frames);
                                            FramesActivity.this.adapter.notifyDataSetChanged();

                                            // Cleared before the picker opens, so a close on a
                                            // later request cannot reuse this reward.
                                            rewardEarned = false;
                                            // Makes onResume reread preferences when the picker
                                            // returns to this activity.
                                            returnFromPicker = true;
                                            // Records position 4 for the picker in the static
                                            // AppUtils field.
                                            selectedPosition = getLayoutPosition();
                                            Intent intent = new Intent(FramesActivity.this, PhotoChooseActivity.class);
                                            startActivity(intent);
                                        } else {
                                            progressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void y0() {

                                    }

                                    @Override
                                    public void z0() {

                                    }
                                });
                                // The listener was attached above; a later locked tap sets a new
                                // one before loading again.
                                rewardedAd.loadAd(getResources().getString(R.string.admob_Rewarded_id), new AdRequest.Builder().build());
                            } else {
                                // The toast is the only feedback offline; no state changes.
                                Toast.makeText(FramesActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Position 8 is frame9 in buildFrames, the last keyed index in the first
                        // run of ten, with key frame_eightValue.
                        if (getLayoutPosition() == 8) {
                            if (isNetworkAvailable(FramesActivity.this)) {
                                progressDialog = new ProgressDialog(FramesActivity.this);
                                // Not cancelable, so the dialog stays up until the failure or
                                // close callback dismisses it.
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Video Ad Loading ....");
                                progressDialog.show();

                                // Stored in the shared field that onRewardedVideoAdLoaded below
                                // reads to check and show the ad.
                                rewardedAd = MobileAds.getRewardedVideoAdInstance(FramesActivity.this);
                                FramesActivity.this.rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

                                    @Override
                                    public void onRewardedVideoAdLoaded() {
                                        // The video starts only from this load callback, so
                                        // nothing plays before the load finishes.
                                        if (rewardedAd.isLoaded()) {
                                            rewardedAd.show();
                                        }
                                    }

                                    @Override
                                    public void onRewarded(RewardItem reward) {
                                        // Only the close callback acts on this flag; until then
                                        // the tile at position 8 is still locked in frames and in
                                        // preferences.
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
                                    public void onRewardedVideoAdFailedToLoad(int i) {
                                        // On a failed load the tile stays locked and the user can
                                        // tap again to retry.
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onRewardedVideoAdClosed() {
                                        // Without the reward flag this close only dismisses the
                                        // dialog; with it, index 8 is unlocked below.
                                        if (rewardEarned) {
                                            // Read from the pre-rebuild list; frame9 keeps the
                                            // same group value after the rebuild.
                                            selectedFrame = frames.get(getAdapterPosition()).getType();
                                            progressDialog.dismiss();
                                            SharedPreferences.Editor editor = prefs.edit();
                                            // frame_eightValue is read at i == 8 in every flag
                                            // loop, so false here turns index 8 into 0 there.
                                            editor.putBoolean("frame_eightValue", false); // value to store
                                            editor.commit();

                                            // Must be emptied before the loop, which appends;
                                            // otherwise buildFrames would read stale entries at
                                            // indices 0 to 29.
                                            unlockedFlags.clear();
                                            // With only this key written, eight keyed indices add
                                            // 1 and index 8 adds 0; the 21 indices without a key
                                            // add 0 either way.
                                            for (int i = 0; i < 30; i++) {
                                                if (i == 1) {
                                                    Boolean vlaue1 = prefs.getBoolean("frame_oneValue", true);
                                                    Log.e("vlaue", "frame_oneValue : " + vlaue1);
                                                    if (vlaue1) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 4) {
                                                    Boolean vlaue2 = prefs.getBoolean("frame_fourValue", true);
                                                    Log.e("vlaue", "frame_fourValue : " + vlaue2);
                                                    if (vlaue2) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 8) {
                                                    Boolean vlaue3 = prefs.getBoolean("frame_eightValue", true);
                                                    Log.e("vlaue", "frame_eightValue : " + vlaue3);
                                                    if (vlaue3) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 12) {
                                                    Boolean vlaue4 = prefs.getBoolean("frame_twelveValue", true);
                                                    Log.e("vlaue", "frame_twelveValue : " + vlaue4);
                                                    if (vlaue4) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 15) {
                                                    Boolean vlaue5 = prefs.getBoolean("frame_fifteenValue", true);
                                                    Log.e("vlaue", "frame_fifteenValue : " + vlaue5);
                                                    if (vlaue5) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 19) {
                                                    Boolean vlaue6 = prefs.getBoolean("frame_nineteenValue", true);
                                                    Log.e("vlaue", "frame_nineteenValue : " + vlaue6);
                                                    if (vlaue6) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 22) {
                                                    Boolean vlaue7 = prefs.getBoolean("frame_twentytwoValue", true);
                                                    Log.e("vlaue", "frame_twentytwoValue : " + vlaue7);
                                                    if (vlaue7) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 25) {
                                                    Boolean vlaue8 = prefs.getBoolean("frame_twentyfiveValue", true);
                                                    Log.e("vlaue", "frame_twentyfiveValue : " + vlaue8);
                                                    if (vlaue8) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 29) {
                                                    Boolean vlaue9 = prefs.getBoolean("frame_twentynineValue", true);
                                                    Log.e("vlaue", "frame_twentynineValue : " + vlaue9);
                                                    if (vlaue9) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else {
                                                    unlockedFlags.add(0);
                                                }
                                            }

                                            // frame9's entry now has lock state 0, so the default
                                            // branch handles its next tap.
                                            frames = FramesActivity.this.buildFrames();
                                            FramesActivity.this.setFrames(frames);
                                            FramesActivity.this.adapter.notifyDataSetChanged();

                                            // Cleared so only a new onRewarded can trigger another
                                            // unlock on this activity.
                                            rewardEarned = false;
                                            // Ensures onResume rebuilds when the picker returns.
                                            returnFromPicker = true;
                                            // Position 8 goes to the picker through the static
                                            // AppUtils field.
                                            selectedPosition = getLayoutPosition();
                                            Intent intent = new Intent(FramesActivity.this, PhotoChooseActivity.class);
                                            startActivity(intent);
                                        } else {
                                            progressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void y0() {

                                    }

                                    @Override
                                    public void z0() {

                                    }
                                });
                                // Loading starts only after the listener has been set, so the
                                // loaded and close callbacks have somewhere to arrive.
                                rewardedAd.loadAd(getResources().getString(R.string.admob_Rewarded_id), new AdRequest.Builder().build());
                            } else {
                                // Offline: a toast only, with the tile unchanged.
                                Toast.makeText(FramesActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Position 12 is frame13 in buildFrames, the first keyed index in the
                        // second run of ten, with key frame_twelveValue. With itemWidth 1080 its
                        // tile is 540 by 675.
                        if (getLayoutPosition() == 12) {
                            if (isNetworkAvailable(FramesActivity.this)) {
                                progressDialog = new ProgressDialog(FramesActivity.this);
                                // The dialog cannot be cancelled by the user; the callbacks below
                                // are what close it.
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Video Ad Loading ....");
                                progressDialog.show();

                                // The shared rewardedAd field now points at this instance for the
                                // loaded callback below.
                                rewardedAd = MobileAds.getRewardedVideoAdInstance(FramesActivity.this);
                                FramesActivity.this.rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

                                    @Override
                                    public void onRewardedVideoAdLoaded() {
                                        // show() runs only once this instance reports itself
                                        // loaded.
                                        if (rewardedAd.isLoaded()) {
                                            rewardedAd.show();
                                        }
                                    }

                                    @Override
                                    public void onRewarded(RewardItem reward) {
                                        // Sets the flag the close callback checks; the unlock is
                                        // not stored yet.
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
                                    public void onRewardedVideoAdFailedToLoad(int i) {
                                        // Failure to load leaves frame13 locked and rewardEarned
                                        // unchanged.
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onRewardedVideoAdClosed() {
                                        // Only a close that follows a reward writes
                                        // frame_twelveValue; any other close just dismisses the
                                        // dialog.
                                        if (rewardEarned) {
                                            // The tapped entry belongs to the second run of ten,
                                            // so this stores its group value in the static
                                            // selectedFrame.
                                            selectedFrame = frames.get(getAdapterPosition()).getType();
                                            progressDialog.dismiss();
                                            SharedPreferences.Editor editor = prefs.edit();
                                            // frame_twelveValue is read at i == 12 in every flag
                                            // loop, so writing false unlocks index 12 there.
                                            editor.putBoolean("frame_twelveValue", false); // value to store
                                            editor.commit();

                                            // Emptied so the loop rebuilds the list from index 0
                                            // and the positions line up with buildFrames.
                                            unlockedFlags.clear();
                                            // i == 12 now reads false and adds 0; the remaining
                                            // keyed indices add 1 unless they were unlocked
                                            // earlier.
                                            for (int i = 0; i < 30; i++) {
                                                if (i == 1) {
                                                    Boolean vlaue1 = prefs.getBoolean("frame_oneValue", true);
                                                    Log.e("vlaue", "frame_oneValue : " + vlaue1);
                                                    if (vlaue1) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 4) {
                                                    Boolean vlaue2 = prefs.getBoolean("frame_fourValue", true);
                                                    Log.e("vlaue", "frame_fourValue : " + vlaue2);
                                                    if (vlaue2) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 8) {
                                                    Boolean vlaue3 = prefs.getBoolean("frame_eightValue", true);
                                                    Log.e("vlaue", "frame_eightValue : " + vlaue3);
                                                    if (vlaue3) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 12) {
                                                    Boolean vlaue4 = prefs.getBoolean("frame_twelveValue", true);
                                                    Log.e("vlaue", "frame_twelveValue : " + vlaue4);
                                                    if (vlaue4) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 15) {
                                                    Boolean vlaue5 = prefs.getBoolean("frame_fifteenValue", true);
                                                    Log.e("vlaue", "frame_fifteenValue : " + vlaue5);
                                                    if (vlaue5) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 19) {
                                                    Boolean vlaue6 = prefs.getBoolean("frame_nineteenValue", true);
                                                    Log.e("vlaue", "frame_nineteenValue : " + vlaue6);
                                                    if (vlaue6) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 22) {
                                                    Boolean vlaue7 = prefs.getBoolean("frame_twentytwoValue", true);
                                                    Log.e("vlaue", "frame_twentytwoValue : " + vlaue7);
                                                    if (vlaue7) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 25) {
                                                    Boolean vlaue8 = prefs.getBoolean("frame_twentyfiveValue", true);
                                                    Log.e("vlaue", "frame_twentyfiveValue : " + vlaue8);
                                                    if (vlaue8) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 29) {
                                                    Boolean vlaue9 = prefs.getBoolean("frame_twentynineValue", true);
                                                    Log.e("vlaue", "frame_twentynineValue : " + vlaue9);
                                                    if (vlaue9) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else {
                                                    unlockedFlags.add(0);
                                                }
                                            }

                                            // frame13's entry is rebuilt with lock state 0, so its
                                            // overlay is hidden at the next bind.
                                            frames = FramesActivity.this.buildFrames();
                                            FramesActivity.this.setFrames(frames);
                                            FramesActivity.this.adapter.notifyDataSetChanged();

                                            // Cleared so the next close needs its own reward
                                            // before it unlocks anything.
                                            rewardEarned = false;
                                            // Lets onResume reload the flags and tiles after the
                                            // picker.
                                            returnFromPicker = true;
                                            // Stores position 12 for the picker.
                                            selectedPosition = getLayoutPosition();
                                            Intent intent = new Intent(FramesActivity.this, PhotoChooseActivity.class);
                                            startActivity(intent);
                                        } else {
                                            progressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void y0() {

                                    }

                                    @Override
                                    public void z0() {

                                    }
                                });
                                // The load request is sent last, after the dialog and listener are
                                // in place.
                                rewardedAd.loadAd(getResources().getString(R.string.admob_Rewarded_id), new AdRequest.Builder().build());
                            } else {
                                // Offline: no ad request, and frame13 stays locked.
                                Toast.makeText(FramesActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Position 15 is frame16 in buildFrames, in the second run of ten, with
                        // key frame_fifteenValue.
                        if (getLayoutPosition() == 15) {
                            if (isNetworkAvailable(FramesActivity.this)) {
                                progressDialog = new ProgressDialog(FramesActivity.this);
                                // Kept up until a listener callback dismisses it, since the user
                                // cannot cancel it.
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Video Ad Loading ....");
                                progressDialog.show();

                                // Assigned to the field that the loaded callback below calls
                                // isLoaded() and show() on.
                                rewardedAd = MobileAds.getRewardedVideoAdInstance(FramesActivity.this);
                                FramesActivity.this.rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

                                    @Override
                                    public void onRewardedVideoAdLoaded() {
                                        // The video appears only after this instance has finished
                                        // loading.
                                        if (rewardedAd.isLoaded()) {
                                            rewardedAd.show();
                                        }
                                    }

                                    @Override
                                    public void onRewarded(RewardItem reward) {
                                        // Flag only; frame_fifteenValue is written by the close
                                        // callback, not here.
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
                                    public void onRewardedVideoAdFailedToLoad(int i) {
                                        // A load failure closes the dialog and leaves frame16
                                        // locked.
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onRewardedVideoAdClosed() {
                                        // rewardEarned decides whether index 15 is unlocked or the
                                        // dialog is only closed.
                                        if (rewardEarned) {
                                            // Read before the rebuild; index 15's group value is
                                            // the same in the old and new lists.
                                            selectedFrame = frames.get(getAdapterPosition()).getType();
                                            progressDialog.dismiss();
                                            SharedPreferences.Editor editor = prefs.edit();
                                            // frame_fifteenValue is the key read at i == 15, so
                                            // false here becomes 0 at index 15.
                                            editor.putBoolean("frame_fifteenValue", false); // value to store
                                            editor.commit();

                                            // Emptied so that the loop below yields exactly one
                                            // entry per index.
                                            unlockedFlags.clear();
                                            // Index 15 now adds 0; keys never written still add 1
                                            // through their default of true.
                                            for (int i = 0; i < 30; i++) {
                                                if (i == 1) {
                                                    Boolean vlaue1 = prefs.getBoolean("frame_oneValue", true);
                                                    Log.e("vlaue", "frame_oneValue : " + vlaue1);
                                                    if (vlaue1) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 4) {
                                                    Boolean vlaue2 = prefs.getBoolean("frame_fourValue", true);
                                                    Log.e("vlaue", "frame_fourValue : " + vlaue2);
                                                    if (vlaue2) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 8) {
                                                    Boolean vlaue3 = prefs.getBoolean("frame_eightValue", true);
                                                    Log.e("vlaue", "frame_eightValue : " + vlaue3);
                                                    if (vlaue3) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 12) {
                                                    Boolean vlaue4 = prefs.getBoolean("frame_twelveValue", true);
                                                    Log.e("vlaue", "frame_twelveValue : " + vlaue4);
                                                    if (vlaue4) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 15) {
                                                    Boolean vlaue5 = prefs.getBoolean("frame_fifteenValue", true);
                                                    Log.e("vlaue", "frame_fifteenValue : " + vlaue5);
                                                    if (vlaue5) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 19) {
                                                    Boolean vlaue6 = prefs.getBoolean("frame_nineteenValue", true);
                                                    Log.e("vlaue", "frame_nineteenValue : " + vlaue6);
                                                    if (vlaue6) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 22) {
                                                    Boolean vlaue7 = prefs.getBoolean("frame_twentytwoValue", true);
                                                    Log.e("vlaue", "frame_twentytwoValue : " + vlaue7);
                                                    if (vlaue7) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 25) {
                                                    Boolean vlaue8 = prefs.getBoolean("frame_twentyfiveValue", true);
                                                    Log.e("vlaue", "frame_twentyfiveValue : " + vlaue8);
                                                    if (vlaue8) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 29) {
                                                    Boolean vlaue9 = prefs.getBoolean("frame_twentynineValue", true);
                                                    Log.e("vlaue", "frame_twentynineValue : " + vlaue9);
                                                    if (vlaue9) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else {
                                                    unlockedFlags.add(0);
                                                }
                                            }

                                            // frame16's entry now has lock state 0, and its next
                                            // tap goes through the default branch.
                                            frames = FramesActivity.this.buildFrames();
                                            FramesActivity.this.setFrames(frames);
                                            FramesActivity.this.adapter.notifyDataSetChanged();

                                            // Cleared so a later close on this activity does not
                                            // unlock again without a new reward.
                                            rewardEarned = false;
                                            // Triggers the reread in onResume on return.
                                            returnFromPicker = true;
                                            // Position 15 is stored for the picker.
                                            selectedPosition = getLayoutPosition();
                                            Intent intent = new Intent(FramesActivity.this, PhotoChooseActivity.class);
                                            startActivity(intent);
                                        } else {
                                            progressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void y0() {

                                    }

                                    @Override
                                    public void z0() {

                                    }
                                });
                                // Sent after the listener is in place; showing waits for the
                                // loaded callback.
                                rewardedAd.loadAd(getResources().getString(R.string.admob_Rewarded_id), new AdRequest.Builder().build());
                            } else {
                                // Offline: toast only, and frame16 stays locked.
                                Toast.makeText(FramesActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Position 19 is frame20 in buildFrames, the last index of the second run
                        // of ten, with key frame_nineteenValue.
                        if (getLayoutPosition() == 19) {
                            if (isNetworkAvailable(FramesActivity.this)) {
                                progressDialog = new ProgressDialog(FramesActivity.this);
                                // The user cannot dismiss this dialog; only the callbacks below
                                // close it.
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Video Ad Loading ....");
                                progressDialog.show();

                                // The shared field now refers to this instance for the loaded
                                // callback's checks.
                                rewardedAd = MobileAds.getRewardedVideoAdInstance(FramesActivity.this);
                                FramesActivity.this.rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

                                    @Override
                                    public void onRewardedVideoAdLoaded() {
                                        // The video is shown only when the load for this instance
                                        // has finished.
                                        if (rewardedAd.isLoaded()) {
                                            rewardedAd.show();
                                        }
                                    }

                                    @Override
                                    public void onRewarded(RewardItem reward) {
                                        // Only marks that the reward arrived; the key write
                                        // happens on close.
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
                                    public void onRewardedVideoAdFailedToLoad(int i) {
                                        // On failure the dialog closes and frame20 remains locked.
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onRewardedVideoAdClosed() {
                                        // Without a reward the dialog just closes and
                                        // frame_nineteenValue stays unwritten.
                                        if (rewardEarned) {
                                            // Read from the pre-rebuild list; buildFrames keeps
                                            // index 19 in the second run.
                                            selectedFrame = frames.get(getAdapterPosition()).getType();
                                            progressDialog.dismiss();
                                            SharedPreferences.Editor editor = prefs.edit();
                                            // frame_nineteenValue pairs with i == 19 in every
                                            // loop, so false here unlocks index 19.
                                            editor.putBoolean("frame_nineteenValue", false); // value to store
                                            editor.commit();

                                            // Cleared so the loop's appends start again at index
                                            // 0.
                                            unlockedFlags.clear();
                                            // i == 19 now reads false and adds 0; index 20, the
                                            // first of the third run, has no key and adds 0 in any
                                            // case.
                                            for (int i = 0; i < 30; i++) {
                                                if (i == 1) {
                                                    Boolean vlaue1 = prefs.getBoolean("frame_oneValue", true);
                                                    Log.e("vlaue", "frame_oneValue : " + vlaue1);
                                                    if (vlaue1) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 4) {
                                                    Boolean vlaue2 = prefs.getBoolean("frame_fourValue", true);
                                                    Log.e("vlaue", "frame_fourValue : " + vlaue2);
                                                    if (vlaue2) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 8) {
                                                    Boolean vlaue3 = prefs.getBoolean("frame_eightValue", true);
                                                    Log.e("vlaue", "frame_eightValue : " + vlaue3);
                                                    if (vlaue3) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 12) {
                                                    Boolean vlaue4 = prefs.getBoolean("frame_twelveValue", true);
                                                    Log.e("vlaue", "frame_twelveValue : " + vlaue4);
                                                    if (vlaue4) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 15) {
                                                    Boolean vlaue5 = prefs.getBoolean("frame_fifteenValue", true);
                                                    Log.e("vlaue", "frame_fifteenValue : " + vlaue5);
                                                    if (vlaue5) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 19) {
                                                    Boolean vlaue6 = prefs.getBoolean("frame_nineteenValue", true);
                                                    Log.e("vlaue", "frame_nineteenValue : " + vlaue6);
                                                    if (vlaue6) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 22) {
                                                    Boolean vlaue7 = prefs.getBoolean("frame_twentytwoValue", true);
                                                    Log.e("vlaue", "frame_twentytwoValue : " + vlaue7);
                                                    if (vlaue7) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 25) {
                                                    Boolean vlaue8 = prefs.getBoolean("frame_twentyfiveValue", true);
                                                    Log.e("vlaue", "frame_twentyfiveValue : " + vlaue8);
                                                    if (vlaue8) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 29) {
                                                    Boolean vlaue9 = prefs.getBoolean("frame_twentynineValue", true);
                                                    Log.e("vlaue", "frame_twentynineValue : " + vlaue9);
                                                    if (vlaue9) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else {
                                                    unlockedFlags.add(0);
                                                }
                                            }

                                            // frame20's entry is rebuilt unlocked, so its overlay
                                            // is hidden at the next bind.
                                            frames = FramesActivity.this.buildFrames();
                                            FramesActivity.this.setFrames(frames);
                                            FramesActivity.this.adapter.notifyDataSetChanged();

                                            // Cleared so the next close needs its own reward.
                                            rewardEarned = false;
                                            // Lets onResume rebuild after the picker returns.
                                            returnFromPicker = true;
                                            // Position 19 goes to the picker through AppUtils.
                                            selectedPosition = getLayoutPosition();
                                            Intent intent = new Intent(FramesActivity.this, PhotoChooseActivity.class);
                                            startActivity(intent);
                                        } else {
                                            progressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void y0() {

                                    }

                                    @Override
                                    public void z0() {

                                    }
                                });
                                // Request goes out after the listener is attached.
                                rewardedAd.loadAd(getResources().getString(R.string.admob_Rewarded_id), new AdRequest.Builder().build());
                            } else {
                                // No connection: the tile stays locked and no dialog opens.
                                Toast.makeText(FramesActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Position 22 is frame23 in buildFrames, the first keyed index in the
                        // third run of ten, with key frame_twentytwoValue; with itemWidth 1080 its
                        // tile is 540 by 540.
                        if (getLayoutPosition() == 22) {
                            if (isNetworkAvailable(FramesActivity.this)) {
                                progressDialog = new ProgressDialog(FramesActivity.this);
                                // Not cancelable; only the failure or close callback below removes
                                // it.
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Video Ad Loading ....");
                                progressDialog.show();

                                // Stored in the field that the loaded callback reads when it shows
                                // the ad.
                                rewardedAd = MobileAds.getRewardedVideoAdInstance(FramesActivity.this);
                                FramesActivity.this.rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

                                    @Override
                                    public void onRewardedVideoAdLoaded() {
                                        // Playback begins only from this callback, once loading
                                        // has completed.
                                        if (rewardedAd.isLoaded()) {
                                            rewardedAd.show();
                                        }
                                    }

                                    @Override
                                    public void onRewarded(RewardItem reward) {
                                        // Sets the flag only; frame_twentytwoValue is written on
                                        // close.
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
                                    public void onRewardedVideoAdFailedToLoad(int i) {
                                        // A failed load leaves frame23 locked and closes the
                                        // dialog.
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onRewardedVideoAdClosed() {
                                        // Only a rewarded close writes frame_twentytwoValue and
                                        // opens the picker.
                                        if (rewardEarned) {
                                            // Index 22 is in the third run, so this stores that
                                            // group value in selectedFrame.
                                            selectedFrame = frames.get(getAdapterPosition()).getType();
                                            progressDialog.dismiss();
                                            SharedPreferences.Editor editor = prefs.edit();
                                            // frame_twentytwoValue is read at i == 22, so false
                                            // here turns index 22 into 0.
                                            editor.putBoolean("frame_twentytwoValue", false); // value to store
                                            editor.commit();

                                            // Emptied before the loop so the rebuilt list has
                                            // exactly 30 entries.
                                            unlockedFlags.clear();
                                            // Index 22 now adds 0; each keyed index is unlocked
                                            // only if its own key was written false.
                                            for (int i = 0; i < 30; i++) {
                                                if (i == 1) {
                                                    Boolean vlaue1 = prefs.getBoolean("frame_oneValue", true);
                                                    Log.e("vlaue", "frame_oneValue : " + vlaue1);
                                                    if (vlaue1) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 4) {
                                                    Boolean vlaue2 = prefs.getBoolean("frame_fourValue", true);
                                                    Log.e("vlaue", "frame_fourValue : " + vlaue2);
                                                    if (vlaue2) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 8) {
                                                    Boolean vlaue3 = prefs.getBoolean("frame_eightValue", true);
                                                    Log.e("vlaue", "frame_eightValue : " + vlaue3);
                                                    if (vlaue3) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 12) {
                                                    Boolean vlaue4 = prefs.getBoolean("frame_twelveValue", true);
                                                    Log.e("vlaue", "frame_twelveValue : " + vlaue4);
                                                    if (vlaue4) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 15) {
                                                    Boolean vlaue5 = prefs.getBoolean("frame_fifteenValue", true);
                                                    Log.e("vlaue", "frame_fifteenValue : " + vlaue5);
                                                    if (vlaue5) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 19) {
                                                    Boolean vlaue6 = prefs.getBoolean("frame_nineteenValue", true);
                                                    Log.e("vlaue", "frame_nineteenValue : " + vlaue6);
                                                    if (vlaue6) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 22) {
                                                    Boolean vlaue7 = prefs.getBoolean("frame_twentytwoValue", true);
                                                    Log.e("vlaue", "frame_twentytwoValue : " + vlaue7);
                                                    if (vlaue7) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 25) {
                                                    Boolean vlaue8 = prefs.getBoolean("frame_twentyfiveValue", true);
                                                    Log.e("vlaue", "frame_twentyfiveValue : " + vlaue8);
                                                    if (vlaue8) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 29) {
                                                    Boolean vlaue9 = prefs.getBoolean("frame_twentynineValue", true);
                                                    Log.e("vlaue", "frame_twentynineValue : " + vlaue9);
                                                    if (vlaue9) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else {
                                                    unlockedFlags.add(0);
                                                }
                                            }

                                            // frame23's entry carries lock state 0 after this
                                            // rebuild.
                                            frames = FramesActivity.this.buildFrames();
                                            FramesActivity.this.setFrames(frames);
                                            FramesActivity.this.adapter.notifyDataSetChanged();

                                            // Cleared so that the next close needs a fresh reward.
                                            rewardEarned = false;
                                            // Ensures onResume rereads preferences after the
                                            // picker.
                                            returnFromPicker = true;
                                            // Position 22 is passed to the picker through the
                                            // static field.
                                            selectedPosition = getLayoutPosition();
                                            Intent intent = new Intent(FramesActivity.this, PhotoChooseActivity.class);
                                            startActivity(intent);
                                        } else {
                                            progressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void y0() {

                                    }

                                    @Override
                                    public void z0() {

                                    }
                                });
                                // Sent after the dialog and listener are in place.
                                rewardedAd.loadAd(getResources().getString(R.string.admob_Rewarded_id), new AdRequest.Builder().build());
                            } else {
                                // Offline: toast only, nothing written.
                                Toast.makeText(FramesActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Position 25 is frame26 in buildFrames, in the third run of ten, with key
                        // frame_twentyfiveValue.
                        if (getLayoutPosition() == 25) {
                            if (isNetworkAvailable(FramesActivity.this)) {
                                progressDialog = new ProgressDialog(FramesActivity.this);
                                // The user cannot dismiss the dialog; the callbacks below do.
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Video Ad Loading ....");
                                progressDialog.show();

                                // Reassigns the shared field that the loaded callback checks with
                                // isLoaded().
                                rewardedAd = MobileAds.getRewardedVideoAdInstance(FramesActivity.this);
                                FramesActivity.this.rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

                                    @Override
                                    public void onRewardedVideoAdLoaded() {
                                        // The video appears only once this instance reports itself
                                        // loaded.
                                        if (rewardedAd.isLoaded()) {
                                            rewardedAd.show();
                                        }
                                    }

                                    @Override
                                    public void onRewarded(RewardItem reward) {
                                        // Only the flag changes here; the unlock is stored by the
                                        // close callback.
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
                                    public void onRewardedVideoAdFailedToLoad(int i) {
                                        // Failure closes the dialog and frame26 remains locked.
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onRewardedVideoAdClosed() {
                                        // rewardEarned decides between unlocking index 25 and only
                                        // dismissing the dialog.
                                        if (rewardEarned) {
                                            // Read before the rebuild; index 25's group value is
                                            // unchanged by it.
                                            selectedFrame = frames.get(getAdapterPosition()).getType();
                                            progressDialog.dismiss();
                                            SharedPreferences.Editor editor = prefs.edit();
                                            // frame_twentyfiveValue is the key read at i == 25 in
                                            // every loop.
                                            editor.putBoolean("frame_twentyfiveValue", false); // value to store
                                            editor.commit();

                                            // Cleared so that the appends below refill indices 0
                                            // to 29 in order.
                                            unlockedFlags.clear();
                                            // i == 25 now adds 0; with no other key written, the
                                            // other eight keyed indices add 1.
                                            for (int i = 0; i < 30; i++) {
                                                if (i == 1) {
                                                    Boolean vlaue1 = prefs.getBoolean("frame_oneValue", true);
                                                    Log.e("vlaue", "frame_oneValue : " + vlaue1);
                                                    if (vlaue1) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 4) {
                                                    Boolean vlaue2 = prefs.getBoolean("frame_fourValue", true);
                                                    Log.e("vlaue", "frame_fourValue : " + vlaue2);
                                                    if (vlaue2) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 8) {
                                                    Boolean vlaue3 = prefs.getBoolean("frame_eightValue", true);
                                                    Log.e("vlaue", "frame_eightValue : " + vlaue3);
                                                    if (vlaue3) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 12) {
                                                    Boolean vlaue4 = prefs.getBoolean("frame_twelveValue", true);
                                                    Log.e("vlaue", "frame_twelveValue : " + vlaue4);
                                                    if (vlaue4) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 15) {
                                                    Boolean vlaue5 = prefs.getBoolean("frame_fifteenValue", true);
                                                    Log.e("vlaue", "frame_fifteenValue : " + vlaue5);
                                                    if (vlaue5) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 19) {
                                                    Boolean vlaue6 = prefs.getBoolean("frame_nineteenValue", true);
                                                    Log.e("vlaue", "frame_nineteenValue : " + vlaue6);
                                                    if (vlaue6) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 22) {
                                                    Boolean vlaue7 = prefs.getBoolean("frame_twentytwoValue", true);
                                                    Log.e("vlaue", "frame_twentytwoValue : " + vlaue7);
                                                    if (vlaue7) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 25) {
                                                    Boolean vlaue8 = prefs.getBoolean("frame_twentyfiveValue", true);
                                                    Log.e("vlaue", "frame_twentyfiveValue : " + vlaue8);
                                                    if (vlaue8) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 29) {
                                                    Boolean vlaue9 = prefs.getBoolean("frame_twentynineValue", true);
                                                    Log.e("vlaue", "frame_twentynineValue : " + vlaue9);
                                                    if (vlaue9) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else {
                                                    unlockedFlags.add(0);
                                                }
                                            }

                                            // frame26's entry is rebuilt unlocked.
                                            frames = FramesActivity.this.buildFrames();
                                            FramesActivity.this.setFrames(frames);
                                            FramesActivity.this.adapter.notifyDataSetChanged();

                                            // Cleared so the next close needs a new reward before
                                            // it unlocks.
                                            rewardEarned = false;
                                            // Makes onResume rebuild on return.
                                            returnFromPicker = true;
                                            // Position 25 is stored for the picker.
                                            selectedPosition = getLayoutPosition();
                                            Intent intent = new Intent(FramesActivity.this, PhotoChooseActivity.class);
                                            startActivity(intent);
                                        } else {
                                            progressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void y0() {

                                    }

                                    @Override
                                    public void z0() {

                                    }
                                });
                                // Request sent last; showing waits for the loaded callback.
                                rewardedAd.loadAd(getResources().getString(R.string.admob_Rewarded_id), new AdRequest.Builder().build());
                            } else {
                                // Offline: toast only.
                                Toast.makeText(FramesActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Position 29 is frame30, the last entry buildFrames creates and the last
                        // index the loop reaches, with key frame_twentynineValue.
                        if (getLayoutPosition() == 29) {
                            if (isNetworkAvailable(FramesActivity.this)) {
                                progressDialog = new ProgressDialog(FramesActivity.this);
                                // Not cancelable, so it stays until a listener callback dismisses
                                // it.
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Video Ad Loading ....");
                                progressDialog.show();

                                // The shared field now refers to the instance that the loaded
                                // callback shows.
                                rewardedAd = MobileAds.getRewardedVideoAdInstance(FramesActivity.this);
                                FramesActivity.this.rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

                                    @Override
                                    public void onRewardedVideoAdLoaded() {
                                        // show() runs only after the load of this instance
                                        // completes.
                                        if (rewardedAd.isLoaded()) {
                                            rewardedAd.show();
                                        }
                                    }

                                    @Override
                                    public void onRewarded(RewardItem reward) {
                                        // Flag only; frame_twentynineValue is written on close.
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
                                    public void onRewardedVideoAdFailedToLoad(int i) {
                                        // Load failure: dialog closed, frame30 still locked.
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onRewardedVideoAdClosed() {
                                        // Without a reward this close only dismisses the dialog.
                                        if (rewardEarned) {
                                            // Read from the pre-rebuild list; index 29 keeps its
                                            // group value.
                                            selectedFrame = frames.get(getAdapterPosition()).getType();
                                            progressDialog.dismiss();
                                            SharedPreferences.Editor editor = prefs.edit();
                                            // frame_twentynineValue is read at i == 29, the final
                                            // iteration of every flag loop.
                                            editor.putBoolean("frame_twentynineValue", false); // value to store
                                            editor.commit();

                                            // Cleared so the loop refills all 30 entries in order.
                                            unlockedFlags.clear();
                                            // i == 29 is the loop's last step, so index 29's flag
                                            // is the final entry appended, now 0.
                                            for (int i = 0; i < 30; i++) {
                                                if (i == 1) {
                                                    Boolean vlaue1 = prefs.getBoolean("frame_oneValue", true);
                                                    Log.e("vlaue", "frame_oneValue : " + vlaue1);
                                                    if (vlaue1) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 4) {
                                                    Boolean vlaue2 = prefs.getBoolean("frame_fourValue", true);
                                                    Log.e("vlaue", "frame_fourValue : " + vlaue2);
                                                    if (vlaue2) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 8) {
                                                    Boolean vlaue3 = prefs.getBoolean("frame_eightValue", true);
                                                    Log.e("vlaue", "frame_eightValue : " + vlaue3);
                                                    if (vlaue3) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 12) {
                                                    Boolean vlaue4 = prefs.getBoolean("frame_twelveValue", true);
                                                    Log.e("vlaue", "frame_twelveValue : " + vlaue4);
                                                    if (vlaue4) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 15) {
                                                    Boolean vlaue5 = prefs.getBoolean("frame_fifteenValue", true);
                                                    Log.e("vlaue", "frame_fifteenValue : " + vlaue5);
                                                    if (vlaue5) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 19) {
                                                    Boolean vlaue6 = prefs.getBoolean("frame_nineteenValue", true);
                                                    Log.e("vlaue", "frame_nineteenValue : " + vlaue6);
                                                    if (vlaue6) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 22) {
                                                    Boolean vlaue7 = prefs.getBoolean("frame_twentytwoValue", true);
                                                    Log.e("vlaue", "frame_twentytwoValue : " + vlaue7);
                                                    if (vlaue7) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 25) {
                                                    Boolean vlaue8 = prefs.getBoolean("frame_twentyfiveValue", true);
                                                    Log.e("vlaue", "frame_twentyfiveValue : " + vlaue8);
                                                    if (vlaue8) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else if (i == 29) {
                                                    Boolean vlaue9 = prefs.getBoolean("frame_twentynineValue", true);
                                                    Log.e("vlaue", "frame_twentynineValue : " + vlaue9);
                                                    if (vlaue9) {
                                                        unlockedFlags.add(1);
                                                    } else {
                                                        unlockedFlags.add(0);
                                                    }
                                                } else {
                                                    unlockedFlags.add(0);
                                                }
                                            }

                                            // frame30's entry now has lock state 0.
                                            frames = FramesActivity.this.buildFrames();
                                            FramesActivity.this.setFrames(frames);
                                            FramesActivity.this.adapter.notifyDataSetChanged();

                                            // Cleared so a later close does not reuse this reward.
                                            rewardEarned = false;
                                            // Triggers the onResume reread when the picker
                                            // returns.
                                            returnFromPicker = true;
                                            // Position 29 goes to the picker.
                                            selectedPosition = getLayoutPosition();
                                            Intent intent = new Intent(FramesActivity.this, PhotoChooseActivity.class);
                                            startActivity(intent);
                                        } else {
                                            progressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void y0() {

                                    }

                                    @Override
                                    public void z0() {

                                    }
                                });
                                // Sent after the listener is attached.
                                rewardedAd.loadAd(getResources().getString(R.string.admob_Rewarded_id), new AdRequest.Builder().build());
                            } else {
                                // Offline: toast only, and frame30 stays locked.
                                Toast.makeText(FramesActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Ends case 1; a holder has one layout position at a time, so at most one
                        // of the nine blocks above runs for a tap.
                        break;
                }
            }
        }
    }

    /**
     * Two spans stacked vertically, set in onCreate; tile widths of itemWidth / 2 fill these two
     * columns.
     */
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Created and bound to recyclerView once in onCreate; it reads frames from this activity
     * rather than from a list of its own.
     */
    FramesAdapter adapter;
    RecyclerView recyclerView;
    /**
     * The list every adapter call reads. It is replaced wholesale with a new buildFrames result
     * and never edited in place, and it is null only until onCreate fills it.
     */
    List<FrameItem2> frames;
    /**
     * Reassigned on each locked tap; the loaded callbacks read this field, so they act on
     * whichever instance was assigned last.
     */
    private RewardedVideoAd rewardedAd;
    /**
     * Null when the network was unavailable in onCreate; the tap and back paths catch the
     * NullPointerException that isLoaded() then throws.
     */
    InterstitialAd interstitialAd;
    /**
     * Created and loaded only when onCreate found the network available.
     */
    AdView bannerAd;

    /**
     * Holds the banner view; looked up only on the online path of onCreate.
     */
    FrameLayout adContainer;
    /**
     * Pixel sizes from the display metrics in onCreate; only screenWidth affects tile sizes.
     */
    int screenHeight, screenWidth;
    /**
     * Private preferences holding the nine unlock keys; each key reads true, meaning locked, until
     * a reward close callback writes false.
     */
    SharedPreferences prefs;
    /**
     * One entry per tile index, each 0 or 1, refilled by clear() plus a 30-step loop before every
     * buildFrames call.
     */
    ArrayList<Integer> unlockedFlags = new ArrayList();
    /**
     * Shared by all nine rewarded blocks; each locked tap puts a new dialog here, and the
     * callbacks dismiss whatever this field holds when they run.
     */
    ProgressDialog progressDialog;
    /**
     * True only between onRewarded and the onRewardedVideoAdClosed that follows it on the same rewarded request.
     */
    boolean rewardEarned = false;
    /**
     * Set only in the interstitial's onAdClosed and read only in onBackPressed; the tap path does
     * not check it.
     */
    boolean interstitialShown = false;
    /**
     * Set only in onBackPressed, just before show(); the interstitial's onAdClosed reads it to
     * choose finish() over opening the picker. No code in this activity sets it back to false.
     */
    boolean finishAfterAd = false;

    /**
     * Converts the screen width from pixels to dp for an anchored adaptive banner in the current
     * orientation: 1080 px at density 2.625 gives 411.4, which the int cast truncates to 411 dp.
     */
    private AdSize getAdSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
    }

    /**
     * Precondition: unlockedFlags holds at least 30 entries, or get() throws
     * IndexOutOfBoundsException. Each entry pairs a drawable with a group number and the flag at
     * the same index, so tile i's lock state is unlockedFlags.get(i).
     */
    private List<FrameItem2> buildFrames() {
        List<FrameItem2> frames = new ArrayList();

        // Positions 0 to 9 (frame1 to frame10) get group 0; among them only indices 1, 4 and 8
        // have preference keys.
        frames.add(new FrameItem2(R.drawable.frame1, 0, unlockedFlags.get(0)));
        frames.add(new FrameItem2(R.drawable.frame2, 0, unlockedFlags.get(1)));
        frames.add(new FrameItem2(R.drawable.frame3, 0, unlockedFlags.get(2)));
        frames.add(new FrameItem2(R.drawable.frame4, 0, unlockedFlags.get(3)));
        frames.add(new FrameItem2(R.drawable.frame5, 0, unlockedFlags.get(4)));
        frames.add(new FrameItem2(R.drawable.frame6, 0, unlockedFlags.get(5)));
        frames.add(new FrameItem2(R.drawable.frame7, 0, unlockedFlags.get(6)));
        frames.add(new FrameItem2(R.drawable.frame8, 0, unlockedFlags.get(7)));
        frames.add(new FrameItem2(R.drawable.frame9, 0, unlockedFlags.get(8)));
        frames.add(new FrameItem2(R.drawable.frame10, 0, unlockedFlags.get(9)));

        // Positions 10 to 19 get group 1, bound in the adapter at half plus an eighth of itemWidth
        // in height.
        frames.add(new FrameItem2(R.drawable.frame11, 1, unlockedFlags.get(10)));
        frames.add(new FrameItem2(R.drawable.frame12, 1, unlockedFlags.get(11)));
        frames.add(new FrameItem2(R.drawable.frame13, 1, unlockedFlags.get(12)));
        frames.add(new FrameItem2(R.drawable.frame14, 1, unlockedFlags.get(13)));
        frames.add(new FrameItem2(R.drawable.frame15, 1, unlockedFlags.get(14)));
        frames.add(new FrameItem2(R.drawable.frame16, 1, unlockedFlags.get(15)));
        frames.add(new FrameItem2(R.drawable.frame17, 1, unlockedFlags.get(16)));
        frames.add(new FrameItem2(R.drawable.frame18, 1, unlockedFlags.get(17)));
        frames.add(new FrameItem2(R.drawable.frame19, 1, unlockedFlags.get(18)));
        frames.add(new FrameItem2(R.drawable.frame20, 1, unlockedFlags.get(19)));

        // Positions 20 to 29 get group 2, bound in the adapter as squares.
        frames.add(new FrameItem2(R.drawable.frame21, 2, unlockedFlags.get(20)));
        frames.add(new FrameItem2(R.drawable.frame22, 2, unlockedFlags.get(21)));
        frames.add(new FrameItem2(R.drawable.frame23, 2, unlockedFlags.get(22)));
        frames.add(new FrameItem2(R.drawable.frame24, 2, unlockedFlags.get(23)));
        frames.add(new FrameItem2(R.drawable.frame25, 2, unlockedFlags.get(24)));
        frames.add(new FrameItem2(R.drawable.frame26, 2, unlockedFlags.get(25)));
        frames.add(new FrameItem2(R.drawable.frame27, 2, unlockedFlags.get(26)));
        frames.add(new FrameItem2(R.drawable.frame28, 2, unlockedFlags.get(27)));
        frames.add(new FrameItem2(R.drawable.frame29, 2, unlockedFlags.get(28)));
        frames.add(new FrameItem2(R.drawable.frame30, 2, unlockedFlags.get(29)));

        // A new list on every call, so assigning it replaces frames rather than changing the list
        // the adapter held before.
        return frames;
    }

    /**
     * Called only from onCreate once bannerAd has been created and added to adContainer; bannerAd
     * must not be null when this runs.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        // The size is applied to the view before the request is passed to it with loadAd().
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);
    }

    /**
     * Replaces the list the adapter reads and then calls notifyDataSetChanged() on it. adapter must already exist,
     * which onCreate guarantees.
     */
    public void setFrames(List<FrameItem2> frames) {
        this.frames = frames;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Back may first show the interstitial; the finish then happens in the listener's onAdClosed() rather
     * than here.
     */
    @Override
    public void onBackPressed() {
        // The interstitial is offered only once per activity: after onAdClosed() has run, interstitialShown
        // is true and back always finishes at once.
        if (!interstitialShown && isNetworkAvailable(FramesActivity.this)) {
            // A NullPointerException here means interstitialAd was never created, as when onCreate
            // ran offline; back then finishes directly.
            try {
                if (interstitialAd.isLoaded()) {
                    // This is set before show() so that the listener's onAdClosed() finishes the activity
                    // instead of opening the picker.
                    finishAfterAd = true;
                    interstitialAd.show();
                } else {
                    // No ad ready, so back finishes without waiting for one.
                    finish();
                }
            } catch (NullPointerException npe) {
                finish();
            }
        } else {
            // Offline, or the interstitial already closed once: the activity finishes at once.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Order matters below: the flag loop must fill unlockedFlags before buildFrames reads it,
        // and frames must exist before the adapter is set, because the adapter reads frames on its
        // first count.
        super.onCreate(bundle);
        setContentView(R.layout.activity_frames);
        // Title and up-arrow settings on the support action bar provided by the activity theme.
        getSupportActionBar().setTitle("Waterfall Frames");
        // Enables the up arrow, whose android.R.id.home item onOptionsItemSelected turns into
        // finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Width in pixels becomes itemWidth in the adapter; height is stored but tile sizes do not
        // use it.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // The banner is set up only when online; offline, bannerAd and adContainer stay null.
        if (isNetworkAvailable(FramesActivity.this)) {
            adContainer = (FrameLayout) findViewById(R.id.adView);

            bannerAd = new AdView(this);
            // The banner's ad unit id is read from string resources before the view joins the
            // container.
            bannerAd.setAdUnitId(getString(R.string.admob_Banner_id));
            // Added to the container before loadBannerAd sets its size and sends the request.
            adContainer.addView(bannerAd);
            loadBannerAd();
        }

        // The network is checked a second time for the interstitial, separately from the banner
        // check.
        if (isNetworkAvailable(FramesActivity.this)) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_Middle_Interstitial_id));
            AdRequest interstitialAdRequest = new AdRequest.Builder().build();
            // The request is passed to loadAd() before the listener is attached with setAdListener().
            interstitialAd.loadAd(interstitialAdRequest);
            // One listener serves both the tap path and the back path; finishAfterAd tells them
            // apart when the ad closes.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Set on close, so onBackPressed skips the ad on every later press.
                    interstitialShown = true;
                    if (finishAfterAd) {
                        // Back was pressed while the ad was loaded; closing the ad completes that
                        // back press.
                        finish();
                    } else {
                        // The ad came from a tap on an unlocked tile: onClick already stored
                        // selectedPosition and selectedFrame, so only returnFromPicker and the
                        // picker start remain here.
                        returnFromPicker = true;
                        Intent intent = new Intent(FramesActivity.this, PhotoChooseActivity.class);
                        startActivity(intent);
                    }
                }

                // A failed load leaves isLoaded() false, so taps and back presses take their no-ad
                // branches.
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

        // A private file named after the package; every flag loop and every reward close callback
        // uses this one prefs instance.
        prefs = getSharedPreferences("com.evrorex.holiphotoframes", Context.MODE_PRIVATE);

        // 1 marks a frame that stays locked until a rewarded video has been watched for it
        unlockedFlags.clear();
        // Only indices 1, 4, 8, 12, 15, 19, 22, 25 and 29 read a preference; every other index is
        // always 0. A key that was never written falls back to true, so after a fresh install all
        // nine of these start as 1. Writing false for a key is the only thing that turns its index
        // into 0. Each group of ten tiles gets three of these slots: indices 1, 4 and 8 are type
        // 0, indices 12, 15 and 19 are type 1, and indices 22, 25 and 29 are type 2. This loop is
        // repeated in onResume and in every onRewardedVideoAdClosed below, and all copies must keep the same
        // index-to-key pairs. If one copy pairs an index with a different key, a frame unlocked by
        // one path shows as locked again after another path rebuilds the list.
        for (int i = 0; i < 30; i++) {
            // i == 1 pairs with frame_oneValue. Each keyed index logs its value at error level, so
            // every reload prints all nine keys.
            if (i == 1) {
                Boolean vlaue1 = prefs.getBoolean("frame_oneValue", true);
                Log.e("vlaue", "frame_oneValue : " + vlaue1);
                if (vlaue1) {
                    unlockedFlags.add(1);
                } else {
                    unlockedFlags.add(0);
                }
            } else if (i == 4) {
                Boolean vlaue2 = prefs.getBoolean("frame_fourValue", true);
                Log.e("vlaue", "frame_fourValue : " + vlaue2);
                if (vlaue2) {
                    unlockedFlags.add(1);
                } else {
                    unlockedFlags.add(0);
                }
            } else if (i == 8) {
                Boolean vlaue3 = prefs.getBoolean("frame_eightValue", true);
                Log.e("vlaue", "frame_eightValue : " + vlaue3);
                if (vlaue3) {
                    unlockedFlags.add(1);
                } else {
                    unlockedFlags.add(0);
                }
            } else if (i == 12) {
                Boolean vlaue4 = prefs.getBoolean("frame_twelveValue", true);
                Log.e("vlaue", "frame_twelveValue : " + vlaue4);
                if (vlaue4) {
                    unlockedFlags.add(1);
                } else {
                    unlockedFlags.add(0);
                }
            } else if (i == 15) {
                Boolean vlaue5 = prefs.getBoolean("frame_fifteenValue", true);
                Log.e("vlaue", "frame_fifteenValue : " + vlaue5);
                if (vlaue5) {
                    unlockedFlags.add(1);
                } else {
                    unlockedFlags.add(0);
                }
            } else if (i == 19) {
                Boolean vlaue6 = prefs.getBoolean("frame_nineteenValue", true);
                Log.e("vlaue", "frame_nineteenValue : " + vlaue6);
                if (vlaue6) {
                    unlockedFlags.add(1);
                } else {
                    unlockedFlags.add(0);
                }
            } else if (i == 22) {
                Boolean vlaue7 = prefs.getBoolean("frame_twentytwoValue", true);
                Log.e("vlaue", "frame_twentytwoValue : " + vlaue7);
                if (vlaue7) {
                    unlockedFlags.add(1);
                } else {
                    unlockedFlags.add(0);
                }
            } else if (i == 25) {
                Boolean vlaue8 = prefs.getBoolean("frame_twentyfiveValue", true);
                Log.e("vlaue", "frame_twentyfiveValue : " + vlaue8);
                if (vlaue8) {
                    unlockedFlags.add(1);
                } else {
                    unlockedFlags.add(0);
                }
            } else if (i == 29) {
                Boolean vlaue9 = prefs.getBoolean("frame_twentynineValue", true);
                Log.e("vlaue", "frame_twentynineValue : " + vlaue9);
                if (vlaue9) {
                    unlockedFlags.add(1);
                } else {
                    unlockedFlags.add(0);
                }
            } else {
                // Indices without a key always add 0 and so are never locked.
                unlockedFlags.add(0);
            }
        }

        // The grid view from activity_frames; it receives the layout manager and the adapter
        // below.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Tells RecyclerView that content changes do not alter its own size, so adapter updates
        // need no re-measure of the view.
        recyclerView.setHasFixedSize(true);

        // Two columns, scrolling vertically; staggered, so tiles of different heights pack without
        // row alignment.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // frames is null on every new instance, so the adapter is always created here. onResume
        // and the onRewardedVideoAdClosed callbacks use adapter without a null check and depend on this.
        if (frames == null) {
            // Uses the 30 flags filled just above.
            frames = this.buildFrames();

            // The adapter takes only screenWidth into its sizing; it reads frames from this
            // activity when bound.
            adapter = new FramesAdapter(FramesActivity.this, screenWidth, screenHeight);
            // Attaching the adapter triggers the first getItemCount and binds, which is why frames
            // was built first.
            recyclerView.setAdapter(this.adapter);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        menuItem.getItemId();
        // Any item other than home goes to the default handling; home finishes the activity at
        // once, without the interstitial that back may show.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so a returnFromPicker left true from an earlier
        // visit rebuilds the list on first display.
        super.onResume();

        // Logs the static flag's value each time the activity resumes.
        Log.e("framesIsResume", "" + returnFromPicker);

        // The flags and tiles are reloaded only when the static returnFromPicker is true. It is
        // set by onClick, by the onRewardedVideoAdClosed unlock paths and by the interstitial listener, so this picks
        // up any unlock stored while the activity was in the background.
        if (returnFromPicker) {
            // returnFromPicker is never set back to false in this activity, so once any path sets
            // it, every later onResume repeats this rebuild.
            unlockedFlags.clear();
            // Same index-to-key pairing as onCreate and the reward callbacks, so any unlock
            // committed while the picker was open shows here.
            for (int i = 0; i < 30; i++) {
                if (i == 1) {
                    Boolean vlaue1 = prefs.getBoolean("frame_oneValue", true);
                    Log.e("vlaue", "frame_oneValue : " + vlaue1);
                    if (vlaue1) {
                        unlockedFlags.add(1);
                    } else {
                        unlockedFlags.add(0);
                    }
                } else if (i == 4) {
                    Boolean vlaue2 = prefs.getBoolean("frame_fourValue", true);
                    Log.e("vlaue", "frame_fourValue : " + vlaue2);
                    if (vlaue2) {
                        unlockedFlags.add(1);
                    } else {
                        unlockedFlags.add(0);
                    }
                } else if (i == 8) {
                    Boolean vlaue3 = prefs.getBoolean("frame_eightValue", true);
                    Log.e("vlaue", "frame_eightValue : " + vlaue3);
                    if (vlaue3) {
                        unlockedFlags.add(1);
                    } else {
                        unlockedFlags.add(0);
                    }
                } else if (i == 12) {
                    Boolean vlaue4 = prefs.getBoolean("frame_twelveValue", true);
                    Log.e("vlaue", "frame_twelveValue : " + vlaue4);
                    if (vlaue4) {
                        unlockedFlags.add(1);
                    } else {
                        unlockedFlags.add(0);
                    }
                } else if (i == 15) {
                    Boolean vlaue5 = prefs.getBoolean("frame_fifteenValue", true);
                    Log.e("vlaue", "frame_fifteenValue : " + vlaue5);
                    if (vlaue5) {
                        unlockedFlags.add(1);
                    } else {
                        unlockedFlags.add(0);
                    }
                } else if (i == 19) {
                    Boolean vlaue6 = prefs.getBoolean("frame_nineteenValue", true);
                    Log.e("vlaue", "frame_nineteenValue : " + vlaue6);
                    if (vlaue6) {
                        unlockedFlags.add(1);
                    } else {
                        unlockedFlags.add(0);
                    }
                } else if (i == 22) {
                    Boolean vlaue7 = prefs.getBoolean("frame_twentytwoValue", true);
                    Log.e("vlaue", "frame_twentytwoValue : " + vlaue7);
                    if (vlaue7) {
                        unlockedFlags.add(1);
                    } else {
                        unlockedFlags.add(0);
                    }
                } else if (i == 25) {
                    Boolean vlaue8 = prefs.getBoolean("frame_twentyfiveValue", true);
                    Log.e("vlaue", "frame_twentyfiveValue : " + vlaue8);
                    if (vlaue8) {
                        unlockedFlags.add(1);
                    } else {
                        unlockedFlags.add(0);
                    }
                } else if (i == 29) {
                    Boolean vlaue9 = prefs.getBoolean("frame_twentynineValue", true);
                    Log.e("vlaue", "frame_twentynineValue : " + vlaue9);
                    if (vlaue9) {
                        unlockedFlags.add(1);
                    } else {
                        unlockedFlags.add(0);
                    }
                } else {
                    unlockedFlags.add(0);
                }
            }

            // A new list from the refreshed flags; setFrames then swaps it in and notifies the
            // adapter.
            frames = FramesActivity.this.buildFrames();
            FramesActivity.this.setFrames(frames);
            FramesActivity.this.adapter.notifyDataSetChanged();
        }
    }
}
