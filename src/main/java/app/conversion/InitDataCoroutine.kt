/*
 * Opens the PDF behind the settings sheet's URI on the IO dispatcher, optionally with its
 * password, then reads the page count and renders a small thumbnail of page 0. It then switches to
 * the main thread to show the thumbnail, name, selection text and page count, and to enable the
 * convert button. On an IOException it prints the trace, closes the descriptor if one was opened,
 * and shows a toast on the main thread.
 */
package app.conversion

import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.shockwave.pdfium.PdfiumCore
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun initDataCoroutine(fragment: ConversionSettingsBottomSheetFragment) {
    withContext(Dispatchers.IO) {
        val contentResolver = fragment.requireContext().contentResolver
        val uri = Uri.parse(fragment.uriStr)

        // The descriptor is declared outside the try block so the catch block can close it.
        var pfd: ParcelFileDescriptor? = null
        var pageCount = 0
        val pdfiumCore = PdfiumCore(fragment.requireContext().applicationContext)
        try {
            pfd = contentResolver
                .openFileDescriptor(uri, "r")
            val pdfDocument =
                if (fragment.password == null)
                    pdfiumCore.newDocument(pfd)
                else
                    pdfiumCore.newDocument(pfd, fragment.password)

            pageCount = pdfiumCore.getPageCount(pdfDocument)
            pdfiumCore.openPage(pdfDocument, 0)
            // RGB_565 at 120 by 160 pixels; page 0 is drawn from origin 0,0 filling the whole
            // bitmap.
            var bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.RGB_565)
            pdfiumCore.renderPageBitmap(pdfDocument, bitmap, 0, 0, 0, 120, 160)
            // ARGB_8888 - best quality, high memory usage, higher possibility of OutOfMemoryError
            // RGB_565 - little worse quality, twice less memory usage
            withContext(Dispatchers.Main) {
                // The value is copied into a val before the main-thread block reads it.
                val pageCountCopy = pageCount
                fragment.apply {
                    binding.apply {
                        Glide.with(binding.root.context)
                            .load(bitmap)
                            .into(fileThumbImage)
                        fileNameText.text = fragment.name
                        selectedText.text = fragment.selectedText
                        filePagesText.text = "${pageCountCopy} Pages"
                        // The progress bar is hidden and convert enabled only on this success
                        // path, so a failure leaves convert disabled.
                        progressBar.visibility = View.GONE
                        convertButton.isEnabled = true
                    }
                }
            }
            pdfiumCore.closeDocument(pdfDocument)
        } catch (ex: IOException) {
            ex.printStackTrace()
            pfd?.close()
            withContext(Dispatchers.Main) {
                Toast.makeText(
                    fragment.requireContext(),
                    "Something went wrong please restart the app",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
