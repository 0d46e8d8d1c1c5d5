/*
 * Checks how ConstraintWorkerRunnable settles a ConstraintTrackingWorker's mFuture. With
 * mAreConstraintsUnmet set, run completes it with Result.retry(). Otherwise mFuture stays pending
 * until the given future completes and then carries that future's result. JUnit makes a new
 * instance per test method, so each test gets a fresh worker.
 */
package androidx.work.impl.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ConstraintWorkerRunnableTest {
    private final ConstraintTrackingWorker worker = new ConstraintTrackingWorker(RuntimeEnvironment.getApplication(),
            new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(), null, 0, null, null, null, null, null));

    @Test
    public void unmetConstraintsGiveRetry() throws Exception {
        worker.mAreConstraintsUnmet = true;
        // The given future is never set here, so a retry result can only come from the
        // unmet-constraints branch.
        new ConstraintWorkerRunnable(worker, SettableFuture.create()).run();
        assertEquals(ListenableWorker.Result.retry(), worker.mFuture.get());
    }

    @Test
    public void otherwiseTheWorkerFollowsTheGivenFuture() throws Exception {
        SettableFuture<ListenableWorker.Result> given = SettableFuture.create();
        new ConstraintWorkerRunnable(worker, given).run();
        // This is checked before given is set, to show that mFuture waits on given and is not
        // completed by run itself.
        assertFalse(worker.mFuture.isDone());
        given.set(ListenableWorker.Result.success());
        assertEquals(ListenableWorker.Result.success(), worker.mFuture.get());
    }
}
