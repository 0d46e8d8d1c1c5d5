// Stand-in for Play Core 1.x (not served here): no store; the review flow completes at once and is logged.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(true, new ReviewInfo());
    }

    /**
     * Only logs; no review dialog appears, unlike the Play Store flow.
     */
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i("ReviewManager", "review flow launched over " + activity.getClass().getSimpleName());
        return new Task<>(true, null);
    }
}
