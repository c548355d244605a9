package netdefaults

/** The default settings of connections. */
object ConnectionDefaults
