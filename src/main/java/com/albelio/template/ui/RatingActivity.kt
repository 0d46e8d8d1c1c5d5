/*
 * Runs a full-screen rating screen. The rating view reports each grade change, and the listener
 * stores the new grade, plays a mouth animation on the emotion view and cross-fades the background
 * gradient from the old grade's colors to the new grade's colors. Submit is enabled only when the
 * grade is above zero. Submitting logs an analytics event and marks the app as rated in the
 * default shared preferences. A grade of 5 then starts the Play in-app review request, and any
 * other grade closes the screen.
 */
package com.albelio.template.ui

import android.content.ComponentName
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.dm.emotionrating.library.GradientAnimatorListener
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import app.wallpaper2.ReviewFlowListener
import kotlinx.android.synthetic.main.activity_rating.*
import wallpapers.popit.simpledimple.R

class RatingActivity: AppCompatActivity() {

    /**
     * Holds the last toGrade sent by the rating listener and is read by the submit handler. It
     * stays 0 until the user picks a grade.
     */
    private var rating: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The title feature must be requested before setContentView, because requesting window
        // features after content is added throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        setContentView(R.layout.activity_rating)

        ratingView
                .setRatingChangeListener { fromGrade: Int, toGrade: Int ->

                    this.rating = toGrade

                    // Picks an animation for each ordered pair of grades. Pairs with the same
                    // grade, moves to grade 0 and moves from 1 to 1 fall to null, so the mouth
                    // image is left unchanged. For example, 2 to 4 selects
                    // animation_mouth_two_to_four.
                    val mouthAnimationResource = when {
                        fromGrade == 0 && toGrade == 1 -> R.drawable.animation_mouth_zero_to_one
                        fromGrade == 0 && toGrade == 2 -> R.drawable.animation_mouth_zero_to_two
                        fromGrade == 0 && toGrade == 3 -> R.drawable.animation_mouth_zero_to_three
                        fromGrade == 0 && toGrade == 4 -> R.drawable.animation_mouth_zero_to_four
                        fromGrade == 0 && toGrade == 5 -> R.drawable.animation_mouth_zero_to_five

                        fromGrade == 1 && toGrade == 2 -> R.drawable.animation_mouth_one_to_two
                        fromGrade == 1 && toGrade == 3 -> R.drawable.animation_mouth_one_to_three
                        fromGrade == 1 && toGrade == 4 -> R.drawable.animation_mouth_one_to_four
                        fromGrade == 1 && toGrade == 5 -> R.drawable.animation_mouth_one_to_five

                        fromGrade == 2 && toGrade == 1 -> R.drawable.animation_mouth_two_to_one
                        fromGrade == 2 && toGrade == 3 -> R.drawable.animation_mouth_two_to_three
                        fromGrade == 2 && toGrade == 4 -> R.drawable.animation_mouth_two_to_four
                        fromGrade == 2 && toGrade == 5 -> R.drawable.animation_mouth_two_to_five

                        fromGrade == 3 && toGrade == 1 -> R.drawable.animation_mouth_three_to_one
                        fromGrade == 3 && toGrade == 2 -> R.drawable.animation_mouth_three_to_two
                        fromGrade == 3 && toGrade == 4 -> R.drawable.animation_mouth_three_to_four
                        fromGrade == 3 && toGrade == 5 -> R.drawable.animation_mouth_three_to_five

                        fromGrade == 4 && toGrade == 1 -> R.drawable.animation_mouth_four_to_one
                        fromGrade == 4 && toGrade == 2 -> R.drawable.animation_mouth_four_to_two
                        fromGrade == 4 && toGrade == 3 -> R.drawable.animation_mouth_four_to_three
                        fromGrade == 4 && toGrade == 5 -> R.drawable.animation_mouth_four_to_five

                        fromGrade == 5 && toGrade == 1 -> R.drawable.animation_mouth_five_to_one
                        fromGrade == 5 && toGrade == 2 -> R.drawable.animation_mouth_five_to_two
                        fromGrade == 5 && toGrade == 3 -> R.drawable.animation_mouth_five_to_three
                        fromGrade == 5 && toGrade == 4 -> R.drawable.animation_mouth_five_to_four
                        else -> null
                    }

                    // The key passed to getAvdDrawable is the resource id as a decimal string, and
                    // the lambda builds the drawable from that id. The result is cast to
                    // Animatable2Compat, so it must implement that interface or the cast throws.
                    mouthAnimationResource?.let { resource ->
                        val mouthDrawable = emotionView
                                .getAvdDrawable(resource.toString()) {
                                    AnimatedVectorDrawableCompat.create(emotionView.context, resource)
                                }
                        emotionView.findViewById<ImageView>(R.id.mouth).setImageDrawable(mouthDrawable)
                        (mouthDrawable as Animatable2Compat).start()
                    }

                    gradientBackgroundView
                            .apply {
                                // The gradient colors for both grades come from getColorsForGrade.
                                // Each drawable is requested under its grade number as a string,
                                // and its lambda builds a top-to-bottom gradient from those
                                // colors.
                                val fromGradientColors = getColorsForGrade(fromGrade)
                                val toGradientColors = getColorsForGrade(toGrade)

                                val fromDrawable = getGradientDrawable(fromGrade.toString()) {
                                    GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, fromGradientColors)
                                }
                                val toDrawable = getGradientDrawable(toGrade.toString()) {
                                    GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, toGradientColors)
                                }

