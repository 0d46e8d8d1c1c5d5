// The views of activity_rating, looked up by id, as the retired Kotlin synthetic accessors gave them.
package kotlinx.android.synthetic.main.activity_rating

import android.app.Activity
import android.widget.Button
import com.dm.emotionrating.library.EmotionView
import com.dm.emotionrating.library.GradientBackgroundView
import com.dm.emotionrating.library.RatingView
import wallpapers.popit.simpledimple.R

/**
 * Each property runs findViewById on every read rather than caching, so repeated reads search the
 * view tree again. An id absent from the current layout fails the non-null check on the platform
 * result and throws.
 */
val Activity.ratingView: RatingView get() = findViewById<RatingView>(R.id.ratingView)
val Activity.emotionView: EmotionView get() = findViewById<EmotionView>(R.id.emotionView)
val Activity.gradientBackgroundView: GradientBackgroundView get() = findViewById<GradientBackgroundView>(R.id.gradientBackgroundView)
val Activity.skipButton: Button get() = findViewById<Button>(R.id.skipButton)
val Activity.submitButton: Button get() = findViewById<Button>(R.id.submitButton)
