package restclient

/** The converters every REST client has first: raw bodies and no content. */
class BuiltInConverterSet {

    @JvmField
    var enabled = false
}
