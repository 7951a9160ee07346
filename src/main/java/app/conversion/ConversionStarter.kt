/*
 * Renders chosen pages of a PDF, opened from a content URI with Pdfium, into image files in a new
 * folder on external storage, and reports progress through the view model's live data.
 * ConversionStarter.run moves the work to the IO dispatcher and passes its own coroutine scope to
 * PageConversion. PageConversion checks that scope before each page. For each page it posts a
 * small preview, renders a full-size bitmap scaled to the screen density, draws it onto white and
 * compresses it to a file.
 */
package app.conversion

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.util.Log
import com.shockwave.pdfium.PdfiumCore
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import constants.AppConstants

class ConversionStarter(
    private val viewModel: ConversionViewModel,
    private val fileName: String,
    private val selectedPages: ArrayList<Int>,
    private val uri: String,
    private val password: String?,
    private val format: Bitmap.CompressFormat,
    private val quality: Int,
) {
    /**
     * The scope handed over is the withContext block's own, so its isActive turns false when the
     * coroutine calling run is cancelled.
     */
    suspend fun run() = withContext(Dispatchers.IO) {
        PageConversion(
            this,
            viewModel,
            fileName,
            selectedPages,
            uri,
            password,
            format,
            quality
        ).run()
    }

    private class PageConversion(
        private val scope: CoroutineScope,
        private val viewModel: ConversionViewModel,
        private val fileName: String,
        private val selectedPages: ArrayList<Int>,
        private val uri: String,
        private val password: String?,
        private val format: Bitmap.CompressFormat,
        private val quality: Int,
    ) {
        @Suppress("DEPRECATION")
        suspend fun run() {
            viewModel.conversionProgress.postValue(true)

            // lastIndexOf returns -1 when there is no dot, and substring(0, -1) throws, so a name
            // without an extension is kept whole; "report.v2.pdf" becomes "report.v2".
            val filenameWithoutExtension = try {
                fileName.substring(
                    0,
                    fileName.lastIndexOf(".")
                )
            } catch (e: java.lang.StringIndexOutOfBoundsException) {
                fileName
            }

            var destinationDir = File(
                Environment.getExternalStorageDirectory(),
                "${AppConstants.FOLDER_NAME}${File.separator}${filenameWithoutExtension}"
            )

            // An existing folder is never reused: if "report" exists the loop tries "report_1",
            // then "report_2", and so on until a name is free.
            var c = 1
            while (destinationDir.exists()) {
                destinationDir = File(
                    Environment.getExternalStorageDirectory(),
                    "${AppConstants.FOLDER_NAME}${File.separator}${filenameWithoutExtension}_$c"
                )
                c++
            }
            destinationDir.mkdirs()
            var cancelled = false
            // Pages are visited by position, so selectedPages must hold at least totalPages
            // entries.
            for (position in 0 until viewModel.totalPages) {
                val pageNumber = selectedPages[position]
                //Check is scope is active
                if (!scope.isActive) {
                    cancelled = true
                    break
                }
                var totalWidth: Int
                var totalHeight: Int
                // The document is opened afresh for every page and closed at the end of the
                // iteration, with the password passed only when one was given.
                val parcelFileDescriptor = viewModel.context.contentResolver
                    .openFileDescriptor(Uri.parse(uri), "r")
                val core = PdfiumCore(viewModel.context.applicationContext)
                val pdfDocument = if (password == null) {
                    core.newDocument(parcelFileDescriptor)
                } else {
                    core.newDocument(parcelFileDescriptor, password)
                }
                core.openPage(pdfDocument, pageNumber)
                var previewImage: Bitmap?
                var width = 150
                var height = 200
                // A fixed 150x200 preview is rendered and posted so the UI can show the current
                // page before the full-size render starts.
                previewImage = Bitmap.createBitmap(
                    width,
                    height,
                    Bitmap.Config.RGB_565
                )
                core.renderPageBitmap(
                    pdfDocument,
                    previewImage,
                    pageNumber,
                    0,
                    0,
                    width,
                    height
                )
                viewModel.conversionResult.postValue(previewImage)
                // ARGB_8888 - best quality, high memory usage, higher possibility of OutOfMemoryError
                // RGB_565 - little worse quality, twice less memory usage
                val density =
                    viewModel.context.resources.displayMetrics.densityDpi

                Log.d(viewModel.tag, "density is is: $density")

                width = core.getPageWidthPoint(pdfDocument, pageNumber)
                height = core.getPageHeightPoint(pdfDocument, pageNumber)

                // Limit the larger side to 1920 points, keeping the aspect ratio
                if (width > 1920 && height > 1920) {
                    // The ratio is kept as a whole percent: 2400x3000 points gives 192000/3000 =
                    // 64, so width becomes 64*2400/100 = 1536 and the page becomes 1536x1920.
                    if (width <= height) {
                        width = 1920 * 100 / height * width / 100
                        height = 1920
                    } else {
                        height = 1920 * 100 / width * height / 100
                        width = 1920
                    }
                } else if (width <= 1920) {
                    // Pages with both sides at most 1920 fall through with their size unchanged.
                    if (height > 1920) {
                        width = 1920 * 100 / height * width / 100
                        height = 1920
                    }
                } else {
                    // Wide page: 2880x1440 gives 192000/2880 = 66, so height becomes 66*1440/100 =
                    // 950 and the page becomes 1920x950.
                    height = 1920 * 100 / width * height / 100
                    width = 1920
                }
                // Points are 1/72 inch, so multiplying by densityDpi/72 gives device pixels;
                // 1536x1920 points at 440 dpi becomes 9386x11733 pixels after integer truncation.
                totalWidth = width * density / 72
                totalHeight = density * height / 72
                val highQuality = Bitmap.createBitmap(
                    totalWidth,
                    totalHeight,
                    Bitmap.Config.ARGB_8888
                )
                core.renderPageBitmap(
                    pdfDocument,
                    highQuality,
                    pageNumber,
                    0,
                    0,
                    totalWidth,
                    totalHeight
                )

                // The timing covers only the compositing below, not the render above.
                val startTime = Calendar.getInstance().timeInMillis

                if (highQuality == null) return

                val finalBitmap =
                    Bitmap.createBitmap(
                        highQuality.width,
                        highQuality.height,
                        highQuality.config
                    )
                // Drawing the render over a white-filled bitmap makes areas the page left
                // transparent come out white in the saved image.
                finalBitmap.eraseColor(Color.WHITE)
                val canvas = Canvas(finalBitmap) //add background to canvas

                canvas.drawBitmap(highQuality, 0f, 0f, null)
                // The render is recycled as soon as it is copied, so only the composited bitmap
                // stays alive while compressing.
                highQuality.recycle()
                val endTime = Calendar.getInstance().timeInMillis
                Log.d(viewModel.tag, "time taken : ${(endTime - startTime)} ms")

                // Any format other than JPEG and PNG, including the WebP variants, gets the .webp
                // extension.
                val imageExtension =  when (format) {
                    Bitmap.CompressFormat.JPEG -> "jpg"
                    Bitmap.CompressFormat.PNG -> "png"
                    else -> "webp"
                }
                // pageNumber is Pdfium's zero-based index, so the first page of "report" is saved
                // as report_1.
                val file = File(
                    destinationDir,
                    "${filenameWithoutExtension}_${pageNumber + 1}.$imageExtension"
                )
                // A failed write is only logged; the loop still posts progress and goes on to the
                // next page.
                try {
                    FileOutputStream(file).use { fileOutputStream ->
                        finalBitmap.compress(format, quality, fileOutputStream)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                finalBitmap.recycle()
                // Posts how many pages have been processed so far, not the page number.
                viewModel.conversionStatus.postValue(position + 1)
                core.closeDocument(pdfDocument)
            }
            viewModel.conversionProgress.postValue(false)
            // Only a cancelled run calls onConversionFinished, and it does so on the main thread.
            // NonCancellable: the job is cancelled here, and a plain withContext would throw.
            if (cancelled) withContext(NonCancellable + Dispatchers.Main) { viewModel.onConversionFinished() }
        }
    }
}
