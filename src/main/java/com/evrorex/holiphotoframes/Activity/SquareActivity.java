/*
 * Lets the user decorate a chosen photo inside a square editing area: a frame image is laid over
 * the photo, and stickers or rendered text are added as StickerView children of the shared main
 * layout. onCreate reads the photo path from the launching intent, sizes the layouts from the
 * screen width, rebuilds the frame lock states from shared preferences, and wires two grid
 * RecyclerViews, one of frames and one of stickers. A frame of type 1 stays locked until a
 * rewarded video ad reports a reward; the unlock is saved in preferences and the frame list is
 * rebuilt. The done button renders the main layout to a PNG in external storage, records its path
 * in AppUtils and opens ShareActivity. The static panel, layout and screen-size fields are shared
 * with the adapters and hideOverlays, so they hold usable values only after onCreate has assigned
 * them.
 */
package com.evrorex.holiphotoframes.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.evrorex.holiphotoframes.MyApplication;
import com.evrorex.holiphotoframes.R;
import com.evrorex.holiphotoframes.Utility.AppUtils;
import com.evrorex.holiphotoframes.Utility.PhotoSortrView;
import com.evrorex.holiphotoframes.Utility.StickerView;
import com.evrorex.holiphotoframes.model.FrameItem;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is itself the click listener for the four option buttons; onClick tells them apart
 * by comparing the clicked view's reference with each field.
 */
