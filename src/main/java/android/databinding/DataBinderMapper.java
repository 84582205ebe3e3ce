/*
 * Resolves layout resource ids to binding classes and tag strings back to layout ids, and holds no
 * state, so every call stands alone. getDataBinder switches on the layout id and wraps the already
 * inflated root view in the matching binding. It returns null for a layout with no binding class,
 * which is how a caller tells a bound layout from a plain one. getLayoutId goes the other way: it
 * reads the layout name out of a root view's tag and looks up the matching R.layout field by
 * reflection.
 */
package android.databinding;

import android.view.View;

import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.binding.BaziLayoutBinding;
import cn.galvalix.ziweidoushudashi.binding.FragmentHomeBinding;
import cn.galvalix.ziweidoushudashi.binding.FragmentHuangLiBinding;
import cn.galvalix.ziweidoushudashi.binding.HuangliYijiLayoutBinding;
import cn.galvalix.ziweidoushudashi.binding.RiliTitleLayoutBinding;
import cn.galvalix.ziweidoushudashi.binding.ShenchenTableLayoutBinding;
import cn.galvalix.ziweidoushudashi.binding.TableLayoutBinding;

/**
 * What the data-binding compiler would generate: it maps each layout that has a binding class to
 * that class, and each root tag "layout/NAME_0" to its layout id.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    /**
     * bindingComponent and the root view go straight to the binding constructor. A layout id
     * missing from the switch falls through to null, so a new layout with a binding class needs
     * its own case here or its binding is never created.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.fragment_my_self:
                return new cn.galvalix.ziweidoushudashi.binding.MySelfFragmentBinding(bindingComponent, view);
            case R.layout.title_bar: return new cn.galvalix.ziweidoushudashi.binding.TitleBarBinding(bindingComponent, view);
            case R.layout.activity_title_web: return new cn.galvalix.ziweidoushudashi.binding.TitleWebBinding(bindingComponent, view);
            case R.layout.camera_layout: return new cn.galvalix.ziweidoushudashi.binding.CameraDialogBinding(bindingComponent, view);
            case R.layout.activity_pay: return new cn.galvalix.ziweidoushudashi.binding.ActivityPayBinding(bindingComponent, view);
            case R.layout.fragment_huang_li:
                return new FragmentHuangLiBinding(bindingComponent, view);
            case R.layout.huangli_yiji_layout:
                return new HuangliYijiLayoutBinding(bindingComponent, view);
            case R.layout.table_layout:
                return new TableLayoutBinding(bindingComponent, view);
            case R.layout.shenchen_table_layout:
                return new ShenchenTableLayoutBinding(bindingComponent, view);
            case R.layout.fragment_home:
                return new FragmentHomeBinding(bindingComponent, view);
            case R.layout.bazi_layout:
                return new BaziLayoutBinding(bindingComponent, view);
            case R.layout.rili_title_layout:
                return new RiliTitleLayoutBinding(bindingComponent, view);
            case R.layout.fragment_ming_pan:
                return new cn.galvalix.ziweidoushudashi.binding.FragmentMingPanBinding(bindingComponent, view);
            case R.layout.fragment_shop_list_home:
                return new cn.galvalix.ziweidoushudashi.binding.ShopListHomeFragmentBinding(bindingComponent, view);
            case R.layout.fragment_shop_sub_list:
                return new cn.galvalix.ziweidoushudashi.binding.ShopSubListFragmentBinding(bindingComponent, view);
            case R.layout.fragment_yun_shi:
                return new cn.galvalix.ziweidoushudashi.binding.YunShiFragmentBinding(bindingComponent, view);
            case R.layout.chart_week_layout:
                return new cn.galvalix.ziweidoushudashi.binding.ChartWeekLayoutBinding(bindingComponent, view);
            case R.layout.fragment_report:
                return new cn.galvalix.ziweidoushudashi.binding.ReportFragmentBinding(bindingComponent, view);
        }
        return null;
    }

    /**
     * Always null, so a caller inflating several root views never gets a binding from this mapper.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout has merge roots.
        return null;
    }

    /**
     * Only tags shaped like layout/NAME_0 are accepted; null or any other shape returns 0, which
     * is never a valid resource id.
     */
    int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        // Strips the seven-character prefix and the two-character suffix: layout/fragment_home_0
        // gives fragment_home.
        String name = tag.substring("layout/".length(), tag.length() - 2);
        try {
            // Reads the static int field of that name on R.layout, so the receiver is null. A name
            // with no such field throws NoSuchFieldException, a ReflectiveOperationException, and
            // yields 0 instead of a crash.
            return R.layout.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /**
     * Only id 0 maps to a name; every other id gives null.
     */
    String convertBrIdToString(int id) {
        // The layouts declare no variables: BR holds only _all.
        return id == 0 ? "_all" : null;
    }
}
