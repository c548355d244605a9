package conversationlist

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.messages.render.CallbackDispatcher
import logentries.ConversationEntry

/** The conversations list's rows; a tapped row hands its conversation id to [onEntryClicked]. */
class EntryAdapter(@JvmField val onEntryClicked: (String) -> Unit) : RecyclerView.Adapter<EntryAdapter.Holder>() {

    private var entries: List<ConversationEntry> = emptyList()

    /** The icon at the start of each row. */
    @JvmField
    var icon: Drawable? = null

    /** Shows these rows instead of the current ones. */
    fun submit(entries: List<ConversationEntry>) {
        this.entries = entries
        notifyDataSetChanged()
    }

    override fun getItemCount() = entries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val entry = entries[position]
        val click = CallbackDispatcher(3, this)
        (holder.itemView as TextView).apply {
            text = entry.title ?: entry.id
            setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
            setOnClickListener { click.invoke(entry) }
        }
    }

    /** Holds one row's view. */
    class Holder(view: View) : RecyclerView.ViewHolder(view)
}
