package results

/** The outcome of an operation: usually a Success or a Failure. */
abstract class Outcome<out T>
