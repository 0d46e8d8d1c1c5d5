/*
 * Registered on a ball's animated drawable, this callback sets RatingView.locked when the
 * animation starts and clears it when the animation ends. While the view is locked, taps on other
 * balls leave the rating unchanged, as RatingTest checks.
 */
package com.dm.emotionrating.library;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

/**
 * Locks the rating view while a ball animation runs.
 */
public final class AnimationLockCallback extends Animatable2Compat.AnimationCallback
{
	public final RatingView view;

	public AnimationLockCallback(RatingView view)
	{
		this.view = view;
	}

	@Override
	public void onAnimationStart(Drawable drawable)
	{
		view.locked = true;
	}

	@Override
	public void onAnimationEnd(Drawable drawable)
	{
		view.locked = false;
	}
}
