/*
 * Binds the pay screen's layout by id so PayActivity can reach its views as typed final fields.
 * TitledBinding does all the lookup and rebinding, and this class only lists the ids in order and
 * casts each slot to its view type. Each id lands in slot 2 plus its position, because slot 0 is
 * the root and slot 1 is the included title bar.
 */
package cn.galvalix.ziweidoushudashi.binding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.R;

/** Binding for R.layout.activity_pay: the title bar and the views PayActivity reads. */
public class ActivityPayBinding extends TitledBinding {
    public final ImageView reportImage;
    public final TextView name;
    public final TextView priceTv;
    public final TextView originalPriceTv;
    public final ImageView singleIv;
    public final LinearLayout namingTipLayout;
    public final LinearLayout dayunLayout;
    public final RecyclerView dayunRv;
    public final LinearLayout taocanLl;
    public final TextView nameall;
    public final ImageView allIv;
    public final LinearLayout phoneLayout;
    public final EditText phoneEt;
    public final RelativeLayout zhifubaoRl;
    public final RelativeLayout weixinRl;
    public final RelativeLayout gugeRl;
    public final RelativeLayout taoCanRl;
    public final RecyclerView taoCanRv;
    /**
     * A second pair of pay-channel rows, separate from zhifubaoRl and weixinRl.
     */
    public final RelativeLayout zhifubaoRl1;
    public final RelativeLayout weixinRl1;

    public ActivityPayBinding(DataBindingComponent bindingComponent, View root) {
        // The order of these ids fixes the slots: reportImage, the first, lands in slot 2 and
        // weixinRl1, the twentieth, in slot 21. Inserting an id here means renumbering every cast
        // below.
        super(bindingComponent, root,
                R.id.reportImage, R.id.name, R.id.priceTv, R.id.originalPriceTv, R.id.singleIv,
                R.id.namingTipLayout, R.id.dayunLayout, R.id.dayunRv, R.id.taocanLl, R.id.nameall,
                R.id.allIv, R.id.phoneLayout, R.id.phoneEt, R.id.zhifubaoRl, R.id.weixinRl,
                R.id.gugeRl, R.id.taoCanRl, R.id.taoCanRv, R.id.zhifubaoRl1, R.id.weixinRl1);
        // Each cast must match the view type in the layout. A mismatch throws ClassCastException
        // when the binding is built.
        reportImage = (ImageView) views[2];
        name = (TextView) views[3];
        priceTv = (TextView) views[4];
        originalPriceTv = (TextView) views[5];
        singleIv = (ImageView) views[6];
        namingTipLayout = (LinearLayout) views[7];
        dayunLayout = (LinearLayout) views[8];
        dayunRv = (RecyclerView) views[9];
        taocanLl = (LinearLayout) views[10];
        nameall = (TextView) views[11];
        allIv = (ImageView) views[12];
        phoneLayout = (LinearLayout) views[13];
        phoneEt = (EditText) views[14];
        zhifubaoRl = (RelativeLayout) views[15];
        weixinRl = (RelativeLayout) views[16];
        gugeRl = (RelativeLayout) views[17];
        taoCanRl = (RelativeLayout) views[18];
        taoCanRv = (RecyclerView) views[19];
        zhifubaoRl1 = (RelativeLayout) views[20];
        weixinRl1 = (RelativeLayout) views[21];
    }
}
