package util;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;

import t5.e0_2;
import t5.m1_2;
import t5.u0_2;
import t5.u_2;
import t5.w_2;
import t5.x0_2;
import t5.y_2;

import v5.q_2;

import y3.l_2;

public class CoroutineUtils {
    public static final y_2 createScope(e5.f_2 context) {
        int l = u0_2.l;
        u0_2.b_2 key = u0_2.b_2.m;
        // The context must be a w_2, or this cast throws.
        w_2 contextElement = (w_2) context;
        e5.f_2 scopeContext = contextElement;
        // Add a job when the context does not have one yet.
        if (contextElement.get(key) == null) {
            scopeContext = scopeContext.plus(new x0_2(null));
        }
        return new v5.d_2(scopeContext);
    }

    public static void cancelScope(y_2 scope, CancellationException cancellationException, int i) {
        e5.f_2 context = scope.h();
        int l = u0_2.l;
        u0_2 job = context.get(u0_2.b_2.m);
        if (job != null) {
            // Only a scope whose context holds a job can be cancelled. Without one, the call
            // throws IllegalStateException.
            job.k(null);
        } else {
            throw new IllegalStateException(("Scope cannot be cancelled because it does not have a job: " + scope).toString());
        }
    }


    /**
     * A null closeable does nothing. With no cause, any close failure propagates. With a cause, a
     * close failure is passed to d.b_2.a with that cause and is not thrown from here.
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
                d.b_2.a(cause, closeException);
            }
        }
    }


    public static final boolean isScopeActive(y_2 scope) {
        e5.f_2 context = scope.h();
        int i = u0_2.l;
        u0_2 job = context.get(u0_2.b_2.m);
        if (job != null) {
            return job.a();
        }
        // A scope with no job in its context counts as active.
        return true;
    }


    public static final <T> List<T> wrapSingleton(T element) {
        List<T> singletonList = Collections.singletonList(element);
        androidx.databinding.a_2.d(singletonList, "singletonList(element)");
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


    public static final <T> void resumeWithMode(e0_2<? super T> task, e5.d_2<? super T> continuation, boolean undispatched) {
        Object result;
        Object state = task.h();
        Throwable exception = task.c(state);
        // A failed state is wrapped by l_2.c, so the continuation always receives one result
        // object.
        if (exception != null) {
            result = l_2.c(exception);
        } else {
            result = task.e(state);
        }
        // When undispatched, the inner continuation is resumed directly on this thread, inside the
        // thread context selected by s.
        if (undispatched) {
            e5.d_2 uCont = ((v5.e_2) continuation).q;
            Object countOrElement = ((v5.e_2) continuation).s;
            e5.f_2 context = uCont.d();
            Object oldState = q_2.c(context, countOrElement);
            m1_2 coroutine;
            // When q_2.c returns the marker q_2.a_5, no coroutine is looked up, and the finally
            // block restores the context unconditionally.
            if (oldState != q_2.a_5) {
                coroutine = u_2.a(uCont, context, oldState);
            } else {
                coroutine = null;
            }
            try {
                ((v5.e_2) continuation).q.j(result);
            } finally {
                // Restore the thread context unless the coroutine still holds it.
                if (coroutine == null || coroutine.W()) {
                    q_2.a(context, oldState);
                }
            }
        } else {
            continuation.j(result);
        }
    }

    /**
     * Only modes 1 and 2 count as reusable; every other value returns false.
     */
    public static final boolean isReusableMode(int i) {
        return i == 1 || i == 2;
    }

}
