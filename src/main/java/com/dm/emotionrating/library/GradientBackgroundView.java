/*
 * Background view that holds one gradient color array for each rating grade from zero to five, and
 * paints itself with the grade-zero gradient on creation. Colors come from styled attributes, with
 * default array resources as fallback. getColorsForGrade picks a set by grade, and a full-size
 * overlay child is added on top of the background.
 */
package com.dm.emotionrating.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function0;

import java.util.Arrays;
import java.util.List;

import wallpapers.popit.simpledimple.R;

public final class GradientBackgroundView extends DrawableCacheView<GradientDrawable>
{
	public final long animationDuration;
	public final List<int[]> colorSets;
	public final View overlay;
	
	public GradientBackgroundView(Context context, AttributeSet attrs)
	{
		super(context, attrs, 0);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientBackgroundView);
		// Attribute indices do not follow grade order, but the list below is built from zero to
		// five, so colorSets.get(g) holds grade g's colors.
		int[] zero = loadColors(typedArray, 5, R.array.defaultZeroGradeGradientColors);
		int[] one = loadColors(typedArray, 2, R.array.defaultOneGradeGradientColors);
		int[] two = loadColors(typedArray, 4, R.array.defaultTwoGradeGradientColors);
		int[] three = loadColors(typedArray, 3, R.array.defaultThreeGradeGradientColors);
		int[] four = loadColors(typedArray, 1, R.array.defaultFourGradeGradientColors);
		int[] five = loadColors(typedArray, 0, R.array.defaultFiveGradeGradientColors);
		typedArray.recycle();
		List<int[]> list = Arrays.asList(new int[][] {zero,one,two,three,four,five});
		colorSets = list;
		animationDuration = getResources().getInteger(R.integer.animation_duration);
		setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, getColorsForGrade(0)));
		overlay = new View(context);
		overlay.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
		addView(overlay);
	}
	
	public final int[] getColorsForGrade(int grade)
	{
		// Out-of-range grades fall back to grade zero: 3 returns colorSets.get(3), while 6 or -1
		// return colorSets.get(0).
		int intermediate;
		if (grade >= 0 && 5 >= grade)
			intermediate = grade;
		else
			intermediate = 0;
		return colorSets.get(intermediate);
	}

	public final GradientDrawable getGradientDrawable(String key, Function0<GradientDrawable> factory)
	{
		return getCachedDrawable(key, factory);
	}

	public final int[] loadColors(TypedArray typedArray, int index, int defaultArrayId)
	{
		// getResourceId returns defaultArrayId when the attribute is unset, so the default array
		// is loaded in that case.
		return typedArray.getResources().getIntArray(typedArray.getResourceId(index, defaultArrayId));
	}
}
