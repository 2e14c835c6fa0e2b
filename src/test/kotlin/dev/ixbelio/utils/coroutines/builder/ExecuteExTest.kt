/*
 * Tests withContextEx and launchEx under runTest: retrying with an attempt index up to a maximum
 * count, returning a fallback value on failure, excluded exception types, timeouts, and the
 * onCatch and onFinally callbacks.
 */
package dev.ixbelio.utils.coroutines.builder

import dev.ixbelio.utils.time.duration.milliseconds
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ExecuteExTest {

    @Test
    fun retriesUntilSuccessAndReportsEachCatchAndOneFinally() = runTest {
        val caught = mutableListOf<String>()
        var finallyCount = 0
        // Attempts 0 and 1 throw and attempt 2 returns 2 * 10 = 20. onCatch runs once per failure,
        // and onFinally runs once for the whole call.
        val result = withContextEx(
            returnOnCatch = -1,
            maxExecutions = 3,
            printStackTrace = false,
            onCatch = { caught += it.message!! },
            onFinally = { finallyCount++ },
        ) { execution ->
            if (execution < 2) throw IllegalStateException("try $execution")
            execution * 10
        }
        assertEquals(20, result)
        assertEquals(listOf("try 0", "try 1"), caught)
        assertEquals(1, finallyCount)
    }

    @Test
    fun returnsReturnOnCatchAndSkipsExcludedThrowables() = runTest {
        val caught = mutableListOf<Throwable>()
        // With no maxExecutions given, onCatch is called only once, with "bad", before the
        // fallback is returned.
        val failed = withContextEx("fallback", printStackTrace = false, onCatch = { caught += it }) {
            throw IllegalArgumentException("bad")
        }
        // An excluded class still yields the fallback but never reaches onCatch, so caught ends up
        // holding only "bad".
        val excluded = withContextEx(
            "fallback",
            exclude = listOf(IllegalArgumentException::class),
            printStackTrace = false,
            onCatch = { caught += it },
        ) { throw IllegalArgumentException("ignored") }
        assertEquals("fallback", failed)
        assertEquals("fallback", excluded)
        assertEquals(listOf("bad"), caught.map { it.message })
    }

    @Test
    fun timeoutIsRethrownAsCancellation() = runTest {
        val error = runCatching {
            // delay uses virtual time under runTest. The 50 ms timeout ends the block with a
            // CancellationException whose message starts with "Timeout after".
            withContextEx(Unit, timeout = 50.milliseconds) { delay(10_000) }
        }.exceptionOrNull()
        assertTrue(error is CancellationException)
        assertTrue(error!!.message!!.startsWith("Timeout after"))
    }

    @Test
    fun launchExRunsBlockThenFinally() = runTest {
        val events = mutableListOf<String>()
        // The block receives execution index 0, and join waits for the launched job before the
        // order is checked.
        launchEx(onFinally = { events += "finally" }) { events += "block $it" }.join()
        assertEquals(listOf("block 0", "finally"), events)
    }
}
