/*
 * Typed holder for the four-pillar block, built by PlainBinding's id lookup. HomeFragment writes
 * each pillar and the yi/ji lines into these fields.
 */
package cn.galvalix.ziweidoushudashi.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.R;

/** Binding for R.layout.bazi_layout: the four pillars of now and today's yi/ji. */
public class BaziLayoutBinding extends PlainBinding {
    public final TextView yearZhu;
    public final TextView monthZhu;
    public final TextView dayZhu;
    public final TextView timeZhu;
    public final TextView yiTv;
    public final TextView jiTv;

    public BaziLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Ids map to slots in order starting at 1, because slot 0 is the root: yearZhu is slot 1
        // and jiTv is slot 6.
        super(bindingComponent, root, R.id.yearZhu, R.id.monthZhu, R.id.dayZhu, R.id.timeZhu,
                R.id.yiTv, R.id.jiTv);
        yearZhu = (TextView) views[1];
        monthZhu = (TextView) views[2];
        dayZhu = (TextView) views[3];
        timeZhu = (TextView) views[4];
        yiTv = (TextView) views[5];
        jiTv = (TextView) views[6];
    }
}
