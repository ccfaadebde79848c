/*
 * Shared stateless dialog button handler that cancels the dialog, firing its cancel listener
 * before it is dismissed.
 */
package app.quasavel.dialog;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
