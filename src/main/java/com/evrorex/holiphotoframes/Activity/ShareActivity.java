/*
 * Shows the image saved at AppUtils.savedImagePath and lets the user share it, delete it or open
 * recommended apps, with AdMob banner and interstitial ads around it. onCreate sizes the layout
 * from the screen width. It builds the share grid by matching installed ACTION_SEND targets
 * against a fixed list of names. When online, it loads an interstitial and starts retryRunnable,
 * which polls the shared AppUtils.recommendedApps list once a second and attaches RecommendAdapter
 * once the list has entries. onResume rebuilds the banner. Back, the up arrow and delete all leave
 * through onBackPressed, which shows a loaded interstitial and lets the ad's close callback finish
 * the screen.
 */
package com.evrorex.holiphotoframes.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evrorex.holiphotoframes.Utility.AppUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener only for the MORE header in the recommend title bar.
 */
public class ShareActivity extends AppCompatActivity
        implements View.OnClickListener {

    /**
     * Cells of the share grid: at most three matched apps, then the "More" entry. "More" must stay
     * last because the grid's click handler treats the last position as the general chooser.
     */
    ArrayList<ShareAppInfo> shareApps = new ArrayList<ShareAppInfo>();
    /**
     * Name prefixes in priority order: every WhatsApp match is considered before any Gmail match,
     * and so on down the list.
     */
    List<String> shareAppNames = new ArrayList<String>();

    /**
     * Pixel size of the default display, read once in onCreate; every layout size set here and in
     * the adapters is a fraction of these two values.
     */
    int screenWidth, screenHeight;
    Context context;
    Bitmap shareBitmap;

    LinearLayout holdLay;
    RelativeLayout imageLayout, titleRecommendLay, moreTitleLay;

    ImageView savedImage;
    GridView shareGrid;

    TextView recommendTitle, moreTitle;

    /**
     * Created when the activity is constructed on the main thread, so retryRunnable runs on the UI
     * thread and may touch views.
     */
    Handler handler = new Handler();

    RecommendAdapter recommendAdapter;
    RecyclerView recyclerView;
    RelativeLayout adMainLay;

    /**
     * Count of consecutive empty polls by retryRunnable.
     */
    public int retryCount = 0;
    Menu optionsMenu;
    MenuItem deleteMenuItem;

    //AdMob Banner ad
    com.google.android.gms.ads.AdView adView;
    FrameLayout adContainer;
    //AdMob Interstitial
    InterstitialAd interstitialAd;

    /**
     * The adaptive banner size is requested in dp, so the pixel width is divided by density: 1080
     * px at density 2.625 gives (int) 411.43 = 411 dp.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Must run after onResume has created adView; the size is set before loadAd because an AdView
     * needs a size before its first load.
     */
    private void loadBannerAd() {
        com.google.android.gms.ads.AdRequest
                adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        com.google.android.gms.ads.AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
    }

    /**
     * Yes and No are list items, not dialog buttons, so the clicked index picks the action: 0
     * deletes and leaves the screen, 1 only closes the dialog.
     */
    public void showDeleteDialog()
    {
        final List<String> optionsList = new ArrayList<String>();
        optionsList.add("Yes");
        optionsList.add("No");

        CharSequence[] charSequenceItems = optionsList.toArray(new CharSequence[optionsList.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Do you want to delete ?");
        builder.setItems(charSequenceItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if(item == 0)
                {
                    File deletedImage = new File(AppUtils.savedImagePath);

                    // The gallery is told about the removal only when the file was really deleted;
                    // if delete fails, the dialog still closes and the screen is still left.
                    if(deletedImage.delete()) {
                        AppUtils.refreshGallery(context, Uri.parse("file://"+deletedImage.toString()));
                    }
                    dialog.dismiss();
                    // Leaving goes through onBackPressed, so an interstitial can still be shown
                    // after a delete.
                    onBackPressed();
                }
                else if(item == 1)
                {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onBackPressed() {
        // Offline, no ad is attempted and the screen closes at once.
        if(AppUtils.isNetworkAvailable(this)) {
            try {
                if(interstitialAd.isLoaded()) {
                    // The screen is not finished here; the onAdClosed() callback of the listener set in
                    // onCreate finishes it.
                    interstitialAd.show();
                } else  {
                    finish();
                }
            } catch (NullPointerException e){
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View item) {
        // Opens a store search by publisher through the market: scheme.
        if(item == moreTitleLay){
            Intent v = new Intent(Intent.ACTION_VIEW);
            v.setData(Uri.parse("market://search?q=pub:Sample+Studio"));
            startActivity(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.evrorex.holiphotoframes.R.layout.activity_share);

        context = this;
        getSupportActionBar().setTitle("Share Image");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //Get Screen Dimension
        DisplayMetrics displaymetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

        //Interstitial Ad
        if(AppUtils.isNetworkAvailable(this)) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(com.evrorex.holiphotoframes.R.string.admob_Share_Interstitial_id));
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void k() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void j() {
                }

                @Override
                public void i() {
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the interstitialAD Ad is closed and close this screen.
                    ShareActivity.this.finish();
                }
            });
        }
        // With screenWidth 1080 the holder is 1080 x 810 and the image box 810 x 810, three
        // quarters of the width.
        holdLay = (LinearLayout) findViewById(com.evrorex.holiphotoframes.R.id.hold_lay);
        holdLay.getLayoutParams().width = screenWidth;
        holdLay.getLayoutParams().height = screenWidth - screenWidth / 4;

        imageLayout = (RelativeLayout) findViewById(com.evrorex.holiphotoframes.R.id.image_layout);
        imageLayout.getLayoutParams().width = screenWidth - screenWidth / 4;
        imageLayout.getLayoutParams().height = screenWidth - screenWidth / 4;

        savedImage = (ImageView) findViewById(com.evrorex.holiphotoframes.R.id.saved_image);
        shareGrid = (GridView) findViewById(com.evrorex.holiphotoframes.R.id.share_grid);

        // decodeFile returns null for a missing or undecodable file, and then the image view is
        // left as the layout defines it.
        if (AppUtils.savedImagePath != null) {
            shareBitmap = BitmapFactory.decodeFile(AppUtils.savedImagePath);
        }

        if(shareBitmap != null) {
            savedImage.setImageBitmap(shareBitmap);
        }

        // With screenWidth 1080: title bar 1080 x 135, ad icon 77 x 77 (1080 / 14 = 77.14
        // truncated), MORE button 270 x 90.
        titleRecommendLay = (RelativeLayout) findViewById(com.evrorex.holiphotoframes.R.id.title_recommend_lay);
        titleRecommendLay.getLayoutParams().width = screenWidth;
        titleRecommendLay.getLayoutParams().height = screenWidth / 8;

        adMainLay = (RelativeLayout) findViewById(com.evrorex.holiphotoframes.R.id.ad_main_lay);
        adMainLay.getLayoutParams().width = screenWidth / 14;
        adMainLay.getLayoutParams().height = screenWidth / 14;

        recommendTitle = (TextView) findViewById(com.evrorex.holiphotoframes.R.id.recommend_title);
        recommendTitle.setText("More Apps from Developer");

        moreTitleLay = (RelativeLayout) findViewById(com.evrorex.holiphotoframes.R.id.more_title_lay);
        moreTitleLay.getLayoutParams().width = screenWidth / 4;
        moreTitleLay.getLayoutParams().height = screenWidth / 12;
        moreTitleLay.setOnClickListener(this);
        moreTitle = (TextView) findViewById(com.evrorex.holiphotoframes.R.id.more_title);
        moreTitle.setText("MORE");

        //Recommend App use when user does have Internet
        if (AppUtils.isNetworkAvailable(this)) {

            // Three columns stacked vertically; no adapter is set here, retryRunnable attaches one
            // when data is present.
            recyclerView = (RecyclerView) findViewById(com.evrorex.holiphotoframes.R.id.recycler_view_recommend);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

            //Post a Runnable with Handler to fill RecyclerRow once data is retrieved
            final int interval = 1 * 1000; // 1 Seconds
            // The first poll runs one second after creation. retryRunnable keeps reposting itself
            // until recommended apps are present, for about 25 s at most.
            handler.postDelayed(retryRunnable, interval);
        }

        //ShareApps
        shareAppNames.add("WhatsApp");
        shareAppNames.add("Gmail");
        shareAppNames.add("Facebook");
        shareAppNames.add("Instagram");
        shareAppNames.add("LinkedIn");
        shareAppNames.add("Pinterest");

        // This intent is used only to ask the package manager which activities accept an image
        // send; the resource Uri in it is never actually sent.
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        Uri imageUri = Uri.parse("android.resource://"
                + getApplicationContext().getPackageName() + "/drawable/nscrollimage1");
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, imageUri);

        PackageManager pm = getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(share, 0);
        List<ResolveInfo> list = new ArrayList<ResolveInfo>();

        // Labels are compared by case-insensitive prefix, so one name can match several
        // activities. Once three apps are held, each further match just breaks the inner loop, so
        // the list stops at three. Example: with WhatsApp, Gmail, Facebook and Instagram
        // installed, the grid holds WhatsApp, Gmail, Facebook, then More.
        for (int i = 0; i < shareAppNames.size(); i++) {
            for (ResolveInfo resolveInfo : resInfo) {
                if (resolveInfo.activityInfo.loadLabel(getPackageManager()).toString().toLowerCase().startsWith(shareAppNames.get(i).toLowerCase())) {
                    ShareAppInfo shareAppInfo = new ShareAppInfo();

                    shareAppInfo.setTitle("" + resolveInfo.activityInfo.loadLabel(getPackageManager()).toString());
                    shareAppInfo.setPackageName("" + resolveInfo.activityInfo.packageName.toString());
                    shareAppInfo.setIcon(resolveInfo.activityInfo.loadIcon(context.getPackageManager()));

                    if (shareApps.size() < 3)
                        shareApps.add(shareAppInfo);
                    else
                        break;
                }
            }
        }
        // The More entry has no package name and is appended after the cap, so the grid shows at
        // most four cells and at least this one.
        ShareAppInfo shareAppInfo = new ShareAppInfo();
        shareAppInfo.setTitle("More");
        shareAppInfo.setIcon(getResources().getDrawable(com.evrorex.holiphotoframes.R.mipmap.outline_more_horiz_black_24));
        shareApps.add(shareAppInfo);

        // The adapter keeps this same list object, so its last position is the More entry.
        ShareAppAdapter shareAppAdapter = new ShareAppAdapter(getApplicationContext(), shareApps);
        shareGrid.setAdapter(shareAppAdapter);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(com.evrorex.holiphotoframes.R.menu.delete_menu, menu);

        // Keeps references to the inflated menu and its delete item.
        optionsMenu = menu;
        deleteMenuItem = optionsMenu.findItem(com.evrorex.holiphotoframes.R.id.delete);

        return true;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The delete item asks for confirmation first; the up arrow takes the same path as back, ad
     * included.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == com.evrorex.holiphotoframes.R.id.delete) {
            showDeleteDialog();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Data for one share grid cell; packageName stays null for the More entry.
     */
    public class ShareAppInfo{
        String title;
        Drawable icon;
        String packageName;

        public String getTitle() {
            return title;
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }
    }

    /**
     * Reads AppUtils.recommendedApps on every count and bind, so rows reflect that shared list as
     * it is at bind time; the constructor argument is not stored.
     */
    public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> {

        public RecommendAdapter(Context applicationContext){
        }

        @Override
        public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(com.evrorex.holiphotoframes.R.layout.list_row, parent, false);

            return new RecommendViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final RecommendViewHolder holder, final int position) {

            // Glide fetches the remote icon into the row and shows the launcher icon while loading
            // and when the load fails.
            holder.label.setText(AppUtils.recommendedApps.get(position).getName());
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);

            // loading app icon using Glide library
            com.bumptech.glide.Glide.with(ShareActivity.this.getApplicationContext())
                    .load(AppUtils.recommendedApps.get(position).getImageUrl().toString())
                    .placeholder(com.evrorex.holiphotoframes.R.mipmap.ic_launcher)
                    .error(com.evrorex.holiphotoframes.R.mipmap.ic_launcher)
                    .into(holder.image);
        }

        @Override
        public int getItemCount() {
            return AppUtils.recommendedApps.size();
        }

        public class RecommendViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener {

            public TextView label;
            ImageView image;
            RelativeLayout contentCard, imageLay, titleLay;

            /**
             * With screenHeight 1920 and screenWidth 1080: the card is 360 x 480, the image box
             * 274 x 274 (1920 / 7 = 274.28 truncated), and the title strip 480 - 274 = 206 tall,
             * the rest of the card below the image.
             */
            public RecommendViewHolder(View view) {
                super(view);

                contentCard = (RelativeLayout) view.findViewById(com.evrorex.holiphotoframes.R.id.content_card);
                contentCard.getLayoutParams().width = screenWidth / 3;
                contentCard.getLayoutParams().height = screenHeight / 4;
                imageLay = (RelativeLayout) view.findViewById(com.evrorex.holiphotoframes.R.id.image_lay);
                imageLay.getLayoutParams().width = screenHeight / 7;
                imageLay.getLayoutParams().height = screenHeight / 7;
                titleLay = (RelativeLayout) view.findViewById(com.evrorex.holiphotoframes.R.id.title_lay);
                titleLay.getLayoutParams().height = screenHeight / 4 - screenHeight / 7;

                label = (TextView) view.findViewById(com.evrorex.holiphotoframes.R.id.label);
                image = (ImageView) view.findViewById(com.evrorex.holiphotoframes.R.id.image);

                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Goto Item Link to Browser
                try {
                    // getAdapterPosition gives -1 when the row is no longer bound. That case, and
                    // a link no activity can open, both end in the catch and are only logged.
                    startActivity(new Intent( Intent.ACTION_VIEW,Uri.parse(AppUtils.recommendedApps.get(getAdapterPosition()).getLink())));
                } catch (Exception e) {
                    Log.e("Error ", "Final Screen Catch error");
                }
            }
        }
    }

    /**
     * Online, a new AdView is built and loaded on every resume.
     */
    protected void onResume() {
        super.onResume();

        if(AppUtils.isNetworkAvailable(this)) {
            //Banner Ad
            adContainer = (FrameLayout) findViewById(com.evrorex.holiphotoframes.R.id.adView);
            adView = new com.google.android.gms.ads.AdView(this);
            adView.setAdUnitId(getString(com.evrorex.holiphotoframes.R.string.admob_Banner_id));
            // The banner of an earlier resume is replaced, not stacked.
            adContainer.removeAllViews();
            adContainer.addView(adView);
            loadBannerAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Polling for the recommended list ends with the screen.
        handler.removeCallbacks(retryRunnable);
    }

    /**
     * Binds ShareAppInfo entries into the share GridView using a view holder kept in each view's
     * tag.
     */
    public class ShareAppAdapter extends BaseAdapter {
        ArrayList<ShareAppInfo> apps;
        LayoutInflater inflater;

        public ShareAppAdapter(Context context,ArrayList<ShareAppInfo> apps) {
            this.apps = apps;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ShareItemHolder {
            RelativeLayout mainLay, textLay;
            ImageView shareIcon;
            TextView appName;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ShareItemHolder holder;
            // A view is inflated once and its children cached in a holder. Recycled views reuse
            // that holder and are re-sized and re-bound below.
            if(convertView == null) {
                convertView = inflater.inflate(com.evrorex.holiphotoframes.R.layout.item_layout, null);

                holder = new ShareItemHolder();

                holder.mainLay = (RelativeLayout) convertView.findViewById(com.evrorex.holiphotoframes.R.id.main_lay);
                // With screenWidth 1080: cell 216 x 216, text strip 83 tall, icon 154 x 154 (1080
                // / 7 truncated).
                holder.mainLay.getLayoutParams().width = screenWidth / 5;
                holder.mainLay.getLayoutParams().height = screenWidth / 5;
                holder.textLay = (RelativeLayout) convertView.findViewById(com.evrorex.holiphotoframes.R.id.text_lay);
                holder.textLay.getLayoutParams().height = screenWidth / 13;
                holder.shareIcon = (ImageView) convertView.findViewById(com.evrorex.holiphotoframes.R.id.shareicon);
                holder.appName = (TextView) convertView.findViewById(com.evrorex.holiphotoframes.R.id.appnametv);

                convertView.setTag(holder);

            } else {
                holder = (ShareItemHolder) convertView.getTag();
            }

            holder.shareIcon.getLayoutParams().height = screenWidth / 7;
            holder.shareIcon.getLayoutParams().width = screenWidth / 7;

            holder.shareIcon.setImageDrawable(apps.get(position).getIcon());
            holder.appName.setText(apps.get(position).getTitle());

            // Colours need a whole-title match ignoring case, so a longer label that only starts
            // with a listed name, as the prefix match allows, gets black.
            if (apps.get(position).getTitle().equalsIgnoreCase("Pinterest")){
                holder.appName.setTextColor(Color.parseColor("#e72638"));
            } else if(apps.get(position).getTitle().equalsIgnoreCase("Facebook")){
                holder.appName.setTextColor(Color.parseColor("#5d84c2"));
            } else if(apps.get(position).getTitle().equalsIgnoreCase("LinkedIn")){
                holder.appName.setTextColor(Color.parseColor("#47c3ee"));
            } else if(apps.get(position).getTitle().equalsIgnoreCase("WhatsApp")){
                holder.appName.setTextColor(Color.parseColor("#20b384"));
            } else if(apps.get(position).getTitle().equalsIgnoreCase("Instagram")){
                holder.appName.setTextColor(Color.parseColor("#7b482c"));
            } else if(apps.get(position).getTitle().equalsIgnoreCase("Gmail")){
                holder.appName.setTextColor(Color.parseColor("#e84c5f"));
            } else{
                holder.appName.setTextColor(Color.parseColor("#000000"));
            }

            // A new listener is set on every bind, so the captured position always belongs to the
            // row the view now shows.
            holder.shareIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View buttonview) {
                    // The last cell is More, so the chooser lists every app that accepts the
                    // image. Other cells set the app's package below, which limits the chooser to
                    // that app's targets.
                    if (position == apps.size()-1) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");

                        // FileProvider.getUriForFile throws IllegalArgumentException unless a
                        // provider with this authority covers the file's directory.
                        Uri screenshotUri = FileProvider.getUriForFile(ShareActivity.this,
                                getPackageName() + ".provider", new File(AppUtils.savedImagePath));

                        String shareBody = "";
                        shareBody =  shareBody + "https://play.google.com/store/apps/details?id=com.evrorex.holiphotoframes";
                        // The text extra is a fixed invitation line followed by the store link.
                        share.putExtra(Intent.EXTRA_TEXT, "Lets try : Holi Photo Frames \n" + Html.fromHtml(shareBody));
                        share.putExtra(Intent.EXTRA_STREAM, screenshotUri);

                        startActivity(Intent.createChooser(share, "share image using " + apps.get(position).getTitle()));

                    } else {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");

                        Uri screenshotUri = FileProvider.getUriForFile(ShareActivity.this,
                                getPackageName() + ".provider", new File(AppUtils.savedImagePath));

                        String shareBody = "";
                        shareBody = shareBody + "https://play.google.com/store/apps/details?id=com.evrorex.holiphotoframes";
                        share.putExtra(Intent.EXTRA_TEXT, "Lets try : Holi Photo Frames \n" + Html.fromHtml(shareBody));
                        share.putExtra(Intent.EXTRA_STREAM, screenshotUri);

                        share.setPackage(apps.get(position).getPackageName());

                        startActivity(Intent.createChooser(share, "share image using " + apps.get(position).getTitle()));
                    }
                }
            });
            return convertView;
        }
    }

    //Recommend Image and Handler Code
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (AppUtils.recommendedApps == null || AppUtils.recommendedApps.size() <= 0) {
                retryCount++;

                // The 25th empty poll, about 25 s after the first, hides the list, resets the
                // count and ends the polling.
                if (retryCount == 25) {
                    retryCount = 0;
                    recyclerView.setVisibility(View.GONE);

                    handler.removeCallbacks(retryRunnable);
                    return;
                }

                // Run the retry runnable again after one second
                handler.postDelayed(this, 1000);

            } else {
                // If the network is gone when the list arrives, nothing is bound and nothing is
                // reposted, so polling stops with no adapter set.
                if (AppUtils.isNetworkAvailable(ShareActivity.this)) {
                    recommendAdapter = new RecommendAdapter(ShareActivity.this);
                    recyclerView.setAdapter(recommendAdapter);
                    recyclerView.setVisibility(View.VISIBLE);

                    if (AppUtils.recommendedApps.size() < 1)
                        recyclerView.setVisibility(View.GONE);
                    handler.removeCallbacks(retryRunnable);
                }
            }
        }

    };
}
