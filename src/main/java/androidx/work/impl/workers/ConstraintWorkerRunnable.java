package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

public class ConstraintWorkerRunnable implements Runnable
{
	public final ConstraintTrackingWorker worker;
	public final ListenableFuture future;

	public ConstraintWorkerRunnable(ConstraintTrackingWorker worker, ListenableFuture future)
	{
		this.worker = worker;
		this.future = future;
	}

	@Override
	public void run()
	{
		// Holds the worker's mLock so the mAreConstraintsUnmet check and the chosen action happen as one step.
		synchronized (worker.mLock)
		{
			if (worker.mAreConstraintsUnmet)
				worker.setFutureRetry();
			else
				worker.mFuture.setFuture(future);
		}
	}
}
