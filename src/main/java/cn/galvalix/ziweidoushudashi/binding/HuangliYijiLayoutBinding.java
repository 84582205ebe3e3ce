/*
 * Typed access to the yi/ji block's three text views, looked up by PlainBinding.
 */
package cn.galvalix.ziweidoushudashi.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.R;

/** Binding for R.layout.huangli_yiji_layout: a title over the yi and ji lists. */
public class HuangliYijiLayoutBinding extends PlainBinding {
    public final TextView yijiTitle;
    public final TextView yiTv;
    public final TextView jiTv;

    public HuangliYijiLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The order fixes the slots: yijiTitle is 1, yiTv is 2 and jiTv is 3. Reordering the ids
        // without changing the casts would mix up the views.
        super(bindingComponent, root, R.id.yijiTitle, R.id.yiTv, R.id.jiTv);
        yijiTitle = (TextView) views[1];
        yiTv = (TextView) views[2];
        jiTv = (TextView) views[3];
    }
}
