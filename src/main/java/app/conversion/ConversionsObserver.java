/*
 * Observes LiveData for the conversion progress screen, and the constructor's kind selects which
 * value it expects. Kind 0 takes a Boolean converting state, kind 1 an Integer count of converted
 * pages, and any other kind a Bitmap of the latest page. Each branch casts the incoming value and
 * updates views through the fragment's binding. The count branch also reads totalPages from the
 * fragment's viewModel. When the converting state turns false, the first branch launches
 * delayedRefreshCoroutine on a new main-dispatcher scope.
 */
package app.conversion;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.ui.binding.ProgressFragmentBinding;

import com.torvenex.pdftoimage.pdftojpg.converter.R;
import com.torvenex.pdftoimage.pdftojpg.converter.ui.ConversionsScreenFragment;

public final class ConversionsObserver implements Observer {

    public final int kind;

    public ConversionsObserver(ConversionsScreenFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        // Each branch casts t without checking its type, so kind must match the LiveData this
        // observer is attached to, or the cast throws ClassCastException.
        switch (this.kind) {

            case 0:
                /* isConverting - Observe the converting state and update the title and button */
                ConversionsScreenFragment fragment = this.fragment;
                Boolean isConverting = (Boolean) t;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null state is ignored, which leaves the title and the button as they were.
                if (isConverting != null) {
                    if (isConverting) {
                        ProgressFragmentBinding _binding = fragment.binding;
                        if (_binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        TextView textView = _binding.conversionTitleText;
                        textView.setText(fragment.getString(R.string.converting));
                        ProgressFragmentBinding _binding2 = fragment.binding;
                        if (_binding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The show-images button stays disabled while converting and is enabled
                        // again once the state turns false.
                        _binding2.showImagesButton.setEnabled(false);
                        return;
                    }
                    ProgressFragmentBinding _binding3 = fragment.binding;
                    if (_binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    _binding3.showImagesButton.setEnabled(true);
                    ProgressFragmentBinding _binding4 = fragment.binding;
                    if (_binding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView textView2 = _binding4.conversionTitleText;
                    textView2.setText(fragment.getString(R.string.conversion_complete));
                    // A fresh main-dispatcher scope is created for each completion and handed the
                    // fragment, and the coroutine performs its refresh from there.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> DelayedRefreshCoroutineKt.delayedRefreshCoroutine(fragment, c));
                    return;
                }
                return;

            case 1:
                /* convertedCount - Observe changes in the number of converted pages*/
                ConversionsScreenFragment fragment2 = this.fragment;
                Integer convertedCount = (Integer) t;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // A value of -1 is skipped, so it produces no text or progress update.
                if (convertedCount != null && convertedCount == -1) return;
                ProgressFragmentBinding _progressFragmentBinding = fragment2.binding;
                if (_progressFragmentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                StringBuilder _builder = new StringBuilder();
                // With 3 pages converted out of 10, the text reads "3/10 converted".
                _builder.append(convertedCount).append('/');
                ConversionViewModel _conversionViewModel = fragment2.viewModel;
                if (_conversionViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                _builder.append(_conversionViewModel.totalPages).append(" converted");
                _progressFragmentBinding.progressText.setText(_builder.toString());
                // Multiplying before dividing keeps integer precision. Three of 10 pages gives 300
                // / 10 = 30, whereas 3 / 10 * 100 would give 0.
                int progress = (convertedCount.intValue() * 100);
                ConversionViewModel _conversionViewModel2 = fragment2.viewModel;
                if (_conversionViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                progress /= _conversionViewModel2.totalPages;
                StringBuilder builder2 = new StringBuilder().append("progress: ");
                // The computed percentage is logged under the fragment's tag on every update.
                Log.d("ConversionsScreenFragment", builder2.append(progress).toString());
                ProgressFragmentBinding _progressFragmentBinding2 = fragment2.binding;
                if (_progressFragmentBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                String propertyName = "progress";
                // With a single value, ofInt animates the bar's progress property from its current
                // value to the new percentage over 150 ms instead of jumping.
                ObjectAnimator progressAnim = ObjectAnimator.ofInt(_progressFragmentBinding2.progressBar, propertyName, progress).setDuration(150L);
                progressAnim.start();
                return;

            default:
                /* bitmap - Observe the bitmap image of converted page to display to user */
                ConversionsScreenFragment fragment3 = this.fragment;
                Bitmap bitmap = (Bitmap) t;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                // Glide loads the bitmap into pageImageView, using the binding root's context. A
                // null bitmap leaves the displayed image unchanged.
                if (bitmap != null) {
                    ProgressFragmentBinding _binding6 = fragment3.binding;
                    if (_binding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    com.bumptech.glide.RequestBuilder<Drawable> builder = com.bumptech.glide.Glide.with(_binding6.getRoot().getContext()).load(bitmap);
                    ProgressFragmentBinding _binding5 = fragment3.binding;
                    if (_binding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    builder.into(_binding5.pageImageView);
                    return;
                }
                return;
        }
    }

    public final ConversionsScreenFragment fragment;
}
