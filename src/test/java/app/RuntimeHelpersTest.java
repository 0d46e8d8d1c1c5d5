/*
 * Pins the behaviour of small runtime helpers: CycleCounter's alternating ticks, the messages and
 * trimmed stack traces of NullChecks, the toString of LambdaBase, equality in Failure, and how
 * CoroutineContinuation reads its context and releases an intercepted continuation. The nested
 * Pair, Interceptor and Step are minimal subclasses that give the abstract helpers something
 * concrete to run.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.coroutine.CoroutineContinuation;
import app.intrinsics.LambdaBase;
import app.intrinsics.NullChecks;
import app.result.Failure;
import app.util.CycleCounter;
import app.wallpaper2.ReviewFlowListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.KotlinNullPointerException;
import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CompletedContinuation;
import kotlin.jvm.functions.Function2;

import org.junit.Test;

public class RuntimeHelpersTest {
    @Test
    public void cycleCounterAlternates() {
        List<Boolean> fromOne = new ArrayList<>();
        List<Boolean> fromTwo = new ArrayList<>();
        // With a period of 2, the counter built with false ticks false, true, false, true. The
        // one-argument form starts on true instead, as the two expected lists show.
        CycleCounter one = new CycleCounter(2, false);
        CycleCounter two = new CycleCounter(2);
        for (int i = 0; i < 4; i++) {
            fromOne.add(one.tick());
            fromTwo.add(two.tick());
        }
        assertEquals(Arrays.asList(false, true, false, true), fromOne);
        assertEquals(Arrays.asList(true, false, true, false), fromTwo);
    }

    @Test
    public void nullChecksNameTheValueAndStartTheTraceBelowThemselves() {
        NullChecks.checkNotNullParameter("x", "value");
        IllegalStateException missing = assertThrows(IllegalStateException.class, () -> NullChecks.checkNotNullParameter(null, "value"));
        assertEquals("value must not be null", missing.getMessage());
        // A first frame outside NullChecks shows that the helper removes its own frames, so the
        // trace starts where the null was passed.
        assertNotEquals(NullChecks.class.getName(), missing.getStackTrace()[0].getClassName());

        KotlinNullPointerException npe = assertThrows(KotlinNullPointerException.class, NullChecks::throwNpe);
        assertNotEquals(NullChecks.class.getName(), npe.getStackTrace()[0].getClassName());

        // A null task passed to onComplete is rejected inside ReviewFlowListener itself, whose
        // frame stays on top. The message names the method and ends with the parameter name task.
        IllegalArgumentException noTask = assertThrows(IllegalArgumentException.class, () -> new ReviewFlowListener<Void>(null, null).onComplete(null));
        assertEquals(ReviewFlowListener.class.getName(), noTask.getStackTrace()[0].getClassName());
        assertTrue(noTask.getMessage().startsWith("Parameter specified as non-null is null: method "));
        assertTrue(noTask.getMessage().endsWith(", parameter task"));
    }

    static class Pair extends LambdaBase implements Function2<Integer, Integer, Unit> {
        Pair() {
            // 2 is the arity, matching the two parameters of Function2.
            super(2);
        }

        @Override
        public Unit invoke(Integer a, Integer b) {
            return Unit.INSTANCE;
        }
    }

    @Test
    public void lambdaRendersItsFunctionTypeWithoutThePackage() {
        // The interface name appears without its package, while its type arguments stay fully
        // qualified, including the Unit return type.
        assertEquals("Function2<java.lang.Integer, java.lang.Integer, kotlin.Unit>", new Pair().toString());
    }

    @Test
    public void failuresAreEqualWhenTheirExceptionsAre() {
        RuntimeException boom = new RuntimeException("boom");
        assertEquals(new Failure(boom), new Failure(boom));
        // Two exceptions with the same message still differ, because Throwable keeps identity
        // equality. A Failure is also not equal to the bare exception it wraps.
        assertNotEquals(new Failure(boom), new Failure(new RuntimeException("boom")));
        assertNotEquals(new Failure(boom), boom);
        assertEquals("Failure(java.lang.RuntimeException: boom)", new Failure(boom).toString());
    }

    static class Interceptor extends AbstractCoroutineContextElement implements ContinuationInterceptor {
        Continuation<?> released;

        Interceptor() {
            super(ContinuationInterceptor.Key);
        }

        @Override
        public <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation) {
            // Throwing here makes the test fail if the continuation asks to be intercepted instead
            // of only being released.
            throw new UnsupportedOperationException();
        }

        @Override
        public void releaseInterceptedContinuation(Continuation<?> continuation) {
            released = continuation;
        }
    }

    static class Step extends CoroutineContinuation {
        Step(Continuation<Object> completion) {
            super(completion);
        }

        @Override
        protected Object invokeSuspend(Object result) {
            // Echoes the result; the test exercises only context lookup and release, never
            // resumption.
            return result;
        }
    }

    @Test
    public void continuationTakesItsContextFromTheCompletionAndReleasesToItsInterceptor() {
        Interceptor interceptor = new Interceptor();
        Continuation<Object> completion = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return interceptor;
            }

            @Override
            public void resumeWith(Object result) {
            }
        };
        Step step = new Step(completion);
        // Interceptor is a context element, so it is also the whole CoroutineContext that the
        // completion reports. The step hands that context back unchanged.
        assertSame(interceptor, step.getContext());
        Step intercepted = new Step(completion);
        step.intercepted = (Continuation) intercepted;

        // Release passes the stored intercepted continuation to the context's interceptor. It then
        // replaces the field with CompletedContinuation.INSTANCE.
        step.releaseIntercepted();

        assertSame(intercepted, interceptor.released);
        assertSame(CompletedContinuation.INSTANCE, step.intercepted);
        // A null completion leaves no context to read, so getContext throws
        // KotlinNullPointerException rather than returning null.
        assertThrows(KotlinNullPointerException.class, () -> new Step(null).getContext());
    }
}
