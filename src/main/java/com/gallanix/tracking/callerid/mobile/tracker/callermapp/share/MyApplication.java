/*
 * Stores the running Application in a static field when it is created and initializes the Audience
 * Network ads SDK, and holds a public interstitial ad field.
 */
package com.gallanix.tracking.callerid.mobile.tracker.callermapp.share;

import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;

public class MyApplication extends MultiDexApplication {

    public static MyApplication instance;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AudienceNetworkAds.initialize(this);
    }

}
