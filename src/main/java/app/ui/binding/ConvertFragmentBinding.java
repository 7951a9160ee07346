/*
 * Gives the conversion screen's code typed, direct access to its views: a thumbnail image, two
 * file texts, a quality slider, an output-format radio group with its buttons, a progress bar, a
 * selection text and a convert button. A subclass locates the views and calls the constructor. The
 * constructor passes the binding component, root view and observed-field count up to
 * ViewDataBinding, then stores each view once. Every field is final and marked non-null, so each
 * must get a real view during construction and none can be replaced afterwards.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.slider.Slider;

public abstract class ConvertFragmentBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton convertButton;
    @NonNull
    public final TextView fileNameText;
    @NonNull
    public final TextView filePagesText;

    @NonNull
    public final ShapeableImageView fileThumbImage;
    @NonNull
    public final RadioButton jpgRadio;
    @NonNull
    public final RadioGroup outputFormatRadioGroup;

    @NonNull
    public final RadioButton pngRadio;
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Slider qualitySlider;

    @NonNull
    public final TextView selectedText;


    /**
     * Views arrive in a fixed positional order that the subclass's casts must follow; swapping two
     * parameters of the same type would still compile but bind the wrong widget.
     */
    public ConvertFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton convertButton,
                                  TextView fileNameText, TextView filePagesText, ShapeableImageView fileThumbImage,
                                  TextView highTextView, RadioButton jpgRadio, TextView lowTextView, RadioGroup outputFormatRadioGroup,
                                  RadioButton pngRadio, ProgressBar progressBar, Slider qualitySlider, TextView selectedText,
                                  RadioButton webpRadio) {
        super(_bindingComponent, _root, _localFieldCount);
        this.convertButton = convertButton;
        this.fileNameText = fileNameText;
        this.filePagesText = filePagesText;
        this.fileThumbImage = fileThumbImage;
        this.jpgRadio = jpgRadio;
        this.outputFormatRadioGroup = outputFormatRadioGroup;
        this.pngRadio = pngRadio;
        this.progressBar = progressBar;
        this.qualitySlider = qualitySlider;
        this.selectedText = selectedText;
    }

    public static final int layoutVersion = 0;
}
