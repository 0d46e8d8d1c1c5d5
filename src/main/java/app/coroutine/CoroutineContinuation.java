/*
 * Base continuation that takes its coroutine context from the completion it wraps and hands any
 * intercepted continuation back to that context's interceptor on release.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.CompletedContinuation;

import app.intrinsics.NullChecks;

public abstract class CoroutineContinuation extends BaseContinuationImpl {
   /**
    * May hold this object itself, in which case releaseIntercepted has nothing to hand back.
    */
   public transient Continuation<Object> intercepted;
   public final CoroutineContext context;

   public CoroutineContinuation(Continuation<Object> completion) {
      super(completion);
      // A null completion leaves context null, so getContext then throws.
      this.context = completion != null ? completion.getContext() : null;
   }

   @Override
   public CoroutineContext getContext() {
      CoroutineContext context = this.context;
      if (context == null) {
         NullChecks.throwNpe();
         // throwNpe always throws; this line only ends the path for Java's flow rules.
         throw null;
      }
      return context;
   }

   @Override
   public void releaseIntercepted() {
      Continuation<Object> intercepted = this.intercepted;
      if (intercepted != null && intercepted != this) {
         // Releasing needs the context's interceptor; without one this throws before intercepted
         // is reset.
         CoroutineContext.Element interceptor = this.getContext().get(ContinuationInterceptor.Key);
         if (interceptor == null) {
            NullChecks.throwNpe();
            throw null;
         }
         ((ContinuationInterceptor) interceptor).releaseInterceptedContinuation(intercepted);
      }

      // marks the intercepted continuation as released
      this.intercepted = CompletedContinuation.INSTANCE;
   }
}
