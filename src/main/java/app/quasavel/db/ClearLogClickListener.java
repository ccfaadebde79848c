package app.quasavel.db;

import android.content.DialogInterface;

import com.gallanix.tracking.callerid.mobile.tracker.callermapp.callblockerlog.BlockActivity;

/**
 * Stateless dialog click handler shared through INSTANCE; the button it is attached to only
 * dismisses the dialog and leaves the block log as it is.
 */
public final class ClearLogClickListener implements DialogInterface.OnClickListener {
    public static final ClearLogClickListener INSTANCE = new ClearLogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        BlockActivity.noop();
    }
}
