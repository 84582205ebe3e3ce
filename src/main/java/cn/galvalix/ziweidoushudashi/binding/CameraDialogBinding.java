package cn.galvalix.ziweidoushudashi.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.R;

/**
 * Holds direct references to the views of R.layout.camera_layout. With no layout variables,
 * binding never changes a view.
 */
public class CameraDialogBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cameraButton, 1);
        sViewsWithIds.put(R.id.albumButton, 2);
        sViewsWithIds.put(R.id.cancelButton, 3);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView cameraButton;
    @NonNull
    public final TextView albumButton;
    @NonNull
    public final TextView cancelButton;

    private long dirtyFlags = -1;

    public CameraDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cameraButton = (TextView) bindings[1];
        this.albumButton = (TextView) bindings[2];
        this.cancelButton = (TextView) bindings[3];
        setRootTag(root);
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
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @NonNull
    public static CameraDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (CameraDialogBinding) DataBindingUtil.inflate(inflater, R.layout.camera_layout, root, attachToRoot);
    }

    @NonNull
    public static CameraDialogBinding bind(@NonNull View view) {
        if (!"layout/camera_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CameraDialogBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
