/*
 * Describes the move from the main screen to page selection as a fixed action id plus a Bundle
 * that holds the PDF's uri under the "uri" key, which the destination has to read back by that
 * same key.
 */
package conversion;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.torvenex.pdftoimage.pdftojpg.converter.R;

/**
 * Navigation action from the main screen to the page selection screen, carrying the picked PDF's
 * uri.
 */
public final class ConversionDirections implements NavDirections {

    public final String uri;

    public ConversionDirections(String uri) {
        this.uri = uri;
    }

    @Override
    public int getActionId() {
        return R.id.action_mainFragment_to_pageSelectionFragment;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        result.putString("uri", this.uri);
        return result;
    }
}
