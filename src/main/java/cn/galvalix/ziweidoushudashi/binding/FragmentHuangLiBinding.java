/*
 * Gives typed access to the views of the fragment_huang_li layout and to the bindings of its four
 * included layouts: two copies of huangli_yiji_layout, plus table_layout and
 * shenchen_table_layout. The static include table and id map tell mapBindings how to fill a
 * 43-slot array. The constructor casts the slots into fields, clears the binding tags and makes
 * each child report to this binding. The dirtyFlags field holds one bit per observed child and a
 * full-refresh bit 0x10; invalidateAll, the onChange handlers and executeBindings set, add and
 * clear these bits under a lock on this. Each of those calls is also forwarded to all four
 * children.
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.R;

public class FragmentHuangLiBinding extends ViewDataBinding {

    /**
     * Records which container slot holds which included layout, so mapBindings creates child
     * bindings for those slots.
     */
    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Bits 0x1 shenchen table, 0x2 first yiji, 0x4 table, 0x8 second yiji and 0x10 full refresh;
     * for example, a table change after invalidateAll gives 0x10 | 0x4 = 0x14.
     */
    private long dirtyFlags;
    @NonNull
    public final TextView allOpen;
    @NonNull
    public final RecyclerView baoGaoRecycler;
    @NonNull
    public final WebView baziWeb;
    @NonNull
    public final TextView day;
    @NonNull
    public final TextView dayJg;
    @NonNull
    public final TextView dayWuXing;
    @NonNull
    public final ImageView guaIv;
    @NonNull
    public final RecyclerView guaRecycler;
    @NonNull
    public final TextView guaTv;
    @NonNull
    public final LinearLayout huangliContent;
    /**
     * Binding of the second huangli_yiji_layout include, taken from slot 5.
     */
    @Nullable
    public final HuangliYijiLayoutBinding huangliYijiSecond;
    @NonNull
    public final TextView jieqi1;
    @NonNull
    public final TextView jieqi2;
    @NonNull
    public final TextView jieqiRight;
    @NonNull
    public final RelativeLayout jieqiRightRl;
    @NonNull
    public final RecyclerView jiugongRecycler;
    @NonNull
    public final ImageView leftIv;
    @NonNull
    public final TextView lunarYearDaysNum;
    @NonNull
    public final TextView lunarYearLiChun;
    @NonNull
    public final TextView lunchData;
    @NonNull
    public final ImageView lunchLeft;
    @NonNull
    public final ImageView lunchRight;
    /**
     * Container in slot 2 that holds the table_layout include; private because callers use
     * tableInclude instead.
     */
    @NonNull
    private final LinearLayout tableLayout;
    /**
     * Container in slot 3 that holds the shenchen_table_layout include.
     */
    @NonNull
    private final LinearLayout shenchenLayout;
    /**
     * Container in slot 1 that holds both huangli_yiji_layout includes.
     */
    @NonNull
    public final LinearLayout bodyLayout;
    @NonNull
    public final TextView month;
    @NonNull
    public final TextView monthJg;
    @NonNull
    public final TextView monthWuXing;
    @NonNull
    public final RelativeLayout qifugong;
    @NonNull
    public final ImageView rightIv;
    @NonNull
    public final TextView rilu;
    /**
     * The root view of the layout, which fills slot 0.
     */
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView shenPos;
    @NonNull
    public final TextView shuxing;
    @NonNull
    public final TextView solarData;
    /**
     * Binding of the table_layout include, from slot 6.
     */
    @Nullable
    public final TableLayoutBinding tableInclude;
    /**
     * Binding of the shenchen_table_layout include, from slot 7.
     */
    @Nullable
    public final ShenchenTableLayoutBinding shenchenTableInclude;
    @NonNull
    public final TextView year;
    @NonNull
    public final TextView yearJg;
    @NonNull
    public final TextView yearWuXing;
    /**
     * Binding of the first huangli_yiji_layout include, from slot 4.
     */
    @Nullable
    public final HuangliYijiLayoutBinding huangliYijiFirst;
    @NonNull
    public final LinearLayout yincang;
    @NonNull
    public final TextView yueming;

    static {
        // static initializer
        includes = new IncludedLayouts(43);
        // The same layout is included twice inside slot 1; the order of the arrays pairs the first
        // include with slot 4 and the second with slot 5, and that order decides which binding is
        // the first and which the second.
        includes.setIncludes(1,
                new String[]{"huangli_yiji_layout", "huangli_yiji_layout"},
                new int[]{4, 5}, new int[]{R.layout.huangli_yiji_layout, R.layout.huangli_yiji_layout});
        // Slot 3 holds one include, whose binding lands in slot 7.
        includes.setIncludes(3,
                new String[]{"shenchen_table_layout"},
                new int[]{7}, new int[]{R.layout.shenchen_table_layout});
        // Slot 2 holds one include, whose binding lands in slot 6.
        includes.setIncludes(2,
                new String[]{"table_layout"},
                new int[]{6}, new int[]{R.layout.table_layout});
        // Every view without a binding tag is found by id and placed in the slot given here; slots
        // 8 to 42 are filled this way, and 0 to 7 are the tagged containers and includes.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.solarData, 8);
        viewIdMap.put(R.id.jieqiRightRl, 9);
        viewIdMap.put(R.id.jieqiRight, 10);
        viewIdMap.put(R.id.lunarYearDaysNum, 11);
        viewIdMap.put(R.id.lunarYearLiChun, 12);
        viewIdMap.put(R.id.lunchLeft, 13);
        viewIdMap.put(R.id.lunchData, 14);
        viewIdMap.put(R.id.lunchRight, 15);
        viewIdMap.put(R.id.bazi_web, 16);
        viewIdMap.put(R.id.year, 17);
        viewIdMap.put(R.id.yearWuXing, 18);
        viewIdMap.put(R.id.month, 19);
        viewIdMap.put(R.id.monthWuXing, 20);
        viewIdMap.put(R.id.day, 21);
        viewIdMap.put(R.id.dayWuXing, 22);
        viewIdMap.put(R.id.huangliContent, 23);
        viewIdMap.put(R.id.shuxing, 24);
        viewIdMap.put(R.id.yueming, 25);
        viewIdMap.put(R.id.rilu, 26);
        viewIdMap.put(R.id.jieqi1, 27);
        viewIdMap.put(R.id.jieqi2, 28);
        viewIdMap.put(R.id.baoGaoRecycler, 29);
        viewIdMap.put(R.id.allOpen, 30);
        viewIdMap.put(R.id.qifugong, 31);
        viewIdMap.put(R.id.leftIv, 32);
        viewIdMap.put(R.id.rightIv, 33);
        viewIdMap.put(R.id.yincang, 34);
        viewIdMap.put(R.id.shenPos, 35);
        viewIdMap.put(R.id.jiugongRecycler, 36);
        viewIdMap.put(R.id.yearJg, 37);
        viewIdMap.put(R.id.monthJg, 38);
        viewIdMap.put(R.id.dayJg, 39);
        viewIdMap.put(R.id.guaIv, 40);
        viewIdMap.put(R.id.guaTv, 41);
        viewIdMap.put(R.id.guaRecycler, 42);
        // end static initializer
    }

    public FragmentHuangLiBinding(@NonNull DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        // Reserves four local observer slots, one per included binding, matching cases 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4);

        // Initialize and store objects.
        final Object[] bindings = mapBindings(bindingComponent, root, 43, includes, viewIdMap);
        // All bits set for now; invalidateAll at the end of the constructor narrows this to 0x10.
        this.dirtyFlags = -1L;

        this.allOpen = (TextView) bindings[30];
        this.baoGaoRecycler = (RecyclerView) bindings[29];
        this.baziWeb = (WebView) bindings[16];
        this.day = (TextView) bindings[21];
        this.dayJg = (TextView) bindings[39];
        this.dayWuXing = (TextView) bindings[22];
        this.guaIv = (ImageView) bindings[40];
        this.guaRecycler = (RecyclerView) bindings[42];
        this.guaTv = (TextView) bindings[41];
        this.huangliContent = (LinearLayout) bindings[23];

        // Bind layouts (if present) nested or included in this layout.
        this.huangliYijiSecond = (HuangliYijiLayoutBinding) bindings[5];
        // Links the child to this binding so a rebind the child requests goes through this
        // binding.
        setContainedBinding(this.huangliYijiSecond);

        this.jieqi1 = (TextView) bindings[27];
        this.jieqi2 = (TextView) bindings[28];
        this.jieqiRight = (TextView) bindings[10];
        this.jieqiRightRl = (RelativeLayout) bindings[9];
        this.jiugongRecycler = (RecyclerView) bindings[36];
        this.leftIv = (ImageView) bindings[32];
        this.lunarYearDaysNum = (TextView) bindings[11];
        this.lunarYearLiChun = (TextView) bindings[12];
        this.lunchData = (TextView) bindings[14];
        this.lunchLeft = (ImageView) bindings[13];
        this.lunchRight = (ImageView) bindings[15];
        this.tableLayout = (LinearLayout) bindings[2];
        // Clears the binding tag mapBindings used to locate this container; the same is done for
        // each tagged container below.
        this.tableLayout.setTag(null);
        this.shenchenLayout = (LinearLayout) bindings[3];
        this.shenchenLayout.setTag(null);
        this.bodyLayout = (LinearLayout) bindings[1];
        this.bodyLayout.setTag(null);
        this.month = (TextView) bindings[19];
        this.monthJg = (TextView) bindings[38];
        this.monthWuXing = (TextView) bindings[20];
        this.qifugong = (RelativeLayout) bindings[31];
        this.rightIv = (ImageView) bindings[33];
        this.rilu = (TextView) bindings[26];
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.shenPos = (TextView) bindings[35];
        this.shuxing = (TextView) bindings[24];
        this.solarData = (TextView) bindings[8];

        // Bind layouts (if present) nested or included in this layout.
        this.tableInclude = (TableLayoutBinding) bindings[6];
        // Links the table include to this binding, so its rebinds are driven from here.
        setContainedBinding(this.tableInclude);

        this.shenchenTableInclude = (ShenchenTableLayoutBinding) bindings[7];
        // Links the shenchen table include to this binding.
        setContainedBinding(this.shenchenTableInclude);

        this.year = (TextView) bindings[17];
        this.yearJg = (TextView) bindings[37];
        this.yearWuXing = (TextView) bindings[18];

        // Bind layouts (if present) nested or included in this layout.
        this.huangliYijiFirst = (HuangliYijiLayoutBinding) bindings[4];
        // Links the first yiji include to this binding.
        setContainedBinding(this.huangliYijiFirst);

        this.yincang = (LinearLayout) bindings[34];
        this.yueming = (TextView) bindings[25];

        // Stores this binding on the root so DataBindingUtil.getBinding(root) can return it.
        setRootTag(root);
        // Mark everything dirty so the first pass binds all views.
        invalidateAll();
    }

    /**
     * Replaces any earlier bits with the full-refresh bit and invalidates all four includes before
     * scheduling a single rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x10L;
        }
        this.huangliYijiFirst.invalidateAll();
        this.huangliYijiSecond.invalidateAll();
        this.tableInclude.invalidateAll();
        this.shenchenTableInclude.invalidateAll();
        requestRebind();
    }

    /**
     * Checks the local bits under the lock, then asks each include in turn after the lock is
     * released; the first one with work makes the result true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.huangliYijiFirst.hasPendingBindings()) {
            return true;
        }
        if (this.huangliYijiSecond.hasPendingBindings()) {
            return true;
        }
        if (this.tableInclude.hasPendingBindings()) {
            return true;
        }
        if (this.shenchenTableInclude.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables.
        return true;
    }

    /**
     * Observer slots follow their own order, not the field order: 0 is the shenchen table, 1 the
     * first yiji, 2 the table and 3 the second yiji. An unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeShenchenTableLayout((ShenchenTableLayoutBinding) object, fieldId);
            case 1:
                return onChangeHuangliYijiFirst((HuangliYijiLayoutBinding) object, fieldId);
            case 2:
                return onChangeTableLayout((TableLayoutBinding) object, fieldId);
            case 3:
                return onChangeHuangliYijiSecond((HuangliYijiLayoutBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 sets bit 0x1 and asks for a rebind.
     */
    private boolean onChangeShenchenTableLayout(ShenchenTableLayoutBinding oldShenchenTableLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only fieldId 0 sets bit 0x2 and asks for a rebind.
     */
    private boolean onChangeHuangliYijiFirst(HuangliYijiLayoutBinding oldHuangliYijiFirst, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only fieldId 0 sets bit 0x4 and asks for a rebind.
     */
    private boolean onChangeTableLayout(TableLayoutBinding oldTableLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only fieldId 0 sets bit 0x8 and asks for a rebind.
     */
    private boolean onChangeHuangliYijiSecond(HuangliYijiLayoutBinding oldHuangliYijiSecond, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and zeroes the bits under the lock, so later changes form a new batch. It then runs
     * the pending bindings of the includes in a fixed order: first yiji, second yiji, table,
     * shenchen table. No values are bound on this layout's own views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(this.huangliYijiFirst);
        executeBindingsOn(this.huangliYijiSecond);
        executeBindingsOn(this.tableInclude);
        executeBindingsOn(this.shenchenTableInclude);
    }

    /**
     * Same as the four-argument form with the default component.
     */
    @NonNull
    public static FragmentHuangLiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates R.layout.fragment_huang_li and returns its binding, attaching to
     * root only when attachToRoot is true.
     */
    @NonNull
    public static FragmentHuangLiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                 @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_huang_li,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentHuangLiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached with no parent and routes through bind, so the root tag is verified.
     */
    @NonNull
    public static FragmentHuangLiBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_huang_li, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentHuangLiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException unless the view carries the root tag layout/fragment_huang_li_0,
     * so a view from another layout never reaches the constructor.
     */
    @NonNull
    public static FragmentHuangLiBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_huang_li_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHuangLiBinding(bindingComponent, view);
    }
}
