/*
 * Shows one thumbnail per PDF page in a RecyclerView, with the item position used as the
 * zero-based page index. Each bind sets the selection mark from the shared selectedArrayList,
 * shows a white placeholder and a one-based page label, and asks a lazily created shared
 * ImageCache to load that page's thumbnail. It also attaches a ThumbClickListener that toggles the
 * position in the same list and calls the callback. When a view is recycled, the thumbnail work
 * for that view is cancelled. The list is held by reference, so changes made by other code show
 * after the adapter is notified.
 */
package app.pageselection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenex.pdftoimage.pdftojpg.converter.R;

import binding.LiPageThumbBinding;

import cache.ImageCache;

import java.util.ArrayList;

public final class PageThumbAdapter extends RecyclerView.Adapter {
    public final SelectionCallback callback;
    /**
     * The item count is fixed when the adapter is built and is not derived from the list.
     */
    public final int count;
    public final String pdfName;
    /**
     * Holds zero-based positions of selected pages. This adapter, its click listeners and the
     * caller all share this one list.
     */
    public final ArrayList<Integer> selectedArrayList;
    public final String uri;
    /**
     * Not null-checked here; it is passed unchanged to each thumbnail load.
     */
    public final String password;

    /**
     * Called after each click changes the selection.
     */
    public interface SelectionCallback {
        void onSelectionChanged();
    }

    public static final class ThumbViewHolder extends RecyclerView.ViewHolder {
        public final LiPageThumbBinding binding;

        public ThumbViewHolder(LiPageThumbBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public PageThumbAdapter(SelectionCallback selectionCallback, String uri, int count, String pdfName, ArrayList<Integer> selectedArrayList, String passid) {
        // The construction-time check covers only uri. The other values are null-checked when an
        // item is bound.
        Intrinsics.checkNotNullParameter(uri, "uriStr");
        this.callback = selectionCallback;
        this.uri = uri;
        this.count = count;
        this.pdfName = pdfName;
        this.selectedArrayList = selectedArrayList;
        this.password = passid;
    }

    @Override
    public int getItemCount() {
        return this.count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThumbViewHolder thumbViewHolder = (ThumbViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(thumbViewHolder, "holder");
        String uri = this.uri;
        String pdfName = this.pdfName;
        ArrayList<Integer> selectedArrayList = this.selectedArrayList;
        String passid = this.password;
        SelectionCallback selectionCallback = this.callback;
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(pdfName, "pdfName");
        Intrinsics.checkNotNullParameter(selectedArrayList, "selectedArrayList");
        Intrinsics.checkNotNullParameter(this, "adapter");
        Intrinsics.checkNotNullParameter(selectionCallback, "callback");
        // Mark shown (0, VISIBLE) or hidden (8, GONE) depending on whether the list holds the
        // holder's getAdapterPosition() value.
        if (selectedArrayList.contains(Integer.valueOf(thumbViewHolder.getAdapterPosition()))) {
            thumbViewHolder.binding.selectionMark.setVisibility(View.VISIBLE);
        } else {
            thumbViewHolder.binding.selectionMark.setVisibility(View.GONE);
        }
        // The placeholder replaces any image a reused view still shows until the cache delivers
        // this page's thumbnail.
        thumbViewHolder.binding.pageImage.setImageResource(R.color.white);
        // The label is one-based, so a getAdapterPosition() value of 0 shows "1".
        thumbViewHolder.binding.pageNumber.setText(String.valueOf(thumbViewHolder.getAdapterPosition() + 1));

        // Any exception while loading is ignored, so the bind still finishes and the click
        // listener below is still attached.
        try {
            // The shared cache is created on first use with a null argument and reused by later
            // binds and recycles.
            if (ImageCache.instance == null) {
                ImageCache.instance = new ImageCache(null);
            }
            ImageCache imageCache = ImageCache.instance;
            if (imageCache != null) {
                imageCache.loadThumbnail(thumbViewHolder.binding.getRoot().getContext(), thumbViewHolder.binding.pageImage, uri, pdfName, thumbViewHolder.getAdapterPosition(), passid);
            }
        } catch (Exception ignored) {
        }

        // A new listener is attached on each bind. It reads the holder's position when clicked,
        // not the position seen here.
        thumbViewHolder.binding.pageImage.setOnClickListener(new ThumbClickListener(selectedArrayList, thumbViewHolder, this, selectionCallback));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Inflated with a null parent and no attach. The holder's itemView is binding.getRoot().
        LiPageThumbBinding binding = DataBindingUtil.inflate(inflater, R.layout.li_page_thumb, null, false, null);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.from(parent.context))");

        return new ThumbViewHolder(binding);
    }

    // Cancels the thumbnail work keyed by the tag of the holder's image view
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        ThumbViewHolder thumbViewHolder = (ThumbViewHolder) viewHolder;

        try {
            // The cancel key is the image view's tag as a string. Any exception, including one
            // from reading the tag, is ignored so recycling goes on.
            if (thumbViewHolder.binding.pageImage != null) {
                if (ImageCache.instance == null) {
                    ImageCache.instance = new ImageCache(null);
                }
                ImageCache imageCache = ImageCache.instance;
                if (imageCache != null) {
                    imageCache.cancel(thumbViewHolder.binding.pageImage.getTag().toString());
                }
            }
        } catch (Exception ignored) {
        }
    }
}
