/*
 * Scans one folder on the IO dispatcher and publishes its entries, newest first, through fileList.
 * It also carries fileExists, which the delete work writes and the screen reads through the
 * read-only fileExistsLive.
 */
package ralledor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import model.FileItem
import java.io.File
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lists every entry of folderIdOrPath, files and subdirectories alike, into fileList. Loading
 * starts on construction.
 */
class SavedSubFolderViewModel(
    val folderIdOrPath: String,
    val myApp: Application
) : AndroidViewModel(myApp) {

    private var loadJob: Job? = null
    val fileList = MutableLiveData<ArrayList<FileItem>>()
    var fileExists = MutableLiveData<Boolean>()
    val fileExistsLive: LiveData<Boolean> = fileExists

    init {
        loadFilesLegacy(folderIdOrPath)
    }

    fun loadFilesLegacy(folderPath: String) {
        // Only the newest scan is kept in loadJob.
        loadJob?.cancel()
        loadJob = null
        // Launched in viewModelScope, so the scan stops when the view model is cleared.
        loadJob = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val rootFile = File(folderPath)
                val files = ArrayList<FileItem>()
                // A missing path posts nothing, leaving fileList unchanged.
                if (rootFile.exists()) {
                    val folder = rootFile.listFiles()
                    // A null listing, from a non-directory path or an I/O error, posts an empty
                    // list.
                    if (folder != null && folder.isNotEmpty()) {
                        for (item in folder) {
                            val path: String = item.path
                            files.add(FileItem(path, item.name, item.lastModified()))
                        }
                    }
                    // Sorting is skipped for zero or one entry, where the order cannot change.
                    if (files.size > 1) {
                        Collections.sort(files, ImageDateComparator)
                    }
                    // postValue because this runs on an IO thread. An existing path always posts,
                    // even when the list is empty.
                    fileList.postValue(files)
                }

            }
        }
    }

}
