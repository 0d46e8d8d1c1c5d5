/*
 * Runs after a review-info request: if it succeeded, it launches the in-app review flow on the
 * rating activity with the returned ReviewInfo, then attaches a no-op completion listener.
 */
package app.wallpaper2;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.albelio.template.ui.RatingActivity;

import app.intrinsics.NullChecks;

public final class ReviewFlowListener<ResultT> implements OnCompleteListener<ReviewInfo> {
    public final RatingActivity activity;
    public final ReviewManager reviewManager;

    public ReviewFlowListener(RatingActivity activity, ReviewManager reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        // A null task throws IllegalArgumentException naming this method and the task parameter.
        if (task == null) {
            NullChecks.throwParameterIsNullException("task");
            throw null;
        }

        // An unsuccessful request is dropped silently: no review is shown and nothing is logged.
        if (task.isSuccessful()) {
            ReviewInfo result = task.getResult();
            Task flow = this.reviewManager.launchReviewFlow(this.activity, result);
            flow.addOnCompleteListener((OnCompleteListener)NoOpTaskListener.INSTANCE);
        }

    }
}
