package palette

/** Colours in groups: their keys, labels, values, tags and extras, each a list. */
class ColorGroups(
    @JvmField val keys: List<Any?>,
    @JvmField val labels: List<Any?>,
    @JvmField val values: List<Any?>,
    @JvmField val tags: List<Any?>,
    @JvmField val extras: List<Any?>,
)
