/*
 * Runs once when the app process starts, before any screen opens. It sets up the shared image
 * loader with the library's default configuration, then fills AppUtils.recommendedApps from a
 * bundled text resource.
 */
package com.evrorex.holiphotoframes;

import android.app.Application;
import android.util.Log;

import com.evrorex.holiphotoframes.Utility.AppUtils;
import com.evrorex.holiphotoframes.model.RecommendedApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class MyApplication extends Application {

    /** Displays every grid and editor image; ready before the first screen opens. */
    public static ImageLoader imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        loadRecommendedApps();
    }

    /** Each line of res/raw/recommended_apps: name, icon URL and link, separated by tabs. */
    private void loadRecommendedApps() {
        // Cleared first, so the list holds only what this read finds.
        AppUtils.recommendedApps.clear();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                getResources().openRawResource(R.raw.recommended_apps), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The -1 limit keeps trailing empty fields. For example, "a\tb\t" splits into "a",
                // "b" and "", three fields, so a line with an empty link still counts. Lines with
                // any other field count, blank lines included, are skipped.
                String[] fields = line.split("\t", -1);
                if (fields.length == 3) {
                    AppUtils.recommendedApps.add(new RecommendedApp(fields[0], fields[1], fields[2]));
                }
            }
        } catch (IOException e) {
            // A read failure keeps the entries added before it and leaves out the rest.
            Log.e("MyApplication", "recommended apps not read", e);
        }
    }
}
