/*
 * Shows strings as padded, full-width TextView rows, all with the same gravity. setItems copies
 * the given list into its own, so later changes to the caller's list do not reach the adapter, and
 * getItem reads from that copy.
 */
package cn.galvalix.ziweidoushudashi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A list of plain text rows. */
public class TextListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> items = new ArrayList<>();
    private final int gravity;

    public TextListAdapter(int gravity) {
        this.gravity = gravity;
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The TextView itself is the item view, which is why binding can cast itemView to
        // TextView.
        TextView row = new TextView(parent.getContext());
        row.setGravity(gravity);
        row.setPadding(12, 12, 12, 12);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
