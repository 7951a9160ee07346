package app.conversion;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.a_2;

import app.ui.binding.ConvertFragmentBinding;

import com.torvenex.pdftoimage.pdftojpg.converter.R;

import t5.y_2;

/**
 * Bottom sheet listing the conversion settings for the selected pages.
 */
public final class ConversionSettingsBottomSheetFragment extends com.google.android.material.bottomsheet.b_2  {

    /**
     * Arguments are read before the superclass call. uriStr, name and selectedStr are required,
     * and a missing one throws IllegalStateException.
     */
    @Override
    public void Q(Bundle savedInstanceState) {
        Bundle bundle = this.o0();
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
                super.Q(savedInstanceState);
            } else {
                throw new IllegalStateException("Name cannot be null");
            }
        } else {
            throw new IllegalStateException("Uri cannot be null");
        }
    }

    @Override
    public View S(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        a_2.e(inflater, "inflater");
        ConvertFragmentBinding _binding = (ConvertFragmentBinding) ViewDataBinding.o(inflater,
                R.layout.fragment_conversion_settings_bottom_sheet, null, false, null);
        a_2.d(_binding, "inflate(inflater)");
        binding = _binding;
        //Initialize the start event
        coroutineScope = c5.c_2.a(v5.l_2.a);
        b5.d_2.f(coroutineScope, null, 0, new InitDataCoroutine(this, null), 3, null);

        //Handle event listeners.
        ConvertFragmentBinding binding = this.binding;
        if (binding == null) {
            a_2.j("binding");
            throw null;
        }
        binding.convertButton.setOnClickListener(new ConversionClickListener(this));

        ViewDataBinding _binding2 = this.binding;
        if (_binding2 == null) {
            a_2.j("binding");
            throw null;
        }
        View root = ((ViewDataBinding) _binding2).c;
        a_2.d(root, "binding.root");
        return root;
    }

    @Override
    public void T() {
        y_2 coroutineScope = this.coroutineScope;
        // If T runs before S has created the scope, it throws.
        if (coroutineScope == null) {
            a_2.j("coroutineScope");
            throw null;
        }
        c5.c_2.b(coroutineScope, null, 1);
        // Superclass bookkeeping for this lifecycle callback
        P = true;
    }

    public static final int DEFAULT_FLAG = 0;
    // Output image format
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    public y_2 coroutineScope;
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
