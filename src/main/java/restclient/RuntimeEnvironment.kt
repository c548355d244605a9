package restclient

import android.os.Build
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** The platform the REST client runs on: callbacks go to the main thread. */
class RuntimeEnvironment(@JvmField val hasJava8Types: Boolean) {

    fun defaultCallbackExecutor(): Executor {
        val handler = Handler(Looper.getMainLooper())
        return Executor { handler.post(it) }
    }

    companion object {
        /** Java 8 types (Optional, CompletableFuture) exist from API 24. */
        @JvmField
        val current = RuntimeEnvironment(Build.VERSION.SDK_INT >= 24)
    }
}
