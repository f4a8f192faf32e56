package welderex.app

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import java.io.File

/**
 * A photo that the device's camera app takes into the app's files (ocr/), through the media file
 * provider; [onTaken] gets the picture, or null when none was taken. Made before the activity
 * starts; the file's name is kept in the activity's saved state across a re-creation.
 */
class CameraAppPhoto(private val activity: ComponentActivity, onTaken: (Bitmap?) -> Unit) {

    var file: File? = null
        private set

    private val launcher = activity.registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        onTaken(file?.takeIf { taken }?.let { BitmapFactory.decodeFile(it.path) })
    }

    fun take() {
        val photo = File(activity.filesDir, "ocr/${System.currentTimeMillis()}.png")
        photo.parentFile?.mkdirs()
        file = photo
        launcher.launch(FileProvider.getUriForFile(activity, "${activity.packageName}.media.fileprovider", photo))
    }

    init {
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_CREATE) {
                val state = activity.savedStateRegistry
                state.consumeRestoredStateForKey("camera_app_photo")?.getString("photo")?.let { file = File(activity.filesDir, "ocr/$it") }
                state.registerSavedStateProvider("camera_app_photo") { Bundle().apply { file?.let { putString("photo", it.name) } } }
            }
        })
    }
}
