package sorting

import zendesk.conversationkit.android.model.Message

/** Comparators by kind; kind 14 orders messages by when they were made. */
class ComparatorSet(@JvmField val kind: Int) : Comparator<Any?> {

    override fun compare(first: Any?, second: Any?) = (first as Message).timestamp().compareTo((second as Message).timestamp())
}
