/*
 * Shared stateless dialog button handler; a press cancels the dialog, so its cancel listener runs
 * before dismissal.
 */
package app.quasavel.dialog;

import android.content.DialogInterface;

public final class CancelOnClickListener implements DialogInterface.OnClickListener {
    public static final CancelOnClickListener INSTANCE = new CancelOnClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
