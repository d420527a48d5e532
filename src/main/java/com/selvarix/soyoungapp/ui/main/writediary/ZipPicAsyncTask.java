/*
 * Compresses a list of image paths in the background and hands each result to an UploadImgQueue
 * together with its index. doInBackground walks the list in order. Network URLs go straight to the
 * queue; local files are written to external storage as compressed JPEGs. If compression throws,
 * the original path is queued instead. stopZip sets a volatile flag that is checked before each
 * local file, ending the loop early.
 */
package com.selvarix.soyoungapp.ui.main.writediary;

import android.os.AsyncTask;
import android.os.Environment;

import com.fenberex.common.util.image.BitmapUtil;
import com.fenberex.common.utils.LogUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.selvarix.soyoungapp.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ZipPicAsyncTask extends AsyncTask<Integer,Integer,String>{
    String newPath = "";
    ArrayList<String> list;
    UploadImgQueue queue;
    /**
     * volatile so a stopZip call from the UI thread is seen by the background loop without extra
     * locking.
     */
    volatile boolean doZip = true;
    String timeStamp = null;
    public ZipPicAsyncTask (ArrayList<String> list,UploadImgQueue queue){
        this.list = list;
        this.queue = queue;
        doZip = true;
        // Fixed once per task, so every file this run writes shares the prefix; with index 2 the
        // name becomes sy_paster plus timeStamp plus 2, then .jpg.
        timeStamp  = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    }
    public void stopZip(){
        doZip = false;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(Integer... params) {
        for (int i=0;i<list.size();i++){
            //网络图片不需要压缩
            if(Tools.isNetUrl(list.get(i))){
                queue.addZipImg(list.get(i),i);
            }else {
                // The stop flag is checked only for local files, so network URLs before the next
                // local file are still queued after stopZip.
                if (!doZip){
                    return "";
                }
                try {
                    newPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/sypaster/sy_paster" + timeStamp + i + ".jpg";
                    LogUtils.e("upload picture", "doInBackground: zipPic:oldPath=" + list.get(i) + "::" + "newPath=" + newPath);
                    // newPath takes whatever saveCompressedImage returns, which is the value the
                    // queue then receives.
                    newPath = BitmapUtil.saveCompressedImage(list.get(i), newPath);
                } catch (Exception e) {
                    newPath = list.get(i);
                    CrashReport.postCatchedException(e);
                } finally {
                    // Runs on success and failure alike, so each local index is queued exactly
                    // once; addZipImg may block here while the upload queue is full.
                    queue.addZipImg(newPath,i);
                }
            }
        }
        return "";
    }
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

    }
}
