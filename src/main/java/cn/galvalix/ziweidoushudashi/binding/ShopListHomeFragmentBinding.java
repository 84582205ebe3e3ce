/*
 * Gives typed access to the views of fragment_shop_list_home: a header with user frames, a
 * category name, a TabLayout and a ViewPager. The static inflate methods create the layout, and
 * bind wraps an existing root whose tag matches the layout. The constructor reads the seven views
 * from a single mapBindings array in slot order. The binding has no variables, so it only tracks
 * and clears one dirty bit.
 */
package cn.galvalix.ziweidoushudashi.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.R;

public class ShopListHomeFragmentBinding extends ViewDataBinding {

    /**
     * There are no includes in this layout.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, and ids fill slots 1 to 6. For example, R.id.tab_layout maps to 5, read
     * as bindings[5] into tabLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.userDefault, 1);
        sViewsWithIds.put(R.id.userName, 2);
        sViewsWithIds.put(R.id.ovalV, 3);
        sViewsWithIds.put(R.id.subCategoryName, 4);
        sViewsWithIds.put(R.id.tab_layout, 5);
        sViewsWithIds.put(R.id.viewpager, 6);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final View ovalView;
    @NonNull
    public final TextView subCategoryNameTv;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final FrameLayout userDefaultFrame;
    @NonNull
    public final FrameLayout userNameFrame;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Set to 0x1 by invalidateAll during construction and cleared to 0 by executeBindings, always
     * under this object's lock.
     */
    private long dirtyFlags = -1;

    public ShopListHomeFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root plus six id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout marker tag from the root; setRootTag then links the root to this
        // binding.
        this.rootLayout.setTag(null);
        this.ovalView = (View) bindings[3];
        this.subCategoryNameTv = (TextView) bindings[4];
        this.tabLayout = (TabLayout) bindings[5];
        // The userDefault and userName views land in userDefaultFrame and userNameFrame from slots
        // 1 and 2.
        this.userDefaultFrame = (FrameLayout) bindings[1];
        this.userNameFrame = (FrameLayout) bindings[2];
        this.viewPager = (ViewPager) bindings[6];
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit; any earlier value is overwritten rather than combined.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is read under the same lock that executeBindings uses to clear it.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no declared variables, every id and value is accepted and then discarded.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since super received 0 local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flag to 0 under the lock completes the pending rebind.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ShopListHomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShopListHomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Uses DataBindingUtil so a parent can be given and the result can be attached. The cast
        // depends on the binding class registered for R.layout.fragment_shop_list_home.
        return (ShopListHomeFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_shop_list_home, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ShopListHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShopListHomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no layout params come from a container, then hands the root
        // to bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_shop_list_home, null, false), bindingComponent);
    }

    @NonNull
    public static ShopListHomeFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShopListHomeFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the root's tag equals "layout/fragment_shop_list_home_0"; a null tag or a
        // tag from another layout also fails.
        if (!"layout/fragment_shop_list_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopListHomeFragmentBinding(bindingComponent, view);
    }
}
