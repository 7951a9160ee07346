/*
 * Lists the folders of converted images, opens one in the sub-folder screen and deletes one after
 * a confirmation dialog. SavedFolderViewModel, scoped to this fragment, supplies the list through
 * folderList and the outcome of a delete through folderExistsLive. That outcome becomes a toast
 * and is then cleared. A folder tap asks the host activity to show an interstitial. If one is
 * shown, the path waits in pendingPath until the activity-scoped InterstitialViewModel reports the
 * ad dismissed. When the fragment arrives with fromConverter set, back pops straight to
 * mainFragment.
 */
package app.folder

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.conversion.InterstitialViewModel
import app.ui.binding.LiFolderBinding
import app.ui.binding.StoragePathBinding
import com.torvenex.pdftoimage.pdftojpg.converter.R
import constants.AppConstants
import host.FolderHostActivity
import java.io.File
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.launch
import model.FolderItem

/**
 * The converted-files screen: the folders under AppConstants.FOLDER_NAME, newest first. A folder
 * opens in SavedSubFolderFragment, after the interstitial when one is shown.
 */
class SavedFragment : Fragment() {

    private lateinit var binding: StoragePathBinding
    private lateinit var viewModel: SavedFolderViewModel
    /**
     * Built once per fragment instance and reattached to each new view, so it outlives view
     * recreation while the observer refills it.
     */
    private val adapter = FolderAdapter({ onFolderClicked(it) }, { onDeleteClicked(it) })

    // The folder to open once the interstitial is dismissed
    private var pendingPath: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_saved, container, false)
        // Scoped to the fragment, so the list and the delete state last while this fragment stays
        // on the back stack.
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application))
            .get(SavedFolderViewModel::class.java)

        binding.storagePathText.text = File(Environment.getExternalStorageDirectory(), AppConstants.FOLDER_NAME).path
        binding.recyclerView.adapter = adapter

        // Observers use viewLifecycleOwner so a recreated view does not stack duplicates. A null
        // list shows as empty, and every row is rebound.
        viewModel.folderList.observe(viewLifecycleOwner) { folders ->
            adapter.folders = folders ?: ArrayList()
            adapter.notifyDataSetChanged()
        }
        viewModel.folderExistsLive.observe(viewLifecycleOwner) { deleted ->
            if (deleted == null) return@observe
            Toast.makeText(requireContext(), if (deleted) "Folder deleted" else "Could not delete the folder", Toast.LENGTH_SHORT).show()
            // Told once: a new view of this screen must not repeat it.
            viewModel.folderExists.value = null
        }

        // MainActivity sets adDismissed to TRUE when the interstitial is dismissed.
        val interstitialViewModel = ViewModelProvider(requireActivity()).get(InterstitialViewModel::class.java)
        // LiveData replays its last value to a new observer, so a stale TRUE arrives here again.
        // With pendingPath null it does nothing.
        interstitialViewModel.adDismissed.observe(viewLifecycleOwner) { dismissed ->
            val path = pendingPath
            if (dismissed == true && path != null) {
                // Cleared before navigating so that a replayed or repeated TRUE cannot open the
                // folder twice.
                pendingPath = null
                openFolder(path)
            }
        }

        // Coming from a finished conversion, back returns to the main screen.
        if (arguments?.getBoolean("fromConverter", false) == true) {
            // The callback is tied to viewLifecycleOwner and goes away with the view. popBackStack
            // with inclusive false leaves mainFragment as the shown screen.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Navigation.findNavController(binding.root).popBackStack(R.id.mainFragment, false)
                }
            })
        }
        return binding.root
    }

    private fun onFolderClicked(folder: FolderItem) {
        // A host that is not FolderHostActivity, or one with no ad ready, opens the folder at
        // once.
        val host = requireActivity() as? FolderHostActivity
        if (host != null && host.showInterstitialIfReady()) {
            pendingPath = folder.path
        } else {
            openFolder(folder.path)
        }
    }

    private fun openFolder(path: String) {
        val args = Bundle()
        args.putString("path", path)
        // The destination reads the folder under the key path.
        Navigation.findNavController(binding.root).navigate(R.id.action_savedFragment_to_ralleDorFragment, args)
    }

    /**
     * Nothing is deleted until the positive button is pressed. The work runs in viewModelScope, so
     * closing the dialog or losing the view does not cancel it.
     */
    private fun onDeleteClicked(folder: FolderItem) {
        AlertDialog.Builder(requireContext())
            .setTitle("Delete folder?")
            .setMessage(folder.name + " and the images in it will be deleted.")
            .setPositiveButton("Delete") { _, _ ->
                viewModel.viewModelScope.launch { SavedFolderDeleteFileWork(folder, viewModel)() }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }
}

/**
 * The folders of the converted-files screen, as li_folder items.
 */
private class FolderAdapter(
    private val onOpen: (FolderItem) -> Unit,
    private val onDelete: (FolderItem) -> Unit
) : RecyclerView.Adapter<FolderAdapter.Holder>() {

    /**
     * The folderList observer replaces this list as a whole and then calls notifyDataSetChanged.
     */
    var folders: ArrayList<FolderItem> = ArrayList()

    class Holder(val binding: LiFolderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = folders.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding: LiFolderBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.li_folder, parent, false)
        return Holder(binding)
    }

    /**
     * Listeners are set on every bind so a recycled row acts on the folder now at its position.
     * The date uses the device locale, with a medium date and a short time.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val folder = folders[position]
        holder.binding.folderNameText.text = folder.name
        holder.binding.folderDateText.text =
            DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(folder.lastModified))
        holder.binding.root.setOnClickListener { onOpen(folder) }
        holder.binding.deleteButton.setOnClickListener { onDelete(folder) }
    }
}
