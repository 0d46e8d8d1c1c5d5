package app.intrinsics;

import java.util.Arrays;

import kotlin.KotlinNullPointerException;

public class NullChecks {

    /**
     * Drops from the stack trace of the given throwable every frame up to and including
     * the last one that belongs to this class, so the trace starts at the code that
     * called the null check.
     *
     * @param throwable The Throwable whose stack trace to sanitize
     * @param <T>       The type of the throwable
     * @return The same throwable with a sanitized stack trace
     */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable) {
        String className = NullChecks.class.getName();

        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int size = stackTrace.length;

        // -1 means no frame from this class was found, so the copy keeps the whole trace.
        int lastIntrinsic = -1;
        // Scans the whole trace and keeps the last match, not the first.
        for (int i = 0; i < size; i++) {
            if (className.equals(stackTrace[i].getClassName())) {
                lastIntrinsic = i;
            }
        }

        StackTraceElement[] newStackTrace = Arrays.copyOfRange(stackTrace, lastIntrinsic + 1, size);
        throwable.setStackTrace(newStackTrace);

        return throwable;
    }

    /**
     * Also used for values that are not parameters, as in LambdaBase; on null it throws with the
     * given name in the message.
     */
    public static void checkNotNullParameter(Object parameter, String name) {
        if (parameter == null) {
            IllegalStateException ex = new IllegalStateException(name + " must not be null");
            sanitizeStackTrace(ex);
            throw ex;
        }
    }

    /**
     * Throws a {@link KotlinNullPointerException} with a sanitized stack trace
     * (see {@link #sanitizeStackTrace(Throwable)}).
     */
    public static void throwNpe() {
        KotlinNullPointerException ex = new KotlinNullPointerException();
        sanitizeStackTrace(ex);
        throw ex;
    }

    /**
     * Throws an {@link IllegalArgumentException} with a sanitized stack trace
     * (see {@link #sanitizeStackTrace(Throwable)}), naming the method taken from the
     * call stack and the parameter that was null.
     */
    public static void throwParameterIsNullException(String paramName) {
        // The fixed index assumes the checked method calls this directly; a helper in between
        // would name the wrong method.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];

        String className = caller.getClassName();
        String methodName = caller.getMethodName();

        IllegalArgumentException ex =
                new IllegalArgumentException("Parameter specified as non-null is null: " +
                        "method " + className + "." + methodName + ", parameter " + paramName);
        // The trace is trimmed after the caller lookup, which reads the live thread stack rather
        // than the exception's.
        sanitizeStackTrace(ex);

        throw ex;
    }
}
