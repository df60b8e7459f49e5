/*
 * Lets the user build an edited photo. The image at the path in the "image" extra is loaded into a
 * PhotoSortrView under a frame overlay, and stickers or rendered text are added as StickerView
 * children of mainLayout. Two RecyclerView panels, toggled from the options bar, list the stickers
 * and the frames. Frames at indexes 2, 5 and 9 stay locked until a rewarded video ad pays out; the
 * unlock is saved in SharedPreferences and rebuilt into the frame list. Static layouts and screen
 * sizes are shared with the static hideAllPanels helper and the inner adapters. Done flattens
 * mainLayout into a PNG on external storage and opens ShareActivity.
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
 * Implements View.OnClickListener itself, so the four option buttons share one onClick that
 * dispatches by comparing the clicked view.
 */
public class PortraitActivity extends androidx.appcompat.app.AppCompatActivity 
	implements View.OnClickListener {

	// DECLARE VIEW VARIABLES
	RelativeLayout optionsLayout;
	/**
	 * Static so the static hideAllPanels can reach it. It holds the layout found in the latest
	 * onCreate, and every sticker and text bitmap is added to it as a StickerView.
	 */
	public static RelativeLayout mainLayout;
	PhotoSortrView photoSortrView;
	ImageView frameImage;
	/**
	 * Static for the same reason as mainLayout; onClick shows and hides it together with
	 * stickersPanelOpen.
	 */
	public static RelativeLayout stickersPanel;
	RecyclerView stickersRecyclerView;
	StickerAdapter stickerAdapter;
	/**
	 * Static for the same reason as mainLayout; onClick and the frame holders show and hide it
	 * together with framesPanelOpen.
	 */
	public static RelativeLayout framesPanel;
	RecyclerView framesRecyclerView;
	FrameAdapter frameAdapter;
	RelativeLayout addFrameLayout;
	RelativeLayout addTextLayout;
	RelativeLayout addStickersLayout;
	RelativeLayout doneLayout;
	
		// DECLARE VARIABLES
	private ImageLoader imageLoader;
	/**
	 * Display size in pixels, set in onCreate and read by both adapters for cell sizes and for the
	 * starting size of new sticker views. Being static, it holds the values from the last created
	 * instance.
	 */
	public static int screenWidth, screenHeight;
	/**
	 * Next id given to an added StickerView. It starts at 0 and grows by one per sticker or text,
	 * so ids stay distinct within one editor.
	 */
	int viewIdCounter = 0;
    
	// DECLARE BITMAP VARIABLES
    Bitmap photoBitmap;
    String imagePath;
    
    // DECLARE OTHER VARIABLES
    boolean framesPanelOpen = false;
    /**
     * Track whether each panel is open, so a second tap on its button closes it. hideAllPanels is
     * static and cannot reset these, so each caller that hides a panel through it also clears the
     * flag.
     */
    boolean stickersPanelOpen = false;
    
	// DECLARE AD RELATED VARIABLES
	ProgressDialog adProgressDialog;
    private com.google.android.gms.ads.reward.RewardedVideoAd rewardedAd;
    SharedPreferences prefs;
    /**
     * One entry per frame, in frame order: 1 marks a frame still locked behind a rewarded ad, 0 an
     * available one. buildFrameList reads indexes 0 to 9, so the list must hold at least ten
     * entries before it is called.
     */
    ArrayList<Integer> frameUnlockFlags = new ArrayList<>();
    /**
     * Set to true only in the onRewarded body, and read and cleared only in the onRewardedVideoAdClosed body.
     */
    boolean rewardEarned = false;
	
	// ASSETS LISTS AND ARRAYS
	List<FrameItem> frameList;
    /**
     * The 59 sticker drawables that StickerAdapter shows in a three-column grid, so the last of
     * its 20 rows holds two.
     */
    int[] stickerIds = {R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3,
						R.drawable.sticker_4, R.drawable.sticker_5, R.drawable.sticker_6,
						R.drawable.sticker_7, R.drawable.sticker_8, R.drawable.sticker_9,
						R.drawable.sticker_10, R.drawable.sticker_11, R.drawable.sticker_12, 
						R.drawable.sticker_13, R.drawable.sticker_14, R.drawable.sticker_15,
						R.drawable.sticker_16, R.drawable.sticker_17, R.drawable.sticker_18,
						R.drawable.sticker_19, R.drawable.sticker_20, R.drawable.sticker_21,
						R.drawable.sticker_22, R.drawable.sticker_23, R.drawable.sticker_24,
						R.drawable.sticker_25, R.drawable.sticker_26, R.drawable.sticker_27,
						R.drawable.sticker_28, R.drawable.sticker_29, R.drawable.sticker_30,
						R.drawable.sticker_31, R.drawable.sticker_32, R.drawable.sticker_33,
						R.drawable.sticker_34, R.drawable.sticker_35, R.drawable.sticker_36,
						R.drawable.sticker_37, R.drawable.sticker_38, R.drawable.sticker_39,
						R.drawable.sticker_40, R.drawable.sticker_41, R.drawable.sticker_42,
						R.drawable.sticker_43, R.drawable.sticker_44, R.drawable.sticker_45,
						R.drawable.sticker_46, R.drawable.sticker_47, R.drawable.sticker_48,
						R.drawable.sticker_49, R.drawable.sticker_50, R.drawable.sticker_51,
						R.drawable.sticker_52, R.drawable.sticker_53, R.drawable.sticker_54,
						R.drawable.sticker_55, R.drawable.sticker_56, R.drawable.sticker_57,
						R.drawable.sticker_58, R.drawable.sticker_59};
    
	// SPECIFY IMAGE LOADING DEFAULT OPTIONS
	com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	
	
	/**
	 * The order below matters: buildFrameList needs frameUnlockFlags filled, and the adapters need
	 * screenWidth, screenHeight, imageLoader and displayOptions set before they bind.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_portrait);
		
		getSupportActionBar().hide();
		
		// FETCH IMAGE PATH
		imagePath = getIntent().getExtras().getString("image");
    	// Decodes at full size first. If that runs out of memory, it retries with inSampleSize 4,
    	// which keeps every fourth pixel on each axis, so a 4000 by 3000 photo becomes 1000 by
    	// 750, a sixteenth of the pixels.
    	try{
    		photoBitmap = BitmapFactory.decodeFile(imagePath);
    	}catch(OutOfMemoryError e) {
    		Log.e("out of memory", "out of memory");
    		BitmapFactory.Options options = new BitmapFactory.Options();
    		options.inSampleSize = 4;
    		photoBitmap = BitmapFactory.decodeFile(imagePath, options);
    	}
		
		
		// FETCH DISPLAY DIMESIONS
	    DisplayMetrics displaymetrics = new DisplayMetrics();
	    // The size comes from the default display and sets the options bar height, the square
	    // photo area and every grid cell.
	    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    screenWidth = displaymetrics.widthPixels;
	    screenHeight = displaymetrics.heightPixels;
	    
	    // SET THE ACTION BAR DETAILS
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    getSupportActionBar().setHomeButtonEnabled(true);
	    getSupportActionBar().setTitle("Edit Photo");
	    getSupportActionBar().setElevation(0);
	    
	    // SET UP IMAGE LOADER LIBRARY
	    imageLoader = ImageLoader.getInstance();
	    com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
	    builder.showImageOnFail(null);
	    builder.showImageForEmptyUri(null);
	    builder.showImageOnLoading(null);
	    builder.cacheInMemory(true);
	    builder.cacheOnDisk(true);
	    displayOptions = builder.build();
	    ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
	    config.defaultDisplayImageOptions(displayOptions);
	    // 50 * 1024 * 1024 is 52,428,800 bytes, so each cache is capped at 50 MiB. Five threads
	    // load in parallel, and only one size of each image is kept in memory.
	    config.memoryCacheSize(50 * 1024 * 1024);
	    config.diskCacheSize(50 * 1024 * 1024);
	    config.threadPoolSize(5);
	    config.denyCacheImageMultipleSizesInMemory();
	    ImageLoaderConfiguration lconfig = config.build();
	    imageLoader.init(lconfig);
	    
	    // ASSIGN AD VARIABLES
	    prefs = getSharedPreferences("com.evrorex.holiphotoframes", Context.MODE_PRIVATE);
	    
	    // GET FRAME SAVED DATA FROM SHARED PREFERENCES
	    frameUnlockFlags.clear();
	    // Builds the ten unlock flags. Only indexes 2, 5 and 9 read a stored key, which defaults
	    // to true (locked, flag 1) until a rewarded ad writes false; every other index is always
	    // 0. On a fresh install this gives [0,0,1,0,0,1,0,0,0,1].
	    for(int i=0;i<10;i++){
	    	if(i==2){
				Boolean mMenuVolume = prefs.getBoolean("frame_twelveValue", true); 
				Log.e("vlaue", "frame_twelveValue : "+mMenuVolume);
				if(mMenuVolume)
					frameUnlockFlags.add(1);
				else
					frameUnlockFlags.add(0);
			}
	    	else if(i==5){
				Boolean mMenuVolume = prefs.getBoolean("frame_fifteenValue", true); 
				Log.e("vlaue", "frame_fifteenValue : "+mMenuVolume);
				if(mMenuVolume)
					frameUnlockFlags.add(1);
				else
					frameUnlockFlags.add(0);
			}
	    	else if(i==9){
				Boolean mMenuVolume = prefs.getBoolean("frame_nineteenValue", true); 
				Log.e("vlaue", "frame_nineteenValue : "+mMenuVolume);
				if(mMenuVolume)
					frameUnlockFlags.add(1);
				else
					frameUnlockFlags.add(0);
	    	}
			else
				frameUnlockFlags.add(0);
	    	
	    }
	    
	    // Must run after the loop above, since it reads frameUnlockFlags.get(0) through get(9).
	    frameList = buildFrameList();
		
		// GET VIEW REFERENCES
		optionsLayout = (RelativeLayout) findViewById(R.id.options_lay);
		// The options bar spans the screen width at one eighth of the screen height, e.g. 1920 / 8
		// = 240 pixels.
		optionsLayout.getLayoutParams().width = screenWidth;
		optionsLayout.getLayoutParams().height = screenHeight/8;
		mainLayout = (RelativeLayout) findViewById(R.id.main_hold_lay);
		photoSortrView = (PhotoSortrView) findViewById(R.id.photoSortrView);
		// The photo area gets screenWidth for both sides, a square such as 1080 by 1080.
		photoSortrView.loadImage(this, photoBitmap, screenWidth, screenWidth);
		frameImage = (ImageView) findViewById(R.id.frame);
		MyApplication.imageLoader.displayImage("drawable://"+AppUtils.frameImages[AppUtils.selectedPosition], frameImage);
		addFrameLayout = (RelativeLayout) findViewById(R.id.add_frame_lay);
		addFrameLayout.setOnClickListener(this);
		addTextLayout = (RelativeLayout) findViewById(R.id.add_text_lay);
		addTextLayout.setOnClickListener(this);
		addStickersLayout = (RelativeLayout) findViewById(R.id.add_stickers_lay);
		addStickersLayout.setOnClickListener(this);
		doneLayout = (RelativeLayout) findViewById(R.id.done_lay);
		doneLayout.setOnClickListener(this);
		stickersPanel = (RelativeLayout) findViewById(R.id.stickers_lay);
		// Both panels start hidden, which matches the false panel flags.
		stickersPanel.setVisibility(View.GONE);
		stickersRecyclerView = (RecyclerView) findViewById(R.id.stickers_recycler_view);
		// Declared as LinearLayoutManager but built as a GridLayoutManager with three columns; the
		// vertical orientation makes rows wrap downwards.
		LinearLayoutManager stickersLayoutManager 
        				= new GridLayoutManager(getApplicationContext(), 3);
		stickersLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		stickersRecyclerView.setLayoutManager(stickersLayoutManager);
		stickersRecyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
		stickerAdapter = new StickerAdapter(getApplicationContext(), stickerIds);
		stickersRecyclerView.setAdapter(stickerAdapter);
		
		framesPanel = (RelativeLayout) findViewById(R.id.frames_lay);
		framesPanel.setVisibility(View.GONE);
		// The frames grid uses the same setup with two columns.
		framesRecyclerView = (RecyclerView) findViewById(R.id.frames_recycler_view);
		LinearLayoutManager framesLayoutManager 
        				= new GridLayoutManager(getApplicationContext(), 2);
		framesLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		framesRecyclerView.setLayoutManager(framesLayoutManager);
		framesRecyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
		frameAdapter = new FrameAdapter(getApplicationContext(), frameList);
		framesRecyclerView.setAdapter(frameAdapter);
		
	}
	
	// CLASS TO BIND STICKER VIEWS
	public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
		
		/**
		 * The sticker resource ids, kept as passed in; the Context argument is not stored.
		 */
		int[] stickerResIds;
		
		public StickerAdapter(Context context, int[] objects) {
					
			stickerResIds = objects;
			
		}
		
		@Override
        public int getItemCount() {
			return stickerResIds.length;
        }
		
		@Override
		public void onBindViewHolder(StickerViewHolder holder, final int position) {
			
			// Each cell is a square of a quarter of the screen width, e.g. 1080 / 4 = 270 pixels.
			// It is set on every bind because holders are reused.
			holder.cardView.getLayoutParams().width = screenWidth/4;
			holder.cardView.getLayoutParams().height = screenWidth/4;
			
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			imageLoader.displayImage("drawable://"+stickerResIds[position], holder.image, displayOptions);
			// On tap, the full sticker resource is decoded, panels and selections are cleared, and
			// a new StickerView with sides of half the screen width (540 by 540 on a 1080-wide
			// screen) is added on top of mainLayout. The listener captures the position from bind
			// time.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),stickerResIds[position]);
    				hideAllPanels();
    				StickerView sticker = new StickerView(getApplicationContext(), bitmap, screenWidth/2, screenWidth/2);
    				mainLayout.addView(sticker);
    				// The id is set after addView and takes the next counter value.
    				sticker.setId(viewIdCounter++);
    				// Tapping a placed sticker hides the panels and deselects every sticker
    				// through hideAllPanels.
    				sticker.setOnClickListener(new View.OnClickListener() {
    	    			public void onClick(View v) {
    	    				hideAllPanels();
    	    			}
    	    		});
    				// hideAllPanels cannot reset this flag, so it is cleared here. This way the
    				// next tap on the stickers button opens the panel instead of trying to close
    				// it.
    				stickersPanelOpen = false;
    				PortraitActivity.stickersPanel.setVisibility(View.GONE);
    				notifyDataSetChanged();
    			}
    		});
		}
		
		@Override
		public StickerViewHolder onCreateViewHolder(ViewGroup parent,
                                   int viewType) {
			// Both adapters inflate the same item layout.
			View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.recycler_view_items, parent, false);
			StickerViewHolder holder = new StickerViewHolder(v);
			return holder;
		}
		
		public class StickerViewHolder extends RecyclerView.ViewHolder {
			
            public ImageView image;
            RelativeLayout cardView;

            public StickerViewHolder(View v) {
                super(v);
                
                cardView = (RelativeLayout) v.findViewById(R.id.cardview1);
                image = (ImageView) v.findViewById(R.id.gridImage);
                
            }
        }

	}
	
	// CLASS TO BIND FRAME VIEWS
	public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
        /**
         * Replaced as a whole by setItems after an unlock. Each cell's view type, and so its
         * locked look, comes from FrameItem.getType.
         */
        private List<FrameItem> items;

        public FrameAdapter(Context context,
                             List<FrameItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
        
        /**
         * Returns the item's type, 0 or 1 as built from frameUnlockFlags, so
         * holder.getItemViewType in onBindViewHolder picks the matching case.
         */
        @Override
        public int getItemViewType(int position) {
            return items.get(position).getType();
        }
        
        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent,
                                int viewType) {
			View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.recycler_view_items, parent, false);
			FrameViewHolder holder = new FrameViewHolder(v);
			return holder;
        }

        @Override
        public void onBindViewHolder(final FrameViewHolder holder, final int position) {

            // Both cases size the cell to half the screen on each axis, e.g. 540 by 960 on a 1080
            // by 1920 screen. They differ only in whether the reward overlay shows, and case 0
            // hides it so an available frame shows no lock.
            switch (holder.getItemViewType()) {
                case 0:
                	holder.cardView.getLayoutParams().width = screenWidth/2;
        			holder.cardView.getLayoutParams().height = screenHeight/2;
        			holder.rewardAdLayout.getLayoutParams().width = screenWidth/2;
        			holder.rewardAdLayout.getLayoutParams().height = screenHeight/2;
        			holder.rewardAdLayout.setVisibility(View.GONE);
        			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageLoader.displayImage("drawable://"+items.get(position).getImageId(), holder.image, displayOptions);
                    break;
                case 1:	
                	holder.cardView.getLayoutParams().width = screenWidth/2;
        			holder.cardView.getLayoutParams().height = screenHeight/2;
        			holder.rewardAdLayout.getLayoutParams().width = screenWidth/2;
        			holder.rewardAdLayout.getLayoutParams().height = screenHeight/2;
        			// A locked frame keeps the reward overlay visible over its thumbnail.
        			holder.rewardAdLayout.setVisibility(View.VISIBLE);
        			Log.e("v1", ""+position);
        			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageLoader.displayImage("drawable://"+items.get(position).getImageId(), holder.image, displayOptions);
            		break;
            }
        }

        /**
         * The holder is its own click listener, set once in the constructor. Clicks read
         * getLayoutPosition at click time instead of a position captured at bind.
         */
        public class FrameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView image;
            RelativeLayout cardView, rewardAdLayout;

            public FrameViewHolder(View v) {
                super(v);
                
                cardView = (RelativeLayout) v.findViewById(R.id.cardview1);
                image = (ImageView) v.findViewById(R.id.gridImage);
                rewardAdLayout = (RelativeLayout) v.findViewById(R.id.reward_ad_lay);
                v.setOnClickListener(this);
                
            }

    		/**
    		 * A locked frame (type 1) starts the rewarded ad flow. Any other frame is applied to
    		 * frameImage at once and closes the panel. For a locked frame nothing is applied
    		 * unless onRewarded runs before the ad closes.
    		 */
    		public void onClick(View v) {
    			hideAllPanels();
    			
    			// LOCKED FRAMES ARE UNLOCKED BY WATCHING A REWARDED VIDEO AD
    			if(items.get(getLayoutPosition()).getType()==1){
    				// Type 1 only arises at indexes 2, 5 and 9, so these three checks cover every
    				// locked frame. Index 2 is stored under "frame_twelveValue", and without a
    				// network connection only a toast is shown.
    				if(getLayoutPosition()==2){
    					if(AppUtils.isNetworkAvailable(PortraitActivity.this)){
							// Each tap creates a new dialog and a fresh listener. The listener
							// methods dismiss whatever dialog adProgressDialog holds when they
							// run.
							adProgressDialog = new ProgressDialog(PortraitActivity.this);
							// The dialog cannot be cancelled by the user. It is closed only in the
							// onRewardedVideoAdClosed and onRewardedVideoAdFailedToLoad bodies.
							adProgressDialog.setCancelable(false);
							adProgressDialog.setMessage("Video Ad Loading ....");
							adProgressDialog.show();
							rewardedAd = MobileAds.getRewardedVideoAdInstance(PortraitActivity.this);
							// The listener is set before loadAd so the load, reward and close
							// callbacks reach it. The load callback shows the ad, and onRewarded
							// and onRewardedVideoAdClosed then decide the unlock.
							rewardedAd.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
								
								@Override
								public void y0() {
									
								}
								
								@Override
								public void z0() {
									
								}
								
								@Override
								public void onRewardedVideoAdClosed() {
									
									// Reads the flag set by the onRewarded body. Without it, onRewardedVideoAdClosed only
									// dismisses the dialog and nothing is unlocked.
									boolean isRewardEarned = rewardEarned;
									
									adProgressDialog.dismiss();
									if(isRewardEarned){ 
										// Stores false under this frame's key, so the loop below
										// and each later onCreate mark index 2 as available.
										// commit writes synchronously before the loop reads the
										// preferences again.
										SharedPreferences.Editor editor = prefs.edit();
						                editor.putBoolean("frame_twelveValue", false);
						                editor.commit();
						                
								    	// GET FRAME SAVED DATA FROM SHARED PREFERENCES
										frameUnlockFlags.clear();
								    	// The same ten-flag rebuild as in onCreate. After this
								    	// unlock, index 2 becomes 0, e.g. [0,0,0,0,0,1,0,0,0,1] if
								    	// the other two are still locked.
								    	for(int i=0;i<10;i++){
								    		if(i==2){
												Boolean mMenuVolume = prefs.getBoolean("frame_twelveValue", true); 
												Log.e("vlaue", "frame_twelveValue : "+mMenuVolume);
												if(mMenuVolume)
													frameUnlockFlags.add(1);
												else
													frameUnlockFlags.add(0);
											}
								    		else if(i==5){
												Boolean mMenuVolume = prefs.getBoolean("frame_fifteenValue", true); 
												Log.e("vlaue", "frame_fifteenValue : "+mMenuVolume);
												if(mMenuVolume)
													frameUnlockFlags.add(1);
												else
													frameUnlockFlags.add(0);
											}
								    		else if(i==9){
												Boolean mMenuVolume = prefs.getBoolean("frame_nineteenValue", true); 
												Log.e("vlaue", "frame_nineteenValue : "+mMenuVolume);
												if(mMenuVolume)
													frameUnlockFlags.add(1);
												else
													frameUnlockFlags.add(0);
								    		}
											else
												frameUnlockFlags.add(0);
								    	}
								    	
								    	// setItems replaces this adapter's items with the new list
								    	// and refreshes the grid, so items below already reads the
								    	// rebuilt list.
								    	frameList = buildFrameList();
						                frameAdapter.setItems(frameList);
								    	frameAdapter.notifyDataSetChanged();
								    	
						                // Cleared so that a later ad must set it again through onRewarded
						                // before it can unlock anything.
						                rewardEarned = false;
						                // Applies the now-available frame, read from the rebuilt
						                // list at this holder's current position, then closes the
						                // frames panel and clears its flag.
						                MyApplication.imageLoader.displayImage("drawable://"+items.get(getLayoutPosition()).getImageId(), frameImage);
			    				    		framesPanelOpen = false;
			    				    		PortraitActivity.framesPanel.setVisibility(View.GONE);
						                
									}
									
								}
								
								// A failed load only dismisses the dialog; the frame stays locked
								// and can be tapped again.
								@Override
								public void onRewardedVideoAdFailedToLoad(int arg0) {

									adProgressDialog.dismiss();
									
								}
								
								@Override
								public void K() {
									
								}
								
								@Override
								public void I() {
									
								}
								
								@Override
								public void onRewarded(com.google.android.gms.ads.reward.RewardItem arg0) {
									rewardEarned = true;
									Toast.makeText(getBaseContext(),
			                                "Frame Unlocked Successfully",
			                                Toast.LENGTH_SHORT).show();
									
								}
								
								// Shows the ad as soon as it has loaded, guarded by the isLoaded
								// check.
								@Override
								public void onRewardedVideoAdLoaded() {
									
									if(rewardedAd.isLoaded()){
										
										rewardedAd.show();
							        }
									
								}
							});
							// The ad unit id comes from the admob_Rewarded_id string resource, and
							// the request is built with no extra settings.
							rewardedAd.loadAd(PortraitActivity.this.getResources().getString(R.string.admob_Rewarded_id), new com.google.android.gms.ads.AdRequest.Builder().build()); 
						}
						else{
							Toast.makeText(PortraitActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
						}
    				}
    				// The same flow as index 2, for the frame stored under "frame_fifteenValue".
    				if(getLayoutPosition()==5){
    					if(AppUtils.isNetworkAvailable(PortraitActivity.this)){
							adProgressDialog = new ProgressDialog(PortraitActivity.this);
							adProgressDialog.setCancelable(false);
							adProgressDialog.setMessage("Video Ad Loading ....");
							adProgressDialog.show();
							rewardedAd = MobileAds.getRewardedVideoAdInstance(PortraitActivity.this);
							rewardedAd.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
								
								@Override
								public void y0() {
									
								}
								
								@Override
								public void z0() {
									
								}
								
								@Override
								public void onRewardedVideoAdClosed() {
									
									boolean isRewardEarned = rewardEarned;
									
									adProgressDialog.dismiss();
									if(isRewardEarned){ 
										SharedPreferences.Editor editor = prefs.edit();
						                // Unlocks index 5, so the rebuilt flags hold 0 at that
						                // position.
						                editor.putBoolean("frame_fifteenValue", false);
						                editor.commit();
						                
								    	// GET FRAME SAVED DATA FROM SHARED PREFERENCES
										frameUnlockFlags.clear();
								    	for(int i=0;i<10;i++){
								    		if(i==2){
												Boolean mMenuVolume = prefs.getBoolean("frame_twelveValue", true); 
												Log.e("vlaue", "frame_twelveValue : "+mMenuVolume);
												if(mMenuVolume)
													frameUnlockFlags.add(1);
												else
													frameUnlockFlags.add(0);
											}
								    		else if(i==5){
												Boolean mMenuVolume = prefs.getBoolean("frame_fifteenValue", true); 
												Log.e("vlaue", "frame_fifteenValue : "+mMenuVolume);
												if(mMenuVolume)
													frameUnlockFlags.add(1);
												else
													frameUnlockFlags.add(0);
											}
								    		else if(i==9){
												Boolean mMenuVolume = prefs.getBoolean("frame_nineteenValue", true); 
												Log.e("vlaue", "frame_nineteenValue : "+mMenuVolume);
												if(mMenuVolume)
													frameUnlockFlags.add(1);
												else
													frameUnlockFlags.add(0);
								    		}
											else
												frameUnlockFlags.add(0);
								    	}
								    	
								    	frameList = buildFrameList();
						                frameAdapter.setItems(frameList);
								    	frameAdapter.notifyDataSetChanged();
								    	
						                rewardEarned = false;
						                MyApplication.imageLoader.displayImage("drawable://"+items.get(getLayoutPosition()).getImageId(), frameImage);
			    				    		framesPanelOpen = false;
			    				    		PortraitActivity.framesPanel.setVisibility(View.GONE);
						                
									}
									
								}
								
								@Override
								public void onRewardedVideoAdFailedToLoad(int arg0) {
									adProgressDialog.dismiss();
								}
								
								@Override
								public void K() {
									
								}
								
								@Override
								public void I() {
									
								}
								
								@Override
								public void onRewarded(com.google.android.gms.ads.reward.RewardItem arg0) {
									rewardEarned = true;
									Toast.makeText(getBaseContext(),
			                                "Frame Unlocked Successfully",
			                                Toast.LENGTH_SHORT).show();
									
								}
								
								@Override
								public void onRewardedVideoAdLoaded() {
									
									if(rewardedAd.isLoaded()){
										
										rewardedAd.show();
							        }
									
								}
							});
							rewardedAd.loadAd(PortraitActivity.this.getResources().getString(R.string.admob_Rewarded_id), new com.google.android.gms.ads.AdRequest.Builder().build()); 
						}
						else{
							Toast.makeText(PortraitActivity.this,
                                "No Internet Connection",
                                Toast.LENGTH_SHORT).show();
						}
    				}
    				// The same flow again for index 9, stored under "frame_nineteenValue".
    				if(getLayoutPosition()==9){
    					if(AppUtils.isNetworkAvailable(PortraitActivity.this)){
							adProgressDialog = new ProgressDialog(PortraitActivity.this);
							adProgressDialog.setCancelable(false);
							adProgressDialog.setMessage("Video Ad Loading ....");
							adProgressDialog.show();
							rewardedAd = MobileAds.getRewardedVideoAdInstance(PortraitActivity.this);
							rewardedAd.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
								
								@Override
								public void y0() {
									
								}
								
								@Override
								public void z0() {
									
								}
								
								@Override
								public void onRewardedVideoAdClosed() {
									
									boolean isRewardEarned = rewardEarned;
									
									adProgressDialog.dismiss();
									if(isRewardEarned){ 
										SharedPreferences.Editor editor = prefs.edit();
						                // Unlocks index 9, so the rebuilt flags hold 0 at that
						                // position.
						                editor.putBoolean("frame_nineteenValue", false);
						                editor.commit();
						                
								    	// GET FRAME SAVED DATA FROM SHARED PREFERENCES
										frameUnlockFlags.clear();
								    	for(int i=0;i<10;i++){
								    		if(i==2){
												Boolean mMenuVolume = prefs.getBoolean("frame_twelveValue", true); 
												Log.e("vlaue", "frame_twelveValue : "+mMenuVolume);
												if(mMenuVolume)
													frameUnlockFlags.add(1);
												else
													frameUnlockFlags.add(0);
											}
								    		else if(i==5){
												Boolean mMenuVolume = prefs.getBoolean("frame_fifteenValue", true); 
												Log.e("vlaue", "frame_fifteenValue : "+mMenuVolume);
												if(mMenuVolume)
													frameUnlockFlags.add(1);
												else
													frameUnlockFlags.add(0);
											}
								    		else if(i==9){
												Boolean mMenuVolume = prefs.getBoolean("frame_nineteenValue", true); 
												Log.e("vlaue", "frame_nineteenValue : "+mMenuVolume);
												if(mMenuVolume)
													frameUnlockFlags.add(1);
												else
													frameUnlockFlags.add(0);
								    		}
											else
												frameUnlockFlags.add(0);
								    	}
								    	
								    	frameList = buildFrameList();
						                frameAdapter.setItems(frameList);
								    	frameAdapter.notifyDataSetChanged();
								    	
						                rewardEarned = false;
						                MyApplication.imageLoader.displayImage("drawable://"+items.get(getLayoutPosition()).getImageId(), frameImage);
			    				    		framesPanelOpen = false;
			    				    		PortraitActivity.framesPanel.setVisibility(View.GONE);
						                
									}
									
								}
								
								@Override
								public void onRewardedVideoAdFailedToLoad(int arg0) {
									adProgressDialog.dismiss();
								}
								
								@Override
								public void K() {
									
								}
								
								@Override
								public void I() {
									
								}
								
								@Override
								public void onRewarded(com.google.android.gms.ads.reward.RewardItem arg0) {
									rewardEarned = true;
									Toast.makeText(getBaseContext(),
			                                "Frame Unlocked Successfully",
			                                Toast.LENGTH_SHORT).show();
									
								}
								
								@Override
								public void onRewardedVideoAdLoaded() {
									if(rewardedAd.isLoaded()){
										
										rewardedAd.show();
							        }
									
								}
							});
							rewardedAd.loadAd(PortraitActivity.this.getResources().getString(R.string.admob_Rewarded_id), new com.google.android.gms.ads.AdRequest.Builder().build()); 
						}
						else{
							Toast.makeText(PortraitActivity.this,
                                "No Internet Connection",
                                Toast.LENGTH_SHORT).show();
						}
    				}
    			}
    			else{
    				// An available frame is applied at once. The panel flag is cleared here
    				// because hideAllPanels, called above, cannot reach it.
    				MyApplication.imageLoader.displayImage("drawable://"+items.get(getLayoutPosition()).getImageId(), frameImage);
    				framesPanelOpen = false;
    				framesPanel.setVisibility(View.GONE);
    				notifyDataSetChanged();
    			}
    		}
    		
        }

		/**
		 * Swaps the backing list and refreshes every cell. It is used after an unlock because
		 * buildFrameList returns a new list and does not change the old one.
		 */
		public void setItems(List<FrameItem> items) {
			this.items = items;
			notifyDataSetChanged();
		}

    }
	
	/**
	 * Pairs frame11 through frame20 with frameUnlockFlags indexes 0 through 9 in order, so list
	 * position i holds frame 11+i with type flag i. With fewer than ten flags, get throws
	 * IndexOutOfBoundsException.
	 */
	private List<FrameItem> buildFrameList() {
        List<FrameItem> list = new ArrayList<FrameItem>();
        list.add(new FrameItem(R.drawable.frame11, frameUnlockFlags.get(0)));
	    list.add(new FrameItem(R.drawable.frame12, frameUnlockFlags.get(1)));
	    list.add(new FrameItem(R.drawable.frame13, frameUnlockFlags.get(2)));
	    list.add(new FrameItem(R.drawable.frame14, frameUnlockFlags.get(3)));
	    list.add(new FrameItem(R.drawable.frame15, frameUnlockFlags.get(4)));
	    list.add(new FrameItem(R.drawable.frame16, frameUnlockFlags.get(5)));
	    list.add(new FrameItem(R.drawable.frame17, frameUnlockFlags.get(6)));
	    list.add(new FrameItem(R.drawable.frame18, frameUnlockFlags.get(7)));
	    list.add(new FrameItem(R.drawable.frame19, frameUnlockFlags.get(8)));
	    list.add(new FrameItem(R.drawable.frame20, frameUnlockFlags.get(9)));
     
        return list;
    }
	
	// HELPER METHOD TO CREATE TEXT EFFECT BITMAP
	public Bitmap createTextBitmap (String text, int colorCode, Typeface typeface) {
		
		// Draws the text at size 80 into a bitmap sized to fit it. The baseline is the negated
		// ascent, so glyph tops sit at y 0. Width adds 50 pixels to the measured text, and height
		// adds 30 below the descent. For example, text 300 wide with ascent -74 and descent 20
		// gives a 350 by 124 bitmap.
		Paint paint = new Paint();
		paint.setTextSize(80);
		paint.setColor(colorCode);
		paint.setTypeface(typeface);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setShadowLayer(0f, 1f, 1f, Color.BLACK);
		paint.setAntiAlias(true); 
		float baseline = -paint.ascent();
		int width = (int) (paint.measureText(text) + 50);
		int height = (int) (baseline + paint.descent() + 30);
		Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);
		canvas.drawText(text, 0, baseline, paint);
		return image;
		
	}
	
	/**
	 * Handles the TextActivity result started with request code 1. A RESULT_OK with non-empty
	 * "TADA" text is placed like a sticker; other request codes are ignored.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 

        super.onActivityResult(requestCode, resultCode, data); 

        switch(requestCode) { 
       
        case (1) :             
			if (resultCode == RESULT_OK && (!data.getExtras().getString("TADA").equalsIgnoreCase(""))) {  
				         
				// The text uses the current AppUtils.textColor and AppUtils.textTypeface values.
				Bitmap bitmap = createTextBitmap(data.getExtras().getString("TADA"), AppUtils.textColor, AppUtils.textTypeface);
				hideAllPanels();
				StickerView sticker = new StickerView(getApplicationContext(), bitmap, screenWidth/2, screenWidth/2);
				mainLayout.addView(sticker);
				sticker.setId(viewIdCounter++);
				sticker.setOnClickListener(new View.OnClickListener() {
	    			public void onClick(View v) {
	    				hideAllPanels();
	    			}
	    		});
	        	
			} 
			break; 
			
		} 

	}
	
	// HELPER METHOD TO HIDE ALL ACTIVE PANELS
	public static void hideAllPanels() {
		
		// Hides both panels and deselects every StickerView in mainLayout; the instanceof test
		// skips children of other types. Being static, it leaves the panel flags unchanged.
		framesPanel.setVisibility(View.GONE);
		stickersPanel.setVisibility(View.GONE);
		for(int i=0;i<mainLayout.getChildCount();i++) {
			
			if(mainLayout.getChildAt(i) instanceof StickerView) {
				
				((StickerView) mainLayout.getChildAt(i)).deselect();
			
			}
			
		}
		
	}
	
	/**
	 * Back closes the editor without saving.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
	
	/**
	 * Dispatches by identity against the four option buttons. The checks are separate ifs, but a
	 * view matches at most one. Opening either panel closes the other, and a second tap on the
	 * same button closes it.
	 */
	@Override
	public void onClick(View view) {
		if(view == addFrameLayout) {
			stickersPanelOpen = false;
			stickersPanel.setVisibility(View.GONE);
			if(framesPanelOpen) {
				framesPanel.setVisibility(View.GONE);
				framesPanelOpen = false;
			} else {
				framesPanel.setVisibility(View.VISIBLE);
				framesPanelOpen = true;
			}
		} if(view == addTextLayout) {
			stickersPanelOpen = false;
			framesPanelOpen = false;
			framesPanel.setVisibility(View.GONE);
			stickersPanel.setVisibility(View.GONE);
			// Request code 1 routes the typed text back to onActivityResult.
			Intent intent = new Intent(PortraitActivity.this, TextActivity.class);
			startActivityForResult(intent, 1);
		} if(view == addStickersLayout) {
			framesPanelOpen = false;
			framesPanel.setVisibility(View.GONE);
			if(stickersPanelOpen) {
				stickersPanel.setVisibility(View.GONE);
				stickersPanelOpen = false;
			} else {
				stickersPanel.setVisibility(View.VISIBLE);
				stickersPanelOpen = true;
			}
		} if(view == doneLayout) {
			// Panels are hidden and stickers deselected first, so the capture below is taken in
			// that state.
			hideAllPanels();
			stickersPanelOpen = false;
			framesPanelOpen = false;
			framesPanel.setVisibility(View.GONE);
			stickersPanel.setVisibility(View.GONE);
			
			try {
	            mainLayout.setDrawingCacheEnabled(true);
	            // The drawing cache is copied into a mutable ARGB_8888 bitmap before caching is
	            // turned off, because turning it off frees the cached bitmap.
	            Bitmap bitmap = mainLayout.getDrawingCache(true).copy(
	                            Bitmap.Config.ARGB_8888, true);
	            mainLayout.setDrawingCacheEnabled(false);
	            // Saves under "Holi Photo Frames/Saved Album" on external storage, creating both
	            // folders when missing. A folder that cannot be created surfaces as an exception
	            // when the file is opened, and the catch below handles it.
	            File storageRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
				File folderName = new File(storageRoot,"Holi Photo Frames");
				if (!folderName.exists()) {
					folderName.mkdirs();
				}
	            File subFolder = new File(folderName,"Saved Album");
	            if(!subFolder.exists()) {
	            	subFolder.mkdirs(); 
	            }
	            
	            // The file name is the current local time as year, month, day, an underscore, then
	            // hour, minute and second, followed by .png.
	            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
	            String date=df.format(new Date());
	            File savedImageFilePath = new File(subFolder.getAbsolutePath() + File.separator +date+ ".png");
	            FileOutputStream out = new FileOutputStream(savedImageFilePath);
				// PNG is lossless, so the quality argument of 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
	            // The saved path is published through AppUtils.savedImagePath before ShareActivity
	            // starts.
	            AppUtils.savedImagePath = savedImageFilePath.getAbsolutePath();
	        } catch (Exception e) {
	        	// Any failure shows a toast and returns, so ShareActivity does not start and the
	        	// editor stays open.
	        	e.printStackTrace();
	        	Toast.makeText(this, "Image Not Saved", Toast.LENGTH_SHORT).show();
	        	return;
	        }
			
			// START THE SHARE ACTIVITY
			Intent intent = new Intent(PortraitActivity.this, ShareActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	@Override
    protected void onDestroy() { 
		super.onDestroy();
		// Releases photoSortrView once the activity is destroyed.
		photoSortrView.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
		
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent evt) {
        // The D-pad centre key goes to photoSortrView and is consumed by returning true; other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
        	photoSortrView.onCenterKeyPressed();
            return true;
        }
        return super.onKeyDown(keyCode, evt);
	}

}
