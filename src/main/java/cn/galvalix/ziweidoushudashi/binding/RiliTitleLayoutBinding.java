/*
 * Typed access to the calendar title's two text views, found by PlainBinding's id lookup.
 * HomeFragment writes the month line and the lunar line into them.
 */
package cn.galvalix.ziweidoushudashi.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.R;

/** Binding for R.layout.rili_title_layout: the calendar's month and today's lunar date. */
public class RiliTitleLayoutBinding extends PlainBinding {
    public final TextView monthTitle;
    public final TextView lunarTitle;

    public RiliTitleLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // monthTitle takes slot 1 and lunarTitle takes slot 2.
        super(bindingComponent, root, R.id.monthTitle, R.id.lunarTitle);
        monthTitle = (TextView) views[1];
        lunarTitle = (TextView) views[2];
    }
}
