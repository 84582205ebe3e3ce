/*
 * Adapts a fixed list of YunShiBean.WeekTotalFate to FateAdapter's item_fate cells, with the day
 * text as the title and the fortune text as the content; unlike ReportAdapter, both views stay
 * visible.
 */
package cn.galvalix.ziweidoushudashi.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.bean.huanglibean.YunShiBean;

/** The week list of the fortune tab: each day over its fortune. */
public class TotalFateAdapter extends RecyclerView.Adapter<FateAdapter.Holder> {
    private final Context context;
    /**
     * Held by reference; the owner must notify the adapter after changing it.
     */
    private final List<YunShiBean.WeekTotalFate> list;

    public TotalFateAdapter(Context context, List<YunShiBean.WeekTotalFate> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public FateAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FateAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_fate, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FateAdapter.Holder holder, int position) {
        YunShiBean.WeekTotalFate bean = list.get(position);
        // Writes straight into FateAdapter.Holder's fields, so this keeps working only while those
        // ids stay in item_fate.
        holder.titleTv.setText(bean.getDayText());
        holder.contentTv.setText(bean.getFateContent());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
