package d.c.a.a;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.dm.emotionrating.library.RatingView;

/**
 * Locks the rating view while a ball animation runs.
 */
public final class h_2 extends Animatable2Compat.AnimationCallback
{
	public final RatingView view;

	public h_2(RatingView view)
	{
		this.view = view;
	}

	@Override
	public void onAnimationStart(Drawable drawable)
	{
		view.locked = true;
	}

	@Override
	public void onAnimationEnd(Drawable drawable)
	{
		view.locked = false;
	}
}
