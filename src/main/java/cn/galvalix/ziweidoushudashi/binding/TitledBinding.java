/*
 * Maps an included title bar and the id slots, then keeps a dirty-flag word whose only job is to
 * report pending work and drive the title bar's rebinds. Invalidation and field changes set bits,
 * and the pending check reads them together with the child's state. Execution clears them before
 * running the child.
 */
package cn.galvalix.ziweidoushudashi.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import cn.galvalix.ziweidoushudashi.R;

/**
 * Base of the bindings of screens whose root includes R.layout.title_bar (slot 1) above views
 * looked up by id (slots 2 on). The layouts declare no variables, so binding never changes a view;
 * it only passes invalidation and execution on to the title bar's binding.
 */
public abstract class TitledBinding extends ViewDataBinding {
    public final TitleBarBinding titleBar;
    protected final Object[] views;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1;

    protected TitledBinding(DataBindingComponent bindingComponent, View root, int... ids) {
        // There is one observed local field: the included title bar.
        super(bindingComponent, root, 1);
        IncludedLayouts includes = new IncludedLayouts(ids.length + 2);
        // Slot 0 is the root, and the title_bar include goes to slot 1.
        includes.setIncludes(0, new String[]{"title_bar"}, new int[]{1}, new int[]{R.layout.title_bar});
        SparseIntArray viewIdMap = new SparseIntArray();
        for (int i = 0; i < ids.length; i++) {
            // Ids start at slot 2, after the root and the title bar, so ids {a} put a in slot 2.
            viewIdMap.put(ids[i], i + 2);
        }
        views = mapBindings(bindingComponent, root, ids.length + 2, includes, viewIdMap);
        ((View) views[0]).setTag(null);
        titleBar = (TitleBarBinding) views[1];
        // Marks the title bar as a child of this binding.
        setContainedBinding(titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses 0x2 rather than 0x1, but any non-zero value makes hasPendingBindings return
            // true.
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
            // The flags are cleared before the title bar runs, so a change arriving during
            // execution sets a fresh flag.
            dirtyFlags = 0;
        }
        executeBindingsOn(titleBar);
    }
}
