package app.runtimepermission

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import app.permissions.RuntimePermissionState
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * An attachment request of an activity: it asks for permissions, starts the intent that picks or
 * captures the attachment, and completes when the request is done.
 */
class RuntimePermission(private val activity: ComponentActivity) {

    /** The intent that the request starts once its permissions are granted. */
    @JvmField
    var pendingIntent: Intent? = null

    private var permissions = CompletableDeferred<Map<String, Boolean>>()
    private var picked = CompletableDeferred<List<Uri>>()

    private val permissionLauncher = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        permissions.complete(it)
    }

    private val intentLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        val clips = data?.clipData
        val bitmap = data?.getParcelableExtra<Bitmap>("data")
        picked.complete(
            when {
                clips != null -> (0 until clips.itemCount).map { clips.getItemAt(it).uri }
                data?.data != null -> listOf(data.data!!)
                // A camera answers a plain capture with a small picture: it is kept as an image file in the cache.
                bitmap != null -> listOf(Uri.fromFile(File.createTempFile("camera", ".png", activity.cacheDir).apply {
                    outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }))
                else -> emptyList()
            },
        )
    }

    /** Asks for the permissions; the states of all of them once the user answered. */
    fun prepareUploads(names: List<*>): Flow<List<RuntimePermissionState>> = flow {
        permissions = CompletableDeferred()
        permissionLauncher.launch(names.map { it as String }.toTypedArray())
        val granted = permissions.await()
        emit(names.map {
            val name = it as String
            RuntimePermissionState(name, granted[name] ?: (activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED),
                activity.shouldShowRequestPermissionRationale(name))
        })
    }

    /** Starts the intent; the uris it returned (or of the picture it captured), none when it was cancelled. */
    suspend fun pick(intent: Intent): List<Uri> {
        picked = CompletableDeferred()
        intentLauncher.launch(intent)
        return picked.await()
    }

    /** The request is done: its intent is used up. */
    fun complete() {
        pendingIntent = null
    }
}
