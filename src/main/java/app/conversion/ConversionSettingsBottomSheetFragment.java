package app.conversion;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import kotlin.jvm.internal.Intrinsics;

import app.ui.binding.ConvertFragmentBinding;

import com.torvenex.pdftoimage.pdftojpg.converter.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Bottom sheet listing the conversion settings for the selected pages.
 */
public final class ConversionSettingsBottomSheetFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment  {

    /**
     * Arguments are read before the superclass call. uriStr, name and selectedStr are required,
     * and a missing one throws IllegalStateException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = this.requireArguments();
        // Get uri, name, selected pages and the optional password

        String uriStr = bundle.getString("uriStr", null);
        if (uriStr != null) {
            this.uriStr = uriStr;
            String name = bundle.getString("name", null);
            if (name != null) {
                this.name = name;
                String selectedText = bundle.getString("selectedStr", null);
                // A missing selectedStr throws with the same message as a missing name.
                if (selectedText == null) {
                    throw new IllegalStateException("Name cannot be null");
                }
                this.selectedText = selectedText;
                // password is optional. An absent key leaves the field null, but a key present
                // with a null value throws.
                if (bundle.containsKey("password")) {
                    String password = bundle.getString("password", null);
                    if (password == null) {
                        throw new IllegalStateException("Password cannot be null if passed as args");
                    }
                    this.password = password;
                }
                // The superclass call runs only after every required argument has been stored.
                super.onCreate(savedInstanceState);
            } else {
                throw new IllegalStateException("Name cannot be null");
            }
        } else {
            throw new IllegalStateException("Uri cannot be null");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ConvertFragmentBinding _binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_conversion_settings_bottom_sheet, null, false, null);
        Intrinsics.checkNotNullExpressionValue(_binding, "inflate(inflater)");
        binding = _binding;
        //Initialize the start event
        coroutineScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> InitDataCoroutineKt.initDataCoroutine(this, c));

        //Handle event listeners.
        ConvertFragmentBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.convertButton.setOnClickListener(new ConversionClickListener(this));

        ViewDataBinding _binding2 = this.binding;
        if (_binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View root = _binding2.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroy() {
        CoroutineScope coroutineScope = this.coroutineScope;
        // If onDestroy runs before onCreateView has created the scope, it throws.
        if (coroutineScope == null) {
            Intrinsics.throwUninitializedPropertyAccessException("coroutineScope");
            throw null;
        }
        CoroutineScopeKt.cancel(coroutineScope, null);
        // Superclass bookkeeping for this lifecycle callback
        super.onDestroy();
    }

    // Output image format
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    public CoroutineScope coroutineScope;
    // Binding object for the views of this screen.
    public ConvertFragmentBinding binding;
    /**
     * Password of the document, set only if one was passed as argument.
     */
    public String password;

    /**
     * Name of the file whose pages are being converted.
     * Passed as argument. Cannot be null.
     */
    public String name;
    // Selected pages, passed as argument.
    public String selectedText;
    public String uriStr;
}
