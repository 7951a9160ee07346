package util;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;
import kotlin.ExceptionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.internal.DispatchedContinuation;

import kotlinx.coroutines.DispatchedTask;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.internal.ThreadContextKt;

import kotlin.ResultKt;

public class CoroutineUtils {
    public static final CoroutineScope createScope(CoroutineContext context) {
        Job.Key key = Job.Key;
        // The context must be a CoroutineDispatcher, or this cast throws.
        CoroutineDispatcher contextElement = (CoroutineDispatcher) context;
        CoroutineContext scopeContext = contextElement;
        // Add a job when the context does not have one yet.
        if (contextElement.get(key) == null) {
            scopeContext = scopeContext.plus(JobKt.Job(null));
        }
        return CoroutineScopeKt.CoroutineScope(scopeContext);
    }

    public static void cancelScope(CoroutineScope scope, CancellationException cancellationException, int i) {
        CoroutineContext context = scope.getCoroutineContext();
        Job job = context.get(Job.Key);
        if (job != null) {
            // Only a scope whose context holds a job can be cancelled. Without one, the call
            // throws IllegalStateException.
            job.cancel(null);
        } else {
            throw new IllegalStateException(("Scope cannot be cancelled because it does not have a job: " + scope).toString());
        }
    }


    /**
     * A null closeable does nothing. With no cause, any close failure propagates. With a cause, a
     * close failure is passed to ExceptionsKt.addSuppressed with that cause and is not thrown from here.
     */
    public static final void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable != null) {
            if (cause == null) {
                closeable.close();
                return;
            }
            try {
                closeable.close();
            } catch (Throwable closeException) {
                ExceptionsKt.addSuppressed(cause, closeException);
            }
        }
    }


    public static final boolean isScopeActive(CoroutineScope scope) {
        CoroutineContext context = scope.getCoroutineContext();
        Job job = context.get(Job.Key);
        if (job != null) {
            return job.isActive();
        }
        // A scope with no job in its context counts as active.
        return true;
    }


    public static final <T> List<T> wrapSingleton(T element) {
        List<T> singletonList = Collections.singletonList(element);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(singletonList, "singletonList(element)");
        return singletonList;
    }

    /**
     * Size 0 gives the shared EmptyList.INSTANCE, size 1 gives a new singleton list, and larger
     * lists are returned as the same object. For example, [a] becomes singletonList(a), while [a,
     * b] is returned unchanged.
     */
    public static final <T> List<T> normalizeList(List<? extends T> list) {
        int size = list.size();
        if (size != 0) {
            if (size != 1) {
                return (List<T>) list;
            }
            return wrapSingleton(list.get(0));
        }
        return (List<T>) EmptyList.INSTANCE;
    }


    public static final <T> void resumeWithMode(DispatchedTask<? super T> task, Continuation<? super T> continuation, boolean undispatched) {
        Object result;
        Object state = task.takeState$kotlinx_coroutines_core();
        Throwable exception = task.getExceptionalResult$kotlinx_coroutines_core(state);
        // A failed state is wrapped by ResultKt.createFailure, so the continuation always receives one result
        // object.
        if (exception != null) {
            result = ResultKt.createFailure(exception);
        } else {
            result = task.getSuccessfulResult$kotlinx_coroutines_core(state);
        }
        // When undispatched, the inner continuation is resumed directly on this thread, inside the
        // thread context selected by countOrElement.
        if (undispatched) {
            Continuation uCont = ((DispatchedContinuation) continuation).continuation;
            Object countOrElement = ((DispatchedContinuation) continuation).countOrElement;
            CoroutineContext context = uCont.getContext();
            Object oldState = ThreadContextKt.updateThreadContext(context, countOrElement);
            UndispatchedCoroutine coroutine;
            // When updateThreadContext returns the marker NO_THREAD_ELEMENTS, no coroutine is looked up, and the finally
            // block restores the context unconditionally.
            if (oldState != ThreadContextKt.NO_THREAD_ELEMENTS) {
                coroutine = CoroutineContextKt.updateUndispatchedCompletion(uCont, context, oldState);
            } else {
                coroutine = null;
            }
            try {
                ((DispatchedContinuation) continuation).continuation.resumeWith(result);
            } finally {
                // Restore the thread context unless the coroutine still holds it.
                if (coroutine == null || coroutine.clearThreadContext()) {
                    ThreadContextKt.restoreThreadContext(context, oldState);
                }
            }
        } else {
            continuation.resumeWith(result);
        }
    }

    /**
     * Only modes 1 and 2 count as reusable; every other value returns false.
     */
    public static final boolean isReusableMode(int i) {
        return i == 1 || i == 2;
    }

}
