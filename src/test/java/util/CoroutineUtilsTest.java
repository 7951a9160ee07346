/*
 * Exercises the coroutine helpers in CoroutineUtils: cancelling scopes, closing a Closeable after
 * an earlier failure, normalising read-only lists, telling which modes count as reusable, and
 * resuming a continuation from a DispatchedTask's state. The last part uses a hand-built task
 * whose state array the test changes between calls. It also uses a continuation that records each
 * result together with the ThreadLocal value it sees at that moment.
 */
package util;

import static org.junit.Assert.*;
import static util.CoroutineUtils.*;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.*;
import kotlinx.coroutines.internal.DispatchedContinuation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class) // kotlin's addSuppressed probes android.os.Build
public class CoroutineUtilsTest {

    @Test
    public void scopesClosingListsAndResuming() throws Exception {
        CoroutineScope scope = createScope(Dispatchers.getUnconfined());
        cancelScope(scope, null, 1);
        assertFalse(isScopeActive(scope));
        assertTrue(isScopeActive(GlobalScope.INSTANCE));
        // GlobalScope has no Job in its context, so cancelling it throws IllegalStateException
        // instead of doing nothing.
        assertThrows(IllegalStateException.class, () -> cancelScope(GlobalScope.INSTANCE, null, 1));

        Exception cause = new Exception();
        IOException closeFailure = new IOException();
        Closeable failing = () -> { throw closeFailure; };
        // With a cause, the close failure is attached to the cause as suppressed and not thrown;
        // with a null cause it propagates itself.
        closeFinally(failing, cause);
        assertSame(closeFailure, cause.getSuppressed()[0]);
        assertSame(closeFailure, assertThrows(IOException.class, () -> closeFinally(failing, null)));

        // An empty list collapses to Kotlin's shared EmptyList, a one-element list is copied into
        // a new equal list, and a longer list comes back unchanged.
        assertSame(EmptyList.INSTANCE, normalizeList(List.of()));
        List<String> one = new ArrayList<>(List.of("a")), many = List.of("a", "b");
        assertEquals(one, normalizeList(one));
        assertNotSame(one, normalizeList(one));
        assertSame(many, normalizeList(many));
        // Modes 1 and 2 count as reusable; 0 and 4 do not.
        assertTrue(isReusableMode(1) && isReusableMode(2));
        assertFalse(isReusableMode(0) || isReusableMode(4));

        // A one-element array lets the anonymous task return whatever state the test stores there
        // later.
        Object[] state = {new CompletedExceptionally(new IOException(), false)};
        DispatchedTask<String> task = new DispatchedTask<String>(1) {
            public Continuation<String> getDelegate$kotlinx_coroutines_core() { return null; }
            public Object takeState$kotlinx_coroutines_core() { return state[0]; }
        };
        ThreadLocal<String> local = new ThreadLocal<>();
        List<Object> seen = new ArrayList<>();
        Continuation<String> inner = new Continuation<String>() {
            public CoroutineContext getContext() { return ThreadContextElementKt.asContextElement(local, "in"); }
            public void resumeWith(Object result) { seen.add(result); seen.add(local.get()); }
        };
        resumeWithMode(task, inner, false);
        // A CompletedExceptionally state is delivered as a failed Result, which rethrows the
        // original IOException when unwrapped.
        assertThrows(IOException.class, () -> ResultKt.throwOnFailure(seen.get(0)));
        // A plain value is delivered as a successful result.
        state[0] = "done";
        // Resumed undispatched through a DispatchedContinuation, the call installs the context's
        // ThreadLocal value around resumeWith. So seen gets "done" then "in", and local is back to
        // null afterwards.
        resumeWithMode(task, new DispatchedContinuation<>(Dispatchers.getUnconfined(), inner), true);
        assertEquals(List.of("done", "in"), seen.subList(2, 4));
        assertNull(local.get());
    }
}
