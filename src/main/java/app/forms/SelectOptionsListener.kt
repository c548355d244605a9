package app.forms

/** Told the options selected in a select field. */
fun interface SelectOptionsListener {
    operator fun invoke(options: List<Any?>)
}
