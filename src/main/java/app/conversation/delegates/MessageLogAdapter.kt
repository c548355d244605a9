package app.conversation.delegates

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import delegates.BaseDelegate
import viewholder.BaseViewHolder

/** The message log's adapter: each item is shown by the first of its delegates that is for it. */
class MessageLogAdapter(@JvmField val delegates: List<BaseDelegate>) : RecyclerView.Adapter<BaseViewHolder>() {

    constructor(vararg delegates: BaseDelegate) : this(delegates.toList())

    /** The items shown. */
    var items: List<Any> = emptyList()
        private set

    /** Shows [newItems] in place of the items shown. */
    fun submit(newItems: List<Any>) {
        items = newItems.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val index = delegates.indexOfFirst { it.isForItem(item, items) }
        check(index >= 0) { "No delegate for item at $position: $item" }
        return index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        delegates[viewType].createViewHolder(parent)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) =
        onBindViewHolder(holder, position, mutableListOf())

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) =
        delegates[getItemViewType(position)].bindViewHolder(items[position], holder, payloads)
}
