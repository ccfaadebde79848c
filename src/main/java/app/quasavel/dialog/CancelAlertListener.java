/*
 * Shared stateless dialog button handler that cancels the dialog, which fires its cancel listener
 * and then dismisses it.
 */
package app.quasavel.dialog;

import android.content.DialogInterface;

public final class CancelAlertListener implements DialogInterface.OnClickListener {
    public static final CancelAlertListener INSTANCE = new CancelAlertListener();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
