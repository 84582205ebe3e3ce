/*
 * Holds direct references to the views of the fragment_my_self layout, so callers reach each view
 * through a field instead of looking it up by id. The static inflate and bind methods either
 * inflate the layout or wrap an already inflated view after checking its root tag. The constructor
 * then collects every view in one pass through mapBindings and stores each one by its slot index.
 * The binding declares no variables or expressions, so its dirty flag only records whether a
 * rebind was requested.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.R;

public class MySelfFragmentBinding extends ViewDataBinding {

    /**
     * The layout embeds no included layouts, so mapBindings gets no include table.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the 19
     * ids take slots 1 to 19. For example, R.id.lihao maps to 7 and is read back as bindings[7]
     * into userIdText.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.phoneLogin, 1);
        sViewsWithIds.put(R.id.xingRl, 2);
        sViewsWithIds.put(R.id.xingFl, 3);
        sViewsWithIds.put(R.id.xing, 4);
        sViewsWithIds.put(R.id.userDefault, 5);
        sViewsWithIds.put(R.id.xingming, 6);
        sViewsWithIds.put(R.id.lihao, 7);
        sViewsWithIds.put(R.id.shunwuLl, 8);
        sViewsWithIds.put(R.id.dingdan, 9);
        sViewsWithIds.put(R.id.youhuijuan, 10);
        sViewsWithIds.put(R.id.myshoucang, 11);
        sViewsWithIds.put(R.id.gouwuche, 12);
        sViewsWithIds.put(R.id.headLl, 13);
        sViewsWithIds.put(R.id.personal, 14);
        sViewsWithIds.put(R.id.hlOrder, 15);
        sViewsWithIds.put(R.id.myqifu, 16);
        sViewsWithIds.put(R.id.recyclerViewRl, 17);
        sViewsWithIds.put(R.id.myRecyclerView, 18);
        sViewsWithIds.put(R.id.logout, 19);
    }

    // views
    @NonNull
    public final TextView dingdan;
    @NonNull
    public final TextView gouwuche;
    @NonNull
    public final LinearLayout userInfoLayout;
    @NonNull
    public final LinearLayout hlOrder;
    @NonNull
    public final TextView userIdText;
    @NonNull
    public final TextView logout;
    @NonNull
    private final ScrollView rootScrollView;
    @NonNull
    public final RecyclerView menuList;
    @NonNull
    public final LinearLayout myqifu;
    @NonNull
    public final TextView myshoucang;
    @NonNull
    public final LinearLayout personal;
    @NonNull
    public final LinearLayout phoneLogin;
    @NonNull
    public final RelativeLayout recyclerViewLayout;
    @NonNull
    public final LinearLayout shunwuLayout;
    @NonNull
    public final FrameLayout userDefault;
    @NonNull
    public final TextView xingText;
    @NonNull
    public final FrameLayout xingFl;
    @NonNull
    public final RelativeLayout xingRelativeLayout;
    @NonNull
    public final TextView userNameText;
    @NonNull
    public final TextView youhuijuan;

    /**
     * Starts at -1 (all bits set) and is read and written only under this instance's lock. The
     * constructor sets it to 0x1 through invalidateAll, and executeBindings clears it to 0.
     */
    private long dirtyFlags = -1;

    public MySelfFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 20 is the array size: one slot for the root plus the 19 entries of sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.dingdan = (TextView) bindings[9];
        this.gouwuche = (TextView) bindings[12];
        // Field names do not always follow the ids: userInfoLayout comes from slot 13, the headLl
        // view, and userIdText comes from slot 7, the lihao view.
        this.userInfoLayout = (LinearLayout) bindings[13];
        this.hlOrder = (LinearLayout) bindings[15];
        this.userIdText = (TextView) bindings[7];
        this.logout = (TextView) bindings[19];
        this.rootScrollView = (ScrollView) bindings[0];
        // Clears the layout marker tag that bind checked. setRootTag then ties the root view to
        // this binding.
        this.rootScrollView.setTag(null);
        this.menuList = (RecyclerView) bindings[18];
        this.myqifu = (LinearLayout) bindings[16];
        this.myshoucang = (TextView) bindings[11];
        this.personal = (LinearLayout) bindings[14];
        this.phoneLogin = (LinearLayout) bindings[1];
        this.recyclerViewLayout = (RelativeLayout) bindings[17];
        this.shunwuLayout = (LinearLayout) bindings[8];
        this.userDefault = (FrameLayout) bindings[5];
        xingText = (TextView) bindings[4];
        xingFl = (FrameLayout) bindings[3];
        xingRelativeLayout = (RelativeLayout) bindings[2];
        userNameText = (TextView) bindings[6];
        youhuijuan = (TextView) bindings[10];
        setRootTag(root);
        // The binding therefore starts with pending work and asks for a first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps invalidateAll, hasPendingBindings and executeBindings consistent when
        // they are called from different threads.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until executeBindings clears the flag, and again
            // after any later invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags under the lock marks the requested rebind as done, so
        // hasPendingBindings returns false afterwards.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static MySelfFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MySelfFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MySelfFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_my_self, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MySelfFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MySelfFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then validates the root through bind.
        return bind(inflater.inflate(R.layout.fragment_my_self, null, false), bindingComponent);
    }

    @NonNull
    public static MySelfFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MySelfFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the tag "layout/fragment_my_self_0" passes; any other tag, including null, throws.
        // A root that is already bound has had this tag cleared, so binding it a second time fails
        // here.
        if (!"layout/fragment_my_self_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MySelfFragmentBinding(bindingComponent, view);
    }
}
