package app.forms

import app.model.FormField
import model.ContentType
import zendesk.conversationkit.android.model.MessageContent

/** A form to fill in: its fields (text, email or select), each shown under its name. */
class FormContent(@JvmField val fields: List<FormField>) : MessageContent(ContentType.FORM)
