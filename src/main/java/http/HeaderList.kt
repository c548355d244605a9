package http

import headers.HeadersBuilder

/** The headers of a request, in order, as name and value pairs. */
class HeaderList(private val namesAndValues: List<String>) : Iterable<Pair<String, String>> {

    fun size() = namesAndValues.size / 2

    fun name(index: Int) = namesAndValues[index * 2]

    fun value(index: Int) = namesAndValues[index * 2 + 1]

    override fun iterator(): Iterator<Pair<String, String>> = (0 until size()).map { Pair(name(it), value(it)) }.iterator()

    fun newBuilder(): HeadersBuilder {
        val builder = HeadersBuilder(25)
        builder.namesAndValues.addAll(namesAndValues)
        return builder
    }
}
