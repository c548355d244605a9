package diskcache

import app.messages.render.CallbackDispatcher
import java.io.File
import java.io.IOException

/** A disk cache's journal of edits; a failed journal write does not throw but marks the journal faulty. */
class JournalCache(@JvmField val journalFile: File) {

    @JvmField
    var hasJournalErrors = false

    private val onJournalError = CallbackDispatcher(4, this)

    /** Appends one line to the journal. */
    fun writeJournalLine(line: String) {
        try {
            journalFile.appendText(line + "\n")
        } catch (e: IOException) {
            onJournalError.invoke(e)
        }
    }
}
