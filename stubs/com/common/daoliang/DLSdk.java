// Stand-in for the recommend-download SDK (com.common.daoliang, not served): a plain dialog.
package com.common.daoliang;

import android.app.Activity;
import android.app.AlertDialog;

public final class DLSdk {
    private DLSdk() {
    }

    public static void showRecommendDownloadDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Recommended downloads")
                .setMessage("No recommended apps.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
