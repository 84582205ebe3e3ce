package cn.galvalix.ziweidoushudashi.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Base of the included layouts' bindings: layouts that declare no variables and no expressions,
 * whose binding only looks up views by id (slot 0 is the root).
 */
public abstract class PlainBinding extends ViewDataBinding {
    protected final Object[] views;

    protected PlainBinding(DataBindingComponent bindingComponent, View root, int... ids) {
        super(bindingComponent, root, 0);
        SparseIntArray viewIdMap = new SparseIntArray();
        for (int i = 0; i < ids.length; i++) {
            viewIdMap.put(ids[i], i + 1);
        }
        views = mapBindings(bindingComponent, root, ids.length + 1, null, viewIdMap);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
    }
}
