/*
 * Keeps a static map from each Activity to its loading dialog, so repeated show calls reuse one
 * dialog and a later dismiss finds it.
 */
package com.daldevio.house.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * One loading dialog per Activity. A null, non-Activity or finishing context shows nothing.
 */
public class ProgressDialogUtil {

    /**
     * Keyed by the context itself; an entry lives until dismiss is called for that context.
     */
    private static final Map<Context, ProgressDialog> dialogs = new HashMap<>();

    public static void showProgressDialog(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        ProgressDialog dialog = dialogs.get(context);
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            dialogs.put(context, dialog);
        }
        // A second show while the dialog is up does nothing. Overlapping requests therefore share
        // a single dialog, and the first dismiss closes it for all of them.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Forgets the context's dialog; it is dismissed unless its Activity is already destroyed,
     * when its window is gone.
     */
    public static void dismiss(Context context) {
        ProgressDialog dialog = dialogs.remove(context);
        if (dialog != null && dialog.isShowing() && !((Activity) context).isDestroyed()) {
            dialog.dismiss();
        }
    }
}
