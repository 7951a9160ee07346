/*
 * A bottom sheet that inflates its layout through data binding and keeps the binding in a field.
 * It wires the exit button to ActionClickListener kind 0, which finishes the activity, and the
 * rate button to kind 1, which opens the store page.
 */
package app.conversion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import kotlin.jvm.internal.Intrinsics;

import app.ui.binding.RateDialogBinding;

import com.torvenex.pdftoimage.pdftojpg.converter.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class BackBottomSheetFragment extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The layout is inflated with a null parent and attachToParent false. The returned root
        // becomes the sheet's content.
        RateDialogBinding inflated = DataBindingUtil.inflate(inflater,
                R.layout.fragment_back_bottom_sheet, null, false, null);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater)");
        this.binding = inflated;

        //Event handlers for buttons
        inflated.exitAppButton.setOnClickListener(new ActionClickListener(this, 0));

        RateDialogBinding binding2 = this.binding;
        // The field was assigned just above, so on this path these uninitialized-property checks
        // do not throw.
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.rateAppButton.setOnClickListener(new ActionClickListener(this, 1));

        ViewDataBinding _binding = this.binding;
        if (_binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View root = _binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    // Data binding for this screen's layout
    public RateDialogBinding binding;

}
