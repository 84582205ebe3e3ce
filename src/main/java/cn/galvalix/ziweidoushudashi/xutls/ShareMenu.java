/*
 * create builds the dialog and returns this, so show must follow create; the item list is kept so
 * that a tap can report its label.
 */
package cn.galvalix.ziweidoushudashi.xutls;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;

/** A titled list of choices; a tap closes it and reports the index and label. */
public class ShareMenu {
    public interface SelectListener {
        void select(int index, String selectItem);
    }

    private AlertDialog dialog;

    public ShareMenu create(Activity activity, String title, final ArrayList<String> items, final SelectListener listener) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // which is the tapped row's position in items, so items must not change
                        // while the menu is open; a tap on a list item also closes the dialog.
                        listener.select(which, items.get(which));
                    }
                })
                .create();
        return this;
    }

    public void show() {
        dialog.show();
    }
}
