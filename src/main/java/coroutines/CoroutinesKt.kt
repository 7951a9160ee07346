/*
 * Exposes coroutine stdlib and kotlinx.coroutines internals as public top-level functions, using
 * the file-level suppressions to reach internal members. launch forwards to the library's launch.
 * withContext merges contexts and picks one of three ways to run a block.
 * startUndispatchedOrReturn and createCoroutineUnintercepted start suspending lambdas directly on
 * a supplied continuation. handleCoroutineException sends failures to a context handler or to
 * global handling, and classSimpleName, hexAddress and toDebugString build identifiers for debug
 * text.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE")
@file:JvmName("CoroutinesKt")
@file:OptIn(InternalCoroutinesApi::class)

package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted as interceptedByStdlib
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DispatchedCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.UndispatchedCoroutine
import kotlinx.coroutines.handleCoroutineExceptionImpl
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.intrinsics.startCoroutineCancellable
import kotlinx.coroutines.unboxState
import kotlinx.coroutines.launch as launchCoroutine

/**
 * Creates a coroutine from a suspending lambda with a receiver without intercepting it.
 * Lambdas that are not compiled continuations get wrapped so that the block runs exactly once.
 */
public fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
        receiver: R,
        completion: Continuation<T>
): Continuation<Unit> {
    // Compiled suspend lambdas extend BaseContinuationImpl and can already create a fresh instance
    // bound to receiver and completion.
    if (this is BaseContinuationImpl) return create(receiver, completion)
    val context = completion.context
    // An empty context needs no interceptor, so the restricted base is enough; ContinuationImpl
    // carries the context so it can be intercepted.
    return if (context === EmptyCoroutineContext)
        object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
            // State: 0 means not started, 1 means the block was invoked and may have suspended, 2
            // means finished. Any further resume throws.
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            // A coroutine resumed with a failure before starting rethrows it
                            // instead of running the block.
                            result.getOrThrow()
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>)
                                    .invoke(receiver, this as Continuation<T>)
                        }
                        1 -> {
                            label = 2
                            // Reached when a suspended block resumes here; the resumed value, or
                            // its exception, becomes the coroutine's result.
                            result.getOrThrow()
                        }
                        else -> throw IllegalStateException("This coroutine had already completed")
                    }
        }
    else
        object : ContinuationImpl(completion as Continuation<Any?>, context) {
            /**
             * Same state machine as the restricted variant above.
             */
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>)
                                    .invoke(receiver, this as Continuation<T>)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> throw IllegalStateException("This coroutine had already completed")
                    }
        }
}

public fun classSimpleName(obj: Any): String = obj.javaClass.simpleName

/**
 * Uses the identity hash, so two equal objects still print different addresses.
 */
public fun hexAddress(obj: Any): String = Integer.toHexString(System.identityHashCode(obj))

/**
 * Passes the exception to the context's [CoroutineExceptionHandler], falling back to the
 * global handling when there is none or when the handler itself throws.
 */
public fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    var toHandle = exception
    try {
        val handler = context[CoroutineExceptionHandler]
        if (handler != null) {
            handler.handleException(context, exception)
            return
        }
    } catch (t: Throwable) {
        // If the handler rethrows the same exception, it goes to global handling unwrapped. A
        // different throwable is wrapped, with the original attached as suppressed.
        if (exception !== t) {
            val wrapped = RuntimeException("Exception while trying to handle coroutine exception", t)
            wrapped.addSuppressed(exception)
            toHandle = wrapped
        }
        handleCoroutineExceptionImpl(context, toHandle)
        return
    }
    handleCoroutineExceptionImpl(context, toHandle)
}

/** Returns the continuation wrapped by the context's interceptor, cached on the continuation. */
public fun <T> Continuation<T>.intercepted(): Continuation<T> =
        ((this as? ContinuationImpl)?.interceptedByStdlib() ?: this) as Continuation<T>

/**
 * SplashActivity imports this function rather than the library one.
 */
public fun CoroutineScope.launch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
): Job = launchCoroutine(context, start, block)

/**
 * Runs the block in the caller's thread and returns its result, or [COROUTINE_SUSPENDED]
 * when it suspends or still waits for its children.
 */
public fun <T, R> startUndispatchedOrReturn(
        coroutine: ScopeCoroutine<T>,
        receiver: R,
        block: suspend R.() -> T
): Any? {
    // Invokes the block directly with coroutine as its continuation, so it runs on the caller's
    // thread up to its first suspension. A throw becomes a CompletedExceptionally result.
    val result = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, coroutine)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // Completion may wait for child jobs. In that case the result arrives later through the
    // coroutine, so the caller is told to suspend.
    val state = coroutine.makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    // An exceptional final state is rethrown synchronously rather than returned.
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}

public fun toDebugString(continuation: Continuation<*>): String =
        if (continuation is DispatchedContinuation<*>) {
            continuation.toString()
        } else {
            // A continuation's toString may throw; the fallback uses only the class name and the
            // identity hash.
            runCatching { "$continuation@${hexAddress(continuation)}" }
                    .getOrElse { "${continuation.javaClass.name}@${hexAddress(continuation)}" }
        }

public suspend fun <T> withContext(
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> T
): T = suspendCoroutineUninterceptedOrReturn sc@{ uCont ->
    val oldContext = uCont.context
    // Keys from context replace the same keys in the old context. For example, adding only a
    // dispatcher keeps the old Job.
    val newContext = oldContext.plus(context)
    val job = newContext[Job]
    // Fails before starting anything if the merged Job is already cancelled or completed.
    if (job != null && !job.isActive) {
        throw job.getCancellationException()
    }
    // Same context: run in place
    if (newContext === oldContext) {
        val coroutine = ScopeCoroutine(newContext, uCont)
        return@sc startUndispatchedOrReturn(coroutine, coroutine, block)
    }
    // Same dispatcher: run in place with the new context's thread-local values
    if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
        val coroutine = UndispatchedCoroutine(newContext, uCont)
        // Installs the new context's thread-context elements on this thread. The finally block
        // restores them even when the block throws or suspends.
        val oldValue = updateThreadContext(newContext, null)
        try {
            return@sc startUndispatchedOrReturn(coroutine, coroutine, block)
        } finally {
            restoreThreadContext(newContext, oldValue)
        }
    }
    // Different dispatcher: dispatch the block and wait for its result
    val coroutine = DispatchedCoroutine(newContext, uCont)
    // The block is dispatched, so it cannot complete inline. getResult returns the value if it has
    // already finished, or COROUTINE_SUSPENDED so that uCont is resumed later.
    block.startCoroutineCancellable(coroutine, coroutine)
    coroutine.getResult()
}
