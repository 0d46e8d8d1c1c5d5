package d.c.a.a;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.dm.emotionrating.library.RatingView;

import kotlin.jvm.functions.Function0;

/**
 * Creates a ball's drawable from the given animation resource.
 */
public final class g_2 implements Function0<AnimatedVectorDrawableCompat>
{
	public final RatingView view;
	public final int resource;

	public g_2(RatingView view, int resource)
	{
		this.view = view;
		this.resource = resource;
	}

	@Override
	public AnimatedVectorDrawableCompat invoke()
	{
		return AnimatedVectorDrawableCompat.create(view.getContext(), resource);
	}
}
