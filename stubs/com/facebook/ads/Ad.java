// Stand-in for the Audience Network ad SDK (com.facebook.ads), which no registry serves: only the
// members this app calls. Ads are requested but never fill, so every listener hears an error.
package com.facebook.ads;

public interface Ad {
}
