package app.messages.actions

import android.content.Intent

/** The intent that picks a file to attach. */
object AttachmentIntentFactory {

    @JvmStatic
    fun create(): Intent = Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
}
