/*
 * Closes the about dialog given at construction whenever the view it listens on is clicked;
 * nothing else is stored.
 */
package app.home;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class AboutDialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public AboutDialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
