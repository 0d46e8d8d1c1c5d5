package d.c.a.a;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.dm.emotionrating.library.RatingView;

import kotlin.jvm.functions.Function0;

/**
 * Creates a ball's first drawable, the collapse-to-expand animation.
 */
public final class f_2 implements Function0<AnimatedVectorDrawableCompat>
{
	public final RatingView view;

	public f_2(RatingView view)
	{
		this.view = view;
	}

	@Override
	public AnimatedVectorDrawableCompat invoke()
	{
		return AnimatedVectorDrawableCompat.create(view.getContext(), view.collapseToExpandRes);
	}
}
