/*
 * Closes the policy dialog given at construction whenever the clicked view fires; each instance
 * stays bound to that one dialog.
 */
package app.home;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class PolicyDialogDismissListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public PolicyDialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
