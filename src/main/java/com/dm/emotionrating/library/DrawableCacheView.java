/*
 * Keeps one drawable per string key in drawables. getCachedDrawable runs the factory only on a
 * miss, so a key such as String.valueOf of a resource id gives back the same non-null instance for
 * as long as the view lives.
 */
package com.dm.emotionrating.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

/**
 * Base view of the rating library: a FrameLayout that creates each drawable once per key.
 */
public abstract class DrawableCacheView<T> extends FrameLayout
{
	public final HashMap<String, T> drawables = new HashMap<>();

	public DrawableCacheView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public final T getCachedDrawable(String key, Function0<T> factory)
	{
		T drawable = drawables.get(key);
		// A stored null counts as a miss, so a factory that returned null runs again on the next
		// lookup.
		if (drawable == null)
		{
			drawable = factory.invoke();
			drawables.put(key, drawable);
		}
		return drawable;
	}
}
