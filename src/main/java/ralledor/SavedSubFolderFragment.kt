/*
 * Shows one saved folder's entries in a list, driven by a SavedSubFolderViewModel built per path
 * through the factory below. The view model's fileList refills the adapter, and its fileExists
 * result from a delete becomes a toast that is then cleared. Tapping an entry opens it with its
 * path in the "extraPath" extra. Its delete button asks for confirmation and then runs
 * SavedSubFolderDeleteFileWork in the view model's scope.
 */
package ralledor

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FragmentSavedSubFolderBinding
import app.ui.binding.LiImageBinding
import com.bumptech.glide.Glide
import com.torvenex.pdftoimage.pdftojpg.converter.R
import com.torvenex.pdftoimage.pdftojpg.converter.ui.PhotoViewerActivity
import java.io.File
import kotlinx.coroutines.launch
import model.FileItem

/**
 * The folder screen: the entries of the folder in the "path" argument, newest first. An entry
 * opens in PhotoViewerActivity.
 */
class SavedSubFolderFragment : Fragment() {

    private lateinit var binding: FragmentSavedSubFolderBinding
    private lateinit var viewModel: SavedSubFolderViewModel
    /**
     * Created with the fragment and kept across view recreations. The lambdas reach the current
     * viewModel when a click happens.
     */
    private val adapter = ImageAdapter({ onImageClicked(it) }, { onDeleteClicked(it) })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_saved_sub_folder, container, false)
        // A missing argument becomes an empty path, which lists nothing because File("") does not
        // exist.
        val path = requireArguments().getString("path") ?: ""
        // The factory is needed because the view model takes the path and application in its
        // constructor. The provider returns the same instance for this fragment across
        // configuration changes.
        viewModel = ViewModelProvider(this, SavedSubFolderViewModelFactory(path, requireActivity().application))
            .get(SavedSubFolderViewModel::class.java)

        binding.folderPathText.text = path
        binding.recyclerView.adapter = adapter

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and the old
        // binding is not touched.
        viewModel.fileList.observe(viewLifecycleOwner) { files ->
            adapter.files = files ?: ArrayList()
            // The list is replaced as a whole, so the whole list is redrawn.
            adapter.notifyDataSetChanged()
        }
        // Skips null, which is the value this observer sets itself after showing the toast.
        viewModel.fileExistsLive.observe(viewLifecycleOwner) { deleted ->
            if (deleted == null) return@observe
            Toast.makeText(requireContext(), if (deleted) "File deleted" else "Could not delete the file", Toast.LENGTH_SHORT).show()
            // Told once: a new view of this screen must not repeat it.
            viewModel.fileExists.value = null
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The viewer may have deleted the file it showed.
        viewModel.loadFilesLegacy(viewModel.folderIdOrPath)
    }

    private fun onImageClicked(file: FileItem) {
        val intent = Intent(requireContext(), PhotoViewerActivity::class.java)
        // Only the full path is passed; the viewer gets no other data about the entry.
        intent.putExtra("extraPath", file.path)
        startActivity(intent)
    }

    private fun onDeleteClicked(file: FileItem) {
        AlertDialog.Builder(requireContext())
            .setTitle("Delete file?")
            .setMessage(file.name + " will be deleted.")
            .setPositiveButton("Delete") { _, _ ->
                viewModel.viewModelScope.launch { SavedSubFolderDeleteFileWork(file, viewModel)() }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }
}

/**
 * Builds the folder screen's view model for one folder path.
 */
class SavedSubFolderViewModelFactory(
    private val path: String,
    private val application: Application
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SavedSubFolderViewModel(path, application) as T
}

/**
 * The entries of the folder screen, as li_image items with a thumbnail.
 */
private class ImageAdapter(
    private val onOpen: (FileItem) -> Unit,
    private val onDelete: (FileItem) -> Unit
) : RecyclerView.Adapter<ImageAdapter.Holder>() {

    var files: ArrayList<FileItem> = ArrayList()

    class Holder(val binding: LiImageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = files.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding: LiImageBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.li_image, parent, false)
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val file = files[position]
        holder.binding.imageNameText.text = file.name
        // Glide is given the view, so the request follows the view's lifetime and a recycled
        // view's older load is replaced.
        Glide.with(holder.binding.imageThumb).load(File(file.path)).into(holder.binding.imageThumb)
        // Listeners are set on every bind, so they capture the item now at this position rather
        // than a recycled one.
        holder.binding.root.setOnClickListener { onOpen(file) }
        holder.binding.deleteButton.setOnClickListener { onDelete(file) }
    }
}
