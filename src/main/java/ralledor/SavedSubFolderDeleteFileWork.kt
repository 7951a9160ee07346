/*
 * Deletes one entry of a saved folder on the IO dispatcher, including its contents if it is a
 * directory. It then reports the outcome through the view model's fileExists, tells the media
 * scanner, and reloads the folder listing. It runs once per confirmed delete and is called as a
 * function.
 */
package ralledor

import android.content.Intent
import android.net.Uri
import model.FileItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SavedSubFolderDeleteFileWork(
    private val file: FileItem,
    private val viewModel: SavedSubFolderViewModel
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            val file = File(file.path)
            // deleteRecursively returns false when any entry could not be removed, which may leave
            // a directory partly deleted.
            val result = file.deleteRecursively()
            if (result) {
                // postValue rather than setValue, because this runs off the main thread. true
                // means the delete succeeded.
                viewModel.fileExists.postValue(true)
            } else {
                viewModel.fileExists.postValue(false)
            }
            // Let the media scanner know the file is gone
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = Uri.fromFile(file)
            // Sent on failure too, with the path of the entry that was targeted.
            viewModel.myApp.sendBroadcast(intent)
            // Reload whatever the result, so the list also reflects a partial delete.
            viewModel.loadFilesLegacy(viewModel.folderIdOrPath)
        }
    }
}
