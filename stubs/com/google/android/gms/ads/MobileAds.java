// Stand-in for Google Mobile Ads (not served here): no ad network; set-up completes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Only a test sets this: while it is set, every ad load fails. */
    public static boolean failLoads;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        onMainLooper(() -> listener.onInitializationComplete(new InitializationStatus() {}));
    }

    /** Runs the ad callback on the main looper, as the ad SDK does. */
    public static void onMainLooper(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
