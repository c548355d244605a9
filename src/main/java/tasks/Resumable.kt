package tasks

/** Something suspended that resumes with a value. */
fun interface Resumable {
    fun resume(value: Any?)
}
