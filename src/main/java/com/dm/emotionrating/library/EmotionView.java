package com.dm.emotionrating.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import c.w.a.a.d_2;

import d.c.a.a.a;

import java.util.HashMap;

import wallpapers.popit.simpledimple.R;

public final class EmotionView extends a<d_2>
{
	public HashMap viewCache;

	public EmotionView(Context context, AttributeSet attrs)
	{
		super(context, attrs, 0);

		// Inflates view_emotion into this view itself, so its children become direct children
		// here.
		FrameLayout.inflate(context, R.layout.view_emotion, this);
	}
}
