/*
 * Handles the rename dialog's button. It trims surrounding whitespace from the entered name, opens
 * the PDF at the stored uri under that name through the fragment, then dismisses the dialog.
 */
package app.pageselection;

import android.content.DialogInterface;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

import com.torvenex.pdftoimage.pdftojpg.converter.ui.pageselectionscreen.PageSelectionFragment;

import kotlin.text.StringsKt;

public final class RenameDialogClickListener implements DialogInterface.OnClickListener {
    public final EditText editText;
    public final PageSelectionFragment fragment;
    public final String uri;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditText editText = this.editText;
        PageSelectionFragment fragment = this.fragment;
        String uri = this.uri;
        Intrinsics.checkNotNullParameter(editText, "$editText");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(uri, "$uri");
        // Input "  scan 01 " becomes "scan 01". A blank entry is passed as an empty string.
        fragment.openPdf(uri, StringsKt.trim(editText.getText().toString()).toString());
        dialog.dismiss();
    }

    public RenameDialogClickListener(EditText editText, PageSelectionFragment fragment, String uri) {
        this.editText = editText;
        this.fragment = fragment;
        this.uri = uri;
    }
}
