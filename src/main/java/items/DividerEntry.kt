package items

/** A divider in the log: kind 1 marks new messages, kind 2 a time; its id and text. */
data class DividerEntry(@JvmField val kind: Int, @JvmField val id: String, @JvmField val text: String) :
    MessagesDividerItem(text, if (kind == 1) MessagesDividerItem.Type.NEW_MESSAGES else MessagesDividerItem.Type.TIME)
