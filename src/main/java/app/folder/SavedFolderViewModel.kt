/*
 * Lists the directories directly under the app's folder on external storage and posts them to
 * folderList as FolderItem entries sorted by FolderTimeComparator, working on an IO thread. A load
 * starts at construction and again whenever loadfoldersLegacy is called, for example after a
 * delete. Outside callers write folderExists, and folderExistsLive exposes the same data
 * read-only.
 */
package app.folder

import android.app.Application
import android.os.Environment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import constants.AppConstants
import model.FolderItem
import java.io.File
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SavedFolderViewModel(
    val myApp: Application
) : AndroidViewModel(myApp) {

    private var loadJob: Job? = null
    val folderList = MutableLiveData<ArrayList<FolderItem>>()
    var folderExists = MutableLiveData<Boolean>()
    val folderExistsLive: LiveData<Boolean> = folderExists

    init {
        loadfoldersLegacy()
    }

    fun loadfoldersLegacy() {
        // Cancelling the previous load keeps an older scan from posting its list after a newer
        // one.
        loadJob?.cancel()
        loadJob = null
        loadJob = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val root: File = Environment.getExternalStorageDirectory()
                val fileCreateFolder = File(root, AppConstants.FOLDER_NAME)
                val files = ArrayList<FolderItem>()
                // When the folder does not exist, nothing is posted and folderList keeps its
                // previous value.
                if(fileCreateFolder.exists()) {
                    val folder = fileCreateFolder.listFiles()
                    if (folder != null && folder.isNotEmpty()) {
                        for (item in folder) {
                            if (!item.isDirectory) {
                                continue
                            }
                            val folderPath: String = item.path
                            files.add(FolderItem(folderPath, item.name, item.lastModified()))
                        }
                    }
                    if (files.size > 1) {
                        Collections.sort(files, FolderTimeComparator)
                    }
                    folderList.postValue(files)
                }

            }
        }
    }
}
