/*
 * Handles clicks on the main screen by dispatching on kind, which is fixed when the listener is
 * built, to navigation, dialogs or outside activities. Picking a PDF first makes sure the storage
 * permission is granted, parking the clicked view on the fragment while the request is answered.
 * It then opens the system document picker, whose result returns to the fragment under
 * filePickRequestCode. The remove-ads dialog reads its price from the activity's skuDetails and
 * hands its buttons to DialogClickListener and ConversionClickListener. Rating also records a flag
 * in shared preferences.
 */
package conversion

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.Navigation
import app.conversion.ConversionClickListener
import app.ui.binding.PurchaseDialogBinding
import billing.DialogClickListener
import com.torvenex.pdftoimage.pdftojpg.converter.MainActivity
import com.torvenex.pdftoimage.pdftojpg.converter.R
import com.torvenex.pdftoimage.pdftojpg.converter.ui.MainFragment

/**
 * The six buttons of the main screen, told apart by kind: 0 pick a PDF, 1 converted files,
 * 2 remove ads, 3 rate, 4 share the app, 5 privacy policy.
 */
class MainFragmentClickListener(
    private val fragment: MainFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // kind is not range-checked: any value outside 0 to 4 shows the privacy text.
        when (kind) {
            0 -> pickPdf(view)
            1 -> Navigation.findNavController(view)
                .navigate(ActionOnlyNavDirections(R.id.action_mainFragment_to_savedFragment))
            2 -> showRemoveAdsDialog()
            3 -> rate()
            4 -> shareApp()
            else -> showPrivacyText()
        }
    }

    private fun pickPdf(view: View) {
        val context = fragment.requireContext()
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            // MainFragment clicks this view again once the permission is granted.
            fragment.pendingView = view
            fragment.requestPermissions(arrayOf(permission), 987)
            return
        }
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // Limits the picker to PDFs. CATEGORY_OPENABLE keeps it to documents that can be opened as
        // streams.
        intent.type = "application/pdf"
        fragment.startActivityForResult(intent, fragment.filePickRequestCode)
    }

    private fun showRemoveAdsDialog() {
        val context = fragment.requireContext()
        val binding: PurchaseDialogBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_remove_ads, null, false)
        val dialog = AlertDialog.Builder(context).setView(binding.root).create()
        val skuDetails = (fragment.requireActivity() as? MainActivity)?.skuDetails
        // If the activity is not a MainActivity, or the details or their price are missing, the
        // price text is left empty.
        binding.priceText.text = skuDetails?.b?.optString("price") ?: ""
        binding.continueButton.setOnClickListener(DialogClickListener(fragment, dialog))
        binding.cancelButton.setOnClickListener(ConversionClickListener(dialog))
        dialog.show()
    }

    private fun rate() {
        val context = fragment.requireActivity()
        try {
            val uri = "market://details?id=" + context.applicationContext.packageName
            // startActivity throws when no app handles the market uri, and the toast covers that
            // case.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        } catch (e: Exception) {
            Toast.makeText(context, "Cannot Open PlayStore", Toast.LENGTH_SHORT).show()
        }
        // The flag is written even when the store could not be opened.
        context.getSharedPreferences("PdfToImageAqua", Context.MODE_PRIVATE).edit()
            .putBoolean("fiveStarClicked", true)
            .apply()
    }

    private fun shareApp() {
        val context = fragment.requireContext()
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
        intent.putExtra(
            Intent.EXTRA_TEXT,
            "https://play.google.com/store/apps/details?id=" + context.packageName
        )
        // The chooser lets the user pick the sharing app each time.
        fragment.startActivity(Intent.createChooser(intent, "Share via"))
    }

    private fun showPrivacyText() {
        val text = HtmlCompat.fromHtml(fragment.getString(R.string.privacy_text), HtmlCompat.FROM_HTML_MODE_LEGACY)
        val dialog = AlertDialog.Builder(fragment.requireContext())
            .setMessage(text)
            .setPositiveButton("OK", null)
            .show()
        // Looked up after show(), since the message view exists only then. LinkMovementMethod
        // makes the links in the HTML text clickable.
        dialog.findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
    }
}
