/*
 * Runs the photo editing screen. The photo whose path arrives in the launching intent is decoded
 * and handed to a PhotoSortrView under a frame overlay. The user can pick a frame from a
 * two-column grid, add picture stickers from a three-column grid, or add text returned by
 * TextActivity; stickers and text become StickerViews inside mainHoldLayout. Three frames stay
 * locked until a rewarded video ad pays out, and that state is kept in SharedPreferences. onCreate
 * must run first, because it fills the static layouts, the screen size, unlockedFlags and both
 * adapters that clearSelection, createFrameItems and the inner adapters all read. Done renders
 * mainHoldLayout to a PNG in external storage and then opens ShareActivity.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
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
 * Is the click listener for the four option buttons, and also hosts the two grid adapters. Both
 * adapters are inner classes so they can reach the activity's panels, flags and image loader.
 */
public class LandscapeActivity
  extends AppCompatActivity
  implements View.OnClickListener
{
  /**
   * Static so that the static clearSelection and the adapters can reach them. They are null until
   * onCreate assigns them, so clearSelection must not be called before then.
   */
  public static RelativeLayout framesLayout;
  public static RelativeLayout mainHoldLayout;
  public static RelativeLayout stickersLayout;
  Bitmap photoBitmap;
  DisplayImageOptions displayOptions;
  /**
   * Holds 59 drawable ids. StickerAdapter shows one cell per entry, and a tapped cell's position
   * indexes straight into this array, so the order here is the order on screen.
   */
  int[] stickerIds;
  
  /**
   * onRewarded sets this and onRewardedVideoAdClosed reads it. It is set back to false only after
   * a frame has been unlocked.
   */
  boolean rewardEarned;
  
  ImageView frameImage;
  List<FrameItem> frameItems;
  
  boolean framesPanelOpen;
  boolean stickersPanelOpen;
  /**
   * After onCreate this holds exactly ten entries, one per frame position: 1 means locked and 0
   * means usable. createFrameItems turns each entry into a FrameItem type, and FrameAdapter uses
   * that type as its view type.
   */
  ArrayList<Integer> unlockedFlags;
  /**
   * Each added sticker or text view takes the current value and then increments it, so the ids run
   * 0, 1, 2 and so on within one screen instance.
   */
  int nextViewId;
  String imagePath;
  SharedPreferences prefs;
  ProgressDialog progressDialog;
  private com.google.android.gms.ads.reward.RewardedVideoAd rewardedAd;
  private ImageLoader imageLoader;
  RelativeLayout optionsLayout;
  PhotoSortrView photoSortrView;
  RelativeLayout addFrameLayout;
  RelativeLayout addTextLayout;
  RelativeLayout addStickersLayout;
  RelativeLayout doneLayout;
  RecyclerView stickersRecyclerView;
  RecyclerView framesRecyclerView;
  StickerAdapter stickerAdapter;
  FrameAdapter frameAdapter;
  /**
   * Set in onCreate from the display metrics. Every size in this screen and its adapters is a
   * fraction of these two values.
   */
  public static int screenHeight;
  public static int screenWidth;

  /**
   * Only fills the sticker table and the initial panel and reward state. The view work waits until
   * onCreate.
   */
  public LandscapeActivity()
  {
    this.stickerIds = new int[] { R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4, R.drawable.sticker_5, R.drawable.sticker_6, R.drawable.sticker_7, R.drawable.sticker_8, R.drawable.sticker_9, R.drawable.sticker_10, R.drawable.sticker_11, R.drawable.sticker_12, R.drawable.sticker_13, R.drawable.sticker_14, R.drawable.sticker_15, R.drawable.sticker_16, R.drawable.sticker_17, R.drawable.sticker_18, R.drawable.sticker_19, R.drawable.sticker_20, R.drawable.sticker_21, R.drawable.sticker_22, R.drawable.sticker_23, R.drawable.sticker_24, R.drawable.sticker_25, R.drawable.sticker_26, R.drawable.sticker_27, R.drawable.sticker_28, R.drawable.sticker_29, R.drawable.sticker_30, R.drawable.sticker_31, R.drawable.sticker_32, R.drawable.sticker_33, R.drawable.sticker_34, R.drawable.sticker_35, R.drawable.sticker_36, R.drawable.sticker_37, R.drawable.sticker_38, R.drawable.sticker_39, R.drawable.sticker_40, R.drawable.sticker_41, R.drawable.sticker_42, R.drawable.sticker_43, R.drawable.sticker_44, R.drawable.sticker_45, R.drawable.sticker_46, R.drawable.sticker_47, R.drawable.sticker_48, R.drawable.sticker_49, R.drawable.sticker_50, R.drawable.sticker_51, R.drawable.sticker_52, R.drawable.sticker_53, R.drawable.sticker_54, R.drawable.sticker_55, R.drawable.sticker_56, R.drawable.sticker_57, R.drawable.sticker_58, R.drawable.sticker_59 };
    this.nextViewId = 0;
    this.framesPanelOpen = false;
    this.stickersPanelOpen = false;
    this.unlockedFlags = new ArrayList<>();
    this.rewardEarned = false;
  }
  
  /**
   * Hides both panels and deselects every StickerView child of mainHoldLayout. Other children,
   * such as the photo view and frame image, are skipped by the instanceof test.
   */
  public static void clearSelection()
  {
    framesLayout.setVisibility(View.GONE);
    stickersLayout.setVisibility(View.GONE);
    int i = 0;
    while(i < mainHoldLayout.getChildCount())
    {
      if((mainHoldLayout.getChildAt(i) instanceof StickerView)) {
          ((StickerView)mainHoldLayout.getChildAt(i)).deselect();
      }
      i += 1;
    }
  }
  
  /**
   * Pairs drawable frameN with unlockedFlags entry N-1. With the default preferences the list is
   * [0,1,0,0,1,0,0,0,1,0], so frame2, frame5 and frame9 get type 1. unlockedFlags must hold at
   * least ten entries, or get throws IndexOutOfBoundsException.
   */
  private List<FrameItem> createFrameItems()
  {
    List<FrameItem> list = new ArrayList<>();
    list.add(new FrameItem(R.drawable.frame1, unlockedFlags.get(0)));
    list.add(new FrameItem(R.drawable.frame2, unlockedFlags.get(1)));
    list.add(new FrameItem(R.drawable.frame3, unlockedFlags.get(2)));
    list.add(new FrameItem(R.drawable.frame4, unlockedFlags.get(3)));
    list.add(new FrameItem(R.drawable.frame5, unlockedFlags.get(4)));
    list.add(new FrameItem(R.drawable.frame6, unlockedFlags.get(5)));
    list.add(new FrameItem(R.drawable.frame7, unlockedFlags.get(6)));
    list.add(new FrameItem(R.drawable.frame8, unlockedFlags.get(7)));
    list.add(new FrameItem(R.drawable.frame9, unlockedFlags.get(8)));
    list.add(new FrameItem(R.drawable.frame10, unlockedFlags.get(9)));
    return list;
  }
  
  /**
   * Draws the text at size 80 into a bitmap sized to fit it. The width is the measured text width
   * plus 50. The height is the ascent magnitude plus the descent plus 30. For a text 300 wide with
   * ascent -74 and descent 20, the bitmap is 350 by 124.
   */
  public Bitmap createTextBitmap(String text, int color, Typeface typeface)
  {
    Paint paint = new Paint();
    paint.setTextSize(80.0F);
    paint.setColor(color);
    paint.setTypeface(typeface);
    paint.setTextAlign(Paint.Align.LEFT);
    paint.setShadowLayer(0.0F, 1.0F, 1.0F, Color.BLACK);
    paint.setAntiAlias(true);
    // ascent is negative, so negating it gives the distance from the top to the baseline. Drawing
    // at that y keeps the tallest glyphs at row 0 instead of clipping them.
    float baseline = -paint.ascent();
    float textWidth = paint.measureText(text);
    float descent = paint.descent();
    // The casts truncate, so fractional widths and heights round down. The 50 and 30 of padding
    // leave room on the right and bottom.
    Bitmap bitmap = Bitmap.createBitmap((int)(textWidth + 50.0F), (int)(30.0F + (baseline + descent)), Bitmap.Config.ARGB_8888);
    new Canvas(bitmap).drawText(text, 0.0F, baseline, paint);
    return bitmap;
  }
  
  @Override
  protected void onActivityResult(int requestCode, int result, Intent data)
  {
    super.onActivityResult(requestCode, result, data);
    // Request code 1 matches the text launch in onClick. Because &&
    // short-circuits, the extras are read only for an OK result. An empty "TADA" string adds
    // nothing.
    if ((requestCode == 1) && (result == RESULT_OK) && (!data.getExtras().getString("TADA").equalsIgnoreCase("")))
    {
      // Colours and styles the text with the current AppUtils.textColor and AppUtils.textTypeface
      // at the moment the result returns.
      Bitmap bitmap = createTextBitmap(data.getExtras().getString("TADA"), AppUtils.textColor, AppUtils.textTypeface);
      clearSelection();
      // Text stickers get the same square size as picture stickers, screenWidth / 2 for both
      // arguments. On a 1080-wide screen that is 540 by 540.
      RelativeLayout textView = new StickerView(getApplicationContext(), bitmap, screenWidth / 2, screenWidth / 2);
      mainHoldLayout.addView(textView);
      textView.setId(nextViewId++);
      // Tapping any added view deselects everything, including the view that was tapped.
      textView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
           clearSelection();
        }
      });
    }
  }
  
  @Override
  public void onBackPressed()
  {
    // Closes the editor without saving. Stickers, text and frame choices are discarded.
    finish();
  }
  
  @Override
  public void onClick(View view)
  {
    // The button checks are separate ifs. Each compares the clicked view by identity with one
    // field, so only the branch for the tapped button runs.
    if (view == addFrameLayout)
    {
      // Opening or closing the frame panel always hides the sticker panel, so the two buttons
      // never leave both panels visible.
      stickersPanelOpen = false;
      stickersLayout.setVisibility(View.GONE);
      if (framesPanelOpen)
      {
        framesLayout.setVisibility(View.GONE);
        framesPanelOpen = false;
      }
      else
      {
        framesLayout.setVisibility(View.VISIBLE);
        framesPanelOpen = true;
      }
    }
    if (view == addTextLayout)
    {
      stickersPanelOpen = false;
      framesPanelOpen = false;
      framesLayout.setVisibility(View.GONE);
      stickersLayout.setVisibility(View.GONE);
      // Request code 1 is the value onActivityResult checks before turning the returned text into
      // a sticker.
      startActivityForResult(new Intent(this, TextActivity.class), 1);
    }
    // Mirrors the frame toggle: the frame panel is always closed and the sticker panel flips
    // between shown and hidden.
    if (view == addStickersLayout)
    {
      framesPanelOpen = false;
      framesLayout.setVisibility(View.GONE);
      if (stickersPanelOpen)
      {
        stickersLayout.setVisibility(View.GONE);
        stickersPanelOpen = false;
      }
      else
      {
        stickersLayout.setVisibility(View.VISIBLE);
        stickersPanelOpen = true;
      }
    }
    if (view == doneLayout)
    {
        // Selection and panels are cleared first, so no StickerView is in its selected state and
        // neither panel is showing when the layout is drawn into the bitmap.
        clearSelection();
        stickersPanelOpen = false;
        framesPanelOpen = false;
        framesLayout.setVisibility(View.GONE);
        stickersLayout.setVisibility(View.GONE);
      try
      {
        // Render the edited layout into a bitmap
        mainHoldLayout.setDrawingCacheEnabled(true);
        // The copy is taken before the cache is disabled on the next line, so the saved image does
        // not depend on the cache bitmap that call drops.
        Bitmap bitmap = mainHoldLayout.getDrawingCache(true).copy(Bitmap.Config.ARGB_8888, true);
        mainHoldLayout.setDrawingCacheEnabled(false);

        // The target folder is <external storage>/Holi Photo Frames/Saved Album. The mkdirs
        // results are not checked; if a folder cannot be made, opening the stream throws and the
        // catch below shows the toast.
        File storageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        File appDir = new File(storageDir, "Holi Photo Frames");
        if (!appDir.exists()) {
          appDir.mkdirs();
        }
        File file = new File(appDir, "Saved Album");
        if (!file.exists()) {
          file.mkdirs();
        }
        // The name has second resolution: eight date digits, an underscore, six time digits, then
        // .png. Two saves within the same second therefore produce the same file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File imageFile = new File(file.getAbsolutePath() + File.separator + timeStamp + ".png");
        FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        fileOutputStream.close();
        // This is set only when the file is written. If any step above throws, it keeps whatever
        // path it held before, and the editor stays open.
        AppUtils.savedImagePath = imageFile.getAbsolutePath();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        // On failure the user sees a toast and stays on the editor, because the return skips the
        // share screen and finish.
        Toast.makeText(this, "Image Not Saved", Toast.LENGTH_SHORT).show();
        return;
      }
      // This runs only when saving succeeded.
      startActivity(new Intent(this, ShareActivity.class));
      // Finishing here means Back on the share screen does not return to this editor.
      finish();
    }
  }
  
  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.activity_landscape);

      getSupportActionBar().hide();
    // The launching intent must carry the photo path under the key "image". Without extras,
    // getExtras returns null and this line throws.
    imagePath = getIntent().getExtras().getString("image");
    try
    {
      // decodeFile returns null rather than throwing for an unreadable file, so photoBitmap can be
      // null when it reaches loadImage.
      photoBitmap = BitmapFactory.decodeFile(imagePath);
    }
    catch (OutOfMemoryError e)
    {
      Log.e("out of memory", "out of memory");
      BitmapFactory.Options options = new BitmapFactory.Options();
      // The retry samples every fourth pixel in each direction. A 4000 by 3000 photo then decodes
      // as 1000 by 750, one sixteenth of the pixels.
      options.inSampleSize = 4;
      photoBitmap = BitmapFactory.decodeFile(imagePath, options);
    }
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // These must be set before the layout sizing below and before either adapter binds, since all
    // of them divide these values.
    screenWidth = metrics.widthPixels;
    screenHeight = metrics.heightPixels;


    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setTitle("Edit Photo");
    getSupportActionBar().setElevation(0.0F);

    imageLoader = ImageLoader.getInstance();

    // The three null placeholders leave the cell empty while loading, on failure and for an empty
    // URI. Results are cached in memory and on disk.
    DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
    optionsBuilder.showImageOnFail(null);
    optionsBuilder.showImageForEmptyUri(null);
    optionsBuilder.showImageOnLoading(null);
    optionsBuilder.cacheInMemory(true);
    optionsBuilder.cacheOnDisk(true);

    displayOptions = optionsBuilder.build();

    ImageLoaderConfiguration.Builder confBuilder = new ImageLoaderConfiguration.Builder(this);
    confBuilder.defaultDisplayImageOptions(displayOptions);
    // 50 * 1024 * 1024 is 52,428,800 bytes, for the memory cache and the disk cache alike.
    confBuilder.memoryCacheSize(50 * 1024 * 1024);
    confBuilder.diskCacheSize(50 * 1024 * 1024);
    confBuilder.threadPoolSize(5);
    confBuilder.denyCacheImageMultipleSizesInMemory();

    ImageLoaderConfiguration config = confBuilder.build();
    imageLoader.init(config);

    // Frames 1, 4 and 8 stay locked (1) until unlocked by a rewarded video
    prefs = getSharedPreferences("com.evrorex.holiphotoframes", MODE_PRIVATE);
    // Clearing first guarantees the list ends with exactly ten entries, matching the indices 0 to
    // 9 that createFrameItems reads.
    unlockedFlags.clear();
    int i = 0;
    while(i < 10)
    {
      Boolean locked;
      if (i == 1)
      {
        // The default of true means a frame counts as locked until an unlock has stored false. If
        // only frame_fourValue is false, the list becomes [0,1,0,0,0,0,0,0,1,0].
        locked = prefs.getBoolean("frame_oneValue", true);
        Log.e("frame_oneValue", "frame_twoValue : " + locked);
        if (locked) {
            unlockedFlags.add(1);
        }else{
          unlockedFlags.add(0);
        }
      }
      else if (i == 4)
      {
        locked = prefs.getBoolean("frame_fourValue", true);
        Log.e("vlaue", "frame_fourValue : " + locked);
        if (locked) {
            unlockedFlags.add(1);
        }else{
            unlockedFlags.add(0);
        }
      }
      else if (i == 8)
      {
        locked = prefs.getBoolean("frame_eightValue", true);
        Log.e("vlaue", "frame_eightValue : " + locked);
        if (locked) {
            unlockedFlags.add(1);
        }else{
            unlockedFlags.add(0);
        }
      }
      else
      {
          // Every other position is always usable.
          unlockedFlags.add(0);
      }
      i += 1;
    }
    frameItems = createFrameItems();
    optionsLayout = ((RelativeLayout)findViewById(R.id.options_lay));
    // The option strip takes one eighth of the width and the editing area the other seven eighths.
    // On a 1920-wide screen that is 240 and 1680 pixels.
    optionsLayout.getLayoutParams().width = (screenWidth / 8);
    optionsLayout.getLayoutParams().height = screenHeight;

    mainHoldLayout = ((RelativeLayout)findViewById(R.id.main_hold_lay));
    mainHoldLayout.getLayoutParams().width = (screenWidth - screenWidth / 8);
    mainHoldLayout.getLayoutParams().height = screenHeight;
    photoSortrView = ((PhotoSortrView)findViewById(R.id.photoSortrView));
    // Both size arguments are screenWidth, so the photo is loaded into a square box as wide as the
    // screen.
    photoSortrView.loadImage(this, photoBitmap, screenWidth, screenWidth);

    frameImage = ((ImageView)findViewById(R.id.frame));
    MyApplication.imageLoader.displayImage("drawable://" + AppUtils.frameImages[AppUtils.selectedPosition], frameImage);

    addFrameLayout = ((RelativeLayout)findViewById(R.id.add_frame_lay));
    addFrameLayout.setOnClickListener(this);
    addTextLayout = ((RelativeLayout)findViewById(R.id.add_text_lay));
    addTextLayout.setOnClickListener(this);
    addStickersLayout = ((RelativeLayout)findViewById(R.id.add_stickers_lay));
    addStickersLayout.setOnClickListener(this);
    doneLayout = ((RelativeLayout)findViewById(R.id.done_lay));
    doneLayout.setOnClickListener(this);

    stickersLayout = ((RelativeLayout)findViewById(R.id.stickers_lay));
    stickersLayout.setVisibility(View.GONE);
    stickersRecyclerView = ((RecyclerView)findViewById(R.id.stickers_recycler_view));
    // GridLayoutManager extends LinearLayoutManager, so it can be held in this type. The sticker
    // grid has three columns and the frame grid below has two.
    LinearLayoutManager stickersManager = new GridLayoutManager(getApplicationContext(), 3);
    stickersManager.setOrientation(RecyclerView.VERTICAL);
    stickersRecyclerView.setLayoutManager(stickersManager);
    stickersRecyclerView.setItemAnimator(new DefaultItemAnimator());
    // The adapter keeps a reference to stickerIds, so the array must not be replaced while the
    // grid is showing.
    stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
    stickersRecyclerView.setAdapter(stickerAdapter);

    framesLayout = ((RelativeLayout)findViewById(R.id.frames_lay));
    framesLayout.setVisibility(View.GONE);
    framesRecyclerView = ((RecyclerView)findViewById(R.id.frames_recycler_view));
    LinearLayoutManager framesManager = new GridLayoutManager(getApplicationContext(), 2);
    framesManager.setOrientation(RecyclerView.VERTICAL);
    framesRecyclerView.setLayoutManager(framesManager);
    framesRecyclerView.setItemAnimator(new DefaultItemAnimator());
    frameAdapter = new FrameAdapter(getApplicationContext(), frameItems);
    framesRecyclerView.setAdapter(frameAdapter);

  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Runs after the base onDestroy, so the PhotoSortrView is released only when the activity is
    // already being torn down.
    photoSortrView.release();
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // The D-pad centre key is consumed here and forwarded to the photo view. Every other key goes
    // to the default handling.
    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
    {
      photoSortrView.onCenterKeyPressed();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
  }
  
  /**
   * The view type is each FrameItem's type: 0 for a usable frame, 1 for a locked frame. A tap on a
   * cell either applies the frame or starts the rewarded video unlock.
   */
  public class FrameAdapter extends RecyclerView.Adapter<LandscapeActivity.FrameAdapter.FrameViewHolder>
  {
    private List<FrameItem> items;
    
    public FrameAdapter(Context context, List<FrameItem> list)
    {
      items = list;
    }
    
    @Override
    public int getItemCount()
    {
      return items.size();
    }
    
    @Override
    public int getItemViewType(int position)
    {
      // Because locked and unlocked cells have different view types, RecyclerView never rebinds a
      // holder of one type for the other.
      return items.get(position).getType();
    }
    
    @Override
    public void onBindViewHolder(LandscapeActivity.FrameAdapter.FrameViewHolder holder, int position)
    {
      switch (holder.getItemViewType())
      {
      case 0: 
        // Every cell is half the screen wide and half the screen high. On a 1080 by 1920 screen
        // that is 540 by 960.
        holder.imageContainer.getLayoutParams().width = (screenWidth / 2);
        holder.imageContainer.getLayoutParams().height = (screenHeight / 2);
        holder.adLayout.getLayoutParams().width = (screenWidth / 2);
        holder.adLayout.getLayoutParams().height = (screenHeight / 2);
        // Usable frames hide the reward overlay. Locked frames show it in case 1 below.
        holder.adLayout.setVisibility(View.GONE);
        holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
        imageLoader.displayImage("drawable://" + items.get(position).getImageId(), holder.image, displayOptions);
        break;
      case 1: 
        holder.imageContainer.getLayoutParams().width = (screenWidth / 2);
        holder.imageContainer.getLayoutParams().height = (screenHeight / 2);
        holder.adLayout.getLayoutParams().width = (screenWidth / 2);
        holder.adLayout.getLayoutParams().height = (screenHeight / 2);
        holder.adLayout.setVisibility(View.VISIBLE);
        Log.e("v1", "" + position);
        holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
        // This is the last case, so the missing break changes nothing.
        imageLoader.displayImage("drawable://" + items.get(position).getImageId(), holder.image, displayOptions);
      }
    }
    
    @Override
    public LandscapeActivity.FrameAdapter.FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_items, parent, false);
      return new LandscapeActivity.FrameAdapter.FrameViewHolder(view);
    }
    
    /**
     * Swaps in a new list and redraws every cell. Callers pass the newly built frameItems so the
     * field and the adapter share one list.
     */
    public void updateItems(List<FrameItem> list)
    {
      items = list;
      notifyDataSetChanged();
    }
    

    /**
     * Listens on the whole cell view. Each tap reads the holder's current layout position at click
     * time.
     */
    public class FrameViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        RelativeLayout adLayout;
        RelativeLayout imageContainer;
        public ImageView image;

        public FrameViewHolder(View view) {
            super(view);
            imageContainer = ((RelativeLayout) view.findViewById(R.id.main_imglay));
            image = ((ImageView) view.findViewById(R.id.gridImage));
            adLayout = ((RelativeLayout) view.findViewById(R.id.reward_ad_lay));
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Panels are hidden and stickers deselected before the branch below, so the frame
            // panel closes even while an ad is loading.
            clearSelection();
            FrameItem item = items.get(getLayoutPosition());
            // Locked cells start the ad flow only at positions 1, 4 and 8. With the flags built in
            // onCreate those are the only positions that can be locked.
            if (item.getType() == 1) {
                if (getLayoutPosition() == 1) {
                    // The network check comes first. Offline, only a toast is shown and no dialog
                    // or ad request is made.
                    if (AppUtils.isNetworkAvailable(LandscapeActivity.this)) {
                        progressDialog = new ProgressDialog(LandscapeActivity.this);
                        // The dialog cannot be dismissed by the user. It is closed only by the
                        // error callback onRewardedVideoAdFailedToLoad or by onRewardedVideoAdClosed.
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Video Ad Loading ....");
                        progressDialog.show();
                        // The ad instance is fetched and its listener replaced on every tap, so
                        // only the latest listener receives the callbacks.
                        rewardedAd = MobileAds.getRewardedVideoAdInstance(LandscapeActivity.this);
                        rewardedAd.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
                            @Override
                            public void onRewardedVideoAdLoaded() {
                                // The ad is shown only once it reports loaded; otherwise the
                                // dialog stays until a close or failure callback dismisses it.
                                if (rewardedAd.isLoaded()) {
                                    rewardedAd.show();
                                }
                            }

                            // Only sets the flag. The unlock itself waits for onRewardedVideoAdClosed, so the
                            // preference is never written from this callback.
                            @Override
                            public void onRewarded(com.google.android.gms.ads.reward.RewardItem reward) {
                                rewardEarned = true;
                                Toast.makeText(LandscapeActivity.this.getBaseContext(), "Frame Unlocked Successfully", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void I() {

                            }

                            @Override
                            public void K() {

                            }

                            @Override
                            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                                // A failed load closes the dialog and leaves the frame locked,
                                // with no message to the user.
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onRewardedVideoAdClosed() {
                                // Closing without a reward leaves the preferences, the flags and
                                // the overlay unchanged, so the frame stays locked.
                                boolean wasRewarded = rewardEarned;
                                progressDialog.dismiss();
                                if (wasRewarded) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putBoolean("frame_oneValue", false);
                                    // commit writes synchronously, so the re-read in the loop
                                    // below already sees false for this key.
                                    editor.commit();
                                    // Rebuilds the flags exactly as onCreate does. With positions
                                    // 4 and 8 still locked, the result is [0,0,0,0,1,0,0,0,1,0].
                                    unlockedFlags.clear();
                                    int i = 0;
                                    while (i < 10) {
                                        Boolean locked;
                                        if (i == 1) {
                                            locked = prefs.getBoolean("frame_oneValue", true);
                                            Log.e("frame_vlaue", "frame_oneValue : " + locked);
                                            if (locked) {
                                                unlockedFlags.add(1);
                                            } else {
                                                unlockedFlags.add(0);
                                            }
                                        } else if (i == 4) {
                                            locked = prefs.getBoolean("frame_fourValue", true);
                                            Log.e("vlaue", "frame_fourValue : " + locked);
                                            if (locked) {
                                                unlockedFlags.add(1);
                                            } else {
                                                unlockedFlags.add(0);
                                            }
                                        } else if (i == 8) {
                                            locked = prefs.getBoolean("frame_eightValue", true);
                                            Log.e("vlaue", "frame_eightValue : " + locked);
                                            if (locked) {
                                                unlockedFlags.add(1);
                                            } else {
                                                unlockedFlags.add(0);
                                            }
                                        } else {
                                            unlockedFlags.add(0);
                                        }
                                        i += 1;
                                    }
                                    // A new list is built from the refreshed flags and handed to
                                    // this adapter, so the cell loses its overlay and becomes type
                                    // 0.
                                    frameItems = createFrameItems();
                                    FrameAdapter.this.updateItems(frameItems);
                                    frameAdapter.notifyDataSetChanged();
                                    // Reset so that a later ad must earn its own reward before
                                    // another frame unlocks.
                                    rewardEarned = false;
                                    // Applies the frame just unlocked at once. The position is
                                    // read again at close time, from the holder whose cell was
                                    // tapped.
                                    MyApplication.imageLoader.displayImage("drawable://" + items.get(FrameViewHolder.this.getLayoutPosition()).getImageId(), frameImage);
                                    framesPanelOpen = false;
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
                        // Loads the ad using the rewarded unit id from the string resources and a
                        // default request. The outcome arrives through the listener above.
                        rewardedAd.loadAd(LandscapeActivity.this.getResources().getString(R.string.admob_Rewarded_id), new com.google.android.gms.ads.AdRequest.Builder().build());
                    } else {
                        Toast.makeText(LandscapeActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
                // Same flow for position 4. Only the preference key frame_fourValue differs.
                if (getLayoutPosition() == 4) {
                    if (AppUtils.isNetworkAvailable(LandscapeActivity.this)) {
                        progressDialog = new ProgressDialog(LandscapeActivity.this);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Video Ad Loading ....");
                        progressDialog.show();
                        rewardedAd = MobileAds.getRewardedVideoAdInstance(LandscapeActivity.this);
                        rewardedAd.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
                            @Override
                            public void onRewardedVideoAdLoaded() {
                                if (rewardedAd.isLoaded()) {
                                    rewardedAd.show();
                                }
                            }

                            @Override
                            public void onRewarded(com.google.android.gms.ads.reward.RewardItem reward) {
                                rewardEarned = true;
                                Toast.makeText(LandscapeActivity.this.getBaseContext(), "Frame Unlocked Successfully", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void I() {
                            }

                            @Override
                            public void K() {
                            }

                            @Override
                            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onRewardedVideoAdClosed() {
                                boolean wasRewarded = rewardEarned;
                                progressDialog.dismiss();
                                if (wasRewarded) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    // Only this key changes; the other two are re-read as stored,
                                    // so an earlier unlock persists.
                                    editor.putBoolean("frame_fourValue", false);
                                    editor.commit();
                                    unlockedFlags.clear();
                                    int i = 0;
                                    while (i < 10) {
                                        Boolean locked;
                                        if (i == 1) {
                                            locked = prefs.getBoolean("frame_oneValue", true);
                                            Log.e("frame_vlaue", "frame_oneValue : " + locked);
                                            if (locked) {
                                                unlockedFlags.add(1);
                                            } else {
                                                unlockedFlags.add(0);
                                            }
                                        } else if (i == 4) {
                                            locked = prefs.getBoolean("frame_fourValue", true);
                                            Log.e("vlaue", "frame_fourValue : " + locked);
                                            if (locked) {
                                                unlockedFlags.add(1);
                                            } else {
                                                unlockedFlags.add(0);
                                            }
                                        } else if (i == 8) {
                                            locked = prefs.getBoolean("frame_eightValue", true);
                                            Log.e("vlaue", "frame_eightValue : " + locked);
                                            if (locked) {
                                                unlockedFlags.add(1);
                                            } else {
                                                unlockedFlags.add(0);
                                            }
                                        } else {
                                            unlockedFlags.add(0);
                                        }
                                        i += 1;
                                    }
                                    frameItems = createFrameItems();
                                    FrameAdapter.this.updateItems(frameItems);
                                    frameAdapter.notifyDataSetChanged();
                                    rewardEarned = false;
                                    MyApplication.imageLoader.displayImage("drawable://" + items.get(FrameViewHolder.this.getLayoutPosition()).getImageId(), frameImage);
                                    framesPanelOpen = false;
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
                        rewardedAd.loadAd(LandscapeActivity.this.getResources().getString(R.string.admob_Rewarded_id), new com.google.android.gms.ads.AdRequest.Builder().build());
                    } else {
                        Toast.makeText(LandscapeActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
                // Same flow for position 8, using the preference key frame_eightValue.
                if (getLayoutPosition() == 8) {
                    if (AppUtils.isNetworkAvailable(LandscapeActivity.this)) {
                        progressDialog = new ProgressDialog(LandscapeActivity.this);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Video Ad Loading ....");
                        progressDialog.show();
                        rewardedAd = MobileAds.getRewardedVideoAdInstance(LandscapeActivity.this);
                        rewardedAd.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
                            @Override
                            public void onRewardedVideoAdLoaded() {
                                if (rewardedAd.isLoaded()) {
                                    rewardedAd.show();
                                }
                            }

                            @Override
                            public void onRewarded(com.google.android.gms.ads.reward.RewardItem reward) {
                                rewardEarned = true;
                                Toast.makeText(LandscapeActivity.this.getBaseContext(), "Frame Unlocked Successfully", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void I() {

                            }

                            @Override
                            public void K() {

                            }

                            @Override
                            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onRewardedVideoAdClosed() {
                                boolean wasRewarded = rewardEarned;
                                progressDialog.dismiss();
                                if (wasRewarded) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    // After this write, reopening the screen reads false for
                                    // position 8, so frame9 loads as usable.
                                    editor.putBoolean("frame_eightValue", false);
                                    editor.commit();
                                    unlockedFlags.clear();
                                    int i = 0;
                                    while (i < 10) {
                                        Boolean locked;
                                        if (i == 1) {
                                            locked = prefs.getBoolean("frame_oneValue", true);
                                            Log.e("frame_vlaue", "frame_oneValue : " + locked);
                                            if (locked) {
                                                unlockedFlags.add(1);
                                            } else {
                                                unlockedFlags.add(0);
                                            }
                                        } else if (i == 4) {
                                            locked = prefs.getBoolean("frame_fourValue", true);
                                            Log.e("vlaue", "frame_fourValue : " + locked);
                                            if (locked) {
                                                unlockedFlags.add(1);
                                            } else {
                                                unlockedFlags.add(0);
                                            }
                                        } else if (i == 8) {
                                            locked = prefs.getBoolean("frame_eightValue", true);
                                            Log.e("vlaue", "frame_eightValue : " + locked);
                                            if (locked) {
                                                unlockedFlags.add(1);
                                            } else {
                                                unlockedFlags.add(0);
                                            }
                                        } else {
                                            unlockedFlags.add(0);
                                        }
                                        i += 1;
                                    }
                                    frameItems = createFrameItems();
                                    FrameAdapter.this.updateItems(frameItems);
                                    frameAdapter.notifyDataSetChanged();
                                    rewardEarned = false;
                                    MyApplication.imageLoader.displayImage("drawable://" + items.get(FrameViewHolder.this.getLayoutPosition()).getImageId(), frameImage);
                                    framesPanelOpen = false;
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

                        rewardedAd.loadAd(LandscapeActivity.this.getResources().getString(R.string.admob_Rewarded_id), new com.google.android.gms.ads.AdRequest.Builder().build());
                    } else {
                        Toast.makeText(LandscapeActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // A usable frame is applied to the overlay at once and the frame panel is closed.
                MyApplication.imageLoader.displayImage("drawable://" + items.get(getLayoutPosition()).getImageId(), frameImage);
                framesPanelOpen = false;
                framesLayout.setVisibility(View.GONE);
                FrameAdapter.this.notifyDataSetChanged();
            }
        }


    }
  }

    /**
     * Shows one square cell per drawable id. Tapping a cell adds that drawable as a new
     * StickerView on the editing area and closes the panel.
     */
    public class StickerAdapter extends RecyclerView.Adapter<LandscapeActivity.StickerAdapter.StickerViewHolder> {
        int[] stickerIds;

        public StickerAdapter(Context context, int[] ids) {
            stickerIds = ids;
        }

        @Override
        public int getItemCount() {
            return stickerIds.length;
        }

        @Override
        public void onBindViewHolder(LandscapeActivity.StickerAdapter.StickerViewHolder holder, final int position) {
            // Cells are square, one eighth of the screen width on each side. On a 1080-wide screen
            // that is 135 by 135.
            holder.container.getLayoutParams().width = (screenWidth / 8);
            holder.container.getLayoutParams().height = (screenWidth / 8);
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            imageLoader.displayImage("drawable://" + stickerIds[position], holder.image, displayOptions);
            // The listener is reattached on each bind and captures that bind's position. A
            // recycled holder therefore always adds the sticker it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The full drawable is decoded on each tap, so adding the same sticker twice
                    // creates two separate bitmaps.
                    Bitmap bitmap = BitmapFactory.decodeResource(LandscapeActivity.this.getResources(), stickerIds[position]);
                    clearSelection();
                    // New stickers are a square half the screen width on each side, the same size
                    // used for text.
                    RelativeLayout stickerView = new StickerView(LandscapeActivity.this.getApplicationContext(), bitmap, screenWidth / 2, screenWidth / 2);
                    mainHoldLayout.addView(stickerView);
                    stickerView.setId(nextViewId++);
                    stickerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clearSelection();
                        }
                    });
                    stickersPanelOpen = false;
                    stickersLayout.setVisibility(View.GONE);
                    // Redraws the grid after the sticker is added and the sticker panel has been
                    // hidden.
                    StickerAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public LandscapeActivity.StickerAdapter.StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_items, parent, false);
            return new LandscapeActivity.StickerAdapter.StickerViewHolder(view);
        }

        /**
         * Uses the same item layout as the frame grid, but sizes the cardview1 container instead
         * of main_imglay and never touches the reward overlay.
         */
        public class StickerViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout container;
            public ImageView image;

            public StickerViewHolder(View view) {
                super(view);
                container = ((RelativeLayout) view.findViewById(R.id.cardview1));
                image = ((ImageView) view.findViewById(R.id.gridImage));
            }
        }
    }
}
