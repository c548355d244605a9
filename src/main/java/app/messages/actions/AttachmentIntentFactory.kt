package app.messages.actions

import android.content.Intent

/** The intent that picks the files to attach. */
object AttachmentIntentFactory {

    @JvmStatic
    fun create(): Intent = Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
}
