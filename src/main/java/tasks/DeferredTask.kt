package tasks

import android.content.SharedPreferences
import app.conversation.ConversationHub
import java.util.ArrayDeque

/** Work run later on an executor; kind 20 writes a hub's topic operation queue to its preferences. */
class DeferredTask(@JvmField val kind: Int, private val target: Any) : Runnable {

    /** Each entry is written followed by the separator, so "a" and "b" are stored as "a,b,". */
    override fun run() {
        val hub = target as ConversationHub
        @Suppress("UNCHECKED_CAST")
        val queue = hub.primary as ArrayDeque<String>
        val text = synchronized(queue) { queue.joinToString("") { it + hub.quinary } }
        (hub.tertiary as SharedPreferences).edit().putString(hub.quaternary as String, text).commit()
    }
}
