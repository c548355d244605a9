package http

import headers.HeadersBuilder
import pairs.Couple

/** The headers of a request, in order, as name and value couples. */
class HeaderList(private val namesAndValues: List<String>) : Iterable<Couple> {

    fun size() = namesAndValues.size / 2

    fun name(index: Int) = namesAndValues[index * 2]

    fun value(index: Int) = namesAndValues[index * 2 + 1]

    override fun iterator(): Iterator<Couple> = (0 until size()).map { Couple(name(it), value(it)) }.iterator()

    fun newBuilder(): HeadersBuilder {
        val builder = HeadersBuilder(25)
        builder.namesAndValues.addAll(namesAndValues)
        return builder
    }
}
