/*
 * Runs RatingActivity with native graphics so that the animated vectors actually draw. The tests
 * cover how a ball tap drives RatingView, EmotionView's mouth and GradientBackgroundView, and what
 * submitting a grade below five or of five does. They also cover how setRating treats grades
 * outside 1 to 5. JUnit makes a new instance for each test method, so the fields are built per
 * test and every test starts from a fresh activity with no rating.
 */
package com.albelio.template;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.albelio.template.ui.RatingActivity;
import com.dm.emotionrating.library.EmotionView;
import com.dm.emotionrating.library.GradientBackgroundView;
import com.dm.emotionrating.library.RatingView;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.time.Duration;

import app.wallpaper2.ReviewFlowListener;
import wallpapers.popit.simpledimple.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RatingTest {
    private final RatingActivity activity = Robolectric.buildActivity(RatingActivity.class).setup().get();
    private final RatingView ratingView = activity.findViewById(R.id.ratingView);
    private final View submit = activity.findViewById(R.id.submitButton);

    /** A software draw, which starts the animated vectors under Robolectric; saved as a PNG under target/. */
    private void draw() throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/rating-screen.png")) {
            // Every call overwrites the same file, so only the last draw of a run remains.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void tapBall(int grade) {
        // Grades are 1-based, so ball n is the child at index n - 1.
        ratingView.starContainer.getChildAt(grade - 1).performClick();
    }

    @Test
    public void tappingABallMovesMouthAndBackgroundAndLocksWhileItAnimates() throws Exception {
        EmotionView emotionView = activity.findViewById(R.id.emotionView);
        GradientBackgroundView background = activity.findViewById(R.id.gradientBackgroundView);
        tapBall(3);
        draw();

        ImageView mouth = emotionView.findViewById(R.id.mouth);
        // EmotionView caches drawables under String.valueOf of the resource id. The mouth showing
        // that exact instance proves the zero-to-three animation was chosen.
        assertSame(emotionView.drawables.get(String.valueOf(R.drawable.animation_mouth_zero_to_three)), mouth.getDrawable());
        assertTrue(((android.graphics.drawable.Animatable) mouth.getDrawable()).isRunning());
        assertTrue(ratingView.locked);
        // The view is still locked, so this tap is ignored and the rating stays 3.
        tapBall(5);
        assertEquals(3, ratingView.getCurrentRating());
        assertTrue(submit.isEnabled());

        // One second outlasts the animations: the lock clears, the background is left on grade 3's
        // colors, and the overlay is hidden again, as GradientAnimatorListener.onAnimationEnd
        // leaves it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ratingView.locked);
        assertArrayEquals(background.getColorsForGrade(3), ((GradientDrawable) background.getBackground()).getColors());
        assertEquals(0f, background.overlay.getAlpha(), 0f);

        tapBall(5);
        draw();
        // Starting from grade 3, the mouth now runs the three-to-five animation.
        assertSame(emotionView.drawables.get(String.valueOf(R.drawable.animation_mouth_three_to_five)), mouth.getDrawable());
        assertEquals(5, ratingView.getCurrentRating());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        draw();
    }

    @Test
    public void submittingBelowFiveLogsStoresAndFinishes() {
        tapBall(4);
        submit.performClick();

        assertEquals(View.GONE, ratingView.getVisibility());
        // The logged event name and its rating parameter both carry the grade, 4.
        assertEquals("rating_4 rating=4", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_rated", false));
        assertTrue(activity.isFinishing());

        View skip = activity.findViewById(R.id.skipButton);
        // The skip button is still transparent at 2.9 s and fully opaque a second later, so it
        // fades in within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(0f, skip.getAlpha(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, skip.getAlpha(), 0f);
    }

    @Test
    public void submittingFiveRunsTheReviewFlowAndStays() {
        tapBall(5);
        submit.performClick();
        // Idling runs the review flow that a five-ball submission starts.
        shadowOf(Looper.getMainLooper()).idle();

        ComponentName dialog = new ComponentName(activity, "com.google.android.play.core.common.PlayCoreDialogWrapperActivity");
        // An enabled dialog wrapper component and one ReviewManager log line show that the review
        // flow started. The activity stays open until skip is pressed.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, activity.getPackageManager().getComponentEnabledSetting(dialog));
        assertEquals(1, ShadowLog.getLogsForTag("ReviewManager").size());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.skipButton).performClick();
        assertTrue(activity.isFinishing());

        // A listener given a task built with false and no result adds no ReviewManager log line,
        // so the count stays at 1.
        new ReviewFlowListener<Void>(activity, ReviewManagerFactory.create(activity)).onComplete(new Task<>(false, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("ReviewManager").size());
    }

    @Test
    public void setRatingExpandsBallsUpToTheGrade() {
        assertEquals(0, ratingView.getCurrentRating());
        ratingView.setRating(3);
        ratingView.setRating(1);
        ratingView.setRating(0);
        // 0 and 6 lie outside 1 to 5 and change nothing, so the last valid call, 1, wins.
        ratingView.setRating(6);

        assertEquals(1, ratingView.getCurrentRating());
        Object[] tags = new Object[5];
        for (int i = 0; i < 5; i++) {
            tags[i] = ratingView.starContainer.getChildAt(i).getTag();
        }
        int expand = R.drawable.animation_grade_collapse_to_expand;
        int collapse = R.drawable.animation_grade_expand_to_collapse;
        // Traced: setRating(3) expands balls 1 to 3, then setRating(1) collapses balls 2 and 3.
        // Balls 4 and 5 were never animated, so their tags stay null. Each tag is the resource id
        // of the last animation run on that ball.
        assertArrayEquals(new Object[]{expand, collapse, collapse, null, null}, tags);

        GradientBackgroundView background = activity.findViewById(R.id.gradientBackgroundView);
        // Out-of-range grades get the very array instance used for grade 0.
        assertSame(background.getColorsForGrade(0), background.getColorsForGrade(6));
        assertSame(background.getColorsForGrade(0), background.getColorsForGrade(-1));
    }
}
