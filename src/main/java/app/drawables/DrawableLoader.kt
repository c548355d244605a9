package app.drawables

import android.content.Context

/** Loads drawables from the resources. */
object DrawableLoader {

    @JvmStatic
    fun load(context: Context, id: Int) = context.getDrawable(id)
}
