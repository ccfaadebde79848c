// Stand-in for the Audience Network ad SDK (com.facebook.ads), which no registry serves: only the
// members this app calls. Ads are requested but never fill, so every listener hears an error.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    /** Answers a load request on the main thread, as the SDK does: no ad is ever served. */
    static void requestAd(Context context, Ad ad, AdListener listener) {
        AdError error = isInitialized(context) ? AdError.NO_FILL : AdError.NOT_INITIALIZED;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(ad, error);
            }
        });
    }
}
