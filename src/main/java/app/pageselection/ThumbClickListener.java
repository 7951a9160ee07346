package app.pageselection;

import android.view.View;

import androidx.databinding.a_2;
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
        // holder.e() is read on each click, not at bind time, so a reused holder toggles its
        // current value.
        RecyclerView.ViewHolder holder = this.holder;
        RecyclerView.Adapter adapter = this.adapter;
        PageThumbAdapter.SelectionCallback selectionCallback = this.callback;
        a_2.e(selectedArrayList, "$selectedArrayList");
        a_2.e(holder, "this$0");
        a_2.e(adapter, "$adapter");
        a_2.e(selectionCallback, "$callback");
        // Boxed so the page is removed by value, not by index
        if (selectedArrayList.contains(Integer.valueOf(holder.e()))) {
            selectedArrayList.remove(Integer.valueOf(holder.e()));
        } else {
            selectedArrayList.add(Integer.valueOf(holder.e()));
        }
        // Called with the e() value, an item count of 1 and no payload.
        adapter.a.d(holder.e(), 1, null);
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
