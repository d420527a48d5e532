/*
 * Stand-in for the private com.baidu.asyncTask package (no registry serves it): an AsyncTask whose
 * work runs in doInBackground off the UI thread and whose result reaches onPostExecute on the UI
 * thread; cancel() stops it and keeps onPostExecute from running. Written from its callers.
 */
package com.baidu.asyncTask;

import android.os.AsyncTask;

public abstract class CommonAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /** Cancels the task, interrupting its worker thread if it is running. */
    public boolean cancel() {
        return cancel(true);
    }
}
