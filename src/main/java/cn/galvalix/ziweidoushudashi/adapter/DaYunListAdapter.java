/*
 * Binds purchasable entries to rows with a name, a bought or not-bought label taken from isViewed,
 * and a tick image. A row is ticked when it matches selectedPosition or paramIndex, unless the
 * whole-package flag is set, and each setter redraws all rows. Taps only report the entry and its
 * position to the listener; the owner decides what becomes selected and calls the setters.
 */
package cn.galvalix.ziweidoushudashi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.bean.huanglibean.DaYunBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The dayun steps or months of a report on the pay screen: each marked bought or not, the chosen
 * one (by paramIndex or a tap) ticked, none while the whole package is chosen (setSelected(true)).
 */
public class DaYunListAdapter extends RecyclerView.Adapter<DaYunListAdapter.Holder> {

    public interface OnReportSelectListener {
        void onReportSelected(DaYunBean.ReportBuyList reportBuyList, int position);
    }

    private final Context context;
    /**
     * Never null: setReportBuyList replaces a null argument with an empty list, and getItemCount
     * then returns 0.
     */
    private List<DaYunBean.ReportBuyList> list = new ArrayList<>();
    private String paramIndex;
    /**
     * -1 matches no row, so at first only paramIndex can tick one.
     */
    private int selectedPosition = -1;
    private boolean selected;
    private OnReportSelectListener listener;

    public DaYunListAdapter(Context context) {
        this.context = context;
    }

    public void setReportBuyList(List<DaYunBean.ReportBuyList> list) {
        this.list = list == null ? new ArrayList<DaYunBean.ReportBuyList>() : list;
        notifyDataSetChanged();
    }

    public void setParamIndex(String paramIndex) {
        this.paramIndex = paramIndex;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /** True while the whole package, not one entry, is chosen. */
    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public void setOnReportSelectListener(OnReportSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_dayun, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final DaYunBean.ReportBuyList item = list.get(position);
        // Both rules can tick rows at the same time: with selectedPosition 2 and a paramIndex
        // matching row 0, rows 0 and 2 are both ticked, while setSelected(true) clears every tick.
        // TextUtils.equals treats two nulls as equal, so a null paramIndex ticks the rows whose
        // own index is null.
        boolean chosen = !selected && (position == selectedPosition || TextUtils.equals(paramIndex, item.getParamIndex()));
        holder.name.setText(item.getName());
        // Only the exact string "Y" counts as bought.
        holder.state.setText("Y".equals(item.getIsViewed()) ? R.string.pay_bought : R.string.pay_not_bought);
        holder.check.setBackgroundResource(chosen ? R.mipmap.zhifu_icon_select : R.mipmap.zhifu_icon_unselect);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is captured at bind time; each setter calls notifyDataSetChanged,
                    // which binds the rows again and refreshes it.
                    listener.onReportSelected(item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView state;
        final ImageView check;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.dayunName);
            state = itemView.findViewById(R.id.dayunState);
            check = itemView.findViewById(R.id.dayunCheck);
        }
    }
}
