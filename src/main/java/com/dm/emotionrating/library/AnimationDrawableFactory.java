/*
 * Serves as the lazy factory that DrawableCacheView.getCachedDrawable calls on a cache miss. Each
 * invoke builds a new animated vector from resource, using the view's context at that moment.
 */
package com.dm.emotionrating.library;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import kotlin.jvm.functions.Function0;

/**
 * Creates a ball's drawable from the given animation resource, the first one included.
 */
public final class AnimationDrawableFactory implements Function0<AnimatedVectorDrawableCompat>
{
	public final RatingView view;
	public final int resource;

	public AnimationDrawableFactory(RatingView view, int resource)
	{
		this.view = view;
		this.resource = resource;
	}

	@Override
	public AnimatedVectorDrawableCompat invoke()
	{
		// AnimatedVectorDrawableCompat.create returns null when the resource can't be inflated.
		return AnimatedVectorDrawableCompat.create(view.getContext(), resource);
	}
}
