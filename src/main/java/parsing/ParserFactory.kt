package parsing

import providers.ValueProvider
import media.MediaStore

/** Provides a new MediaStore. */
class ParserFactory : ValueProvider {

    override fun get(): Any = MediaStore()
}
