/*
 * Thin AsyncTask subclass that keeps a Context and a method name for subclasses; each lifecycle
 * override only delegates to AsyncTask, and doInBackground returns null.
 */
package com.selvarix.soyoungapp.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.fenberex.common.util.file.FileUtils;

public class IAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    FileUtils utils;
    private long startTime;
    private String methodName;
    private Context context;

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    /**
     * The context field is private, so subclasses such as HttpTask keep their own copy.
     */
    public IAsyncTask(Context context) {
        this.context = context;
    }


    @Override
    protected void onCancelled() {
        super.onCancelled();

    }

    @Override
    protected Result doInBackground(Params... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);

    }

    @Override
    protected void onProgressUpdate(Progress... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

}
