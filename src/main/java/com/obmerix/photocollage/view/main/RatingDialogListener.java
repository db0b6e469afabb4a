/*
 * Handles the three buttons of MainActivity's rating dialog, chosen by index. Each handled choice
 * dismisses the dialog held in the owner's ratingDialog field and calls finishAffinity on the
 * owner. Each also records a preference that MainActivity.onBackPressed reads later. Evaluate and
 * never set key_rate to true, which makes later back presses show the warning dialog. Later clears
 * key_rate and stores the current time in time_later, which starts a 30-minute wait before the
 * next rating prompt. Evaluate also tries to open the app's store listing before closing.
 */
package com.obmerix.photocollage.view.main;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

public final class RatingDialogListener implements View.OnClickListener {
    public final int index;
    public final MainActivity owner;

    @Override
    public final void onClick(View view) {
        int i = this.index;
        if (i != 0) {
            if (i != 1) {
                // Index 2 (never) dismisses the dialog, closes the app's activities and sets
                // key_rate to true.
                if (i == 2) {
                    Dialog ratingDialog = this.owner.ratingDialog;
                    if (ratingDialog != null) {
                        ratingDialog.dismiss();
                    }
                    // finishAffinity only schedules finishing, so the owner can still serve as the
                    // context for the preference write that follows.
                    this.owner.finishAffinity();
                    MainActivity mainActivity = this.owner;
                    if (mainActivity != null) {
                        PreferenceManager.getDefaultSharedPreferences(mainActivity).edit().putBoolean("key_rate", true).apply();
                        return;
                    } else {
                        Intrinsics.throwJavaNpe("context");
                        throw null;
                    }
                } else {
                    throw null;
                }
            }
            // Index 1 (later) clears key_rate and stores the current time as time_later. Back
            // presses within the next 30 minutes then show the warning dialog instead of the
            // rating dialog.
            MainActivity mainActivity2 = this.owner;
            if (mainActivity2 != null) {
                PreferenceManager.getDefaultSharedPreferences(mainActivity2).edit().putBoolean("key_rate", false).apply();
                MainActivity mainActivity3 = this.owner;
                long currentTimeMillis = System.currentTimeMillis();
                if (mainActivity3 != null) {
                    PreferenceManager.getDefaultSharedPreferences(mainActivity3).edit().putLong("time_later", currentTimeMillis).apply();
                    Dialog ratingDialog2 = this.owner.ratingDialog;
                    if (ratingDialog2 != null) {
                        ratingDialog2.dismiss();
                    }
                    this.owner.finishAffinity();
                    return;
                }
                Intrinsics.throwJavaNpe("context");
                throw null;
            }
            Intrinsics.throwJavaNpe("context");
            throw null;
        }
        // Index 0 (evaluate) dismisses the dialog first, then tries to open this app's store page.
        Dialog ratingDialog3 = this.owner.ratingDialog;
        if (ratingDialog3 != null) {
            ratingDialog3.dismiss();
        }
        Context context = this.owner;
        if (context != null) {
            try {
                // The https page opens only if some activity resolves it. If none does, nothing
                // opens and the market fallback is not tried.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Reached only when the first attempt throws. The flags open the market: link in a
                // separate task and keep it out of the history.
                Uri marketUri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent intent2 = new Intent(Intent.ACTION_VIEW, marketUri);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    if (intent2.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent2);
                    }
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }
        // Whether or not a store page opened, evaluate closes the app and sets key_rate to true,
        // so back presses no longer offer the rating dialog.
        this.owner.finishAffinity();
        MainActivity mainActivity4 = this.owner;
        if (mainActivity4 != null) {
            PreferenceManager.getDefaultSharedPreferences(mainActivity4).edit().putBoolean("key_rate", true).apply();
        } else {
            Intrinsics.throwJavaNpe("context");
            throw null;
        }
    }

    public RatingDialogListener(int index, MainActivity owner) {
        this.index = index;
        this.owner = owner;
    }
}