public class SquareActivity extends AppCompatActivity implements
        View.OnClickListener {

    /**
     * The ImageLoader singleton configured in onCreate; both adapters load every grid thumbnail
     * through it with displayOptions, while the frame chosen for the overlay is loaded through
     * MyApplication.imageLoader instead.
     */
    private ImageLoader imageLoader;
    /**
     * Built once in onCreate, with memory and disk caching on and no placeholder images, before
     * either adapter binds a row.
     */
    com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
    StickerAdapter stickerAdapter;
    FrameAdapter frameAdapter;
    /**
     * The ten frames built from unlockStates by buildFrameList; after a reward it is replaced with
     * a fresh list rather than edited in place.
     */
    List<FrameItem> frameList;
    RecyclerView stickerRecycler, frameRecycler;
    /**
     * Display width in pixels, set in onCreate and read by the adapters. Frame cells are half of
     * it, sticker cells a quarter, and new stickers start at half of it: on a 1080 px wide screen
     * that gives 540 px frame cells and 270 px sticker cells.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Holds the user's photo, loaded in onCreate and released in onDestroy; the D-pad center key
     * is forwarded to it.
     */
    PhotoSortrView photoSortrView;
    String imagePath;
    /**
     * Decoded from imagePath in onCreate, retrying at a reduced sample size if the full decode
     * runs out of memory.
     */
    Bitmap photoBitmap;
    /**
     * Overlay that shows the selected frame; it starts with the frame at AppUtils.selectedPosition
     * and is replaced when a frame is tapped or unlocked.
     */
    ImageView frameImage;
    RelativeLayout optionsLayout, addFrameLayout, addTextLayout, addStickersLayout,
            doneLayout;
    /**
     * Sticker and text views are added as children of this layout, hideOverlays walks its
     * children, and the done button saves its drawing cache as the output image.
     */
    public static RelativeLayout mainHoldLayout;

    /**
     * Static so that the static hideOverlays can reach them; onCreate sets both to GONE, and the
     * option buttons show them.
     */
    public static RelativeLayout stickersLayout, framesLayout;
    /**
     * Incremented for each added sticker or text view, starting at 0, so every view added in this
     * activity gets a different id.
     */
    int nextViewId = 0;
    /**
     * Fifty-nine sticker drawables in grid order; the position tapped in the sticker grid picks
     * the resource that is decoded into a new sticker.
     */
    int[] stickerResIds = {R.drawable.sticker_1, R.drawable.sticker_2,
            R.drawable.sticker_3, R.drawable.sticker_4, R.drawable.sticker_5,
            R.drawable.sticker_6, R.drawable.sticker_7, R.drawable.sticker_8,
            R.drawable.sticker_9, R.drawable.sticker_10, R.drawable.sticker_11,
            R.drawable.sticker_12, R.drawable.sticker_13, R.drawable.sticker_14,
            R.drawable.sticker_15, R.drawable.sticker_16, R.drawable.sticker_17,
            R.drawable.sticker_18, R.drawable.sticker_19, R.drawable.sticker_20,
            R.drawable.sticker_21, R.drawable.sticker_22, R.drawable.sticker_23,
            R.drawable.sticker_24, R.drawable.sticker_25, R.drawable.sticker_26,
            R.drawable.sticker_27, R.drawable.sticker_28, R.drawable.sticker_29,
            R.drawable.sticker_30, R.drawable.sticker_31, R.drawable.sticker_32,
            R.drawable.sticker_33, R.drawable.sticker_34, R.drawable.sticker_35,
            R.drawable.sticker_36, R.drawable.sticker_37, R.drawable.sticker_38,
            R.drawable.sticker_39, R.drawable.sticker_40, R.drawable.sticker_41,
            R.drawable.sticker_42, R.drawable.sticker_43, R.drawable.sticker_44,
            R.drawable.sticker_45, R.drawable.sticker_46, R.drawable.sticker_47,
            R.drawable.sticker_48, R.drawable.sticker_49, R.drawable.sticker_50,
            R.drawable.sticker_51, R.drawable.sticker_52, R.drawable.sticker_53,
            R.drawable.sticker_54, R.drawable.sticker_55, R.drawable.sticker_56,
            R.drawable.sticker_57, R.drawable.sticker_58, R.drawable.sticker_59

    };

    /**
     * Track whether each panel is open, so a second tap on the same option button closes it;
     * opening one panel always clears the other's flag.
     */
    boolean framesShown = false;
    boolean stickersShown = false;

    /**
     * Private preferences holding the unlock flags of the frames at positions 2, 5 and 9; a
     * missing key reads as true, which means the frame is still locked.
     */
    SharedPreferences prefs;

    // Hides the frame and sticker panels and the controls of every added sticker
    public static void hideOverlays() {
        // Reads the static panel and layout fields, so it needs onCreate to have assigned them
        // before any caller runs it.
        framesLayout.setVisibility(View.GONE);
        stickersLayout.setVisibility(View.GONE);
        // Only StickerView children are deselected; any other child of the main layout is left as
        // it is.
        for (int i = 0; i < mainHoldLayout.getChildCount(); i++) {
            if (mainHoldLayout.getChildAt(i) instanceof StickerView)
                ((StickerView) mainHoldLayout.getChildAt(i)).deselect();
        }
    }

    /**
     * Two-column grid of frames. Each item's lock type (1 locked, 0 free) doubles as its view
     * type, which onBindViewHolder uses to show or hide the reward overlay.
     */
    public class FrameAdapter extends
            RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
        /**
         * The list being shown; updateFrames swaps in a new list after an unlock.
         */
        private List<FrameItem> frameItems;

        /**
         * The holder is its own click listener, attached to the whole item view in the
         * constructor.
         */
        public class FrameViewHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener {
            public ImageView image;
            /**
             * rewardAdLayout is the overlay drawn over locked frames; cardView is the square cell.
             */
            RelativeLayout cardView, rewardAdLayout;

            public FrameViewHolder(View view) {
                super(view);
                cardView = (RelativeLayout) view.findViewById(R.id.cardview1);
                image = (ImageView) view.findViewById(R.id.gridImage);
                rewardAdLayout = (RelativeLayout) view.findViewById(R.id.reward_ad_lay);
                // Clicks on any part of the cell reach onClick below.
                view.setOnClickListener(this);
            }

            /**
             * Closes both panels first, then either applies a free frame at once or, for a locked
             * one, runs a rewarded ad flow whose listener unlocks it. unlockStates can hold 1 only
             * at positions 2, 5 and 9, so those are the only locked positions, and the three
             * branches differ only in the preference key they write.
             */
            @Override
            public void onClick(View view) {
                SquareActivity.hideOverlays();
                // 1 marks a frame that has to be unlocked with a rewarded ad
                if (frameItems.get(getAdapterPosition()).getType() == 1) {
                    // Position 2 is frame23 in buildFrameList, and its flag is
                    // frame_twentytwoValue.
                    if (getAdapterPosition() == 2) {
                        // Without a network no ad is requested and the frame stays locked; a toast
                        // reports it.
                        if (AppUtils.isNetworkAvailable(SquareActivity.this)) {
                            // The dialog cannot be cancelled by the user. Within this flow, only
                            // onRewardedVideoAdFailedToLoad and onRewardedVideoAdClosed dismiss it.
                            loadingDialog = new ProgressDialog(SquareActivity.this);
                            loadingDialog.setCancelable(false);
                            loadingDialog
                                    .setMessage("Video Ad Loading ....");
                            loadingDialog.show();
                            // The listener is set before loadAd so that every load, reward and
                            // close callback of this request reaches it.
                            rewardedAd = MobileAds.getRewardedVideoAdInstance(SquareActivity.this);
                            rewardedAd.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
                                @Override
                                public void I() {
                                }

                                @Override
                                public void K() {
                                }

                                @Override
                                public void onRewardedVideoAdLoaded() {
                                    // The ad is shown as soon as it loads; the loading dialog
                                    // stays up behind it until the ad is closed.
                                    if (rewardedAd.isLoaded()) {
                                        rewardedAd.show();
                                    }
                                }

                                @Override
                                public void onRewarded(
                                        com.google.android.gms.ads.reward.RewardItem rewardItem) {
                                    // The flag lives on the activity, so it carries the reward
                                    // from this callback to onRewardedVideoAdClosed.
                                    rewardEarned = true;
                                    Toast.makeText(getBaseContext(),
                                            "Frame Unlocked Successfully",
                                            Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onRewardedVideoAdFailedToLoad(int i) {
                                    // A failed load only removes the dialog: no preference is
                                    // written and no message is shown.
                                    loadingDialog.dismiss();
                                }

                                @Override
                                public void onRewardedVideoAdClosed() {
                                    // The flag is copied before the dialog is dismissed, and only
                                    // true unlocks anything. If onRewarded never ran for this ad, the
                                    // frame stays locked and nothing is written.
                                    boolean earnedReward = rewardEarned;
                                    loadingDialog.dismiss();
                                    if (earnedReward) {
                                        // Writing false marks the frame unlocked; commit writes
                                        // synchronously, so the rebuild loop below already reads
                                        // the new value.
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putBoolean("frame_twentytwoValue", false);
                                        editor.commit();
                                        // Rebuilds unlockStates the same way onCreate does: ten
                                        // entries, 0 everywhere except positions 2, 5 and 9, which
                                        // are 1 while their flag is still true. After only this
                                        // reward the list is 0,0,0,0,0,1,0,0,0,1.
                                        unlockStates.clear();
                                        for (int i = 0; i <  10; i++) {

                                            if(i == 2){
                                                boolean value = prefs.getBoolean("frame_twentytwoValue", true);
                                                Log.e("vlaue", "frame_twentytwoValue : " + value);
                                                if (!value) {
                                                    unlockStates
                                                            .add(0);
                                                } else {
                                                    unlockStates
                                                            .add(1);
                                                }
                                            }
                                            else if(i == 5){
                                                boolean value = prefs.getBoolean("frame_twentyfiveValue", true);
                                                Log.e("vlaue", "frame_twentyfiveValue : " + value);
                                                if (!value) {
                                                    unlockStates
                                                            .add(0);
                                                } else {
                                                    unlockStates
                                                            .add(1);
                                                }
                                            }
                                            else if(i == 9){
                                                boolean value = prefs.getBoolean("frame_twentynineValue", true);
                                                Log.e("vlaue", "frame_twentynineValue : " + value);
                                                if (!value) {
                                                    unlockStates
                                                            .add(0);
                                                } else {
                                                    unlockStates
                                                            .add(1);
                                                }
                                            }else {
                                                unlockStates
                                                        .add(0);
                                            }
                                        }

                                        // buildFrameList reads the rebuilt unlockStates; once the
                                        // adapter points at the new list, the unlocked cell binds
                                        // as type 0 and its overlay is hidden.
                                        frameList = buildFrameList();
                                        FrameAdapter.this.updateFrames(frameList);
                                        frameAdapter.notifyDataSetChanged();

                                        // Reset so that the next ad has to earn its own reward
                                        // before anything else is unlocked.
                                        rewardEarned = false;
                                        // Shows the frame at this holder's layout position as the
                                        // overlay and closes the frame panel, the same result as
                                        // tapping a free frame.
                                        MyApplication.imageLoader.displayImage(
                                                "drawable://"
                                                        + frameItems.get(getLayoutPosition())
                                                        .getImageId(), frameImage);
                                        framesShown = false;
                                        framesLayout.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void y0() {
                                }

                                @Override
                                public void z0() {
                                }
                            });
                            rewardedAd
                                    .loadAd(getResources()
                                                    .getString(
                                                            R.string.admob_Rewarded_id),
                                            new com.google.android.gms.ads.AdRequest.Builder().build());
                        } else {
                            Toast.makeText(
                                    SquareActivity.this,
                                    "No Internet Connection",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Position 5 is frame26 and uses frame_twentyfiveValue; otherwise it follows
                    // the same flow as position 2.
                    if (getAdapterPosition() == 5) {
                        if (AppUtils.isNetworkAvailable(SquareActivity.this)) {
                            loadingDialog = new ProgressDialog(SquareActivity.this);
                            loadingDialog.setCancelable(false);
                            loadingDialog
                                    .setMessage("Video Ad Loading ....");
                            loadingDialog.show();
                            rewardedAd = MobileAds.getRewardedVideoAdInstance(SquareActivity.this);
                            rewardedAd.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
                                @Override
                                public void I() {
                                }

                                @Override
                                public void K() {
                                }

                                @Override
                                public void onRewardedVideoAdLoaded() {
                                    if (rewardedAd.isLoaded()) {
                                        rewardedAd.show();
                                    }
                                }

                                @Override
                                public void onRewarded(
                                        com.google.android.gms.ads.reward.RewardItem rewardItem) {
                                    rewardEarned = true;
                                    Toast.makeText(getBaseContext(),
                                            "Frame Unlocked Successfully",
                                            Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onRewardedVideoAdFailedToLoad(int i) {
                                    loadingDialog.dismiss();
                                }

                                @Override
                                public void onRewardedVideoAdClosed() {
                                    // Same order as in the position 2 branch: the flag is copied
                                    // first, and only a true copy leads to a write.
                                    boolean earnedReward = rewardEarned;
                                    loadingDialog.dismiss();
                                    if (earnedReward) {
                                        SharedPreferences.Editor editor = prefs.edit();
                                        // Marks the frame at position 5 as unlocked before the
                                        // list is rebuilt.
                                        editor.putBoolean("frame_twentyfiveValue", false);
                                        editor.commit();
                                        unlockStates.clear();
                                        for (int i = 0; i <  10; i++) {

                                            if(i == 2){
                                                boolean value = prefs.getBoolean("frame_twentytwoValue", true);
                                                Log.e("vlaue", "frame_twentytwoValue : " + value);
                                                if (!value) {
                                                    unlockStates
                                                            .add(0);
                                                } else {
                                                    unlockStates
                                                            .add(1);
                                                }
                                            }
                                            else if(i == 5){
                                                boolean value = prefs.getBoolean("frame_twentyfiveValue", true);
                                                Log.e("vlaue", "frame_twentyfiveValue : " + value);
                                                if (!value) {
                                                    unlockStates
                                                            .add(0);
                                                } else {
                                                    unlockStates
                                                            .add(1);
                                                }
                                            }
                                            else if(i == 9){
                                                boolean value = prefs.getBoolean("frame_twentynineValue", true);
                                                Log.e("vlaue", "frame_twentynineValue : " + value);
                                                if (!value) {
                                                    unlockStates
                                                            .add(0);
                                                } else {
                                                    unlockStates
                                                            .add(1);
                                                }
                                            }else {
                                                unlockStates
                                                        .add(0);
                                            }
                                        }

                                        // The rebuilt list now has 0 at index 5, so that cell
                                        // loses its lock overlay.
                                        frameList = buildFrameList();
                                        FrameAdapter.this.updateFrames(frameList);
                                        frameAdapter.notifyDataSetChanged();

                                        rewardEarned = false;
                                        MyApplication.imageLoader.displayImage(
                                                "drawable://"
                                                        + frameItems.get(getLayoutPosition())
                                                        .getImageId(), frameImage);
                                        framesShown = false;
                                        framesLayout.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void y0() {
                                }

                                @Override
                                public void z0() {
                                }
                            });
                            rewardedAd
                                    .loadAd(getResources()
                                                    .getString(
                                                            R.string.admob_Rewarded_id),
                                            new com.google.android.gms.ads.AdRequest.Builder().build());
                        } else {
                            Toast.makeText(
                                    SquareActivity.this,
                                    "No Internet Connection",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Position 9 is frame30 and uses frame_twentynineValue; otherwise it follows
                    // the same flow as position 2.
                    if (getAdapterPosition() == 9) {
                        if (AppUtils.isNetworkAvailable(SquareActivity.this)) {
                            loadingDialog = new ProgressDialog(SquareActivity.this);
                            loadingDialog.setCancelable(false);
                            loadingDialog
                                    .setMessage("Video Ad Loading ....");
                            loadingDialog.show();
                            rewardedAd = MobileAds.getRewardedVideoAdInstance(SquareActivity.this);
                            rewardedAd.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
                                @Override
                                public void I() {
                                }

                                @Override
                                public void K() {
                                }

                                @Override
                                public void onRewardedVideoAdLoaded() {
                                    if (rewardedAd.isLoaded()) {
                                        rewardedAd.show();
                                    }
                                }

                                @Override
                                public void onRewarded(
                                        com.google.android.gms.ads.reward.RewardItem rewardItem) {
                                    rewardEarned = true;
                                    Toast.makeText(getBaseContext(),
                                            "Frame Unlocked Successfully",
                                            Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onRewardedVideoAdFailedToLoad(int i) {
                                    loadingDialog.dismiss();
                                }

                                @Override
                                public void onRewardedVideoAdClosed() {
                                    // Same order as in the other branches: the flag is copied, the
                                    // dialog dismissed, and the frame unlocked only if a reward
                                    // came in.
                                    boolean earnedReward = rewardEarned;
                                    loadingDialog.dismiss();
                                    if (earnedReward) {
                                        SharedPreferences.Editor editor = prefs.edit();
                                        // Marks the frame at position 9 as unlocked before the
                                        // list is rebuilt.
                                        editor.putBoolean("frame_twentynineValue", false);
                                        editor.commit();
                                        unlockStates.clear();
                                        for (int i = 0; i <  10; i++) {

                                            if(i == 2){
                                                boolean value = prefs.getBoolean("frame_twentytwoValue", true);
                                                Log.e("vlaue", "frame_twentytwoValue : " + value);
                                                if (!value) {
                                                    unlockStates
                                                            .add(0);
                                                } else {
                                                    unlockStates
                                                            .add(1);
                                                }
                                            }
                                            else if(i == 5){
                                                boolean value = prefs.getBoolean("frame_twentyfiveValue", true);
                                                Log.e("vlaue", "frame_twentyfiveValue : " + value);
                                                if (!value) {
                                                    unlockStates
                                                            .add(0);
                                                } else {
                                                    unlockStates
                                                            .add(1);
                                                }
                                            }
                                            else if(i == 9){
                                                boolean value = prefs.getBoolean("frame_twentynineValue", true);
                                                Log.e("vlaue", "frame_twentynineValue : " + value);
                                                if (!value) {
                                                    unlockStates
                                                            .add(0);
                                                } else {
                                                    unlockStates
                                                            .add(1);
                                                }
                                            }else {
                                                unlockStates
                                                        .add(0);
                                            }
                                        }

                                        // The rebuilt list now has 0 at index 9, so that cell
                                        // loses its lock overlay.
                                        frameList = buildFrameList();
                                        FrameAdapter.this.updateFrames(frameList);
                                        frameAdapter.notifyDataSetChanged();

                                        rewardEarned = false;
                                        MyApplication.imageLoader.displayImage(
                                                "drawable://"
                                                        + frameItems.get(getLayoutPosition())
                                                        .getImageId(), frameImage);
                                        framesShown = false;
                                        framesLayout.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void y0() {
                                }

                                @Override
                                public void z0() {
                                }
                            });
                            rewardedAd
                                    .loadAd(getResources()
                                                    .getString(
                                                            R.string.admob_Rewarded_id),
                                            new com.google.android.gms.ads.AdRequest.Builder().build());
                        } else {
                            Toast.makeText(
                                    SquareActivity.this,
                                    "No Internet Connection",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // A free frame is applied at once as a drawable URI built from its resource
                    // id, and the frame panel is closed.
                    MyApplication.imageLoader.displayImage(
                            "drawable://"
                                    + frameItems.get(getAdapterPosition())
                                    .getImageId(), frameImage);
                    framesShown = false;
                    framesLayout.setVisibility(View.GONE);
                    FrameAdapter.this.notifyDataSetChanged();
                }
            }

        }

        public FrameAdapter(Context context, List<FrameItem> listGridItems) {
            frameItems = listGridItems;
        }

        /**
         * Points the adapter at the new list and redraws every cell, so view types are recomputed
         * from the new lock states.
         */
        public void updateFrames(List<FrameItem> listGridItems) {
            frameItems = listGridItems;
            notifyDataSetChanged();
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.recycler_view_items, parent, false);
            return new FrameViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(FrameViewHolder holder, int position) {
            // The view type is the frame's lock type from getItemViewType; a type other than 0 or
            // 1 matches no case and leaves the recycled holder as it was.
            switch (holder.getItemViewType()) {
                case 1:
                    // Square cells of half the screen width fill the two-column grid: on a 1080 px
                    // screen each cell is 540 by 540.
                    holder.cardView.getLayoutParams().width = screenWidth / 2;
                    holder.cardView.getLayoutParams().height = screenWidth / 2;
                    holder.rewardAdLayout.getLayoutParams().width = screenWidth / 2;
                    holder.rewardAdLayout.getLayoutParams().height = screenWidth / 2;
                    // The lock overlay is made visible and sized to the cell for type 1.
                    holder.rewardAdLayout.setVisibility(View.VISIBLE);
                    Log.e("v1", "" + (position));
                    holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageLoader.displayImage(
                            "drawable://" + frameItems.get(position).getImageId(),
                            holder.image, displayOptions);
                    break;
                case 0:
                    holder.cardView.getLayoutParams().width = screenWidth / 2;
                    holder.cardView.getLayoutParams().height = screenWidth / 2;
                    holder.rewardAdLayout.getLayoutParams().width = screenWidth / 2;
                    holder.rewardAdLayout.getLayoutParams().height = screenWidth / 2;
                    // The overlay is hidden for free frames; this is needed because a recycled
                    // holder may have shown it for a locked frame.
                    holder.rewardAdLayout.setVisibility(View.GONE);
                    holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageLoader.displayImage(
                            "drawable://" + frameItems.get(position).getImageId(),
                            holder.image, displayOptions);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // One cell per frame, ten in all as built by buildFrameList.
            return frameItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the lock type as the view type lets onBindViewHolder choose a case without
            // looking the item up again.
            return frameItems.get(position).getType();
        }
    }

    /**
     * Three-column grid of the sticker drawables; tapping a cell adds that sticker to the main
     * layout.
     */
    public class StickerAdapter extends
            RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
        /**
         * Set from the constructor argument; onCreate passes the activity's sticker array, and
         * every lookup in this adapter uses this field.
         */
        int[] stickerResIds;

        public class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            RelativeLayout cardView;

            public StickerViewHolder(View view) {
                super(view);

                cardView = (RelativeLayout) view.findViewById(R.id.cardview1);
                image = (ImageView) view.findViewById(R.id.gridImage);
            }

        }

        public StickerAdapter(Context context, int[] listGridItems) {
            stickerResIds = listGridItems;
        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.recycler_view_items, parent, false);
            return new StickerViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(StickerViewHolder holder,
                                     final int position) {
            // Square cells a quarter of the screen width wide: on a 1080 px screen that is 270 by
            // 270.
            holder.cardView.getLayoutParams().width = screenWidth / 4;
            holder.cardView.getLayoutParams().height = screenWidth / 4;
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            imageLoader.displayImage("drawable://" + stickerResIds[position], holder.image,
                    displayOptions);

            // A new listener is attached on each bind; it keeps the position this cell was bound
            // with, which picks the sticker resource.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Each tap decodes the sticker resource again, so every added sticker gets its
                    // own bitmap.
                    Bitmap sticker = BitmapFactory
                            .decodeResource(getResources(),
                                    stickerResIds[position]);
                    hideOverlays();
                    // The new sticker starts as a square half the screen width wide; it is added
                    // to the main layout first and then given the next id.
                    RelativeLayout mView = new StickerView(
                            getApplicationContext(), sticker, screenWidth / 2,
                            screenWidth / 2);

                    mainHoldLayout.addView(mView);
                    mView.setId(nextViewId++);

                    // Tapping the sticker runs hideOverlays, which closes both panels and calls
                    // deselect on each StickerView in the main layout.
                    mView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            hideOverlays();

                        }
                    });
                    // The sticker panel closes after each pick, and its flag is cleared so the
                    // next tap on the sticker button reopens it.
                    stickersShown = false;
                    stickersLayout.setVisibility(View.GONE);

                    StickerAdapter.this.notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            // One cell per entry of the sticker array.
            return stickerResIds.length;
        }
    }

    /**
     * A new dialog is created for each ad request; the listener callbacks dismiss whichever dialog
     * this field holds at that moment.
     */
    ProgressDialog loadingDialog;
    /**
     * Fetched again for each ad request, with that request's listener attached.
     */
    private com.google.android.gms.ads.reward.RewardedVideoAd rewardedAd;

    /**
     * Lock state per frame in buildFrameList order, 1 locked and 0 free; it must hold ten entries
     * before buildFrameList runs.
     */
    ArrayList<Integer> unlockStates = new ArrayList<Integer>();
    /**
     * Set by onRewarded and cleared after a successful unlock; reading it in
     * onRewardedVideoAdClosed decides whether anything is unlocked.
     */
    boolean rewardEarned = false;

    /**
     * Pairs frame21 to frame30 with unlockStates entries 0 to 9 in order; if unlockStates has
     * fewer than ten entries, get throws IndexOutOfBoundsException.
     */
    private List<FrameItem> buildFrameList() {

        List<FrameItem> listGridItems = new ArrayList<FrameItem>();
        listGridItems.add(new FrameItem(
                R.drawable.frame21, unlockStates.get(0)));
        listGridItems.add(new FrameItem(
                R.drawable.frame22, unlockStates.get(1)));
        listGridItems.add(new FrameItem(
                R.drawable.frame23, unlockStates.get(2)));
        listGridItems.add(new FrameItem(
                R.drawable.frame24, unlockStates.get(3)));
        listGridItems.add(new FrameItem(
                R.drawable.frame25, unlockStates.get(4)));
        listGridItems.add(new FrameItem(
                R.drawable.frame26, unlockStates.get(5)));
        listGridItems.add(new FrameItem(
                R.drawable.frame27, unlockStates.get(6)));
        listGridItems.add(new FrameItem(
                R.drawable.frame28, unlockStates.get(7)));
        listGridItems.add(new FrameItem(
                R.drawable.frame29, unlockStates.get(8)));
        listGridItems.add(new FrameItem(
                R.drawable.frame30, unlockStates.get(9)));
        return listGridItems;
    }

    /**
     * Renders one line of text at size 80 into a bitmap just big enough for it, used as a text
     * sticker.
     */
    public Bitmap createTextBitmap(String text, int color, Typeface typeface) {
        Paint paint = new Paint();
        paint.setTextSize(80);
        paint.setColor(color);
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.LEFT);
        // A zero-radius shadow offset by one pixel down and right.
        paint.setShadowLayer(0f, 1f, 1f, Color.BLACK);
        paint.setAntiAlias(true);
        float baseline = -paint.ascent(); // ascent() is negative
        // Width is the measured text plus 50 and height is ascent plus descent plus 30. The text
        // is drawn at x 0, so the extra space lies to the right and below: a 300 px wide text with
        // ascent -74 and descent 20 gives a 350 by 124 bitmap.
        int width = (int) (paint.measureText(text) + 50.0f);
        int height = (int) (baseline + paint.descent() + 30.0f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the TextActivity launch in onClick; a cancelled result adds
        // nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Bundle b = data.getExtras();
            // The text arrives in the TADA extra; an empty result adds no sticker.
            if (!b.getString("TADA").equalsIgnoreCase("")) {
                // Color and typeface are read from AppUtils static fields at this moment.
                Bitmap sticker = createTextBitmap(b.getString("TADA"), AppUtils.textColor, AppUtils.textTypeface);
                SquareActivity.hideOverlays();
                // Text stickers are built and added exactly like image stickers, starting at half
                // the screen width.
                RelativeLayout mView = new StickerView(
                        getApplicationContext(), sticker, screenWidth / 2,
                        screenWidth / 2);

                mainHoldLayout.addView(mView);
                mView.setId(nextViewId++);

                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SquareActivity.hideOverlays();
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the editor without saving, so stickers and frame choices are lost.
        finish();
    }

    /**
     * The buttons are checked one after another by reference; each branch closes the panel that is
     * not its own before acting.
     */
    @Override
    public void onClick(View clicked) {
        // Add frame button
        if (clicked == addFrameLayout) {
            stickersShown = false;
            stickersLayout.setVisibility(View.GONE);
            if (framesShown) {
                framesLayout.setVisibility(View.GONE);
                framesShown = false;
            } else {
                framesLayout.setVisibility(View.VISIBLE);
                framesShown = true;
            }
        }

        // Add text button
        if (clicked == addTextLayout) {
            // Both panels close before TextActivity is launched with request code 1, whose result
            // onActivityResult handles.
            stickersShown = false;
            framesShown = false;
            framesLayout.setVisibility(View.GONE);
            stickersLayout.setVisibility(View.GONE);
            Intent myIntent = new Intent(SquareActivity.this, TextActivity.class);
            startActivityForResult(myIntent, 1);
        }

        // Add stickers button
        if (clicked == addStickersLayout) {
            // Toggles the sticker panel using stickersShown, after closing the frame panel and
            // clearing its flag.
            framesShown = false;
            framesLayout.setVisibility(View.GONE);
            if (stickersShown) {
                stickersLayout.setVisibility(View.GONE);
                stickersShown = false;
            } else {
                stickersLayout.setVisibility(View.VISIBLE);
                stickersShown = true;
            }
        }

        if (clicked == doneLayout) {

            // Panels are closed and stickers deselected before the capture, so that the hidden
            // sticker controls are not drawn into the saved image.
            SquareActivity.hideOverlays();
            stickersShown = false;
            framesShown = false;
            framesLayout.setVisibility(View.GONE);
            stickersLayout.setVisibility(View.GONE);
            try {
                // The drawing cache is copied into a mutable ARGB_8888 bitmap and the cache turned
                // off again, so later drawing does not reuse it.
                mainHoldLayout.setDrawingCacheEnabled(true);
                Bitmap bitmap = mainHoldLayout.getDrawingCache(true).copy(
                        Bitmap.Config.ARGB_8888, true);
                mainHoldLayout.setDrawingCacheEnabled(false);
                // The file goes into an app folder with a Saved Album subfolder under external
                // storage root; each folder is created if it is missing.
                File folder = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath());
                File folder1 = new File(folder, "Holi Photo Frames");

                if (!folder1.exists()) {
                    folder1.mkdirs();
                }

                File folder2 = new File(folder1, "Saved Album");

                if (!folder2.exists()) {
                    folder2.mkdirs();
                }

                // The name uses local time down to the second, so two saves within the same second
                // use the same name and the second overwrites the first.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String currentDateAndTime = sdf.format(new Date());
                File imagefile = new File(folder2.getAbsolutePath()
                        + File.separator + currentDateAndTime
                        + ".png");
                FileOutputStream fileOutputStream = new FileOutputStream(imagefile);
                // PNG is lossless, so the quality value has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.close();
                // The saved file's absolute path is stored in AppUtils before ShareActivity
                // starts.
                AppUtils.savedImagePath = imagefile.getAbsolutePath();

            } catch (Exception e) {
                // Any failure while capturing or writing shows a toast and returns, so the editor
                // stays open and ShareActivity is not started.
                e.printStackTrace();
                Toast.makeText(this, "Image Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // Reached only after a successful save; the editor finishes so that back from the
            // share screen does not return here.
            Intent myIntent = new Intent(SquareActivity.this, ShareActivity.class);
            startActivity(myIntent);
            finish();

        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The image extra is required: without extras on the launching intent, getExtras returns
        // null and the lookup throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portrait);

        getSupportActionBar().hide();
        imagePath = getIntent().getExtras().getString("image");

        try {
            // On OutOfMemoryError the file is decoded again at inSampleSize 4, a quarter of each
            // side and one sixteenth of the pixels; a 4000 by 3000 photo becomes 1000 by 750.
            photoBitmap = BitmapFactory.decodeFile(imagePath);
        } catch (OutOfMemoryError e) {
            Log.e("out of memory", "out of memory");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            photoBitmap = BitmapFactory.decodeFile(imagePath, options);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // These static values feed every size computed below and in both adapters, so they are set
        // before any layout is sized.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("Edit Photo");
            getSupportActionBar().setElevation(0);

            // Configures and initializes the shared ImageLoader before either adapter is created,
            // since both load their thumbnails through it.
            imageLoader = ImageLoader.getInstance();
            com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
            optionsBuilder.showImageOnFail(null);
            optionsBuilder.showImageForEmptyUri(null);
            optionsBuilder.showImageOnLoading(null);
            optionsBuilder.cacheInMemory(true);
            optionsBuilder.cacheOnDisk(true);
            displayOptions = optionsBuilder.build();

            ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(SquareActivity.this);
            configBuilder.defaultDisplayImageOptions(displayOptions);
            // 50 MiB, that is 52,428,800 bytes, used as the limit for both the memory cache and
            // the disk cache.
            int cacheSize = 50 * 1024 * 1024;
            configBuilder.memoryCacheSize(cacheSize);
            configBuilder.diskCacheSize(cacheSize);
            configBuilder.threadPoolSize(5);
            // Keeps only one decoded size of each image in the memory cache.
            configBuilder.denyCacheImageMultipleSizesInMemory();
            ImageLoaderConfiguration config = configBuilder.build();
            imageLoader.init(config);

            prefs = this.getSharedPreferences(
                    "com.evrorex.holiphotoframes", Context.MODE_PRIVATE);

            // 1 marks a frame that has to be unlocked with a rewarded ad, 0 a free one
            unlockStates.clear();
            // The same rebuild the reward listeners run. On a fresh install every flag reads as
            // true, giving 0,0,1,0,0,1,0,0,0,1: frames 2, 5 and 9 locked.
            for (int i = 0; i <  10; i++) {

                if(i == 2){
                    boolean value = prefs.getBoolean("frame_twentytwoValue", true);
                    Log.e("vlaue", "frame_twelveValue : " + value);
                    if (!value) {
                        unlockStates
                                .add(0);
                    } else {
                        unlockStates
                                .add(1);
                    }
                }
                else if(i == 5){
                    boolean value = prefs.getBoolean("frame_twentyfiveValue", true);
                    Log.e("vlaue", "frame_twentyfiveValue : " + value);
                    if (!value) {
                        unlockStates
                                .add(0);
                    } else {
                        unlockStates
                                .add(1);
                    }
                }
                else if(i == 9){
                    boolean value = prefs.getBoolean("frame_twentynineValue", true);
                    Log.e("vlaue", "frame_twentynineValue : " + value);
                    if (!value) {
                        unlockStates
                                .add(0);
                    } else {
                        unlockStates
                                .add(1);
                    }
                }else {
                    unlockStates
                            .add(0);
                }
            }

            // Built before the frame adapter is created, which keeps a reference to this list.
            frameList = buildFrameList();

            // Init options layout
            optionsLayout = (RelativeLayout) findViewById(R.id.options_lay);
            // The option bar spans the screen width and an eighth of its height: 240 px on a 1920
            // px tall screen.
            optionsLayout.getLayoutParams().width = screenWidth;
            optionsLayout.getLayoutParams().height = screenHeight / 8;

            mainHoldLayout = (RelativeLayout) findViewById(R.id.main_hold_lay);
            // The editing area is a square seven eighths of the screen width: on a 1080 px screen,
            // 1080 − 135 = 945 px on each side.
            mainHoldLayout.getLayoutParams().width = screenWidth
                    - (screenWidth / 8);
            mainHoldLayout.getLayoutParams().height = screenWidth
                    - (screenWidth / 8);

            photoSortrView = (PhotoSortrView) findViewById(R.id.photoSortrView);
            // The photo view is given the full screen width as both its width and height.
            photoSortrView.loadImage(this, photoBitmap, screenWidth, screenWidth);

            frameImage = (ImageView) findViewById(R.id.frame);
            // AppUtils.selectedPosition has to be a valid index into AppUtils.frameImages when this
            // screen opens.
            MyApplication.imageLoader.displayImage("drawable://"
                    + AppUtils.frameImages[AppUtils.selectedPosition], frameImage);

            addFrameLayout = (RelativeLayout) findViewById(R.id.add_frame_lay);
            addFrameLayout.setOnClickListener(this);

            addTextLayout = (RelativeLayout) findViewById(R.id.add_text_lay);
            addTextLayout.setOnClickListener(this);

            addStickersLayout = (RelativeLayout) findViewById(R.id.add_stickers_lay);
            addStickersLayout.setOnClickListener(this);

            doneLayout = (RelativeLayout) findViewById(R.id.done_lay);
            doneLayout.setOnClickListener(this);

            // Init stickers layout
            stickersLayout = (RelativeLayout) findViewById(R.id.stickers_lay);
            stickersLayout.setVisibility(View.GONE);

            stickerRecycler = (RecyclerView) findViewById(R.id.stickers_recycler_view);
            // Sticker grid of three columns; the variable is typed LinearLayoutManager because
            // GridLayoutManager extends it, and it is reused below for the two-column frame grid.
            LinearLayoutManager linearLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            stickerRecycler.setLayoutManager(linearLayoutManager);
            stickerRecycler.setItemAnimator(new DefaultItemAnimator());
            stickerAdapter = new StickerAdapter(getApplicationContext(),
                    stickerResIds);
            stickerRecycler.setAdapter(stickerAdapter);

            // Init frames layout
            framesLayout = (RelativeLayout) findViewById(R.id.frames_lay);
            framesLayout.setVisibility(View.GONE);
            frameRecycler = (RecyclerView) findViewById(R.id.frames_recycler_view);
            linearLayoutManager = new GridLayoutManager(getApplicationContext(),
                    2);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            frameRecycler.setLayoutManager(linearLayoutManager);
            frameRecycler.setItemAnimator(new DefaultItemAnimator());
            // The adapter keeps the frameList reference; after a reward it is pointed at a new
            // list through updateFrames.
            frameAdapter = new FrameAdapter(getApplicationContext(), frameList);
            frameRecycler.setAdapter(frameAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the photo view free what it loaded in onCreate when the activity is destroyed.
        photoSortrView.release();
    }

    // D-pad center confirms the current selection of the photo view
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Returning true consumes the key; every other key goes to the default handling.
                photoSortrView.onCenterKeyPressed();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Only the default pause handling runs; nothing in the editor is saved here.
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Only the default resume handling runs; panels and stickers keep the state they had.
        super.onResume();
    }
}
