package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.gallanix.tracking.callerid.mobile.tracker.callermapp.R;
import com.gallanix.tracking.callerid.mobile.tracker.callermapp.share.MyApplication;

/**
 * Loads the screens' ads: a banner or native slot into the screen's container, and interstitials
 * shown before the next screen opens. A slot that fails to fill is hidden; a screen change goes
 * ahead whether or not the interstitial is shown.
 */
public class AdManager {

    public static void loadBannerAd(Activity activity) {
        loadAdView(activity, R.id.banner_container, R.string.banner_placement_id, AdSize.BANNER_HEIGHT_50);
    }

    public static void loadNativeAd(Activity activity) {
        loadAdView(activity, R.id.native_container, R.string.native_placement_id, AdSize.RECTANGLE_HEIGHT_250);
    }

    /** Shows an interstitial, then closes the activity; the screens' back keys rely on it. */
    public static void loadInterstitialAd(Activity activity) {
        loadInterstitialAndOpen(activity, null, true);
    }

    /**
     * Shows an interstitial, then starts the intent (if any) when it is closed or fails to load,
     * finishing the activity when finish is true.
     */
    public static void loadInterstitialAndOpen(Activity activity, Intent intent, boolean finish) {
        // A new interstitial is built on every call. Storing it on MyApplication.instance keeps it
        // reachable while it loads, and each later call replaces the stored one.
        InterstitialAd interstitialAd = new InterstitialAd(activity, activity.getString(R.string.interstitial_placement_id));
        MyApplication.instance.interstitialAd = interstitialAd;
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // It is shown as soon as it loads. The screen change waits for dismissal, not for
                // the show.
                interstitialAd.show();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissal and load failure both end in open(), so the next screen follows
                // whether or not an ad was seen.
                open(activity, intent, finish);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("AdManager", "interstitial: " + adError.getErrorMessage());
                open(activity, intent, finish);
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * The intent is started before the activity finishes. With a null intent and finish false,
     * this does nothing.
     */
    public static void open(Activity activity, Intent intent, boolean finish) {
        if (intent != null) {
            activity.startActivity(intent);
        }
        if (finish) {
            activity.finish();
        }
    }

    public static void loadAdView(Activity activity, int containerId, int placementId, AdSize size) {
        // The container id must exist in the activity's layout. Each call adds one more AdView to
        // it, and does so before loading, so the child is present at once.
        ViewGroup container = activity.findViewById(containerId);
        AdView adView = new AdView(activity, activity.getString(placementId), size);
        container.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // A filled slot is made visible; the layout may start it hidden.
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("AdManager", "ad slot: " + adError.getErrorMessage());
                // GONE rather than INVISIBLE, so an unfilled slot takes no space.
                container.setVisibility(View.GONE);
            }
        });
        adView.loadAd();
    }
}
