/*
 * Shows MySelfListBean entries as full-width TextView rows built in code and passes a tap on a row
 * to the listener as that entry's key. The listener receives only the key, so the key, not the
 * row's position or title, decides what a tap does.
 */
package cn.galvalix.ziweidoushudashi.adapter.myself;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.bean.myselfbean.MySelfListBean;

import java.util.List;

/** The My tab's menu: one row per entry; a tap reports the entry's key. */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.Holder> {
    public interface OnMenuItemClickListener {
        void onMenuItemClick(String key);
    }

    private final Context context;
    /**
     * Held by reference; the owner must notify the adapter after changing it.
     */
    private final List<MySelfListBean> items;
    private OnMenuItemClickListener listener;

    public MenuAdapter(Context context, List<MySelfListBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(40, 36, 40, 36);
        row.setTextSize(16);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final MySelfListBean item = items.get(position);
        holder.title.setText(item.getTitle());
        // A new listener is set on every bind and replaces the one from the row's previous entry,
        // so a recycled row reports the key of the entry it now shows.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are dropped.
                if (listener != null) {
                    listener.onMenuItemClick(item.getKey());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
