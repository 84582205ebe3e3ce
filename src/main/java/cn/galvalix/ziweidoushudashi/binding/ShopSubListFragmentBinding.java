/*
 * Exposes the views of fragment_shop_sub_list as fields: a SwipeRefreshLayout wrapping a
 * RecyclerView, plus an empty-state layout with a text view. The static inflate and bind methods
 * produce an instance, and bind first confirms the root's tag. The constructor fills all fields by
 * slot from one mapBindings call. Pending-binding state is a single flag, because the layout binds
 * no data.
 */
package cn.galvalix.ziweidoushudashi.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.R;

public class ShopSubListFragmentBinding extends ViewDataBinding {

    /**
     * This layout has no includes.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 1 to 4 after the root at 0. For example, R.id.shuaxin maps to 4 and becomes
     * refreshTv.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.srl_shop_show, 1);
        sViewsWithIds.put(R.id.rv_shop_show, 2);
        sViewsWithIds.put(R.id.emptyLl, 3);
        sViewsWithIds.put(R.id.shuaxin, 4);
    }

    // views
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView shopRecycler;
    @NonNull
    public final TextView refreshTv;
    @NonNull
    public final SwipeRefreshLayout shopRefresh;

    /**
     * Overwritten with 0x1 in the constructor via invalidateAll, and reset to 0 in
     * executeBindings.
     */
    private long dirtyFlags = -1;

    public ShopSubListFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 5 slots: root plus four ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.emptyLayout = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the marker tag on the root so setRootTag can bind the root to this instance.
        this.rootLayout.setTag(null);
        this.shopRecycler = (RecyclerView) bindings[2];
        this.refreshTv = (TextView) bindings[4];
        // shopRefresh is the srl_shop_show view from slot 1; the RecyclerView in slot 2 is
        // rv_shop_show and the empty layout in slot 3 is emptyLl.
        this.shopRefresh = (SwipeRefreshLayout) bindings[1];
        setRootTag(root);
        // Starts dirty and requests the initial rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings runs after construction or after a later invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted and its value ignored, because no variables exist.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding has no observed fields (0 passed to super).
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flag inside the lock ends the pending state atomically.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ShopSubListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShopSubListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Relies on DataBindingUtil returning this class for R.layout.fragment_shop_sub_list.
        return (ShopSubListFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_shop_sub_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ShopSubListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShopSubListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Detached inflation: null parent and no attach, followed by the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_shop_sub_list, null, false), bindingComponent);
    }

    @NonNull
    public static ShopSubListFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShopSubListFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the tag "layout/fragment_shop_sub_list_0" is valid; any other value, including
        // null, ends in RuntimeException.
        if (!"layout/fragment_shop_sub_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopSubListFragmentBinding(bindingComponent, view);
    }
}
