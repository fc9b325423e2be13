/*
 * Deletes all levels through AmazonApi off the main thread, then on the main thread closes and
 * clears the loading dialog that DialogSettings.clearCacheAsync opened.
 */
package com.jalsario.relax.color.ui.dialog;

import android.os.AsyncTask;

import com.jalsario.relax.color.api.AmazonApi;

class ClearCacheTask extends AsyncTask<Void, Void, Void> {

    final DialogSettings dialogSettings;

    ClearCacheTask(DialogSettings dialogSettings) {
        this.dialogSettings = dialogSettings;
    }

    @Override
    protected Void doInBackground(Void... params) {
        AmazonApi.getInstance().deleteAllLevels();

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {

        // The dialog may already be gone if the settings screen detached or another event
        // dismissed it first.
        if (dialogSettings.progressDialog != null) {
            dialogSettings.progressDialog.dismiss();
            dialogSettings.progressDialog = null;
        }
    }
}
