package app.quasavel.db;

import android.content.DialogInterface;

import com.gallanix.tracking.callerid.mobile.tracker.callermapp.callblockerlog.BlockActivity;

/**
 * Stateless dialog click handler shared through INSTANCE; any button it is attached to clears the
 * block log.
 */
public final class ClearLogClickListener implements DialogInterface.OnClickListener {
    public static final ClearLogClickListener INSTANCE = new ClearLogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        BlockActivity.clearLog();
    }
}
