/*
 * Thin AsyncTask subclass that keeps the Context given at construction in a protected field and
 * passes every lifecycle callback on to AsyncTask; doInBackground returns null until a subclass
 * overrides it.
 */
package com.fenberex.component_data.common_api;

import android.content.Context;
import android.os.AsyncTask;

public class IAsyncTask<Params,Progress,Result> extends AsyncTask<Params,Progress,Result>{
    protected Context context;

    public IAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected Result doInBackground(Params... params) {
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Progress... values) {
        super.onProgressUpdate(values);
    }
}
