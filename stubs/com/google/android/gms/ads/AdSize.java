/*
 * Stand-in for the mobile ads SDK, which is not served here: an ad network that always fills.
 * It shows nothing and reaches no server. Callbacks reach the listener on the main thread after
 * the call that caused them has returned, as with the real SDK.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    /** An adaptive banner size for the given width in dp; the empty banner does not use it. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // Both arguments are ignored here; the SDK sizes the banner by the width.
        return new AdSize();
    }
}
