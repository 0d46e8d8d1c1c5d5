// Stand-in for Google Mobile Ads (not served here): the set-up's outcome.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
