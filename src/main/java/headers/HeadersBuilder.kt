package headers

import http.HeaderList

/** Builds a HeaderList; kind 25 is the request headers builder. */
class HeadersBuilder(@JvmField val kind: Int) {

    @JvmField
    val namesAndValues = ArrayList<String>()

    /** Adds a header without checking its name and value. */
    fun addUnchecked(name: String, value: String) {
        namesAndValues.add(name)
        namesAndValues.add(value.trim())
    }

    /** Removes every header of that name, ignoring case. */
    fun removeAll(name: String) {
        var i = 0
        while (i < namesAndValues.size) {
            if (name.equals(namesAndValues[i], ignoreCase = true)) {
                namesAndValues.removeAt(i)
                namesAndValues.removeAt(i)
            } else {
                i += 2
            }
        }
    }

    fun build() = HeaderList(ArrayList(namesAndValues))
}
