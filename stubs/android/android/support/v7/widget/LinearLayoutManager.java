/*
 * Stand-in for recyclerview-v7's LinearLayoutManager, which no registry here serves: lays out a
 * plain vertical list, one created and bound holder per item.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    @Override
    @SuppressWarnings("unchecked")
    void layoutRows(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Unlike recyclerview, binds every row, not only visible ones.
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(recyclerView, 0);
            adapter.onBindViewHolder(holder, position);
            recyclerView.addView(holder.itemView);
        }
    }
}
