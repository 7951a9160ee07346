/*
 * Checks coroutine building blocks through their observable effects. These are dispatch by launch
 * and withContext, routing of exceptions by handleCoroutineException, coroutines started without
 * interception, the debug strings from toDebugString, and the wrapping done by intercepted. The
 * Suppress annotation lets the file reach internal declarations such as DispatchedContinuation.
 * The top-level parked variable carries a continuation out of park so that the test can resume it
 * by hand.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import java.io.IOException
import kotlin.coroutines.*
import kotlin.coroutines.intrinsics.*
import kotlinx.coroutines.*
import kotlinx.coroutines.internal.DispatchedContinuation
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Written only by park and read by the test to resume the suspended coroutine.
 */
private var parked: Continuation<String>? = null

/**
 * Saves its own continuation and returns COROUTINE_SUSPENDED, so the caller suspends with no
 * interceptor involved. The receiver is ignored, and the result is whatever value parked is later
 * resumed with.
 */
private suspend fun String.park(): String = suspendCoroutineUninterceptedOrReturn { parked = it; COROUTINE_SUSPENDED }

@RunWith(RobolectricTestRunner::class) // kotlin's addSuppressed probes android.os.Build
class CoroutinesKtTest {

    @Test
    fun launchWithContextReportStartAndDescribe() {
        val caller = Thread.currentThread()
        runBlocking {
            var ran = false
            // yield forces a real suspension inside the child, so join has to wait; ran being true
            // proves the child finished before join returned.
            launch { yield(); ran = true }.join()
            assertTrue(ran)
            assertEquals(1, withContext(EmptyCoroutineContext) { yield(); 1 })
            // A context holding only a name does not change the thread, so the block still runs on
            // the caller; Dispatchers.Default moves it to another thread.
            assertEquals("in" to caller, withContext(CoroutineName("in")) { coroutineContext[CoroutineName]!!.name to Thread.currentThread() })
            assertNotSame(caller, withContext(Dispatchers.Default) { Thread.currentThread() })
        }

        val handled = mutableListOf<Throwable>()
        val failure = IOException()
        val old = caller.uncaughtExceptionHandler
        // The thread's own handler is swapped for one that records into the same list, so fallback
        // routing shows up there; it is restored in finally.
        caller.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> handled += e }
        try {
            handleCoroutineException(CoroutineExceptionHandler { _, e -> handled += e }, failure)
            assertEquals(listOf(failure), handled)
            val broken = IllegalStateException()
            // When the handler throws a different exception, the recorded throwable has that
            // exception as its cause and the original failure as its first suppressed exception.
            handleCoroutineException(CoroutineExceptionHandler { _, _ -> throw broken }, failure)
            assertSame(broken, handled.last().cause)
            assertSame(failure, handled.last().suppressed[0])
            // When the handler rethrows the same exception, it reaches the thread handler as it
            // is, with no wrapper.
            handleCoroutineException(CoroutineExceptionHandler { _, e -> throw e }, failure)
            assertSame(failure, handled.last())
        } finally {
            caller.uncaughtExceptionHandler = old
        }

        val results = mutableListOf<String>()
        val done = Continuation<String>(EmptyCoroutineContext) { results += it.getOrThrow() }
        val lambda: suspend String.() -> String = { "$this!" }
        // resume(Unit) runs the body at once on this thread, so "a!" is recorded synchronously.
        // The "b" coroutine stops in park and completes only when parked is resumed, and "b2" then
        // becomes its result.
        lambda.createCoroutineUnintercepted("a", done).resume(Unit)
        val park: suspend String.() -> String = String::park
        park.createCoroutineUnintercepted("b", done).resume(Unit)
        parked!!.resume("b2")
        assertEquals(listOf("a!", "b2"), results)

        val dispatched = DispatchedContinuation(Dispatchers.Unconfined, done)
        // A DispatchedContinuation's debug string is its own toString, while a plain continuation
        // gets its toString, then "@", then its hex address.
        assertEquals(dispatched.toString(), toDebugString(dispatched))
        assertEquals("$done@${hexAddress(done)}", toDebugString(done))
    }

    @Test
    fun interceptedWrapsOnceWithTheContextsInterceptor() {
        val lambda: suspend String.() -> String = { this }
        val plain = Continuation<String>(EmptyCoroutineContext) {}
        // Without an interceptor in its context, intercepted returns the continuation itself. With
        // Unconfined it returns a DispatchedContinuation that wraps the started continuation, and
        // a second call returns that same wrapper.
        assertSame(plain, plain.intercepted())
        val started = lambda.createCoroutineUnintercepted("c", Continuation(Dispatchers.Unconfined) {})
        val wrapped = started.intercepted()
        assertSame(started, (wrapped as DispatchedContinuation<*>).continuation)
        assertSame(wrapped, started.intercepted())
    }
}
