package com.dm.emotionrating.library;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import kotlin.jvm.functions.Function0;

/**
 * Creates a ball's first drawable, the collapse-to-expand animation.
 */
public final class CollapseToExpandDrawableFactory implements Function0<AnimatedVectorDrawableCompat>
{
	public final RatingView view;

	public CollapseToExpandDrawableFactory(RatingView view)
	{
		this.view = view;
	}

	@Override
	public AnimatedVectorDrawableCompat invoke()
	{
		return AnimatedVectorDrawableCompat.create(view.getContext(), view.collapseToExpandRes);
	}
}
