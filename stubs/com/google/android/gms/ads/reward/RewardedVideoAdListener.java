/*
 * Stand-in for the mobile ads SDK, which is not served here: an ad network that always fills.
 * It shows nothing and reaches no server. Callbacks reach the listener on the main thread after
 * the call that caused them has returned, as with the real SDK.
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void onRewardedVideoAdLoaded();

    void onRewarded(RewardItem item);

    void I();

    void K();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdClosed();

    void y0();

    void z0();
}
