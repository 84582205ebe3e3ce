/*
 * Holds the day's eight sign text views as typed fields, looked up once by PlainBinding. Their
 * names match the HuangLiBean fields from chongSha to xiongSha.
 */
package cn.galvalix.ziweidoushudashi.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.R;

/** Binding for R.layout.table_layout: the day's gods and signs. */
public class TableLayoutBinding extends PlainBinding {
    public final TextView chongShaTv;
    public final TextView zhiShenTv;
    public final TextView jianChuTv;
    public final TextView xiuTv;
    public final TextView taiShenTv;
    public final TextView pengZuTv;
    public final TextView jiShenTv;
    public final TextView xiongShaTv;

    public TableLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The eight ids take slots 1 to 8 in this order, chongShaTv first and xiongShaTv last.
        // Each cast below must keep the same position.
        super(bindingComponent, root, R.id.chongShaTv, R.id.zhiShenTv, R.id.jianChuTv, R.id.xiuTv,
                R.id.taiShenTv, R.id.pengZuTv, R.id.jiShenTv, R.id.xiongShaTv);
        chongShaTv = (TextView) views[1];
        zhiShenTv = (TextView) views[2];
        jianChuTv = (TextView) views[3];
        xiuTv = (TextView) views[4];
        taiShenTv = (TextView) views[5];
        pengZuTv = (TextView) views[6];
        jiShenTv = (TextView) views[7];
        xiongShaTv = (TextView) views[8];
    }
}
