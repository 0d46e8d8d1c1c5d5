package app.work.delegate;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public class ConstraintWorkerRunnable implements Runnable
{
	public final ConstraintTrackingWorker worker;
	public final d.d.c.a.a.a future;

	public ConstraintWorkerRunnable(ConstraintTrackingWorker worker, d.d.c.a.a.a future)
	{
		this.worker = worker;
		this.future = future;
	}

	@Override
	public void run()
	{
		// Holds the worker's f lock so the g check and the chosen action happen as one step.
		synchronized (worker.f)
		{
			if ((worker.g))
				worker.b();
			else
				worker.h.m(future);
		}
	}
}
