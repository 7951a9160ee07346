/*
 * Deletes a saved folder and everything in it on an IO thread, posts the delete result to the view
 * model's folderExists, broadcasts a media scan for the folder's path, then asks the view model to
 * reload its folder list.
 */
package app.folder

import android.content.Intent
import android.net.Uri
import model.FolderItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SavedFolderDeleteFileWork(
    private val folder: FolderItem,
    private val viewModel: SavedFolderViewModel
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            val folderFile = File(folder.path)
            // deleteRecursively returns true only when every file and subfolder was removed.
            val result = folderFile.deleteRecursively()
            if (result) {
                viewModel.folderExists.postValue(true)
            } else {
                viewModel.folderExists.postValue(false)
            }
            // Let the media scanner know the folder is gone
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = Uri.fromFile(folderFile)
            viewModel.myApp.sendBroadcast(intent)
            viewModel.loadfoldersLegacy()
        }
    }
}
