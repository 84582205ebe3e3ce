/*
 * Adapts a fixed list of FateBean to cells inflated from item_fate and puts each bean's title and
 * content into the two text views. Its public Holder is shared: ReportAdapter and TotalFateAdapter
 * bind to it as well, so changing its ids or fields here changes those lists too.
 */
package cn.galvalix.ziweidoushudashi.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.bean.huanglibean.FateBean;

/** The daily grid of the fortune tab: each cell a title over its text. */
public class FateAdapter extends RecyclerView.Adapter<FateAdapter.Holder> {
    private final Context context;
    /**
     * Kept by reference; changes to it appear only after the owner notifies the adapter.
     */
    private final List<FateBean> list;

    public FateAdapter(Context context, List<FateBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_fate, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FateBean bean = list.get(position);
        holder.titleTv.setText(bean.getFateTitle());
        holder.contentTv.setText(bean.getFateContent());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** A title over a text: the cell of the three fortune lists. */
    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * Package-visible so the other adapters in this package can set these views directly.
         */
        final TextView titleTv;
        final TextView contentTv;

        Holder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.titleTv);
            contentTv = itemView.findViewById(R.id.contentTv);
        }
    }
}
