package testing

import android.net.ConnectivityManager
import app.conversation3.ConversationApi
import app.core.MessagingHolder
import backend.ConversationsBackend
import config.ChatSettings
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the SDK on the backend stand-in as a host app does; Android hands its network to the callback that the kit registered. */
fun startKit(backend: ConversationsBackend): ConversationApi =
    MessagingHolder.start(RuntimeEnvironment.getApplication(), ChatSettings("app1", backend.baseUrl)).also { networkAvailable() }

/** Android reports a network to the callbacks registered for one, as a device does when one comes up. */
fun networkAvailable() {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
}