                                // Resetting the overlay to transparent restarts the fade from 0 on
                                // every change, even if an earlier fade was still running.
                                overlay.alpha = 0f

                                overlay
                                        .animate()
                                        .setDuration(animationDuration)
                                        .alpha(1f)
                                        .setListener(GradientAnimatorListener(this, toDrawable, fromDrawable))
                            }

                    // Grade 0 leaves nothing to submit, so the button stays disabled until the
                    // user picks a grade.
                    submitButton.isEnabled = toGrade > 0
                }

        // The skip button starts invisible and is only faded in by the delayed task that submit
        // posts.
        skipButton.alpha = 0f

        skipButton
                .setOnClickListener {
                    this.finish()
                }

        submitButton
                .setOnClickListener {
                    // Disabling the button on the first tap keeps repeated taps from logging the
                    // event and writing the preference again.
                    submitButton.isEnabled = false

                    ratingView.visibility = View.GONE

                    // Click handlers run on the main thread, so myLooper is non-null here. After
                    // 3000 ms the skip button slides down by its own height and fades fully in.
                    // Passing null to setListener clears any listener left on the view's animator
                    // from earlier use.
                    Handler(Looper.myLooper()!!)
                            .postDelayed({
                                skipButton
                                        .animate()
                                        .translationY(skipButton.height.toFloat())
                                        .alpha(1f)
                                        .setListener(null)
                            }, 3000)

                    // The event name carries the grade, so a grade of 4 logs "rating_4" with a
                    // "rating" parameter of 4.
                    FirebaseAnalytics.getInstance(this)
                        .logEvent("rating_$rating", bundleOf("rating" to rating))

                    // The core-ktx edit block commits by default, using apply, so the write is
                    // asynchronous.
                    PreferenceManager.getDefaultSharedPreferences(this)
                        .edit {
                            putBoolean("is_rated", true)
                        }

                    // Only the top rating leads to the in-app review flow
                    if (rating == 5) {
                        // Enables the Play Core dialog wrapper activity inside this package before
                        // the review flow is requested.
                        packageManager
                            .setComponentEnabledSetting(
                                ComponentName(
                                    packageName,
                                    "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"
                                ),
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 1)

                        // Falls back to the activity itself when applicationContext is null.
                        // ReviewFlowListener receives both the activity and the manager. This
                        // branch does not finish the activity.
                        ReviewManagerFactory.create(applicationContext ?: this)
                            .let { manager ->
                                manager
                                    .requestReviewFlow()
                                    .addOnCompleteListener(ReviewFlowListener<Any>(this, manager))
                            }
                    } else {
                        // Any grade other than 5 closes the screen right after logging the event
                        // and saving the preference.
                        this.finish()
                    }
                }
    }
}
