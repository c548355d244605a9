/*
 * Opens a private shared-preferences file by name and wraps it in a PreferenceStore that uses the
 * given serializer.
 */
package support

import android.content.Context
import prefs.PreferenceSerializer
import prefs.PreferenceStore

/** Opens preference stores by name. */
object PreferenceStores {

    @JvmStatic
    fun open(name: String, context: Context, serializer: PreferenceSerializer) =
        PreferenceStore(context.getSharedPreferences(name, Context.MODE_PRIVATE), serializer)
}
