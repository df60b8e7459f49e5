/*
 * Holds the splash screen until HomeActivity starts, showing a full-screen ad first when online.
 * Offline, a handler starts Home after 2 s. Online, onCreate starts loading the interstitial and
 * starts a Timer ticking every 500 ms. Each tick posts a check to the main thread that shows the
 * ad once loaded or gives up after about 10 s. The ad's close callback then starts Home.
 * launchHome also finishes the splash, so back from Home does not return here.
 */
package com.evrorex.holiphotoframes.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.evrorex.holiphotoframes.Utility.AppUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {

    final Handler handler = new Handler();
    /**
     * Static and read by the timer's posted checks; set to null once the ad has been closed.
     */
    public static InterstitialAd interstitialAd;

    Timer timer;
    TimerTask timerTask;
    /**
     * Incremented on the Timer thread and read in the checks posted to the main thread.
     */
    int elapsedTicks = 0;

    private void launchHome() {
        //Go to HomeActivity Activity
        Intent launchHome = new Intent(this, HomeActivity.class);
        startActivity(launchHome);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.evrorex.holiphotoframes.R.layout.activity_splash);

        if(AppUtils.isNetworkAvailable(this)) {
            interstitialAd = new InterstitialAd(this);

            interstitialAd.setAdUnitId(getString(com.evrorex.holiphotoframes.R.string.admob_Splash_Interstitial_id));
            loadInterstitial();
            startTimer();

            // Closing the ad is what moves on to Home once the timer has shown it.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void j() {
                    super.j();
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the interstitialAD Ad is closed and go to Home Screen.
                    interstitialAd = null;
                    launchHome();
                }
            });

        } else {
            //Handler to launch Home Activity
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    launchHome();
                }
            }, 2000L);
        }
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored on the splash screen
    }

    private void loadInterstitial() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void createTimerTask() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own thread, so the ad is only touched inside the
                // Runnable posted to the main-thread handler.
                elapsedTicks++;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (SplashActivity.interstitialAd.isLoaded()) {
                            SplashActivity.interstitialAd.show();
                            // Stops further ticks so the ad is shown only once; Home then waits
                            // for onAdClosed.
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                                timerTask.cancel();
                            }
                        } else {
                            // Ticks fire at 0, 0.5, 1 s and so on, so elapsedTicks passes 20 on
                            // the 21st tick, at 10 s, and Home starts without an ad.
                            if (elapsedTicks > 20) {
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                    timerTask.cancel();
                                }
                                launchHome();

                            }
                        }
                    }
                });
            }
        };
    }

    public void startTimer() {
        timer = new Timer();
        createTimerTask();
        // First tick at once, then one every 500 ms until cancelled.
        timer.schedule(timerTask, 0, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash destroyed while it waits, as on rotation, leaves Home to the one replacing it.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }
}
