/*
 * Exposes the double-hour GridLayout as a typed field found by PlainBinding.
 */
package cn.galvalix.ziweidoushudashi.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.GridLayout;

import cn.galvalix.ziweidoushudashi.R;

/** Binding for R.layout.shenchen_table_layout: a grid that takes one cell per double hour. */
public class ShenchenTableLayoutBinding extends PlainBinding {
    public final GridLayout shichenGrid;

    public ShenchenTableLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, R.id.shichenGrid);
        // Slot 1 is the only view looked up, and the cast needs the layout's view to be a
        // GridLayout.
        shichenGrid = (GridLayout) views[1];
    }
}
