/*
 * Reuses FateAdapter's holder and item_fate layout to show report names. The content text is
 * hidden once, when the holder is created, and binding sets only the title and a click handler
 * that passes the bound report to the listener, if one is set.
 */
package cn.galvalix.ziweidoushudashi.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.bean.huanglibean.BaoGaoList;

/** The report grid: each cell a report's name; a tap hands the report to the listener. */
public class ReportAdapter extends RecyclerView.Adapter<FateAdapter.Holder> {
    private final Context context;
    private final List<BaoGaoList> list;
    private OnReportClickListener onReportClickListener;

    public interface OnReportClickListener {
        void onReportClick(BaoGaoList bean);
    }

    public ReportAdapter(Context context, List<BaoGaoList> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnReportClickListener(OnReportClickListener onReportClickListener) {
        this.onReportClickListener = onReportClickListener;
    }

    @NonNull
    @Override
    public FateAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FateAdapter.Holder holder = new FateAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_fate, parent, false));
        // Hidden when the holder is created rather than at bind; this adapter never shows the view
        // again, so recycled holders stay hidden.
        holder.contentTv.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FateAdapter.Holder holder, int position) {
        // final so the click handler keeps the report that was bound to this row.
        final BaoGaoList bean = list.get(position);
        holder.titleTv.setText(bean.getReportName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (onReportClickListener != null) {
                    onReportClickListener.onReportClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
