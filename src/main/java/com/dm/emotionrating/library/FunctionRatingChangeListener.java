/*
 * Adapts a two-argument function to RatingChangeListener: each rating change invokes the function
 * with the old and new ratings and ignores its result.
 */
package com.dm.emotionrating.library;

import kotlin.jvm.functions.Function2;

public final class FunctionRatingChangeListener implements com.dm.emotionrating.library.RatingView.RatingChangeListener
{
	public final Function2 function;

	public FunctionRatingChangeListener(Function2 function) {
		this.function = function;
	}

	@Override
	public void onRatingChanged(int oldRating, int newRating) {
		function.invoke(oldRating, newRating);
	}
}
