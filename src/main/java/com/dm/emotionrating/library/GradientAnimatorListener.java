/*
 * Moves a GradientBackgroundView from one gradient to another. At the start, fromDrawable stays
 * behind as the view's background while the overlay carries toDrawable. At the end, toDrawable
 * becomes the view's own background and the overlay is hidden again.
 */
package com.dm.emotionrating.library;

import android.animation.Animator;
import android.graphics.drawable.GradientDrawable;

/**
 * Fades the overlay in over the old gradient, then leaves the view on the new one.
 */
public final class GradientAnimatorListener implements Animator.AnimatorListener
{
	public final GradientBackgroundView view;
	public final GradientDrawable toDrawable;
	public final GradientDrawable fromDrawable;

	public GradientAnimatorListener(GradientBackgroundView view, GradientDrawable toDrawable, GradientDrawable fromDrawable)
	{
		this.view = view;
		this.toDrawable = toDrawable;
		this.fromDrawable = fromDrawable;
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
		view.setBackground(fromDrawable);
		view.overlay.setBackground(toDrawable);
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		view.setBackground(toDrawable);
		// Resetting the alpha to 0 leaves the overlay invisible over the same gradient, ready for
		// the next fade. A cancelled animator still reports onAnimationEnd, so cancelling also
		// ends here.
		view.overlay.setAlpha(0f);
	}

	@Override
	public void onAnimationCancel(Animator animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animator animation)
	{
	}
}
