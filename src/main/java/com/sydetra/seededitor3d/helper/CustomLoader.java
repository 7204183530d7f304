/*
 * Wraps a progress dialog, built from the same layout AdUtil uses, that callers show and dismiss
 * around work. It also offers a static helper for a one-button error message. Each instance owns
 * its own dialog, unlike AdUtil's shared static one.
 */
package com.sydetra.seededitor3d.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.sydetra.seededitor3d.R;

public class CustomLoader {
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog alertDialog;

    /**
     * cancel decides whether a back press can close the loader.
     */
    public CustomLoader(Activity activity, boolean cancel) {
        dialogBuilder = new AlertDialog.Builder(activity);
        View layoutView = activity.getLayoutInflater().inflate(R.layout.dialog_progress, null);
        dialogBuilder.setView(layoutView);
        alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(cancel);
    }

    public void showLoader() {
        // The isShowing check stops repeated show calls from showing it again. dismissLoader does
        // the same in reverse, so either can be called repeatedly.
        if (alertDialog != null)
            if (!alertDialog.isShowing())
                alertDialog.show();
    }

    public void dismissLoader() {
        if (alertDialog != null)
            if (alertDialog.isShowing())
                alertDialog.dismiss();
    }

    /**
     * The error dialog can only be closed with OK, because it is non-cancelable.
     */
    public static void showErrorDialog(final Activity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
