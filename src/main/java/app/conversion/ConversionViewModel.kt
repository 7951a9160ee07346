/*
 * Screens read conversion progress through three LiveData fields that a conversion fills and
 * setIdle clears back to their idle values. convert hands this view model and all of its arguments
 * to ConversionStarter, and it returns when that run returns. totalPages and conversionJob are
 * plain public fields that any caller may set.
 */
package app.conversion

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job

/**
 * Activity-scoped state of a conversion, shared by the page-selection, settings and conversions
 * screens. The idle values (null, -1, null) are the ones the conversions screen's observers skip.
 */
class ConversionViewModel(application: Application) : AndroidViewModel(application) {

    val tag = "ConversionViewModel"

    /**
     * This is the Application, so holding it here pins no activity.
     */
    val context: Context = application

    /** TRUE while pages are being converted, FALSE once done, null when idle. */
    @JvmField
    val conversionProgress = MutableLiveData<Boolean>()

    /** The number of pages converted so far, -1 when idle. */
    @JvmField
    val conversionStatus = MutableLiveData(-1)

    /** A small preview of the page being converted, null when idle. */
    @JvmField
    val conversionResult = MutableLiveData<Bitmap>()

    /** The number of selected pages the running conversion writes. */
    @JvmField
    var totalPages = 0

    /**
     * Public and mutable; this class never starts or cancels it.
     */
    @JvmField
    var conversionJob: Job? = null

    suspend fun convert(
        name: String,
        pages: ArrayList<Int>,
        uri: String,
        password: String?,
        format: Bitmap.CompressFormat,
        quality: Int
    ) {
        ConversionStarter(this, name, pages, uri, password, format, quality).run()
    }

    fun refresh() {
        setIdle()
    }

    fun onConversionFinished() {
        setIdle()
    }

    /**
     * LiveData.setValue must be called on the main thread, so refresh and onConversionFinished
     * must be called there too.
     */
    private fun setIdle() {
        conversionProgress.value = null
        conversionStatus.value = -1
        conversionResult.value = null
    }
}
