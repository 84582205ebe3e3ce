/*
 * Both buttons are set in the constructor; the message comes from setDialogType and the action
 * from setOnConfirmListener, and both may be called at any time before the tap.
 */
package cn.galvalix.ziweidoushudashi.xutls;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/** Asks the user to confirm an action of the given type; "确定" calls the confirm listener. */
public class ConfirmDialog extends AlertDialog {
    public enum DialogType {
        DialogType_logout
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    private OnConfirmListener onConfirmListener;

    public ConfirmDialog(Context context) {
        super(context);
        // With a null listener, cancel only closes the dialog.
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no listener set, confirm only closes the dialog.
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
            }
        });
    }

    public ConfirmDialog setDialogType(Context context, DialogType type) {
        // Only the logout type sets a message; this is returned so the calls can be chained.
        if (type == DialogType.DialogType_logout) {
            setMessage("确定退出登录吗？");
        }
        return this;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }
}
