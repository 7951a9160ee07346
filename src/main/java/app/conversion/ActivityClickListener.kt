/*
 * Handles the viewer's button taps by reading the activity's current filePath and either offering
 * the file through a share chooser or deleting it. Sharing runs at once on the tap. Deleting runs
 * in the activity's coroutineScope, tells the media scanner about the removed path, then finishes
 * the activity on the main thread.
 */
package app.conversion

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import com.torvenex.pdftoimage.pdftojpg.converter.ui.PhotoViewerActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The two buttons of PhotoViewerActivity: kind 0 shares the shown image, kind 1 deletes it and
 * closes the viewer.
 */
class ActivityClickListener(
    private val activity: PhotoViewerActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Without a path the activity is already finishing and there is nothing to act on.
        val path = activity.filePath ?: return
        val file = File(path)
        // Any kind other than 0 takes the delete branch, so only 0 shares.
        when (kind) {
            0 -> {
                // Other apps read the file through the app's FileProvider.
                val uri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
                // getUriForFile throws IllegalArgumentException if the file lies outside the paths
                // configured for that provider authority.
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "image/*"
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                // Without this flag the receiving app could not open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.startActivity(Intent.createChooser(intent, "Share via"))
            }
            else -> activity.coroutineScope.launch {
                file.delete()
                // Let the media scanner know the file is gone
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(file)
                activity.sendBroadcast(intent)
                // finish is switched to Dispatchers.Main, whatever thread the scope ran the delete
                // on.
                withContext(Dispatchers.Main) { activity.finish() }
            }
        }
    }
}
