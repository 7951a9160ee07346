/*
 * Handles clicks for one of two targets chosen by constructor: a conversion settings bottom sheet
 * or an alert dialog. For the sheet, a click reads the chosen output format and quality slider and
 * collects the parent page-selection fragment's URI, file name and selected pages. It then starts
 * conversion in that fragment's view model and navigates straight to the conversions screen. For
 * the dialog, a click only dismisses it. The private constructor stores a kind tag and the target
 * as Any, and onClick casts the target according to that tag.
 */
package app.conversion

import android.graphics.Bitmap
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.Navigation
import kotlinx.coroutines.launch
import com.torvenex.pdftoimage.pdftojpg.converter.R
import com.torvenex.pdftoimage.pdftojpg.converter.ui.pageselectionscreen.PageSelectionFragment

/**
 * Kind 0 marks the settings sheet and 1 the dialog; any value other than 0 takes the dialog
 * branch.
 */
class ConversionClickListener private constructor(
    private val kind: Int,
    private val target: Any
) : View.OnClickListener {

    constructor(dialog: AlertDialog) : this(1, dialog)

    constructor(fragment: ConversionSettingsBottomSheetFragment) : this(0, fragment)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val settingsFragment = target as ConversionSettingsBottomSheetFragment
                val checkedId = settingsFragment.binding.outputFormatRadioGroup.checkedRadioButtonId
                // Any checked id matching neither the JPG nor the PNG radio falls to WEBP,
                // including -1 when nothing is checked.
                settingsFragment.compressFormat = when (checkedId) {
                    settingsFragment.binding.jpgRadio.id -> Bitmap.CompressFormat.JPEG
                    settingsFragment.binding.pngRadio.id -> Bitmap.CompressFormat.PNG
                    else -> Bitmap.CompressFormat.WEBP
                }
                val quality = settingsFragment.binding.qualitySlider.value.toInt()
                // This cast throws if the sheet's parent fragment is not a PageSelectionFragment.
                val fragment = settingsFragment.parentFragment as PageSelectionFragment
                val compressFormat = settingsFragment.compressFormat
                val password = settingsFragment.password

                val viewModel = fragment.viewModel
                val uri = fragment.uri
                val pdfName = fragment.fileName
                val selectedArray = fragment.selectedPages
                // Pages are converted in ascending order
                selectedArray.sort()
                viewModel.totalPages = selectedArray.size
                // The job runs in viewModelScope and is kept on the view model, so it keeps
                // running after the navigation below.
                viewModel.conversionJob = viewModel.viewModelScope.launch {
                    viewModel.convert(pdfName, selectedArray, uri, password, compressFormat, quality)
                }

                Navigation.findNavController(fragment.binding.root)
                    .navigate(ActionOnlyNavDirections(R.id.action_pageSelectionFragment_to_conversionsScreenFragment))
            }
            else -> (target as AlertDialog).dismiss()
        }
    }
}
