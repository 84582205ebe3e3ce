/*
 * Holds typed references to the views of the fragment_home layout and to the bindings of its two
 * included layouts, so callers can reach those views without searching the tree. A static table of
 * include slots and view ids lets mapBindings fill an 11-slot array from the inflated tree. The
 * constructor then casts each slot into a field and links both child bindings to this one. Shared
 * state is the dirtyFlags bit set, with one bit per observed child plus a full-refresh bit.
 * invalidateAll and the onChange handlers set bits, executeBindings clears them, and every pass
 * also reaches both children.
 */
package cn.galvalix.ziweidoushudashi.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.xutls.XRecyclerView;

import com.necer.calendar.Miui10Calendar;
import com.necer.view.WeekBar;

public class FragmentHomeBinding extends ViewDataBinding {

    /**
     * Tells mapBindings which slots hold included layouts, so those slots receive child bindings
     * instead of plain views.
     */
    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Pending-change bits: 0x1 for baziLayout, 0x2 for riliTitleLayout and 0x4 for a full refresh;
     * after construction they are changed only inside synchronized (this).
     */
    private long dirtyFlags;
    @NonNull
    public final LinearLayout contentLayout;
    @Nullable
    public final BaziLayoutBinding baziLayout;
    @NonNull
    public final WebView baziWeb;
    @NonNull
    public final XRecyclerView homeRecycler;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final Miui10Calendar miui10Calendar;
    @NonNull
    public final RelativeLayout placeLayout;
    @NonNull
    public final NestedScrollView scrollView;
    @Nullable
    public final RiliTitleLayoutBinding riliTitleLayout;
    @NonNull
    public final WeekBar weekBar;
    @NonNull
    public final TextView wuwang;

    static {
        // static initializer
        includes = new IncludedLayouts(11);
        // Slot 1, the contentLayout view, contains the bazi_layout include, and its binding lands
        // in slot 3.
        includes.setIncludes(1,
                new String[]{"bazi_layout"},
                new int[]{3}, new int[]{R.layout.bazi_layout});
        // Slot 0, the root, contains the rili_title_layout include, whose binding lands in slot 2.
        includes.setIncludes(0,
                new String[]{"rili_title_layout"},
                new int[]{2}, new int[]{R.layout.rili_title_layout});
        // Views without a binding tag are found by id, and each entry names the array slot the
        // view fills; for example R.id.place goes to slot 9 and becomes placeLayout.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.weekBar, 4);
        viewIdMap.put(R.id.miui10Calendar, 5);
        viewIdMap.put(R.id.scrollView, 6);
        viewIdMap.put(R.id.bazi_web, 7);
        viewIdMap.put(R.id.homeRecycler, 8);
        viewIdMap.put(R.id.place, 9);
        viewIdMap.put(R.id.wuwang, 10);
        // end static initializer
    }

    public FragmentHomeBinding(@NonNull DataBindingComponent bindingComponent,
                               @NonNull View root) {
        // Reserves two local observer slots, matching localFieldId 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2);

        // Initialize and store objects.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewIdMap);
        // -1L sets every bit, but the invalidateAll call at the end of the constructor replaces it
        // with 0x4.
        this.dirtyFlags = -1L;

        this.contentLayout = (LinearLayout) bindings[1];
        // Clears the binding tag mapBindings used to find this view, leaving the tag free for
        // other use.
        this.contentLayout.setTag(null);

        // Bind layouts (if present) nested or included in this layout.
        this.baziLayout = (BaziLayoutBinding) bindings[3];
        // Links the child to this binding so that a rebind the child requests is routed through
        // this binding.
        setContainedBinding(this.baziLayout);

        this.baziWeb = (WebView) bindings[7];
        this.homeRecycler = (XRecyclerView) bindings[8];

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.miui10Calendar = (Miui10Calendar) bindings[5];
        this.placeLayout = (RelativeLayout) bindings[9];
        this.scrollView = (NestedScrollView) bindings[6];

        // Bind layouts (if present) nested or included in this layout.
        this.riliTitleLayout = (RiliTitleLayoutBinding) bindings[2];
        setContainedBinding(this.riliTitleLayout);

        this.weekBar = (WeekBar) bindings[4];
        this.wuwang = (TextView) bindings[10];

        // Stores this binding on the root view so DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);
        // Mark everything dirty so the first pass binds all views.
        invalidateAll();
    }

    /**
     * Overwrites any earlier bits with the full-refresh bit, then invalidates both included
     * bindings before scheduling one rebind that covers the whole tree.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x4L;
        }
        this.riliTitleLayout.invalidateAll();
        this.baziLayout.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding has any dirty bit or either child still has work; the lock covers only
     * the local check, and the children are queried after it is released.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.riliTitleLayout.hasPendingBindings()) {
            return true;
        }
        if (this.baziLayout.hasPendingBindings()) {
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
     * Observer slot 0 goes to the bazi_layout handler and slot 1 to the rili_title_layout handler;
     * any other slot returns false, meaning no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBaziLayout((BaziLayoutBinding) object, fieldId);
            case 1:
                return onChangeRiliTitleLayout((RiliTitleLayoutBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 marks bit 0x1 and returns true to ask for a rebind; other field ids change
     * nothing.
     */
    private boolean onChangeBaziLayout(BaziLayoutBinding oldBaziLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule as the bazi handler, but it marks bit 0x2.
     */
    private boolean onChangeRiliTitleLayout(RiliTitleLayoutBinding oldRiliTitleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads and zeroes the bits under the lock, so changes arriving during the pass start a new
     * batch. It then runs the pending bindings of rili_title_layout and then bazi_layout; this
     * layout binds no values of its own.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(this.riliTitleLayout);
        executeBindingsOn(this.baziLayout);
    }

    /**
     * Same as the four-argument form with the default DataBindingComponent.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates R.layout.fragment_home and returns its binding; with attachToRoot
     * true the view is also added to root.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                              @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then goes through bind so the root tag is
     * checked.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_home, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view tagged layout/fragment_home_0, which is the root of this layout; a root
     * from fragment_huang_li, for example, throws a RuntimeException instead of having its views
     * cast into the wrong fields.
     */
    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeBinding(bindingComponent, view);
    }
}
