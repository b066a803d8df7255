package com.quarolor.custom;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.quarolor.R;

/**
 * What the screens do around a call to the shop's server: the "Try again" dialog while offline,
 * and the progress dialog while the call runs.
 */
public class ServerCalls {

    /**
     * Runs the call at once when online; otherwise the "Try again" dialog runs it once the device
     * is connected, and shows itself again while it is not.
     */
    public static void whenConnected(final Context context, final Runnable call) {
        // Online, the call runs at once on the caller's thread and no dialog is shown.
        if (Constant.isConnectedToNetwork(context)) {
            call.run();
            return;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(context.getResources().getString(R.string.app_name));
        alertDialog.setMessage(context.getResources().getString(R.string.dialog_internet));
        alertDialog.setPositiveButton("Try again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The retry checks connectivity again. If the device is still offline, a new
                // dialog appears, so it repeats until the user is online or cancels.
                whenConnected(context, call);
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel drops the call; it is never run.
                dialog.dismiss();
            }
        });
        alertDialog.create();
        alertDialog.show();
    }

    /**
     * A shown "Please wait..." dialog that only the call's callback dismisses.
     */
    public static ProgressDialog showProgress(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so Back or a touch outside cannot hide it while the call is still
        // running.
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        return progressDialog;
    }
}
