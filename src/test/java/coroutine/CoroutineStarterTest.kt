/*
 * Checks the CoroutineStarter helpers that run a suspend block on the caller's thread and pass its
 * outcome on. The first test records each Result a completion receives. The second builds a
 * ScopeCoroutine that is already cancelled with a TimeoutCancellationException and compares the
 * plain form of invokeUndispatched with the timeout form. The file-wide suppression lets the test
 * reach the internal ScopeCoroutine and its timeout exception constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine

import coroutine.CoroutineStarter.invokeUndispatched
import coroutine.CoroutineStarter.invokeUndispatchedWithTimeout
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

class CoroutineStarterTest {

    private fun <T> recorder(results: MutableList<Result<T>>) =
        Continuation<T>(EmptyCoroutineContext) { results += it }

    @Test
    fun startUndispatchedRunsHereAndHandsResultsAndFailuresToTheCompletion() {
        val results = mutableListOf<Result<String>>()
        val caller = Thread.currentThread()
        var ranOn: Thread? = null
        // The assertion below holds only if the block runs on this thread before startUndispatched
        // returns, with no dispatcher in between.
        CoroutineStarter.startUndispatched({ ranOn = Thread.currentThread(); "done" }, recorder(results))
        assertSame(caller, ranOn)

        val failure = IllegalStateException("boom")
        CoroutineStarter.startUndispatched<String>({ throw failure }, recorder(results))

        assertEquals(listOf(Result.success("done"), Result.failure<String>(failure)), results)
    }

    @Test
    fun onlyTheTimeoutFormIgnoresTheScopesOwnTimeout() {
        // The timeout exception names the scope itself as its coroutine, so the scope looks as if
        // its own timeout ended it.
        fun timedOutScope() = ScopeCoroutine<Int>(EmptyCoroutineContext, recorder(mutableListOf()))
            .also { it.cancel(TimeoutCancellationException("timed out", it)) }

        // The timeout form still returns the block's 5, while the plain form on the next line
        // throws the stored timeout.
        assertEquals(5, timedOutScope().invokeUndispatchedWithTimeout(Unit) { 5 })
        val thrown = runCatching { timedOutScope().invokeUndispatched(Unit) { 5 } }.exceptionOrNull()
        assertTrue(thrown is TimeoutCancellationException)

        // A failure of the block itself is thrown by both forms.
        val failure = IllegalStateException("boom")
        assertSame(failure, runCatching { timedOutScope().invokeUndispatchedWithTimeout(Unit) { throw failure } }.exceptionOrNull())
        val plain = ScopeCoroutine<Int>(EmptyCoroutineContext, recorder(mutableListOf()))
        assertSame(failure, runCatching { plain.invokeUndispatched(Unit) { throw failure } }.exceptionOrNull())
    }
}
