package diskcache

/** A disk cache's journal of edits; a failed journal write marks it faulty. */
class JournalCache {

    @JvmField
    var hasJournalErrors = false
}
