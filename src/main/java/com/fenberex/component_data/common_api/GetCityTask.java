/*
 * Background city-lookup task built on HttpTask. When the first area argument is "all", compared
 * ignoring case, it first loads the CityUtils city data, then leaves the request and the result
 * handling to HttpTask. The lifecycle callbacks only route to doRequest, updateProgress and
 * handleResult.
 */
package com.fenberex.component_data.common_api;

import android.content.Context;
import android.os.Handler;

import com.fenberex.component_data.utils.CityUtils;

public class GetCityTask extends HttpTask {

    public GetCityTask(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected String doRequest(String... areas) {
        // areas[0] is read without a length check, so a call with no arguments throws
        // ArrayIndexOutOfBoundsException. A null first element just skips the preload.
        if ("all".equalsIgnoreCase(areas[0])) { // 全国地区时先加载城市数据
            CityUtils.loadCityData(this.context);
        }
        return super.doRequest(areas);
    }

    @Override
    protected void handleResult(String input) {
        super.handleResult(input);
    }

    // Job执行前时在UI线程执行
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    // 后台执行
    @Override
    protected String doInBackground(String... params) {
        return doRequest(params);
    }

    // 更新进度的状态
    @Override
    protected void updateProgress(Integer... values) {
        super.updateProgress(values);
    }

    // 进度更新
    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    // Job完成后在UI线程上处理结果
    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    // 任务完成前被取消时调用
    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

}
