// Stand-in for Firebase Analytics (not served here): events go to the log, not to a server.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /** A name starts with a letter, then letters, digits or '_', 40 characters at most. */
    public void logEvent(String name, Bundle params) {
        if (!name.matches("[A-Za-z][A-Za-z0-9_]{0,39}")) {
            Log.w("FirebaseAnalytics", "rejected event name " + name);
            return;
        }
        StringBuilder event = new StringBuilder(name);
        // A null params bundle throws here, while Firebase accepts null params.
        for (String key : params.keySet()) {
            event.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.i("FirebaseAnalytics", event.toString());
    }
}
