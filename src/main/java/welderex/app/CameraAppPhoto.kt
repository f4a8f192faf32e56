package welderex.app

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.savedstate.SavedStateRegistryOwner
import java.io.File

/**
 * A photo that the device's camera app takes for an activity or a fragment into a folder of the
 * app's files ([dir], ocr/ unless given), through the media file provider; [onTaken] gets the picture, or null when none was
 * taken. Made before its owner is created; the file's name is kept in the owner's saved state
 * across a re-creation.
 */
class CameraAppPhoto(
    caller: ActivityResultCaller,
    private val owner: SavedStateRegistryOwner,
    private val context: () -> Context,
    private val dir: String,
    onTaken: (Bitmap?) -> Unit
) {

    constructor(activity: ComponentActivity, dir: String = "ocr", onTaken: (Bitmap?) -> Unit) : this(activity, activity, { activity }, dir, onTaken)

    constructor(fragment: Fragment, dir: String = "ocr", onTaken: (Bitmap?) -> Unit) : this(fragment, fragment, { fragment.requireContext() }, dir, onTaken)

    var file: File? = null
        private set

    private val launcher = caller.registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        onTaken(file?.takeIf { taken }?.let { BitmapFactory.decodeFile(it.path) })
    }

    fun take() {
        val context = context()
        val photo = File(context.filesDir, "$dir/${System.currentTimeMillis()}.png")
        photo.parentFile?.mkdirs()
        file = photo
        launcher.launch(FileProvider.getUriForFile(context, "${context.packageName}.media.fileprovider", photo))
    }

    init {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_CREATE) {
                val state = owner.savedStateRegistry
                state.consumeRestoredStateForKey("camera_app_photo")?.getString("photo")?.let { file = File(context().filesDir, "$dir/$it") }
                state.registerSavedStateProvider("camera_app_photo") { Bundle().apply { file?.let { putString("photo", it.name) } } }
            }
        })
    }
}
