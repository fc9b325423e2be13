/*
 * Runs AmazonApi's deleteAllLevels off the main thread, then closes the loading dialog that
 * SettingsFragment.clearCacheData showed just before starting this task.
 */
package com.jalsario.relax.color.ui.fragment;

import android.os.AsyncTask;

import com.jalsario.relax.color.api.AmazonApi;

class ClearSessionTask extends AsyncTask<Void, Void, Void> {

    final SettingsFragment fragment;

    ClearSessionTask(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        AmazonApi.getInstance().deleteAllLevels();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // The dialog may already have been closed and cleared by onDetach or by a sync event, so
        // the null check skips it.
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
            fragment.progressDialog = null;
        }
    }
}
