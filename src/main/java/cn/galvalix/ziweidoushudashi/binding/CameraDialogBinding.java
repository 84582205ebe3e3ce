/*
 * Holds the camera dialog's three buttons as typed fields, found by PlainBinding's id lookup.
 */
package cn.galvalix.ziweidoushudashi.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.R;

/** Binding for R.layout.camera_layout: camera, album and cancel. */
public class CameraDialogBinding extends PlainBinding {
    public final TextView cameraButton;
    public final TextView albumButton;
    public final TextView cancelButton;

    public CameraDialogBinding(DataBindingComponent bindingComponent, View root) {
        // The three ids take slots 1 to 3 in the order given, and the casts below rely on that
        // order.
        super(bindingComponent, root, R.id.cameraButton, R.id.albumButton, R.id.cancelButton);
        cameraButton = (TextView) views[1];
        albumButton = (TextView) views[2];
        cancelButton = (TextView) views[3];
    }
}
