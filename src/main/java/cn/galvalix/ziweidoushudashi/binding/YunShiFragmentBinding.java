/*
 * Binds fragment_yun_shi, which embeds chart_week_layout; the embedded layout's own binding is
 * kept as chartLayout. The constructor maps 29 slots: the root ScrollView at 0, a LinearLayout at
 * 1 that hosts the include, the included binding at 2 and id-mapped views at 3 to 28.
 * invalidateAll and hasPendingBindings forward to chartLayout, and executeBindings also runs
 * chartLayout's pending bindings. A change reported by the included binding sets a dirty bit here.
 * Instances come from the static inflate methods or from bind after a root tag check.
 */
package cn.galvalix.ziweidoushudashi.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.R;

public class YunShiFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The table is sized to the 29-slot bindings array. The entry says the view in slot 1
        // contains one include of chart_week_layout, whose binding is stored in slot 2.
        sIncludes = new IncludedLayouts(29);
        sIncludes.setIncludes(1, new String[]{"chart_week_layout"}, new int[]{2}, new int[]{R.layout.chart_week_layout});
        // Ids start at slot 3 because slots 0 to 2 hold the root, the include host and the
        // included binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wodeyunshi, 3);
        sViewsWithIds.put(R.id.nameTv, 4);
        sViewsWithIds.put(R.id.zongNumTv, 5);
        sViewsWithIds.put(R.id.zongTv, 6);
        sViewsWithIds.put(R.id.jiankangSb, 7);
        sViewsWithIds.put(R.id.jiankangTv, 8);
        sViewsWithIds.put(R.id.shiyeSb, 9);
        sViewsWithIds.put(R.id.shiyeTv, 10);
        sViewsWithIds.put(R.id.aiqingSb, 11);
        sViewsWithIds.put(R.id.aiqingTv, 12);
        sViewsWithIds.put(R.id.dailyRecycler, 13);
        sViewsWithIds.put(R.id.yunshiContent, 14);
        sViewsWithIds.put(R.id.baoGaoRecycler, 15);
        sViewsWithIds.put(R.id.allOpen, 16);
        sViewsWithIds.put(R.id.weekTv, 17);
        sViewsWithIds.put(R.id.zongyunLl, 18);
        sViewsWithIds.put(R.id.zongyunIv, 19);
        sViewsWithIds.put(R.id.gongzuoLl, 20);
        sViewsWithIds.put(R.id.gongzuoIv, 21);
        sViewsWithIds.put(R.id.caiyunLl, 22);
        sViewsWithIds.put(R.id.caiyunIv, 23);
        sViewsWithIds.put(R.id.lianaiLl, 24);
        sViewsWithIds.put(R.id.lianaiIv, 25);
        sViewsWithIds.put(R.id.yunRecycler, 26);
        sViewsWithIds.put(R.id.monthRl, 27);
        sViewsWithIds.put(R.id.qifugong, 28);
    }

    /**
     * Filled from slot 2 in the constructor. invalidateAll, hasPendingBindings and executeBindings
     * call it without a null check, so it must be present.
     */
    @Nullable
    public final ChartWeekLayoutBinding chartLayout;
    // views
    @NonNull
    public final SeekBar aiqingProgress;
    @NonNull
    public final TextView aiqingTv;
    @NonNull
    public final TextView allOpen;
    @NonNull
    public final RecyclerView baogaoRv;
    @NonNull
    public final ImageView caiyunBg;
    @NonNull
    public final LinearLayout caiyunLl;
    @NonNull
    public final RecyclerView dailyRv;
    @NonNull
    public final ImageView gongzuoBg;
    @NonNull
    public final LinearLayout gongzuoLl;
    @NonNull
    public final SeekBar caiyunProgress;
    @NonNull
    public final TextView caiyunTv;
    @NonNull
    public final ImageView lianaiBg;
    @NonNull
    public final LinearLayout lianaiLl;
    @NonNull
    private final ScrollView rootScrollView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout monthRl;
    @NonNull
    public final TextView nameTv;
    @NonNull
    public final TextView qifugong;
    @NonNull
    public final SeekBar gongzuoProgress;
    @NonNull
    public final TextView gongzuoTv;
    @NonNull
    public final TextView weekTv;
    @NonNull
    public final TextView wodeyunshi;
    @NonNull
    public final RecyclerView weekFateRv;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView zongyunScoreTv;
    @NonNull
    public final TextView zongyunTitleTv;
    @NonNull
    public final ImageView zongyunBg;
    @NonNull
    public final LinearLayout zongyunLl;

    /**
     * The constructor sets this to 0x2 through invalidateAll.
     */
    private long dirtyFlags = -1;

    public YunShiFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 is the count of local observable fields; field 0 is the included chart binding handled
        // in onFieldChange.
        super(bindingComponent, root, 1);
        // 29 = root, include host, included binding and 26 id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.aiqingProgress = (SeekBar) bindings[11];
        this.aiqingTv = (TextView) bindings[12];
        this.allOpen = (TextView) bindings[16];
        this.baogaoRv = (RecyclerView) bindings[15];
        this.caiyunBg = (ImageView) bindings[23];
        this.caiyunLl = (LinearLayout) bindings[22];
        this.chartLayout = (ChartWeekLayoutBinding) bindings[2];
        // Registers the included binding as contained by this one, so the two bindings are linked.
        setContainedBinding(chartLayout);
        this.dailyRv = (RecyclerView) bindings[13];
        this.gongzuoBg = (ImageView) bindings[21];
        this.gongzuoLl = (LinearLayout) bindings[20];
        // caiyunProgress and caiyunTv come from slots 7 and 8, the jiankangSb and jiankangTv
        // views.
        this.caiyunProgress = (SeekBar) bindings[7];
        this.caiyunTv = (TextView) bindings[8];
        this.lianaiBg = (ImageView) bindings[25];
        this.lianaiLl = (LinearLayout) bindings[24];
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        // Slot 1 has no entry in sViewsWithIds; it is found through its tag, which is cleared here
        // like the root's.
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.monthRl = (RelativeLayout) bindings[27];
        this.nameTv = (TextView) bindings[4];
        this.qifugong = (TextView) bindings[28];
        // gongzuoProgress and gongzuoTv come from slots 9 and 10, the shiyeSb and shiyeTv views.
        this.gongzuoProgress = (SeekBar) bindings[9];
        this.gongzuoTv = (TextView) bindings[10];
        this.weekTv = (TextView) bindings[17];
        this.wodeyunshi = (TextView) bindings[3];
        this.weekFateRv = (RecyclerView) bindings[26];
        // contentLayout is the yunshiContent view; zongyunScoreTv and zongyunTitleTv below are
        // zongNumTv and zongTv.
        this.contentLayout = (LinearLayout) bindings[14];
        this.zongyunScoreTv = (TextView) bindings[5];
        this.zongyunTitleTv = (TextView) bindings[6];
        this.zongyunBg = (ImageView) bindings[19];
        this.zongyunLl = (LinearLayout) bindings[18];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit and 0x1 is the chart-change bit set in onChartChanged.
            // For example, after construction the flags are 0x2; a chart field 0 change makes them
            // 0x3, and executeBindings resets them to 0.
            dirtyFlags = 0x2L;
        }
        // chartLayout is already assigned when the constructor calls this, so the included binding
        // is invalidated together with this one.
        chartLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so the result is true even when this
        // binding's own flags are 0.
        if (chartLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included chart binding, is observed; any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChartChanged((ChartWeekLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChartChanged(ChartWeekLayoutBinding Chart, int fieldId) {
        // Only fieldId 0 is handled: it sets bit 0x1 and returns true to report the change. Other
        // field ids are ignored.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock before the included binding runs.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The included binding applies its own pending work here, so one execution of this binding
        // also updates the chart.
        executeBindingsOn(chartLayout);
    }

    @NonNull
    public static YunShiFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static YunShiFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes DataBindingUtil produces this class for R.layout.fragment_yun_shi.
        return (YunShiFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_yun_shi, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static YunShiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static YunShiFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, then validates and binds the root through bind.
        return bind(inflater.inflate(R.layout.fragment_yun_shi, null, false), bindingComponent);
    }

    @NonNull
    public static YunShiFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static YunShiFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root whose tag is not "layout/fragment_yun_shi_0", including a null tag or an
        // already bound root, throws RuntimeException.
        if (!"layout/fragment_yun_shi_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new YunShiFragmentBinding(bindingComponent, view);
    }
}
