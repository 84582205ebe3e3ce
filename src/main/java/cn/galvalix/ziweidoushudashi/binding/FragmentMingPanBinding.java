/*
 * Maps the views of the fragment_ming_pan layout onto typed fields: a back button, user frames,
 * six tab labels each paired with an indicator view, and a ViewPager. The layout has no includes
 * and no observed fields. mapBindings therefore fills a 19-slot array only from the root tag and
 * the static id map, and the constructor casts each slot into a field. dirtyFlags holds only the
 * full-refresh bit 0x1, which invalidateAll sets and executeBindings clears. Between those two
 * calls, hasPendingBindings reports true.
 */
package cn.galvalix.ziweidoushudashi.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.R;

public class FragmentMingPanBinding extends ViewDataBinding {

    /**
     * Null because this layout includes no other layouts, so every slot holds a plain view.
     */
    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Only bit 0x1 is used; it is set by invalidateAll and cleared by executeBindings.
     */
    private long dirtyFlags;
    @NonNull
    public final ImageView backIv;
    @NonNull
    public final TextView baziTab;
    /**
     * View with id R.id.baziV from slot 13; each tab label has a matching view of this kind in the
     * next slot.
     */
    @NonNull
    public final View baziIndicator;
    @NonNull
    public final TextView dayunTab;
    @NonNull
    public final View dayunIndicator;
    @NonNull
    public final TextView feixingTab;
    @NonNull
    public final View feixingIndicator;
    @NonNull
    public final TextView liunianTab;
    @NonNull
    public final View liunianIndicator;
    /**
     * Root view of the layout, which fills slot 0.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final View ovalView;
    @NonNull
    public final TextView sanheTab;
    @NonNull
    public final View sanheIndicator;
    @NonNull
    public final TextView sihuaTab;
    @NonNull
    public final View sihuaIndicator;
    @NonNull
    public final TextView subCategoryName;
    @NonNull
    public final FrameLayout userDefault;
    @NonNull
    public final FrameLayout userName;
    @NonNull
    public final ViewPager viewPager;

    static {
        // static initializer
        includes = null;
        // Every non-root view is found by id and gets slots 1 to 18; field names differ from the
        // ids here, for example R.id.sanhe becomes sanheTab and R.id.sanheV becomes
        // sanheIndicator.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.backIv, 1);
        viewIdMap.put(R.id.userDefault, 2);
        viewIdMap.put(R.id.userName, 3);
        viewIdMap.put(R.id.ovalV, 4);
        viewIdMap.put(R.id.subCategoryName, 5);
        viewIdMap.put(R.id.sanhe, 6);
        viewIdMap.put(R.id.sanheV, 7);
        viewIdMap.put(R.id.sihua, 8);
        viewIdMap.put(R.id.sihuaV, 9);
        viewIdMap.put(R.id.feixing, 10);
        viewIdMap.put(R.id.feixingV, 11);
        viewIdMap.put(R.id.bazi, 12);
        viewIdMap.put(R.id.baziV, 13);
        viewIdMap.put(R.id.dayun, 14);
        viewIdMap.put(R.id.dayunV, 15);
        viewIdMap.put(R.id.liunian, 16);
        viewIdMap.put(R.id.liunianV, 17);
        viewIdMap.put(R.id.viewpager, 18);
        // end static initializer
    }

    public FragmentMingPanBinding(@NonNull DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        // Zero local observer slots, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);

        // Initialize and store objects.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, includes, viewIdMap);
        // All bits are set until invalidateAll at the end of the constructor sets the value to
        // 0x1.
        this.dirtyFlags = -1L;

        this.backIv = (ImageView) bindings[1];
        this.baziTab = (TextView) bindings[12];
        this.baziIndicator = (View) bindings[13];
        this.dayunTab = (TextView) bindings[14];
        this.dayunIndicator = (View) bindings[15];
        this.feixingTab = (TextView) bindings[10];
        this.feixingIndicator = (View) bindings[11];
        this.liunianTab = (TextView) bindings[16];
        this.liunianIndicator = (View) bindings[17];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tag mapBindings used to find the root, leaving it free for other use.
        this.rootLayout.setTag(null);
        this.ovalView = (View) bindings[4];
        this.sanheTab = (TextView) bindings[6];
        this.sanheIndicator = (View) bindings[7];
        this.sihuaTab = (TextView) bindings[8];
        this.sihuaIndicator = (View) bindings[9];
        this.subCategoryName = (TextView) bindings[5];
        this.userDefault = (FrameLayout) bindings[2];
        this.userName = (FrameLayout) bindings[3];
        this.viewPager = (ViewPager) bindings[18];
        // Stores this binding on the root so DataBindingUtil.getBinding(root) can return it.
        setRootTag(root);
        // Mark everything dirty so the first pass binds all views.
        invalidateAll();
    }

    /**
     * With no includes, this only sets the full-refresh bit and schedules one rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Depends only on the local bit, because there are no child bindings to ask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables.
        return true;
    }

    /**
     * No slots are observed, so every change report returns false and triggers no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Only takes and zeroes the bits under the lock; no view values are bound, so a pass just ends
     * the pending state.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static FragmentMingPanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates R.layout.fragment_ming_pan and returns its binding, attaching to
     * root only when attachToRoot is true.
     */
    @NonNull
    public static FragmentMingPanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                 @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_ming_pan,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMingPanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then goes through bind so the root tag is
     * checked.
     */
    @NonNull
    public static FragmentMingPanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_ming_pan, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMingPanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view tagged layout/fragment_ming_pan_0, the root of this layout; any other
     * tag, including none, throws a RuntimeException naming the tag it found.
     */
    @NonNull
    public static FragmentMingPanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_ming_pan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMingPanBinding(bindingComponent, view);
    }
}
