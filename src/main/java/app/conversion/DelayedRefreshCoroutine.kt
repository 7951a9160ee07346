/*
 * Waits 300 milliseconds, then refreshes the fragment's view model.
 */
package app.conversion

import com.torvenex.pdftoimage.pdftojpg.converter.ui.ConversionsScreenFragment
import kotlinx.coroutines.delay

suspend fun delayedRefreshCoroutine(fragment: ConversionsScreenFragment) {
    delay(300)
    fragment.viewModel.refresh()
}
