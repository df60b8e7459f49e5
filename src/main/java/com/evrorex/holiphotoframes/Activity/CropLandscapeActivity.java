/*
 * Runs a photo-frame editor: a background image fills bgFrameView, and the user stacks StickerView
 * children on mainHoldLayout from several sources. Those sources are camera or gallery photos
 * (through uCrop and SelectionActivity), typed text, two drawable grids and a Crop History folder.
 * One onClick handles the seven toolbar views, toggling four panels and keeping their visibility
 * booleans in step. Four backgrounds stay locked until a rewarded video ends with a reward, which
 * writes a SharedPreferences key and rebuilds the frame list. Done saves mainHoldLayout as a PNG
 * and opens ShareActivity. Static panel fields let the static hideAllPanels and the adapters reach
 * them, so onCreate must run first.
 */
package com.evrorex.holiphotoframes.Activity;

import android.app.Dialog;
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
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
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
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for every toolbar layout, so onClick tells them apart by comparing
 * the clicked view against each field in turn.
 */
public class CropLandscapeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Crop destination, created anew in each onCreate and decoded in onActivityResult once uCrop
     * returns; being static, it holds whatever the latest onCreate assigned.
     */
    public static File tempFile;
    /**
     * Display height in pixels, written in onCreate from DisplayMetrics before any layout is
     * sized; the dialog, toolbar and canvas heights are fractions of it.
     */
    public static int screenHeight;
    /**
     * Display width in pixels, also set in onCreate; sticker start sizes and every grid cell size
     * are fractions of it, so a read before onCreate in a fresh process sees 0.
     */
    public static int screenWidth;
    RelativeLayout addFrameLayout;
    RelativeLayout addImageLayout;
    RelativeLayout addStickersLayout;
    RelativeLayout addTextLayout;
    RelativeLayout bgLayout;
    /**
     * Background grid panel; static, like the other panel layouts, because hideAllPanels is a
     * static method and cannot reach instance fields.
     */
    public static RelativeLayout bgsLayout;
    RecyclerView bgsRecycler;
    /**
     * Built once in onCreate with memory and disk caching turned on, then passed to the beach and
     * sticker thumbnail loads.
     */
    com.nostra13.universalimageloader.core.DisplayImageOptions displayImageOptions;
    /**
     * Target file for the camera app; the camera button always points it at frame.jpg in the
     * external storage root, so every capture uses the same path.
     */
    public static File cameraFile;
    RelativeLayout doneLayout;
    RecyclerView framesRecycler;
    /**
     * Twenty-five drawables shown in the frames panel by BeachAdapter; a tap there adds the chosen
     * one to the canvas as a sticker rather than changing the background.
     */
    int[] beachIds = {R.drawable.beach1, R.drawable.beach2, R.drawable.beach3, R.drawable.beach4, R.drawable.beach5,
            R.drawable.beach6, R.drawable.beach7, R.drawable.beach8, R.drawable.beach9, R.drawable.beach10,
            R.drawable.beach11, R.drawable.beach12, R.drawable.beach13, R.drawable.beach14, R.drawable.beach15,
            R.drawable.beach16, R.drawable.beach17, R.drawable.beach18, R.drawable.beach19, R.drawable.beach20,
            R.drawable.beach21, R.drawable.beach22, R.drawable.beach23, R.drawable.beach24, R.drawable.beach25};
    RecyclerView historyRecycler;
    /**
     * History panel; its recycler only gets an adapter when the Crop History folder held files at
     * onCreate.
     */
    public static RelativeLayout historyLayout;
    RelativeLayout histLayout;
    /**
     * Fifty-nine sticker drawables for StickerAdapter's three-column grid.
     */
    int[] stickerIds = {R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4,
            R.drawable.sticker_5, R.drawable.sticker_6, R.drawable.sticker_7, R.drawable.sticker_8, R.drawable.sticker_9,
            R.drawable.sticker_10, R.drawable.sticker_11, R.drawable.sticker_12, R.drawable.sticker_13, R.drawable.sticker_14,
            R.drawable.sticker_15, R.drawable.sticker_16, R.drawable.sticker_17, R.drawable.sticker_18, R.drawable.sticker_19,
            R.drawable.sticker_20, R.drawable.sticker_21, R.drawable.sticker_22, R.drawable.sticker_23, R.drawable.sticker_24,
            R.drawable.sticker_25, R.drawable.sticker_26, R.drawable.sticker_27, R.drawable.sticker_28, R.drawable.sticker_29,
            R.drawable.sticker_30, R.drawable.sticker_31, R.drawable.sticker_32, R.drawable.sticker_33, R.drawable.sticker_34,
            R.drawable.sticker_35, R.drawable.sticker_36, R.drawable.sticker_37, R.drawable.sticker_38, R.drawable.sticker_39,
            R.drawable.sticker_40, R.drawable.sticker_41, R.drawable.sticker_42, R.drawable.sticker_43, R.drawable.sticker_44,
            R.drawable.sticker_45, R.drawable.sticker_46, R.drawable.sticker_47, R.drawable.sticker_48, R.drawable.sticker_49,
            R.drawable.sticker_50, R.drawable.sticker_51, R.drawable.sticker_52, R.drawable.sticker_53, R.drawable.sticker_54,
            R.drawable.sticker_55, R.drawable.sticker_56, R.drawable.sticker_57, R.drawable.sticker_58, R.drawable.sticker_59};
    /**
     * ImageLoader singleton configured in onCreate; only the beach and sticker adapters load
     * through this field, while the background, frame grid and history views use
     * MyApplication.imageLoader.
     */
    private ImageLoader imageLoader;
    /**
     * Next view id handed to a new sticker; every add site post-increments it, so stickers get ids
     * 0, 1, 2 and so on in the order they are added.
     */
    int nextLayoutId = 0;
    RelativeLayout optionsLayout;
    StickerAdapter stickerAdapter;
    RecyclerView stickersRecycler;
    public static RelativeLayout stickersLayout;
    BeachAdapter beachAdapter;
    /**
     * File Uri of tempFile, passed to uCrop as the output for both camera and gallery sources.
     */
    Uri tempUri;
    /**
     * File Uri of cameraFile; the camera result is cropped from this Uri, not from the content Uri
     * handed to the camera app on newer platforms.
     */
    Uri cameraUri;
    /**
     * Background behind the stickers; it is switched to another AppUtils.frameIds entry when an
     * unlocked background is tapped.
     */
    ImageView bgFrameView;
    /**
     * Canvas that holds every added StickerView; Done captures this layout's drawing, so what it
     * and its children draw is what gets saved.
     */
    public static RelativeLayout mainHoldLayout;
    public static RelativeLayout framesLayout;
    PhotoSortrView photoSortView;
    FrameAdapter frameAdapter;
    CropHistoryAdapter historyAdapter;
    /**
     * Preferences file holding the unlock keys twoValue, sevenValue, tenValue and fourteenValue,
     * read in onCreate and again after each rewarded video ends with a reward.
     */
    SharedPreferences prefs;
    /**
     * Loading dialog shown while a rewarded video loads; each locked tap replaces it, and the ad
     * listeners dismiss whichever dialog the field holds when they run.
     */
    ProgressDialog progressDialog;
    RelativeLayout secondOptionsLayout;
    /**
     * Rewarded video instance fetched again and given a new listener on each locked tap before
     * loadAd is called.
     */
    private com.google.android.gms.ads.reward.RewardedVideoAd rewardedAd;
    /**
     * Fifteen FrameItems from buildFrameItems; reassigned after a reward so the adapter can be
     * given the rebuilt list.
     */
    List<FrameItem> frameItems;
    /**
     * These four booleans let each toolbar toggle know whether its next tap should show or hide
     * its panel; onClick branches that hide a panel also clear its flag.
     */
    boolean framesVisible = false;
    boolean stickersVisible = false;
    boolean bgsVisible = false;
    boolean historyVisible = false;
    /**
     * onActivityResult also checks 1 (text), 10 (selection) and 69 (crop), so any new request code
     * must avoid those values as well as these two.
     */
    int cameraRequestCode = 121;
    int galleryRequestCode = 212;
    // 1 marks a background that is still locked behind a rewarded video, 0 a free one
    ArrayList<Integer> unlockFlags = new ArrayList<>();
    /**
     * Set by onRewarded in any of the ad listeners, then read and cleared by onRewardedVideoAdClosed; the unlock is only stored
     * when this is true at onRewardedVideoAdClosed.
     */
    boolean rewardEarned = false;

    /**
     * Hides all four panels and clears the selection of every StickerView on the canvas; it is
     * static so the anonymous sticker listeners and inner adapters can call it directly. It does
     * not touch the four visibility booleans, which are instance fields, so the Done branch clears
     * them itself.
     */
    public static void hideAllPanels() {
        framesLayout.setVisibility(View.GONE);
        stickersLayout.setVisibility(View.GONE);
        bgsLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        // Walks every direct child by index; children of other view types are skipped.
        for (int i = 0; i < mainHoldLayout.getChildCount(); i++) {
            if (mainHoldLayout.getChildAt(i) instanceof StickerView) {
                ((StickerView) mainHoldLayout.getChildAt(i)).deselect();
            }
        }
    }

    /**
     * Pairs each of the fifteen bg drawables with the lock flag at the same index, so unlockFlags
     * must already hold at least fifteen entries or get throws IndexOutOfBoundsException. The flag
     * is passed as the second FrameItem argument, and FrameAdapter branches on getType() with the
     * same 0 and 1 values. With twoValue still unset, index 2 gets bg3 with flag 1 and is shown
     * locked.
     */
    private List<FrameItem> buildFrameItems() {
        List<FrameItem> items = new ArrayList<>();
        items.add(new FrameItem(R.drawable.bg1,  unlockFlags.get(0)));
        items.add(new FrameItem(R.drawable.bg2, unlockFlags.get(1)));
        items.add(new FrameItem(R.drawable.bg3, unlockFlags.get(2)));
        items.add(new FrameItem(R.drawable.bg4,  unlockFlags.get(3)));
        items.add(new FrameItem(R.drawable.bg5, unlockFlags.get(4)));
        items.add(new FrameItem(R.drawable.bg6, unlockFlags.get(5)));
        items.add(new FrameItem(R.drawable.bg7,  unlockFlags.get(6)));
        items.add(new FrameItem(R.drawable.bg8,  unlockFlags.get(7)));
        items.add(new FrameItem(R.drawable.bg9,  unlockFlags.get(8)));
        items.add(new FrameItem(R.drawable.bg10, unlockFlags.get(9)));
        items.add(new FrameItem(R.drawable.bg11, unlockFlags.get(10)));
        items.add(new FrameItem(R.drawable.bg12, unlockFlags.get(11)));
        items.add(new FrameItem(R.drawable.bg13, unlockFlags.get(12)));
        items.add(new FrameItem(R.drawable.bg14, unlockFlags.get(13)));
        items.add(new FrameItem(R.drawable.bg15, unlockFlags.get(14)));
        return items;
    }

    /**
     * Renders str as one line into a new bitmap sized to the text: width is the measured advance
     * plus 50, height is ascent-to-descent plus 30, and drawing starts at the left edge on the
     * baseline. For instance, text measuring 200 px with ascent -74 and descent 20 gives a 250 by
     * 124 bitmap with the baseline at y 74, leaving the padding on the right and bottom.
     */
    public Bitmap createTextBitmap(String str, int color, Typeface typeface) {
        Paint paint = new Paint();
        paint.setTextSize(80.0f);
        paint.setColor(color);
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setShadowLayer(0.0f, 1.0f, 1.0f, Color.BLACK);
        paint.setAntiAlias(true);
        // ascent() is negative, so negating it gives the distance from the top edge down to the
        // baseline, which puts the tallest glyphs at y 0.
        float baseline = -paint.ascent();
        // The int casts truncate the float sizes; the padding leaves room past the text, including
        // the 1 px shadow offset set above.
        Bitmap bitmap = Bitmap.createBitmap((int) (paint.measureText(str) + 50.0f), (int) (baseline + paint.descent() + 30.0f), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(str, 0.0f, baseline, paint);
        return bitmap;
    }

    /**
     * Handles camera, gallery, crop, selection and text results. The checks are separate if
     * blocks, not one chain, so a single call can pass through more than one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A camera capture goes straight to uCrop: the photo was written to cameraFile, so it is
        // read through cameraUri and cropped into tempUri. uCrop reports back through this same
        // method under UCrop.REQUEST_CROP.
        if (requestCode == this.cameraRequestCode && resultCode == RESULT_OK) {
            com.yalantis.ucrop.UCrop.Options cropOptions = new com.yalantis.ucrop.UCrop.Options();
            cropOptions.setActiveWidgetColor(getResources().getColor(R.color.white));
            cropOptions.setStatusBarColor(getResources().getColor(R.color.light_black));
            cropOptions.setToolbarColor(getResources().getColor(R.color.black));
            com.yalantis.ucrop.UCrop crop = com.yalantis.ucrop.UCrop.of(cameraUri, tempUri);
            crop.withOptions(cropOptions);
            crop.start(this);
        } else if (requestCode == this.galleryRequestCode && resultCode == RESULT_OK) {
            // A gallery pick carries the chosen image's Uri in the result intent's data, which
            // becomes the crop source; the output again goes to tempUri.
            com.yalantis.ucrop.UCrop.Options cropOptions = new com.yalantis.ucrop.UCrop.Options();
            cropOptions.setActiveWidgetColor(getResources().getColor(R.color.white));
            cropOptions.setStatusBarColor(getResources().getColor(R.color.light_black));
            cropOptions.setToolbarColor(getResources().getColor(R.color.black));
            com.yalantis.ucrop.UCrop crop = com.yalantis.ucrop.UCrop.of(intent.getData(), tempUri);
            crop.withOptions(cropOptions);
            crop.start(this);
        }
        // After a successful crop the output file is decoded into AppUtils.croppedBitmap and
        // SelectionActivity is started under request 10; nothing happens if tempFile is null.
        if (resultCode == RESULT_OK && requestCode == com.yalantis.ucrop.UCrop.REQUEST_CROP) {
            if (tempFile != null) {
                try {
                    AppUtils.croppedBitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
                } catch (OutOfMemoryError e) {
                    Log.e("out of memory", "out of memory");
                    // On OutOfMemoryError the file is decoded again with inSampleSize 4, which
                    // keeps one pixel in four along each side, so a 4000 by 3000 crop loads as
                    // 1000 by 750, one sixteenth of the pixels.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    AppUtils.croppedBitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath(), options);
                }
                // Request 10 comes back to the block below, which turns AppUtils.selectedBitmap
                // into a sticker.
                startActivityForResult(new Intent(getApplicationContext(), SelectionActivity.class), 10);
            }
        } else if (resultCode == com.yalantis.ucrop.UCrop.RESULT_ERROR) {
            // Being the else of the crop check, this matches UCrop.RESULT_ERROR under any request
            // code; it only logs, and no sticker is added.
            Log.e("Image  Error", "****");
            com.yalantis.ucrop.UCrop.getError(intent);
        }
        // Unlike the other branches this one does not check resultCode: any return under request
        // 10 adds a sticker as long as AppUtils.selectedBitmap is non-null.
        if (requestCode == 10 && AppUtils.selectedBitmap != null) {
            hideAllPanels();
            // Photo stickers start at a third of the screen width on both sides, 360 by 360 on a
            // 1080-pixel-wide screen.
            StickerView photoSticker = new StickerView(getApplicationContext(), AppUtils.selectedBitmap, screenWidth / 3, screenWidth / 3);
            mainHoldLayout.addView(photoSticker);
            // The id is set after the view is added; each sticker takes the next value of
            // nextLayoutId.
            photoSticker.setId(this.nextLayoutId++);
            // Tapping a sticker closes any open panel and clears sticker selection through
            // hideAllPanels.
            photoSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CropLandscapeActivity.hideAllPanels();
                }
            });
        }
        // The order of the checks matters: resultCode is tested before intent.getExtras(), so a
        // cancelled TextActivity, which may return no intent, never reaches the extras. An OK
        // result with empty text adds nothing, and a missing TADA extra would throw
        // NullPointerException.
        if (requestCode == 1 && resultCode == RESULT_OK && !intent.getExtras().getString("TADA").equalsIgnoreCase("")) {
            // Colour and typeface are read from the AppUtils statics at this moment.
            Bitmap textBitmap = createTextBitmap(intent.getExtras().getString("TADA"), AppUtils.textColor, AppUtils.textTypeface);
            hideAllPanels();
            // Text stickers start at half the screen width, larger than photo stickers.
            StickerView textSticker = new StickerView(getApplicationContext(), textBitmap, screenWidth / 2, screenWidth / 2);
            mainHoldLayout.addView(textSticker);
            textSticker.setId(this.nextLayoutId++);
            textSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CropLandscapeActivity.hideAllPanels();
                }
            });
        }
    }

    /**
     * Finishes at once without saving, so stickers placed on the canvas are lost.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Each toolbar view has its own if block; a view equals at most one field, so at most one
     * block does work, and the Done and history blocks may return early.
     */
    @Override
    public void onClick(View view) {
        // Adding an image first closes every panel, then asks for camera or gallery in a dialog
        // whose buttons launch the activities handled in onActivityResult.
        if (view == this.addImageLayout) {
            this.stickersVisible = false;
            this.framesVisible = false;
            this.bgsVisible = false;
            this.historyVisible = false;
            framesLayout.setVisibility(View.GONE);
            stickersLayout.setVisibility(View.GONE);
            bgsLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            final Dialog dialog2 = new Dialog(this);
            // The transparent ColorDrawable lets only the layout's own background show.
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so the back key and outside taps leave it open; only the cancel
            // layout or picking a source dismisses it.
            dialog2.setCancelable(false);
            dialog2.setContentView(R.layout.layout_choose_dialog);
            RelativeLayout dialogLayout = (RelativeLayout) dialog2.findViewById(R.id.main_hold_lay);
            // The dialog takes three quarters of the screen each way; on 1080 by 1920 that is 810
            // by 1440, with a title strip 384 high.
            dialogLayout.getLayoutParams().width = screenWidth - (screenWidth / 4);
            dialogLayout.getLayoutParams().height = screenHeight - (screenHeight / 4);
            RelativeLayout titleLayout = (RelativeLayout) dialog2.findViewById(R.id.moreapps_title_lay);
            titleLayout.getLayoutParams().width = screenWidth - (screenWidth / 4);
            titleLayout.getLayoutParams().height = screenHeight / 5;
            RelativeLayout cancelLayout = (RelativeLayout) dialog2.findViewById(R.id.cancel_lay);
            // The cancel button is a square of one seventh of the screen height, 274 px at 1920
            // since integer division drops the remainder.
            cancelLayout.getLayoutParams().width = screenHeight / 7;
            cancelLayout.getLayoutParams().height = screenHeight / 7;
            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog2.dismiss();
                }
            });
            RelativeLayout appsLayout = (RelativeLayout) dialog2.findViewById(R.id.apps_layout);
            // The button area is four fifths of the width and half the height.
            appsLayout.getLayoutParams().width = screenWidth - (screenWidth / 5);
            appsLayout.getLayoutParams().height = screenHeight / 2;
            // The casts need both views in layout_choose_dialog to be FloatingActionButton, or
            // ClassCastException is thrown; they are then used as plain ImageButtons.
            ImageButton cameraButton = (FloatingActionButton) dialog2.findViewById(R.id.action_camera);
            ImageButton galleryButton = (FloatingActionButton) dialog2.findViewById(R.id.action_gallery);
            cameraButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Uri uri;
                    Toast.makeText(getApplicationContext(), "camera", Toast.LENGTH_SHORT).show();
                    // The capture file is frame.jpg at the root of external storage, the same path
                    // for every capture.
                    File storageDir = new File(Environment.getExternalStorageDirectory() + File.separator);
                    CropLandscapeActivity.cameraFile = new File(storageDir, "frame.jpg");
                    cameraUri = Uri.fromFile(cameraFile);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Before Android N a file Uri can be handed to the camera app; from N on,
                    // exposing a file Uri in an intent throws FileUriExposedException, so a
                    // FileProvider content Uri is used, whose authority packageName plus .provider
                    // must match a provider declared in the manifest.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        uri = cameraUri;
                    } else {
                        uri = FileProvider.getUriForFile(CropLandscapeActivity.this, CropLandscapeActivity.this.getPackageName() + ".provider", new File(cameraUri.getPath()));
                    }
                    // EXTRA_OUTPUT makes the camera write the full-size image to that Uri, so the
                    // camera case in onActivityResult ignores the returned intent and reads the
                    // file through cameraUri.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // FLAG_GRANT_READ_URI_PERMISSION grants the receiving app access to the provider Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // With no activity able to capture, nothing is launched, but the dialog is
                    // still dismissed below.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, cameraRequestCode);
                    }
                    dialog2.dismiss();
                }
            });
            galleryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(getApplicationContext(), "gallery", Toast.LENGTH_SHORT).show();
                    // ACTION_PICK over the external images collection returns the chosen image's
                    // content Uri, which onActivityResult passes to uCrop.
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), galleryRequestCode);
                    dialog2.dismiss();
                }
            });
            dialog2.show();
        }
        // The frames toggle first hides and clears the other three panels, then flips its own:
        // open if it was closed and closed if it was open.
        if (view == this.addFrameLayout) {
            this.stickersVisible = false;
            stickersLayout.setVisibility(View.GONE);
            this.historyVisible = false;
            historyLayout.setVisibility(View.GONE);
            this.bgsVisible = false;
            bgsLayout.setVisibility(View.GONE);
            if (this.framesVisible) {
                framesLayout.setVisibility(View.GONE);
                this.framesVisible = false;
            } else {
                framesLayout.setVisibility(View.VISIBLE);
                this.framesVisible = true;
            }
        }
        // Text entry closes all panels and opens TextActivity under request code 1; its result
        // becomes a text sticker in onActivityResult.
        if (view == this.addTextLayout) {
            this.stickersVisible = false;
            this.framesVisible = false;
            this.historyVisible = false;
            this.bgsVisible = false;
            framesLayout.setVisibility(View.GONE);
            stickersLayout.setVisibility(View.GONE);
            bgsLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            startActivityForResult(new Intent(this, TextActivity.class), 1);
        }
        // Same toggle pattern as frames, for the sticker grid.
        if (view == this.addStickersLayout) {
            this.framesVisible = false;
            framesLayout.setVisibility(View.GONE);
            this.historyVisible = false;
            historyLayout.setVisibility(View.GONE);
            this.bgsVisible = false;
            bgsLayout.setVisibility(View.GONE);
            if (this.stickersVisible) {
                stickersLayout.setVisibility(View.GONE);
                this.stickersVisible = false;
            } else {
                stickersLayout.setVisibility(View.VISIBLE);
                this.stickersVisible = true;
            }
        }
        // Saving first closes all panels and clears sticker selection, so the capture shows the
        // canvas without open panels or selected stickers.
        if (view == this.doneLayout) {
            hideAllPanels();
            this.stickersVisible = false;
            this.framesVisible = false;
            framesLayout.setVisibility(View.GONE);
            stickersLayout.setVisibility(View.GONE);
            this.historyVisible = false;
            historyLayout.setVisibility(View.GONE);
            this.bgsVisible = false;
            bgsLayout.setVisibility(View.GONE);
            try {
                // The drawing cache is turned on only for this capture and is copied into a
                // mutable ARGB_8888 bitmap before being turned off, because disabling it discards
                // the cached bitmap. If the cache comes back null, the copy throws and the catch
                // below reports the failure.
                mainHoldLayout.setDrawingCacheEnabled(true);
                Bitmap bitmap = mainHoldLayout.getDrawingCache(true).copy(Bitmap.Config.ARGB_8888, true);
                mainHoldLayout.setDrawingCacheEnabled(false);
                // Output goes to Holi Photo Frames/Saved Album under external storage; mkdirs
                // creates missing parents, and a failure there surfaces as an exception when the
                // stream is opened.
                File storageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                File appDir = new File(storageDir, "Holi Photo Frames");
                if (!appDir.exists()) {
                    appDir.mkdirs();
                }
                File albumDir = new File(appDir, "Saved Album");
                if (!albumDir.exists()) {
                    albumDir.mkdirs();
                }
                // The file name is the local time to the second, so two saves within the same
                // second write the same file.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                File imageFile = new File(albumDir.getAbsolutePath() + File.separator + timeStamp + ".png");
                FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                // PNG is lossless, so the quality value of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.close();
                // ShareActivity is opened only after this path is stored.
                AppUtils.savedImagePath = imageFile.getAbsolutePath();
            } catch (Exception exc) {
                // Any failure, including a null cache or an unwritable folder, shows a toast and
                // returns, keeping the user on this screen with the canvas intact.
                exc.printStackTrace();
                Toast.makeText(this, "Image Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }
            startActivity(new Intent(this, ShareActivity.class));
            // This screen is finished once ShareActivity starts, so going back from there does not
            // return to the editor.
            finish();
        }
        // Same toggle pattern for the background grid.
        if (view == this.bgLayout) {
            this.framesVisible = false;
            framesLayout.setVisibility(View.GONE);
            this.stickersVisible = false;
            stickersLayout.setVisibility(View.GONE);
            this.historyVisible = false;
            historyLayout.setVisibility(View.GONE);
            if (this.bgsVisible) {
                bgsLayout.setVisibility(View.GONE);
                this.bgsVisible = false;
            } else {
                bgsLayout.setVisibility(View.VISIBLE);
                this.bgsVisible = true;
            }
        }
        // History toggle; like the others it first hides and clears the three other panels.
        if (view == this.histLayout) {
            this.framesVisible = false;
            framesLayout.setVisibility(View.GONE);
            this.stickersVisible = false;
            stickersLayout.setVisibility(View.GONE);
            this.bgsVisible = false;
            bgsLayout.setVisibility(View.GONE);
            if (!this.historyVisible) {
                // An empty history shows a toast and keeps the panel hidden, which also covers the
                // case where onCreate attached no adapter.
                if (AppUtils.historyPaths.size() == 0) {
                    Toast.makeText(this, "No History Image", Toast.LENGTH_SHORT).show();
                    return;
                }
                historyLayout.setVisibility(View.VISIBLE);
                this.historyVisible = true;
                // Returning here keeps the open case from reaching the close lines below.
                return;
            }
            historyLayout.setVisibility(View.GONE);
            this.historyVisible = false;
        }
    }

    /**
     * Sets up in an order later steps depend on: screen metrics before any layout is sized, the
     * image loader before thumbnails bind, unlockFlags before buildFrameItems, and the temp file
     * last so uCrop has a fresh destination.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_croplandscape);
        getSupportActionBar().hide();
        // The display size in pixels from DisplayMetrics sets screenWidth and screenHeight for
        // everything sized below.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Edit Photo");
        getSupportActionBar().setElevation(0.0f);
        this.imageLoader = ImageLoader.getInstance();
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        optionsBuilder.showImageOnFail(null);
        optionsBuilder.showImageForEmptyUri(null);
        optionsBuilder.showImageOnLoading(null);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        this.displayImageOptions = optionsBuilder.build();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this);
        configBuilder.defaultDisplayImageOptions(this.displayImageOptions);
        // Memory and disk caches are each capped at 52428800 bytes, which is 50 × 1024 × 1024, or
        // 50 MiB; five threads load images in parallel.
        configBuilder.memoryCacheSize(52428800);
        configBuilder.diskCacheSize(52428800);
        configBuilder.threadPoolSize(5);
        // Keeps only one decoded size per image in the memory cache.
        configBuilder.denyCacheImageMultipleSizesInMemory();
        this.imageLoader.init(configBuilder.build());
        // Opened before the flag loop below, which reads it.
        prefs = getSharedPreferences("com.evrorex.holiphotoframes", MODE_PRIVATE);
        // Cleared first so the loop always yields exactly 15 entries. Indices 2, 7, 10 and 14 read
        // twoValue, sevenValue, tenValue and fourteenValue with a default of true, so they start
        // locked (1) until the key is written false; every other index is always 0. Each onRewardedVideoAdClosed
        // listener repeats this loop, so the keys must stay in step with it.
        unlockFlags.clear();
        for (int i = 0; i < 15; i++) {
            if (i == 2) {
                Boolean unlockValue = prefs.getBoolean("twoValue", true);
                Log.e("vlaue", "twoValue : " + unlockValue);
                if (unlockValue) unlockFlags.add(1);
                else unlockFlags.add(0);
            } else if (i == 7) {
                Boolean unlockValue = prefs.getBoolean("sevenValue", true);
                Log.e("vlaue", "sevenValue : " + unlockValue);
                if (unlockValue) unlockFlags.add(1);
                else unlockFlags.add(0);
            } else if (i == 10) {
                Boolean unlockValue = prefs.getBoolean("tenValue", true);
                Log.e("vlaue", "tenValue : " + unlockValue);
                if (unlockValue) unlockFlags.add(1);
                else unlockFlags.add(0);
            } else if (i == 14) {
                Boolean unlockValue = prefs.getBoolean("fourteenValue", true);
                Log.e("vlaue", "fourteenValue : " + unlockValue);
                if (unlockValue) unlockFlags.add(1);
                else unlockFlags.add(0);
            } else {
                unlockFlags.add(0);
            }
        }
        // unlockFlags now holds fifteen entries, which buildFrameItems requires.
        frameItems = buildFrameItems();
        optionsLayout = (RelativeLayout) findViewById(R.id.options_lay);
        // The main toolbar is one eighth of the width and the canvas the remaining seven eighths,
        // 135 and 945 px on a 1080-pixel-wide screen, both full height.
        optionsLayout.getLayoutParams().width = screenWidth / 8;
        optionsLayout.getLayoutParams().height = screenHeight;
        secondOptionsLayout = (RelativeLayout) findViewById(R.id.second_options_lay);
        secondOptionsLayout.getLayoutParams().width = screenWidth / 8;
        // The second toolbar is one eighth wide and three quarters high, 1440 px at 1920.
        secondOptionsLayout.getLayoutParams().height = screenHeight - (screenHeight / 4);
        mainHoldLayout = (RelativeLayout) findViewById(R.id.main_hold_lay);
        mainHoldLayout.getLayoutParams().width = screenWidth - (screenWidth / 8);
        mainHoldLayout.getLayoutParams().height = screenHeight;
        photoSortView = (PhotoSortrView) findViewById(R.id.photoSortrView);
        bgFrameView = (ImageView) findViewById(R.id.bg_frame);
        // Starts with the frame picked before this screen, AppUtils.frameIds[AppUtils.selectedPosition].
        MyApplication.imageLoader.displayImage("drawable://" + AppUtils.frameIds[AppUtils.selectedPosition], bgFrameView);
        // All seven toolbar views send their taps to this activity's onClick.
        addImageLayout = (RelativeLayout) findViewById(R.id.add_image_lay);
        addImageLayout.setOnClickListener(this);
        addFrameLayout = (RelativeLayout) findViewById(R.id.add_frame_lay);
        addFrameLayout.setOnClickListener(this);
        addTextLayout = (RelativeLayout) findViewById(R.id.add_text_lay);
        addTextLayout.setOnClickListener(this);
        addStickersLayout = (RelativeLayout) findViewById(R.id.add_stickers_lay);
        addStickersLayout.setOnClickListener(this);
        doneLayout = (RelativeLayout) findViewById(R.id.done_lay);
        doneLayout.setOnClickListener(this);
        bgLayout = (RelativeLayout) findViewById(R.id.bg_lay);
        bgLayout.setOnClickListener(this);
        histLayout = (RelativeLayout) findViewById(R.id.hist_lay);
        histLayout.setOnClickListener(this);
        stickersLayout = (RelativeLayout) findViewById(R.id.stickers_lay);
        // Every panel starts hidden, matching the four booleans that start false.
        stickersLayout.setVisibility(View.GONE);
        stickersRecycler = (RecyclerView) findViewById(R.id.stickers_recycler_view);
        // Three-column vertical grid of stickers.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        stickersRecycler.setLayoutManager(gridLayoutManager);
        stickersRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        stickerAdapter = new StickerAdapter(getApplicationContext(), this.stickerIds);
        stickersRecycler.setAdapter(stickerAdapter);
        framesLayout = (RelativeLayout) findViewById(R.id.frames_lay);
        framesLayout.setVisibility(View.GONE);
        framesRecycler = (RecyclerView) findViewById(R.id.frames_recycler_view);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getApplicationContext(), 3);
        gridLayoutManager2.setOrientation(RecyclerView.VERTICAL);
        framesRecycler.setLayoutManager(gridLayoutManager2);
        framesRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // The frames panel lists the beach drawables; a tap there adds a sticker instead of
        // changing the background.
        beachAdapter = new BeachAdapter(getApplicationContext(), beachIds);
        framesRecycler.setAdapter(beachAdapter);
        bgsLayout = (RelativeLayout) findViewById(R.id.bgs_lay);
        bgsLayout.setVisibility(View.GONE);
        bgsRecycler = (RecyclerView) findViewById(R.id.bgs_recycler_view);
        // The background grid uses two columns, whose cells FrameHolder sizes to half by a quarter
        // of the screen width.
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(getApplicationContext(), 2);
        gridLayoutManager3.setOrientation(RecyclerView.VERTICAL);
        bgsRecycler.setLayoutManager(gridLayoutManager3);
        bgsRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // FrameAdapter receives the current frameItems list; after a reward it is handed the
        // rebuilt list through setItems.
        frameAdapter = new FrameAdapter(this, frameItems);
        bgsRecycler.setAdapter(frameAdapter);
        historyLayout = (RelativeLayout) findViewById(R.id.history_lay);
        // onClick has no branch for historyLayout itself, so taps on the panel background do
        // nothing but are not passed to views behind it.
        historyLayout.setOnClickListener(this);
        historyRecycler = (RecyclerView) findViewById(R.id.history_recycler_view);
        // historyPaths is static and cleared before the folder is read, so entries from an earlier
        // visit do not linger.
        AppUtils.historyPaths.clear();
        File storageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        File appDir = new File(storageDir, "Holi Photo Frames");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // Each file name in Crop History becomes a full path in historyPaths; File.list gives no
        // guaranteed order, so the strip follows whatever order the file system returns.
        File historyDir = new File(appDir, "Crop History");
        if (historyDir.exists()) {
            String[] list = historyDir.list();
            if (list != null && list.length != 0) {
                for (String str : list) {
                    AppUtils.historyPaths.add(historyDir.getAbsolutePath() + File.separator + str);
                }
                // The horizontal layout manager and adapter are only attached when the folder has
                // files, matching the check in onClick that keeps an empty panel closed.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);
                historyRecycler.setLayoutManager(linearLayoutManager);
                historyRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
                // The adapter is given the count, not the list; it reads AppUtils.historyPaths by
                // position while binding.
                historyAdapter = new CropHistoryAdapter(getApplicationContext(), AppUtils.historyPaths.size());
                historyRecycler.setAdapter(historyAdapter);
            }
        } else {
            // A missing history folder is created empty; its parent already exists from the mkdirs
            // above.
            historyDir.mkdir();
        }
        // The doubled separator in this path is collapsed by File, so it names one folder under
        // external storage.
        File tempDir = new File(Environment.getExternalStorageDirectory() + File.separator + "/" + getString(R.string.temp_name) + File.separator);
        if (tempDir.exists()) {
            // File.delete only removes an empty directory; if files remain, it fails and mkdirs
            // below leaves the existing folder in place.
            tempDir.delete();
        }
        tempDir.mkdirs();
        // The millisecond timestamp in the name gives each onCreate a new crop file, and tempUri
        // is derived from it so uCrop writes where onActivityResult reads.
        tempFile = new File(tempDir, String.valueOf(System.currentTimeMillis()) + "temp.jpg");
        tempUri = Uri.fromFile(tempFile);
    }

    protected void onDestroy() {
        super.onDestroy();
        this.photoSortView.release();
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // 23 is the D-pad center key
        if (keyCode != 23) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        // The key is handed to photoSortView and reported as handled by returning true.
        this.photoSortView.onCenterKeyPressed();
        return true;
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Grid of beach drawables for the frames panel; a tap decodes the full resource and adds it to
     * the canvas as a quarter-width sticker, then closes the panel.
     */
    public class BeachAdapter extends RecyclerView.Adapter<BeachAdapter.BeachHolder> {
        int[] beachResIds;

        public BeachAdapter(Context context, int[] ids) {
            beachResIds = ids;
        }

        @Override
        public int getItemCount() {
            return this.beachResIds.length;
        }

        @Override
        public void onBindViewHolder(BeachHolder beachHolder, final int position) {
            // Cells are square at a quarter of the screen width, 270 px on a 1080-pixel-wide
            // screen.
            beachHolder.itemContainer.getLayoutParams().width = screenWidth / 4;
            beachHolder.itemContainer.getLayoutParams().height = screenWidth / 4;
            beachHolder.itemImage.setScaleType(ImageView.ScaleType.FIT_XY);
            imageLoader.displayImage("drawable://" + beachResIds[position], beachHolder.itemImage, displayImageOptions);
            // The listener is replaced on each bind, so the captured position always matches the
            // drawable the cell now shows.
            beachHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sticker gets a fresh full decode of the resource, not the thumbnail
                    // bitmap.
                    Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), beachResIds[position]);
                    hideAllPanels();
                    // Beach stickers start at a quarter of the screen width.
                    StickerView stickerView = new StickerView(getApplicationContext(), decodeResource, screenWidth / 4, screenWidth / 4);
                    mainHoldLayout.addView(stickerView);
                    stickerView.setId(nextLayoutId++);
                    stickerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hideAllPanels();
                        }
                    });
                    // The panel is closed and its flag cleared so the next frames tap reopens it.
                    framesVisible = false;
                    framesLayout.setVisibility(View.GONE);
                    // Rebinds every cell; the id array itself has not changed.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public BeachHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new BeachHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_view_items, viewGroup, false));
        }

        public class BeachHolder extends RecyclerView.ViewHolder {
            RelativeLayout itemContainer;
            public ImageView itemImage;

            public BeachHolder(View view) {
                super(view);
                itemContainer = (RelativeLayout) view.findViewById(R.id.cardview1);
                itemImage = (ImageView) view.findViewById(R.id.gridImage);
            }
        }
    }

    /**
     * Same flow as BeachAdapter for the sticker drawables, closing the stickers panel after an
     * add.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {
        int[] stickerResIds;

        public StickerAdapter(Context context, int[] ids) {
            stickerResIds = ids;
        }

        @Override
        public int getItemCount() {
            return this.stickerResIds.length;
        }

        @Override
        public void onBindViewHolder(StickerHolder stickerHolder, final int position) {
            // Cell sizing and image loading match BeachAdapter, both inflating the shared
            // recycler_view_items layout.
            stickerHolder.itemContainer.getLayoutParams().width = screenWidth / 4;
            stickerHolder.itemContainer.getLayoutParams().height = screenWidth / 4;
            stickerHolder.itemImage.setScaleType(ImageView.ScaleType.FIT_XY);
            imageLoader.displayImage("drawable://" + stickerResIds[position], stickerHolder.itemImage, displayImageOptions);
            stickerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), stickerResIds[position]);
                    hideAllPanels();
                    StickerView stickerView = new StickerView(getApplicationContext(), decodeResource, screenWidth / 4, screenWidth / 4);
                    mainHoldLayout.addView(stickerView);
                    stickerView.setId(nextLayoutId++);
                    stickerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hideAllPanels();
                        }
                    });
                    // Clearing stickersVisible with the panel keeps the toggle in step.
                    stickersVisible = false;
                    stickersLayout.setVisibility(View.GONE);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public StickerHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new StickerHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_view_items, viewGroup, false));
        }

        public class StickerHolder extends RecyclerView.ViewHolder {
            RelativeLayout itemContainer;
            public ImageView itemImage;

            public StickerHolder(View view) {
                super(view);
                itemContainer = (RelativeLayout) view.findViewById(R.id.cardview1);
                itemImage = (ImageView) view.findViewById(R.id.gridImage);
            }
        }
    }

    /**
     * Horizontal strip of images from the Crop History folder; a tap decodes the file and adds it
     * as a third-width sticker. Its item count is fixed when built, so AppUtils.historyPaths must
     * keep at least that many entries while it is shown, or get throws IndexOutOfBoundsException.
     */
    public class CropHistoryAdapter extends RecyclerView.Adapter<CropHistoryAdapter.HistoryHolder> {
        int itemCount;

        public CropHistoryAdapter(Context context, int count) {
            itemCount = count;
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public void onBindViewHolder(HistoryHolder historyHolder, final int position) {
            historyHolder.itemContainer.getLayoutParams().width = screenWidth / 4;
            historyHolder.itemContainer.getLayoutParams().height = screenWidth / 4;
            historyHolder.itemImage.setScaleType(ImageView.ScaleType.FIT_XY);
            MyApplication.imageLoader.displayImage("file://" + AppUtils.historyPaths.get(position), historyHolder.itemImage);
            historyHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bitmap bitmap = null;
                    try {
                        // The bounds pass fills options with the image size without allocating
                        // pixels; the full decode below uses a new default Options, so the image
                        // is loaded at its stored size.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(AppUtils.historyPaths.get(position), options);
                        bitmap = BitmapFactory.decodeFile(AppUtils.historyPaths.get(position), new BitmapFactory.Options());
                    } catch (OutOfMemoryError e) {
                        // On OutOfMemoryError only a log line and a toast follow, and bitmap stays
                        // null, so no sticker is added.
                        Log.e("error", "" + e.getMessage());
                        Toast.makeText(getApplicationContext(), "something wrong with high resolution image ", Toast.LENGTH_SHORT).show();
                    }
                    // decodeFile also returns null for a file it cannot decode, which likewise
                    // adds nothing.
                    if (bitmap != null) {
                        StickerView stickerView = new StickerView(getApplicationContext(), bitmap, screenWidth / 3, screenWidth / 3);
                        mainHoldLayout.addView(stickerView);
                        stickerView.setId(nextLayoutId++);
                        stickerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                hideAllPanels();
                            }
                        });
                        notifyDataSetChanged();
                    }
                    // The panel closes whether or not a sticker was added.
                    hideAllPanels();
                    historyVisible = false;
                    historyLayout.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public HistoryHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new HistoryHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_view_items, viewGroup, false));
        }

        public class HistoryHolder extends RecyclerView.ViewHolder {
            RelativeLayout itemContainer;
            public ImageView itemImage;

            public HistoryHolder(View view) {
                super(view);
                itemContainer = (RelativeLayout) view.findViewById(R.id.cardview1);
                itemImage = (ImageView) view.findViewById(R.id.gridImage);
            }
        }
    }

    /**
     * Two-column background grid whose view type is each item's getType(): 0 shows the image
     * alone, 1 shows it with the reward overlay. Taps on type 0 change the background at once;
     * taps on type 1 load a rewarded video and, once it ends with a reward, unlock that position
     * and change the background.
     */
    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {
        private List<FrameItem> frames;

        public FrameAdapter(Context context, List<FrameItem> list) {
            frames = list;
        }

        @Override
        public int getItemCount() {
            return frames.size();
        }

        @Override
        public int getItemViewType(int i) {
            // The type decides both the overlay here and, in FrameHolder.onClick, whether a tap
            // needs a rewarded video.
            return frames.get(i).getType();
        }

        @Override
        public void onBindViewHolder(FrameHolder frameHolder, int i) {
            int viewType = frameHolder.getItemViewType();
            // Types other than 0 and 1 bind nothing.
            if (viewType != 0) {
                if (viewType == 1) {
                    // Locked cells show the overlay along with the background thumbnail.
                    frameHolder.rewardAdLayout.setVisibility(View.VISIBLE);
                    Log.e("v1", "" + i);
                    frameHolder.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                    MyApplication.imageLoader.displayImage("drawable://" + frames.get(i).getImageId(), frameHolder.iconView);
                    return;
                }
                return;
            }
            // Free cells hide the overlay; the image loads the same way as in the locked case.
            frameHolder.rewardAdLayout.setVisibility(View.GONE);
            Log.e("v0", "" + i);
            frameHolder.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            MyApplication.imageLoader.displayImage("drawable://" + frames.get(i).getImageId(), frameHolder.iconView);
        }

        @Override
        public FrameHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new FrameHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.frames_subview, viewGroup, false));
        }

        /**
         * Replaces the list and rebinds all cells; used after a reward so the unlocked item
         * reports type 0.
         */
        public void setItems(List<FrameItem> list) {
            frames = list;
            notifyDataSetChanged();
        }

        public class FrameHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            RelativeLayout imageContainer;
            ImageView iconView;
            RelativeLayout rewardAdLayout;

            public FrameHolder(View view) {
                super(view);
                imageContainer = (RelativeLayout) view.findViewById(R.id.image_lay);
                // Cells are half the screen width by a quarter, 540 by 270 on a 1080-pixel-wide
                // screen; the overlay gets the same size as the image area.
                imageContainer.getLayoutParams().width = screenWidth / 2;
                imageContainer.getLayoutParams().height = screenWidth / 4;
                iconView = (ImageView) view.findViewById(R.id.image_icon);
                rewardAdLayout = (RelativeLayout) view.findViewById(R.id.reward_ad_lay);
                rewardAdLayout.getLayoutParams().width = screenWidth / 2;
                rewardAdLayout.getLayoutParams().height = screenWidth / 4;
                // The holder itself handles taps on the whole cell.
                view.setOnClickListener(this);
            }

            /**
             * Every tap first closes panels and clears sticker selection; getLayoutPosition picks
             * the item, and the same index picks AppUtils.frameIds for the background, so that
             * array needs at least fifteen entries.
             */
            public void onClick(View view) {
                hideAllPanels();
                // locked backgrounds are unlocked by watching a rewarded video
                if (frames.get(getLayoutPosition()).getType() == 1) {
                    // Only indices 2, 7, 10 and 14 can be type 1, since only those flags read
                    // preferences, so these four branches cover every locked tap; each writes its
                    // own preference key.
                    if (getLayoutPosition() == 2) {
                        // Without a network connection only a toast is shown and the frame stays
                        // locked.
                        if (!AppUtils.isNetworkAvailable(CropLandscapeActivity.this)) {
                            Toast.makeText(CropLandscapeActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        } else {
                            // Not cancelable, so only the listener's onRewardedVideoAdFailedToLoad or onRewardedVideoAdClosed closes it.
                            progressDialog = new ProgressDialog(CropLandscapeActivity.this);
                            progressDialog.setCancelable(false);
                            progressDialog.setMessage("Video Ad Loading ....");
                            progressDialog.show();
                            // The listener is attached before loadAd, so load, reward and close
                            // callbacks all reach it.
                            rewardedAd = MobileAds.getRewardedVideoAdInstance(CropLandscapeActivity.this);
                            rewardedAd.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {

                                // The video is shown as soon as it loads, while the progress
                                // dialog is still up; the close callback dismisses it.
                                public void onRewardedVideoAdLoaded() {
                                    if (rewardedAd.isLoaded()) {
                                        rewardedAd.show();
                                    }
                                }

                                // Records the reward for onRewardedVideoAdClosed; the unlock is
                                // not written here.
                                public void onRewarded(com.google.android.gms.ads.reward.RewardItem rewardItem) {
                                    rewardEarned = true;
                                    Toast.makeText(getBaseContext(), "Frame Unlocked Successfully", Toast.LENGTH_SHORT).show();
                                }

                                public void I() {
                                }

                                public void K() {
                                }

                                // A failed load only dismisses the dialog; rewardEarned stays as
                                // it was and nothing is unlocked.
                                public void onRewardedVideoAdFailedToLoad(int i) {
                                    progressDialog.dismiss();
                                }

                                // The flag is read first; the dialog closes whether or not a
                                // reward came.
                                public void onRewardedVideoAdClosed() {
                                    boolean temp = rewardEarned;
                                    progressDialog.dismiss();
                                    if (temp) {
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putBoolean("twoValue", false);
                                        // commit writes synchronously, so the getBoolean calls
                                        // just below already see false and index 2 becomes 0.
                                        editor.commit();
                                        // The loop is the same as in onCreate; clearing first
                                        // keeps it at fifteen entries.
                                        unlockFlags.clear();
                                        for (int i = 0; i < 15; i++) {
                                            if (i == 2) {
                                                Boolean unlockValue = prefs.getBoolean("twoValue", true);
                                                Log.e("vlaue", "twoValue : " + unlockValue);
                                                if (unlockValue) unlockFlags.add(1);
                                                else unlockFlags.add(0);
                                            } else if (i == 7) {
                                                Boolean unlockValue = prefs.getBoolean("sevenValue", true);
                                                Log.e("vlaue", "sevenValue : " + unlockValue);
                                                if (unlockValue) unlockFlags.add(1);
                                                else unlockFlags.add(0);
                                            } else if (i == 10) {
                                                Boolean unlockValue = prefs.getBoolean("tenValue", true);
                                                Log.e("vlaue", "tenValue : " + unlockValue);
                                                if (unlockValue) unlockFlags.add(1);
                                                else unlockFlags.add(0);
                                            } else if (i == 14) {
                                                Boolean unlockValue = prefs.getBoolean("fourteenValue", true);
                                                Log.e("vlaue", "fourteenValue : " + unlockValue);
                                                if (unlockValue) unlockFlags.add(1);
                                                else unlockFlags.add(0);
                                            } else {
                                                unlockFlags.add(0);
                                            }
                                        }
                                        // The rebuilt list now gives position 2 type 0; setItems
                                        // swaps it into this adapter and rebinds, which hides the
                                        // overlay.
                                        frameItems = buildFrameItems();
                                        setItems(getCropActivity().frameItems);
                                        frameAdapter.notifyDataSetChanged();
                                        // Cleared so a later onRewardedVideoAdClosed without a new onRewarded does not unlock
                                        // anything.
                                        rewardEarned = false;
                                        // Shows AppUtils.frameIds at this holder's layout
                                        // position, then closes the grid with its flag cleared.
                                        MyApplication.imageLoader.displayImage("drawable://" + AppUtils.frameIds[getLayoutPosition()], bgFrameView);
                                        bgsVisible = false;
                                        bgsLayout.setVisibility(View.GONE);
                                    }
                                }

                                public void y0() {
                                }

                                public void z0() {
                                }
                            });
                            rewardedAd.loadAd(getResources().getString(R.string.admob_Rewarded_id), new com.google.android.gms.ads.AdRequest.Builder().build());
                        }
                    }
                    // Same flow for index 7, keyed by sevenValue; a key already written false
                    // elsewhere stays unlocked because every loop re-reads all four keys.
                    if (getLayoutPosition() == 7) {
                        if (!AppUtils.isNetworkAvailable(CropLandscapeActivity.this)) {
                            Toast.makeText(CropLandscapeActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        } else {
                            // A new progress dialog replaces the field, so the callbacks below
                            // dismiss the one shown for this tap.
                            progressDialog = new ProgressDialog(CropLandscapeActivity.this);
                            progressDialog.setCancelable(false);
                            progressDialog.setMessage("Video Ad Loading ....");
                            progressDialog.show();
                            rewardedAd = MobileAds.getRewardedVideoAdInstance(CropLandscapeActivity.this);
                            rewardedAd.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {

                                public void onRewardedVideoAdLoaded() {
                                    if (rewardedAd.isLoaded()) {
                                        rewardedAd.show();
                                    }
                                }

                                public void onRewarded(com.google.android.gms.ads.reward.RewardItem rewardItem) {
                                    rewardEarned = true;
                                    Toast.makeText(getBaseContext(), "Frame Unlocked Successfully", Toast.LENGTH_SHORT).show();
                                }

                                public void I() {
                                }

                                public void K() {
                                }

                                // Dismisses the dialog only; the overlay stays on index 7.
                                public void onRewardedVideoAdFailedToLoad(int i) {
                                    progressDialog.dismiss();
                                }

                                public void onRewardedVideoAdClosed() {
                                    boolean temp = rewardEarned;
                                    progressDialog.dismiss();
                                    if (temp) {
                                        SharedPreferences.Editor editor = prefs.edit();
                                        // Only sevenValue is written; the other three keys keep
                                        // their stored values.
                                        editor.putBoolean("sevenValue", false);
                                        editor.commit();
                                        unlockFlags.clear();
                                        for (int i = 0; i < 15; i++) {
                                            if (i == 2) {
                                                Boolean unlockValue = prefs.getBoolean("twoValue", true);
                                                Log.e("vlaue", "twoValue : " + unlockValue);
                                                if (unlockValue) unlockFlags.add(1);
                                                else unlockFlags.add(0);
                                            } else if (i == 7) {
                                                Boolean unlockValue = prefs.getBoolean("sevenValue", true);
                                                Log.e("vlaue", "sevenValue : " + unlockValue);
                                                if (unlockValue) unlockFlags.add(1);
                                                else unlockFlags.add(0);
                                            } else if (i == 10) {
                                                Boolean unlockValue = prefs.getBoolean("tenValue", true);
                                                Log.e("vlaue", "tenValue : " + unlockValue);
                                                if (unlockValue) unlockFlags.add(1);
                                                else unlockFlags.add(0);
                                            } else if (i == 14) {
                                                Boolean unlockValue = prefs.getBoolean("fourteenValue", true);
                                                Log.e("vlaue", "fourteenValue : " + unlockValue);
                                                if (unlockValue) unlockFlags.add(1);
                                                else unlockFlags.add(0);
                                            } else {
                                                unlockFlags.add(0);
                                            }
                                        }
                                        // The fresh list gives index 7 type 0 for the adapter.
                                        frameItems = buildFrameItems();
                                        setItems(getCropActivity().frameItems);
                                        frameAdapter.notifyDataSetChanged();
                                        // Resets the shared flag so the next locked tap starts
                                        // without a reward.
                                        rewardEarned = false;
                                        MyApplication.imageLoader.displayImage("drawable://" + AppUtils.frameIds[getLayoutPosition()], bgFrameView);
                                        bgsVisible = false;
                                        bgsLayout.setVisibility(View.GONE);
                                    }
                                }

                                public void y0() {
                                }

                                public void z0() {
                                }
                            });
                            rewardedAd.loadAd(getResources().getString(R.string.admob_Rewarded_id), new com.google.android.gms.ads.AdRequest.Builder().build());
                        }
                    }
                    // Index 10 uses the same flow with tenValue.
                    if (getLayoutPosition() == 10) {
                        if (!AppUtils.isNetworkAvailable(CropLandscapeActivity.this)) {
                            Toast.makeText(CropLandscapeActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        } else {
                            progressDialog = new ProgressDialog(CropLandscapeActivity.this);
                            progressDialog.setCancelable(false);
                            progressDialog.setMessage("Video Ad Loading ....");
                            progressDialog.show();
                            rewardedAd = MobileAds.getRewardedVideoAdInstance(CropLandscapeActivity.this);
                            rewardedAd.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {

                                public void onRewardedVideoAdLoaded() {
                                    if (rewardedAd.isLoaded()) {
                                        rewardedAd.show();
                                    }
                                }

                                public void onRewarded(com.google.android.gms.ads.reward.RewardItem rewardItem) {
                                    rewardEarned = true;
                                    Toast.makeText(getBaseContext(), "Frame Unlocked Successfully", Toast.LENGTH_SHORT).show();
                                }

                                public void I() {
                                }

                                public void K() {
                                }

                                // A load failure leaves tenValue unset, so index 10 stays locked
                                // and can be tried again.
                                public void onRewardedVideoAdFailedToLoad(int i) {
                                    progressDialog.dismiss();
                                }

                                public void onRewardedVideoAdClosed() {
                                    boolean temp = rewardEarned;
                                    progressDialog.dismiss();
                                    if (temp) {
                                        SharedPreferences.Editor editor = prefs.edit();
                                        // Writing false is what unlocks index 10, here and in
                                        // every later onCreate.
                                        editor.putBoolean("tenValue", false);
                                        editor.commit();
                                        unlockFlags.clear();
                                        for (int i = 0; i < 15; i++) {
                                            if (i == 2) {
                                                Boolean unlockValue = prefs.getBoolean("twoValue", true);
                                                Log.e("vlaue", "twoValue : " + unlockValue);
                                                if (unlockValue) unlockFlags.add(1);
                                                else unlockFlags.add(0);
                                            } else if (i == 7) {
                                                Boolean unlockValue = prefs.getBoolean("sevenValue", true);
                                                Log.e("vlaue", "sevenValue : " + unlockValue);
                                                if (unlockValue) unlockFlags.add(1);
                                                else unlockFlags.add(0);
                                            } else if (i == 10) {
                                                Boolean unlockValue = prefs.getBoolean("tenValue", true);
                                                Log.e("vlaue", "tenValue : " + unlockValue);
                                                if (unlockValue) unlockFlags.add(1);
                                                else unlockFlags.add(0);
                                            } else if (i == 14) {
                                                Boolean unlockValue = prefs.getBoolean("fourteenValue", true);
                                                Log.e("vlaue", "fourteenValue : " + unlockValue);
                                                if (unlockValue) unlockFlags.add(1);
                                                else unlockFlags.add(0);
                                            } else {
                                                unlockFlags.add(0);
                                            }
                                        }
                                        frameItems = buildFrameItems();
                                        setItems(getCropActivity().frameItems);
                                        frameAdapter.notifyDataSetChanged();
                                        rewardEarned = false;
                                        MyApplication.imageLoader.displayImage("drawable://" + AppUtils.frameIds[getLayoutPosition()], bgFrameView);
                                        bgsVisible = false;
                                        bgsLayout.setVisibility(View.GONE);
                                    }
                                }

                                public void y0() {
                                }

                                public void z0() {
                                }
                            });
                            rewardedAd.loadAd(getResources().getString(R.string.admob_Rewarded_id), new com.google.android.gms.ads.AdRequest.Builder().build());
                        }
                    }
                    // The last locked index, 14, unlocks through fourteenValue the same way.
                    if (getLayoutPosition() == 14) {
                        if (!AppUtils.isNetworkAvailable(CropLandscapeActivity.this)) {
                            Toast.makeText(CropLandscapeActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        } else {
                            progressDialog = new ProgressDialog(CropLandscapeActivity.this);
                            progressDialog.setCancelable(false);
                            progressDialog.setMessage("Video Ad Loading ....");
                            progressDialog.show();
                            rewardedAd = MobileAds.getRewardedVideoAdInstance(CropLandscapeActivity.this);
                            rewardedAd.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {

                                public void onRewardedVideoAdLoaded() {
                                    if (rewardedAd.isLoaded()) {
                                        rewardedAd.show();
                                    }
                                }

                                public void onRewarded(com.google.android.gms.ads.reward.RewardItem rewardItem) {
                                    rewardEarned = true;
                                    Toast.makeText(getBaseContext(), "Frame Unlocked Successfully", Toast.LENGTH_SHORT).show();
                                }

                                public void I() {
                                }

                                public void K() {
                                }

                                // No reward can arrive without a loaded ad, so closing the dialog
                                // is all that happens.
                                public void onRewardedVideoAdFailedToLoad(int i) {
                                    progressDialog.dismiss();
                                }

                                public void onRewardedVideoAdClosed() {
                                    boolean temp = rewardEarned;
                                    progressDialog.dismiss();
                                    if (temp) {
                                        SharedPreferences.Editor editor = prefs.edit();
                                        // fourteenValue false keeps bg15 at index 14 unlocked from
                                        // now on.
                                        editor.putBoolean("fourteenValue", false);
                                        editor.commit();
                                        unlockFlags.clear();
                                        for (int i = 0; i < 15; i++) {
                                            if (i == 2) {
                                                Boolean unlockValue = prefs.getBoolean("twoValue", true);
                                                Log.e("vlaue", "twoValue : " + unlockValue);
                                                if (unlockValue) unlockFlags.add(1);
                                                else unlockFlags.add(0);
                                            } else if (i == 7) {
                                                Boolean unlockValue = prefs.getBoolean("sevenValue", true);
                                                Log.e("vlaue", "sevenValue : " + unlockValue);
                                                if (unlockValue) unlockFlags.add(1);
                                                else unlockFlags.add(0);
                                            } else if (i == 10) {
                                                Boolean unlockValue = prefs.getBoolean("tenValue", true);
                                                Log.e("vlaue", "tenValue : " + unlockValue);
                                                if (unlockValue) unlockFlags.add(1);
                                                else unlockFlags.add(0);
                                            } else if (i == 14) {
                                                Boolean unlockValue = prefs.getBoolean("fourteenValue", true);
                                                Log.e("vlaue", "fourteenValue : " + unlockValue);
                                                if (unlockValue) unlockFlags.add(1);
                                                else unlockFlags.add(0);
                                            } else {
                                                unlockFlags.add(0);
                                            }
                                        }
                                        frameItems = buildFrameItems();
                                        setItems(getCropActivity().frameItems);
                                        frameAdapter.notifyDataSetChanged();
                                        rewardEarned = false;
                                        // The background switches to AppUtils.frameIds at this
                                        // position right after the unlock.
                                        MyApplication.imageLoader.displayImage("drawable://" + AppUtils.frameIds[getLayoutPosition()], bgFrameView);
                                        bgsVisible = false;
                                        bgsLayout.setVisibility(View.GONE);
                                    }
                                }

                                public void y0() {
                                }

                                public void z0() {
                                }
                            });
                            rewardedAd.loadAd(getResources().getString(R.string.admob_Rewarded_id), new com.google.android.gms.ads.AdRequest.Builder().build());
                        }
                    }
                } else {
                    // A tap on a free item shows AppUtils.frameIds at the tapped position in
                    // bgFrameView and closes the grid with its flag cleared.
                    MyApplication.imageLoader.displayImage("drawable://" + AppUtils.frameIds[getLayoutPosition()], bgFrameView);
                    bgsVisible = false;
                    bgsLayout.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Lets the listeners read the activity's current frameItems field after onRewardedVideoAdClosed has reassigned
         * it.
         */
        final CropLandscapeActivity getCropActivity() {
            return CropLandscapeActivity.this;
        }
    }
}
