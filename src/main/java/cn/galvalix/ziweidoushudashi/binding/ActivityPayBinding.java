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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.R;

/**
 * Holds direct references to the views of R.layout.activity_pay; the included title_bar has its
 * own TitleBarBinding. With no layout variables, binding never changes a view.
 */
public class ActivityPayBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(22);
        sIncludes.setIncludes(0, new String[]{"title_bar"}, new int[]{1}, new int[]{R.layout.title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reportImage, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.priceTv, 4);
        sViewsWithIds.put(R.id.originalPriceTv, 5);
        sViewsWithIds.put(R.id.singleIv, 6);
        sViewsWithIds.put(R.id.namingTipLayout, 7);
        sViewsWithIds.put(R.id.dayunLayout, 8);
        sViewsWithIds.put(R.id.dayunRv, 9);
        sViewsWithIds.put(R.id.taocanLl, 10);
        sViewsWithIds.put(R.id.nameall, 11);
        sViewsWithIds.put(R.id.allIv, 12);
        sViewsWithIds.put(R.id.phoneLayout, 13);
        sViewsWithIds.put(R.id.phoneEt, 14);
        sViewsWithIds.put(R.id.zhifubaoRl, 15);
        sViewsWithIds.put(R.id.weixinRl, 16);
        sViewsWithIds.put(R.id.gugeRl, 17);
        sViewsWithIds.put(R.id.taoCanRl, 18);
        sViewsWithIds.put(R.id.taoCanRv, 19);
        sViewsWithIds.put(R.id.zhifubaoRl1, 20);
        sViewsWithIds.put(R.id.weixinRl1, 21);
    }

    // views
    @Nullable
    public final TitleBarBinding titleBar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView reportImage;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView priceTv;
    @NonNull
    public final TextView originalPriceTv;
    @NonNull
    public final ImageView singleIv;
    @NonNull
    public final LinearLayout namingTipLayout;
    @NonNull
    public final LinearLayout dayunLayout;
    @NonNull
    public final RecyclerView dayunRv;
    @NonNull
    public final LinearLayout taocanLl;
    @NonNull
    public final TextView nameall;
    @NonNull
    public final ImageView allIv;
    @NonNull
    public final LinearLayout phoneLayout;
    @NonNull
    public final EditText phoneEt;
    @NonNull
    public final RelativeLayout zhifubaoRl;
    @NonNull
    public final RelativeLayout weixinRl;
    @NonNull
    public final RelativeLayout gugeRl;
    @NonNull
    public final RelativeLayout taoCanRl;
    @NonNull
    public final RecyclerView taoCanRv;
    @NonNull
    public final RelativeLayout zhifubaoRl1;
    @NonNull
    public final RelativeLayout weixinRl1;

    private long dirtyFlags = -1;

    public ActivityPayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleBar = (TitleBarBinding) bindings[1];
        setContainedBinding(this.titleBar);
        this.reportImage = (ImageView) bindings[2];
        this.name = (TextView) bindings[3];
        this.priceTv = (TextView) bindings[4];
        this.originalPriceTv = (TextView) bindings[5];
        this.singleIv = (ImageView) bindings[6];
        this.namingTipLayout = (LinearLayout) bindings[7];
        this.dayunLayout = (LinearLayout) bindings[8];
        this.dayunRv = (RecyclerView) bindings[9];
        this.taocanLl = (LinearLayout) bindings[10];
        this.nameall = (TextView) bindings[11];
        this.allIv = (ImageView) bindings[12];
        this.phoneLayout = (LinearLayout) bindings[13];
        this.phoneEt = (EditText) bindings[14];
        this.zhifubaoRl = (RelativeLayout) bindings[15];
        this.weixinRl = (RelativeLayout) bindings[16];
        this.gugeRl = (RelativeLayout) bindings[17];
        this.taoCanRl = (RelativeLayout) bindings[18];
        this.taoCanRv = (RecyclerView) bindings[19];
        this.zhifubaoRl1 = (RelativeLayout) bindings[20];
        this.weixinRl1 = (RelativeLayout) bindings[21];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return titleBar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the included title bar; fieldId 0 means the whole binding changed.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }

    @NonNull
    public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (ActivityPayBinding) DataBindingUtil.inflate(inflater, R.layout.activity_pay, root, attachToRoot);
    }

    @NonNull
    public static ActivityPayBinding bind(@NonNull View view) {
        if (!"layout/activity_pay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPayBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
