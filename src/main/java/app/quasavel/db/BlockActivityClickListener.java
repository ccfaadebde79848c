/*
 * Dialog button handler bound to one BlockActivity; any press calls that activity's
 * deleteSelected, and the button id passed in is not checked.
 */
package app.quasavel.db;

import android.content.DialogInterface;

import com.gallanix.tracking.callerid.mobile.tracker.callermapp.callblockerlog.BlockActivity;

public class BlockActivityClickListener implements DialogInterface.OnClickListener {
    public final BlockActivity activity;

    public BlockActivityClickListener(BlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        this.activity.deleteSelected();
    }
}
