package com.obmerix.photocollage.view.main;

import android.app.Dialog;
import android.view.View;

/**
 * Handles the two buttons of MainActivity's close-app dialog, chosen by index. Index 0 (tv_no)
 * only dismisses the dialog and stays on the main screen. Index 1 (tv_yes) dismisses it and calls
 * finishAffinity. That finishes the main screen and the activities below it in the task that share
 * its affinity.
 */
public final class WarningDialogListener implements View.OnClickListener {
    public final int index;
    public final MainActivity owner;

    @Override
    public final void onClick(View view) {
        int i = this.index;
        if (i != 0) {
            if (i == 1) {
                Dialog warningDialog = this.owner.warningDialog;
                if (warningDialog != null) {
                    warningDialog.dismiss();
                }
                this.owner.finishAffinity();
                return;
            } else {
                throw null;
            }
        }
        Dialog warningDialog2 = this.owner.warningDialog;
        if (warningDialog2 != null) {
            warningDialog2.dismiss();
        }
    }

    public WarningDialogListener(int index, MainActivity owner) {
        this.index = index;
        this.owner = owner;
    }
}
