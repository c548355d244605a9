package testing

import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CompletableFuture

/** Runs the main looper until the condition holds, for five seconds at most. */
fun await(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 5000
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(2)
    }
    assertTrue(condition())
}

/** Runs a suspend call off the main thread while the main looper delivers what it posts. */
fun <T> call(block: suspend () -> T): T {
    val done = CompletableFuture.supplyAsync { runBlocking { block() } }
    await { done.isDone }
    shadowOf(Looper.getMainLooper()).idle()
    return done.get()
}
