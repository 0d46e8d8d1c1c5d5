/*
 * Custom view that inflates the view_emotion layout into itself and exposes the inherited drawable
 * cache for animated vector drawables. getAvdDrawable passes the key and factory straight to
 * getCachedDrawable and returns its result.
 */
package com.dm.emotionrating.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import kotlin.jvm.functions.Function0;

import java.util.HashMap;

import wallpapers.popit.simpledimple.R;

public final class EmotionView extends DrawableCacheView<AnimatedVectorDrawableCompat>
{
	public HashMap viewCache;

	public EmotionView(Context context, AttributeSet attrs)
	{
		super(context, attrs, 0);

		FrameLayout.inflate(context, R.layout.view_emotion, this);
	}

	public final AnimatedVectorDrawableCompat getAvdDrawable(String key, Function0<AnimatedVectorDrawableCompat> factory)
	{
		return getCachedDrawable(key, factory);
	}
}
