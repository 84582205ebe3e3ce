/*
 * Exposes the week chart's custom view as a typed field found by PlainBinding.
 */
package cn.galvalix.ziweidoushudashi.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.view.ChartWeekView;

/** Binding for R.layout.chart_week_layout (the week chart included by the fortune tab). */
public class ChartWeekLayoutBinding extends PlainBinding {
    public final ChartWeekView chartView;

    public ChartWeekLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, R.id.chartView);
        // Slot 1 holds the only id given. The cast fails if the layout's view is not a
        // ChartWeekView.
        chartView = (ChartWeekView) views[1];
    }
}
