package app.pageselection;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Toggles one page in the shared selection list, then updates that item and notifies the callback.
 */
public final class ThumbClickListener implements View.OnClickListener {
    public final PageThumbAdapter.SelectionCallback callback;
    public final PageThumbAdapter adapter;
    public final PageThumbAdapter.ThumbViewHolder holder;
    public final ArrayList selectedArrayList;

    @Override
    public final void onClick(View view) {
        ArrayList selectedArrayList = this.selectedArrayList;
        // holder.getAdapterPosition() is read on each click, not at bind time, so a reused holder toggles its
        // current value.
        RecyclerView.ViewHolder holder = this.holder;
        RecyclerView.Adapter adapter = this.adapter;
        PageThumbAdapter.SelectionCallback selectionCallback = this.callback;
        Intrinsics.checkNotNullParameter(selectedArrayList, "$selectedArrayList");
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "$adapter");
        Intrinsics.checkNotNullParameter(selectionCallback, "$callback");
        // Boxed so the page is removed by value, not by index
        if (selectedArrayList.contains(Integer.valueOf(holder.getAdapterPosition()))) {
            selectedArrayList.remove(Integer.valueOf(holder.getAdapterPosition()));
        } else {
            selectedArrayList.add(Integer.valueOf(holder.getAdapterPosition()));
        }
        // Called with the getAdapterPosition() value, an item count of 1 and no payload.
        adapter.notifyItemRangeChanged(holder.getAdapterPosition(), 1, null);
        // Runs after the list has changed, so the callback sees the new selection.
        selectionCallback.onSelectionChanged();
    }

    public ThumbClickListener(ArrayList selectedArrayList, PageThumbAdapter.ThumbViewHolder holder, PageThumbAdapter adapter, PageThumbAdapter.SelectionCallback selectionCallback) {
        this.selectedArrayList = selectedArrayList;
        this.holder = holder;
        this.adapter = adapter;
        this.callback = selectionCallback;
    }
}
