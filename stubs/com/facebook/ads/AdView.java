// Stand-in for the Audience Network ad SDK (com.facebook.ads), which no registry serves: only the
// members this app calls. Ads are requested but never fill, so every listener hears an error.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener listener;

    /**
     * placementId goes unused here, unlike in the SDK.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setMinimumHeight((int) (adSize.height * context.getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AudienceNetworkAds.requestAd(getContext(), this, listener);
    }
}
