// Stand-in for the Audience Network ad SDK (com.facebook.ads), which no registry serves: only the
// members this app calls. Ads are requested but never fill, so every listener hears an error.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");
    public static final AdError NOT_INITIALIZED = new AdError("Ad SDK not initialized");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
