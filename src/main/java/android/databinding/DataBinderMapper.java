package android.databinding;

import android.view.View;

import cn.galvalix.ziweidoushudashi.R;

/**
 * What the data-binding compiler would generate: it maps each layout that has a binding class to
 * that class, and each root tag "layout/NAME_0" to its layout id.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.fragment_my_self:
                return new cn.galvalix.ziweidoushudashi.binding.MySelfFragmentBinding(bindingComponent, view);
            case R.layout.fragment_ming_pan:
                return new cn.galvalix.ziweidoushudashi.binding.FragmentMingPanBinding(bindingComponent, view);
            case R.layout.fragment_shop_list_home:
                return new cn.galvalix.ziweidoushudashi.binding.ShopListHomeFragmentBinding(bindingComponent, view);
            case R.layout.fragment_shop_sub_list:
                return new cn.galvalix.ziweidoushudashi.binding.ShopSubListFragmentBinding(bindingComponent, view);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout has merge roots.
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        String name = tag.substring("layout/".length(), tag.length() - 2);
        try {
            return R.layout.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    String convertBrIdToString(int id) {
        // The layouts declare no variables: BR holds only _all.
        return id == 0 ? "_all" : null;
    }
}
