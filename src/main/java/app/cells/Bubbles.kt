package app.cells

import android.content.Context
import android.graphics.drawable.Drawable
import app.messages.render.MessageActionUtils

/**
 * The message bubble of a shape index (1 to 4 inbound, 5 to 8 outbound: standalone, first, middle
 * and last of a group), tinted in the colour.
 */
fun Context.bubble(bubbleShapeIndex: Int, color: Int?): Drawable =
    bubbleOf(MessageActionUtils.bubbleDrawable((bubbleShapeIndex - 1) % 4 + 1, if (bubbleShapeIndex > 4) 2 else 1), color)

/** The message bubble drawable of the resource, tinted in the colour. */
fun Context.bubbleOf(resource: Int, color: Int?): Drawable = getDrawable(resource)!!.mutate().apply { color?.let(::setTint) }
