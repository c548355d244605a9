package json

/** Thrown by the codec when JSON does not fit the class it is read as. */
typealias JsonFormatException = com.squareup.moshi.JsonDataException
