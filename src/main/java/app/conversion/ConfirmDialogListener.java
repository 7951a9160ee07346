/*
 * Handles a dialog button click, and its behaviour depends on which constructor built it. Built
 * from a ConversionsScreenFragment, it disables that fragment's back callback, cancels any running
 * conversion job and then triggers back navigation. Built from a PageSelectionFragment, it
 * dismisses the dialog and triggers back navigation. The kind field records which case applies,
 * and the untyped fragment field is cast back to match it.
 */
package app.conversion;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import com.torvenex.pdftoimage.pdftojpg.converter.ui.ConversionsScreenFragment;
import com.torvenex.pdftoimage.pdftojpg.converter.ui.pageselectionscreen.PageSelectionFragment;

import kotlinx.coroutines.Job;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final int kind;

    /**
     * Kind 0 makes onClick cast fragment back to ConversionsScreenFragment.
     */
    public ConfirmDialogListener(ConversionsScreenFragment fragment) {
        this.kind = 0;
        this.fragment = fragment;
    }

    /**
     * Kind 1 reaches the default branch, which casts to PageSelectionFragment. Because kind is
     * final and set only here and in the other constructor, each cast matches the stored fragment.
     */
    public ConfirmDialogListener(PageSelectionFragment fragment) {
        this.kind = 1;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {

            case 0:
                /* Stop the running conversion and leave the screen */
                ConversionsScreenFragment fragment = (ConversionsScreenFragment) this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                androidx.activity.OnBackPressedCallback _callback = fragment.backCallback;
                if (_callback == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("callback");
                    throw null;
                }
                // The callback is disabled before onBackPressed below, so the back press goes to
                // the default handling and is not caught again by this enabled callback.
                _callback.setEnabled(false);
                ConversionViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // conversionJob may be null when nothing is running. Only a non-null job gets
                // cancel(null) before the screen is left.
                Job job = viewModel.conversionJob;
                if (job != null) {
                    job.cancel(null);
                }
                fragment.requireActivity().onBackPressed();
                return;

            default:
                /* Dismiss the dialog and leave the screen */
                PageSelectionFragment _fragment = (PageSelectionFragment) this.fragment;
                Intrinsics.checkNotNullParameter(_fragment, "this$0");
                dialog.dismiss();
                _fragment.requireActivity().onBackPressed();
                return;

        }
    }

    /**
     * This is typed as Object because it holds either fragment type, and kind tells onClick which
     * cast to use.
     */
    public final Object fragment;
}
