/*
 * Stand-in for the mobile ads SDK, which is not served here: an ad network that always fills.
 * It shows nothing and reaches no server. Callbacks reach the listener on the main thread after
 * the call that caused them has returned, as with the real SDK.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void i() {
    }

    public void j() {
    }

    public void k() {
    }
}
