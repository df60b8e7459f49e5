/*
 * Stand-in for the mobile ads SDK, which is not served here: an ad network that always fills.
 * It shows nothing and reaches no server. Callbacks reach the listener on the main thread after
 * the call that caused them has returned, as with the real SDK.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner: a plain empty view, with no height since it shows nothing. */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Does nothing here; the real AdView requests an ad and shows it.
     */
    public void loadAd(AdRequest request) {
    }
}
