/*
 * Starts suspend lambdas on the calling thread with no dispatch, using internal kotlinx.coroutines
 * members that the file-level suppression makes reachable. The two start functions call the lambda
 * directly with a completion continuation and resume that continuation with the value or
 * exception. They skip the resume when the lambda suspends, because the lambda then resumes it
 * itself. The two ScopeCoroutine extensions run a block with the scope as its continuation and
 * move the scope to completing through makeCompletingOnce. They return the unboxed result, rethrow
 * a failure, or return COROUTINE_SUSPENDED while children are still running.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

object CoroutineStarter {
    /**
     * Runs [block] in the current thread and resumes [completion] with its result,
     * unless the block suspends.
     */
    @JvmStatic
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    internal fun <T> startUndispatched(block: suspend () -> T, completion: Continuation<T>) {
        // Every resume below goes to actualCompletion, the continuation returned by the probe, not
        // to the raw completion.
        val actualCompletion = probeCoroutineCreated(completion)
        val value = try {
            val context = completion.context
            // Installs the thread-context elements of the completion's context for the synchronous
            // part of the block; the finally puts the old thread state back even when the block
            // throws.
            val oldValue = updateThreadContext(context, null)
            // Calling the suspend lambda as a plain function runs it until its first suspension.
            // It returns either the final value or COROUTINE_SUSPENDED.
            try {
                (block as Function1<Continuation<T>, Any?>).invoke(actualCompletion)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            // A synchronous throw becomes a failed result. The early return keeps the success
            // resume below from also running.
            actualCompletion.resumeWith(Result.failure(e))
            return
        }
        // On suspension the lambda resumes actualCompletion later, so a resume here would resume
        // it twice.
        if (value !== COROUTINE_SUSPENDED) {
            actualCompletion.resumeWith(Result.success(value as T))
        }
    }

    /**
     * Runs [block] with [receiver] in the current thread and resumes [completion] with its result,
     * unless the block suspends.
     */
    @JvmStatic
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    internal fun <T, R> startUndispatchedWithValue(
        block: suspend R.() -> T, receiver: R,
        completion: Continuation<T>
    ) {
        val actualCompletion = probeCoroutineCreated(completion)
        val value = try {
            val context = completion.context
            val oldValue = updateThreadContext(context, null)
            // Same steps as startUndispatched, except that the receiver is passed as the first
            // argument.
            try {
                (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, actualCompletion)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            actualCompletion.resumeWith(Result.failure(e))
            return
        }
        if (value !== COROUTINE_SUSPENDED) {
            actualCompletion.resumeWith(Result.success(value as T))
        }
    }

    /**
     * Runs [block] with [receiver] in this scope without dispatching and returns its result,
     * or [COROUTINE_SUSPENDED] if the result is not available yet.
     */
    @JvmStatic
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    internal fun <T, R> ScopeCoroutine<T>.invokeUndispatched(
        receiver: R,
        block: suspend R.() -> T
    ): Any? {
        // The scope coroutine is itself the continuation, so a block that suspends later completes
        // the scope directly.
        val completion: Continuation<T> = this as Continuation<T>
        val result = try {
            (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, completion)
        } catch (e: Throwable) {
            // Wraps a synchronous throw as a completion state, so makeCompletingOnce handles it
            // like any other failure.
            CompletedExceptionally(e)
        }
        result.let {
            if (it === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            // Returns COMPLETING_WAITING_CHILDREN while child jobs are active. The final state
            // then arrives later, so the caller is told to suspend.
            val state = makeCompletingOnce(it)
            return when (state) {
                // An exceptional state is rethrown below; any other state is unboxed to the plain
                // value.
                COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                is CompletedExceptionally -> throw state.cause
                else -> state.unboxState()
            }
        }
    }

    /**
     * Like [invokeUndispatched], but a timeout of this coroutine itself is not rethrown;
     * only a failure of the block is.
     */
    @JvmStatic
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    internal fun <T, R> ScopeCoroutine<T>.invokeUndispatchedWithTimeout(
        receiver: R,
        block: suspend R.() -> T
    ): Any? {
        val result = try {
            (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }
        result.let {
            if (it === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            val state = makeCompletingOnce(it)
            if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
            if (state is CompletedExceptionally) {
                val cause = state.cause
                // When the failure is this coroutine's own timeout, only an exception thrown by
                // the block is rethrown. For example, a block that threw an IllegalStateException
                // after the timeout fired rethrows that IllegalStateException.
                if (cause is TimeoutCancellationException && cause.coroutine === this) {
                    if (it is CompletedExceptionally) throw it.cause
                } else {
                    throw cause // Otherwise, report exceptions as usual
                }
            } else {
                return state.unboxState()
            }
        }
        // Reached only for this coroutine's own timeout when the block did not throw; the block's
        // raw result is returned.
        return result
    }
}
