package com.dm.emotionrating.library;

import app.functional.b_2;

/**
 * Adapts a two-argument function to RatingChangeListener, passing old and new 1-based ratings.
 */
public final class FunctionRatingChangeListener implements com.dm.emotionrating.library.RatingView.RatingChangeListener
{
	public final b_2 function;

	public FunctionRatingChangeListener(b_2 function) {
		this.function = function;
	}

	@Override
	public void onRatingChanged(int oldRating, int newRating) {
		function.b(oldRating, newRating);
	}
}
