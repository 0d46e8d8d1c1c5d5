/*
 * Stateless completion listener that ignores a Play Core task's result; ReviewFlowListener
 * attaches INSTANCE to the review flow.
 */
package app.wallpaper2;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public final class NoOpTaskListener<ResultT> implements OnCompleteListener<Void>{
    public static final NoOpTaskListener INSTANCE = new NoOpTaskListener();
    public NoOpTaskListener() {
    }

    @Override
    public final void onComplete(Task<Void> it) {
    }
}
