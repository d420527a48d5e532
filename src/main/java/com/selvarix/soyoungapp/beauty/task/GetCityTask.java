/*
 * Background task that, given a mode string, loads city data and then hands off to the HttpTask
 * base class. Only the "all" mode does any work of its own; the other three constants match but
 * trigger nothing. The lifecycle hooks simply forward to the superclass.
 */
package com.selvarix.soyoungapp.beauty.task;

import android.content.Context;
import android.os.Handler;

import com.selvarix.soyoungapp.utils.CityUtils;
import com.selvarix.soyoungapp.utils.HttpTask;

public class GetCityTask extends HttpTask {
    public static final String ALL = "all";
    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    public static final String AREA = "area";

    public GetCityTask(Context context, Handler handler) {
        super(context, handler);
    }


    @Override
    protected void onCancelled() {
        super.onCancelled();
    }


    @Override
    protected String doInBackground(String... params) {
        // params[0] picks the mode case-insensitively, so at least one argument is required. "ALL"
        // and "all" both trigger the full city load, and the superclass result is returned in
        // every case.
        if (ALL.equalsIgnoreCase(params[0]))
            CityUtils.getAllCitys(context);
        else if (PROVINCE.equalsIgnoreCase(params[0])) {
        } else if (CITY.equalsIgnoreCase(params[0])) {
        } else if (AREA.equalsIgnoreCase(params[0])) {
        }
        return super.doInBackground(params);

    }

    @Override
    protected void onPostExecute(String result) {

        super.onPostExecute(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
