/*
 * Binds the fragment_report layout, which holds a user header, a report RecyclerView and an "all
 * open" row, to typed fields that callers use directly. The layout is inflated through the static
 * inflate methods or wrapped by bind after a tag check. The constructor pulls the seven views out
 * of one mapBindings array by slot index and stores them. With no variables, executing bindings
 * only clears the pending-rebind flag.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.R;

public class ReportFragmentBinding extends ViewDataBinding {

    /**
     * No included layouts, so no include table is passed to mapBindings.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 6 are assigned by id, and slot 0 is the root. For example, R.id.allOpen maps to
     * 6, which feeds allOpenLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.userDefault, 1);
        sViewsWithIds.put(R.id.userName, 2);
        sViewsWithIds.put(R.id.ovalV, 3);
        sViewsWithIds.put(R.id.subCategoryName, 4);
        sViewsWithIds.put(R.id.reportRecycler, 5);
        sViewsWithIds.put(R.id.allOpen, 6);
    }

    // views
    @NonNull
    public final LinearLayout allOpenLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final View ovalView;
    @NonNull
    public final RecyclerView reportRecycler;
    @NonNull
    public final TextView subCategoryNameTv;
    @NonNull
    public final FrameLayout userDefaultFrame;
    @NonNull
    public final FrameLayout userNameFrame;

    /**
     * The constructor replaces this value with 0x1 through invalidateAll. From then on it is 0
     * once bindings have run.
     */
    private long dirtyFlags = -1;

    public ReportFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 7 is the root plus the six mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.allOpenLayout = (LinearLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the root's layout marker tag before setRootTag associates the root view with
        // this binding.
        this.rootLayout.setTag(null);
        this.ovalView = (View) bindings[3];
        this.reportRecycler = (RecyclerView) bindings[5];
        this.subCategoryNameTv = (TextView) bindings[4];
        // userDefaultFrame and userNameFrame are read from slots 1 and 2, the userDefault and
        // userName views, both cast to FrameLayout.
        this.userDefaultFrame = (FrameLayout) bindings[1];
        this.userNameFrame = (FrameLayout) bindings[2];
        setRootTag(root);
        // Leaves the binding marked dirty with a rebind requested, so hasPendingBindings is true
        // until the first execution.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only dirty bit this binding uses.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id without storing the value, because the layout defines no
        // variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist (0 was passed to super), so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock ensures a concurrent invalidateAll is not half-seen.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ReportFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReportFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only if DataBindingUtil maps R.layout.fragment_report to this class.
        return (ReportFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_report, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ReportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReportFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated detached (null parent, attach false), so it still carries its
        // marker tag when bind checks it.
        return bind(inflater.inflate(R.layout.fragment_report, null, false), bindingComponent);
    }

    @NonNull
    public static ReportFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReportFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or different tag, for example a view from another layout or one already bound,
        // throws RuntimeException.
        if (!"layout/fragment_report_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReportFragmentBinding(bindingComponent, view);
    }
}
