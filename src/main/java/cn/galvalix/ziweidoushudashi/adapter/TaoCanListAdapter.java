/*
 * Adapts a fixed list of PayTaoCanListBean to item_tao_can rows and writes each bean's name and
 * price into two text views; rows have no click handling.
 */
package cn.galvalix.ziweidoushudashi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.bean.PayTaoCanListBean;

import java.util.List;

/** The reports of the all-reports package, each with its price. */
public class TaoCanListAdapter extends RecyclerView.Adapter<TaoCanListAdapter.Holder> {
    private final Context context;
    /**
     * Held by reference; the owner must notify the adapter after changing it.
     */
    private final List<PayTaoCanListBean> list;

    public TaoCanListAdapter(Context context, List<PayTaoCanListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_tao_can, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(list.get(position).getName());
        // The price is shown exactly as the bean gives it; no currency sign or formatting is added
        // here.
        holder.price.setText(list.get(position).getPrice());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the two text views, found once per inflated row, so binding does no view lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView price;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.taoCanName);
            price = itemView.findViewById(R.id.taoCanPrice);
        }
    }
}
