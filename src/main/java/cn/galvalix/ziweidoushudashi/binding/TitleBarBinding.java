/*
 * Typed access to the title bar's back arrow and title, found by PlainBinding. TitledBinding
 * includes this layout and keeps one of these bindings as its titleBar.
 */
package cn.galvalix.ziweidoushudashi.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.R;

/** Binding for R.layout.title_bar: the back arrow and the title. */
public class TitleBarBinding extends PlainBinding {
    public final ImageView returnIv;
    public final TextView titleTv;

    public TitleBarBinding(DataBindingComponent bindingComponent, View root) {
        // returnIv is slot 1 and titleTv is slot 2.
        super(bindingComponent, root, R.id.returnIv, R.id.titleTv);
        returnIv = (ImageView) views[1];
        titleTv = (TextView) views[2];
    }
}
