/*
 * Five-ball rating control whose balls animate between collapsed and expanded drawables. Clicks
 * and setRating both lead into updateRating, which keeps a zero-based currentRating (-1 for none)
 * and notifies the listener with one-based values. It then expands every ball up to the chosen one
 * and collapses the rest. Each ball keeps its current animation resource in its view tag, so only
 * balls whose state changes are animated again.
 */
package com.dm.emotionrating.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import wallpapers.popit.simpledimple.R;

public final class RatingView extends DrawableCacheView<AnimatedVectorDrawableCompat> implements View.OnClickListener
{
	public final int expandToCollapseRes;
	public final int collapseToExpandRes;
	public boolean locked; // while set, rating changes are ignored
	public final LinearLayout starContainer;
	public RatingChangeListener listener;
	/**
	 * Zero-based index of the selected ball; -1 means no rating yet, which getCurrentRating
	 * reports as 0.
	 */
	public int currentRating;

	public final AnimationLockCallback animationCallback = new AnimationLockCallback(this);

	public RatingView(Context context, AttributeSet attrs)
	{
		super(context, attrs, 0);

		int ballSize;
		int ballPadding;
		int backgroundRes;

		this.collapseToExpandRes = R.drawable.animation_grade_collapse_to_expand;
		this.expandToCollapseRes = R.drawable.animation_grade_expand_to_collapse;
		this.currentRating = -1;

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingView);
		// Attribute index 1 is the ball height, defaulting to -2, the wrap-content layout value;
		// it sizes both this view and the container.
		ballSize = typedArray.getDimensionPixelSize(1, -2);
		backgroundRes = typedArray.getResourceId(0, R.drawable.background_rating_view);
		ballPadding = typedArray.getDimensionPixelSize(2, 0);
		typedArray.recycle();

		setLayoutParams(new FrameLayout.LayoutParams(-2, ballSize));
		starContainer = new LinearLayout(context);
		starContainer.setOrientation(LinearLayout.HORIZONTAL);
		starContainer.setLayoutParams(new FrameLayout.LayoutParams(-2, ballSize));
		addView(starContainer);

		setBackgroundResource(backgroundRes);

		for (int i = 1; i <= 5; i++)
		{
			ImageView ball = new ImageView(getContext());
			// Each ball is square, its side the view height minus top and bottom padding; only the
			// last ball gets no end margin.
			int baseSize = ballSize - getPaddingTop() - getPaddingBottom();
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(baseSize, baseSize);
			layoutParams.setMarginEnd(i < 5 ? ballPadding : 0);
			ball.setLayoutParams(layoutParams);
			// Cache keys combine the ball's toString with the resource id, so each ball gets its
			// own drawable for each animation. No tag is set here, and updateRating relies on
			// that.
			ball.setImageDrawable(getCachedDrawable(ball + " " + collapseToExpandRes, new AnimationDrawableFactory(this, collapseToExpandRes)));
			ball.setOnClickListener(this);
			starContainer.addView(ball);
		}
	}

	public final void updateRating(int newRating) {
		if(locked)
			return;

		int oldRating = this.currentRating;
		if (oldRating == newRating)
		{
			return;
		}

		RatingChangeListener listener = this.listener;
		if (listener != null)
		{
			// Listeners receive one-based values and are called before currentRating changes; the
			// first click on the third ball reports (0, 3).
			listener.onRatingChanged(oldRating + 1, newRating + 1);
		}

		this.currentRating = newRating;
		int childCount = this.starContainer.getChildCount();
		// A rating beyond the children still updates currentRating but animates nothing.
		if (newRating >= childCount || childCount < 0)
		{
			return;
		}

		int index = 0;
		while (true)
		{
			ImageView ball = null;
			View child = this.starContainer.getChildAt(index);
			if (child instanceof ImageView)
			{
				ball = (ImageView) child;
			}

			if (ball != null)
			{
				Object currentTag = ball.getTag();
				// Balls up to and including newRating expand; later ones collapse.
				int targetTag = index <= newRating ? collapseToExpandRes : expandToCollapseRes;
				boolean needsUpdate = !(currentTag instanceof Integer) || targetTag != (int) (Integer) currentTag;
				// A null tag means the ball was never expanded, so it is not collapsed: going from
				// no rating to index 2 animates balls 0 to 2 and leaves 3 and 4 untouched.
				boolean validTagState = currentTag != null || targetTag != expandToCollapseRes;

				if (needsUpdate && validTagState)
				{
					AnimatedVectorDrawableCompat drawable = getCachedDrawable(ball + " " + targetTag, new AnimationDrawableFactory(this, targetTag));
					ball.setTag(targetTag);
					ball.setImageDrawable(drawable);

					AnimatedVectorDrawableCompat animatable = drawable instanceof Animatable2Compat ? drawable : null;
					if (animatable != null)
					{
						animatable.registerAnimationCallback(this.animationCallback);
						animatable.start();
					}
				}
			}

			// The loop also visits index childCount, where getChildAt returns null, so that last
			// pass changes nothing.
			if (index == childCount) break;
			index++;
		}
	}

	public final void setRatingChangeListener(final Function2<? super Integer, ? super Integer, Unit> function)
	{
		this.listener = new FunctionRatingChangeListener(function);
	}

	public final int getCurrentRating() {
		return this.currentRating + 1;
	}

	@Override
	public void onClick(View v) {
		// indexOfChild gives the clicked ball's zero-based position, the same scale as
		// currentRating.
		updateRating(this.starContainer.indexOfChild(v));
	}

	public final void setRating(int rating) {
		// Values outside 1 to 5 are ignored; valid ones are shifted to the zero-based scale.
		if (1 <= rating && 5 >= rating) {
			updateRating(rating - 1);
		}
	}

	/**
	 * Rating change listener interface.
	 */
	public interface RatingChangeListener
	{
		void onRatingChanged(int oldRating, int newRating);
	}
}
