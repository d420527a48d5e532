/*
 * Sends analytics events to the server as fire-and-forget RxJava calls. Each method builds a fresh
 * string map with the "from_action" key and, for clicks, optional click fields. It posts the map
 * through CommonNetWorkHelper.postStatistics and subscribes on the io scheduler, so the caller
 * returns at once and gets no result. reportAction and onEvent ignore both the response and any
 * error. The click methods only write the response or the error to LogUtils.
 */
package com.fenberex.common.statistics;

import android.text.TextUtils;

import com.fenberex.common.network.CommonNetWorkHelper;
import com.fenberex.common.utils.LogUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 统计工具
 */
public class TongJiUtils {

  /**
   * @param from
   */

  public static void reportAction(String from){
    // A new map per call, so concurrent reports never share or overwrite each other's fields.
    HashMap<String, String> map = new HashMap();
    map.put("from_action", from);
    CommonNetWorkHelper.getInstance().postStatistics(map)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new Consumer<String>() {
          @Override
          public void accept(String response) throws Exception {
          }
        }, new Consumer<Throwable>() {
          // An error consumer is passed even though it is empty, so an upload failure is swallowed
          // here rather than reaching RxJava's global error handler as an unhandled error.
          @Override
          public void accept(Throwable throwable) throws Exception {
          }
        });
  }
  /** An event key, as {@link #reportAction(String)}. */
  public static void onEvent(String from) {
    reportAction(from);
  }

  /**
   * 事件点击
   *
   * @param from
   * @param click_type
   * @param click_id
   */
  public static void reportClick(String from, String click_type, String click_id) {
    HashMap<String, String> map = new HashMap();
    map.put("from_action", from);
    // TextUtils.isEmpty covers both null and "", so a missing type or id leaves the key out rather
    // than sending an empty value.
    if (!TextUtils.isEmpty(click_type)) {
      map.put("click_type", click_type);
    }
    if (!TextUtils.isEmpty(click_id)) {
      map.put("click_id", click_id);
    }
    CommonNetWorkHelper.getInstance().postStatistics(map)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new Consumer<String>() {
          @Override
          public void accept(String response) throws Exception {
            LogUtils.e("accept(TongJiUtils.java:613)统计:" + response.toString());
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            LogUtils.e("accept(TongJiUtils.java:618)统计上传错误：" + throwable.toString());
          }
        });

  }

  /**
   * 事件点击
   *
   * @param from
   * @param click_type
   * @param click_id
   */
  public static void reportClickWithType(final String from, final String click_type, final String click_id, final Boolean isGroup) {
    HashMap<String, String> map = new HashMap();
    map.put("from_action", from);

    // isGroup is a boxed Boolean; unboxing it here throws NullPointerException when it is null, so
    // callers must pass true or false.
    if (isGroup) {
      if (!TextUtils.isEmpty(click_type)) {
        map.put("type", click_type);
      }

      if (!TextUtils.isEmpty(click_id)) {
        map.put("id", click_id);
      }



      // Group type "1" also sends the click fields: click_type "1", click_id "42" gives type=1,
      // id=42, click_type=group and click_id=42. Type "2" with the same id sends only type=2 and
      // id=42.
      if ("1".equals(click_type)) {
        if (!TextUtils.isEmpty(click_type)) {
          map.put("click_type", "group");
        }

        if (!TextUtils.isEmpty(click_id)) {
          map.put("click_id", click_id);
        }
      }

    } else {

      // Outside groups the keys match reportClick: click_type and click_id, each only when
      // non-empty.
      if (!TextUtils.isEmpty(click_type)) {
        map.put("click_type", click_type);
      }

      if (!TextUtils.isEmpty(click_id)) {
        map.put("click_id", click_id);
      }
    }

    CommonNetWorkHelper.getInstance().postStatistics(map)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new Consumer<String>() {
          @Override
          public void accept(String response) throws Exception {
            LogUtils.e("accept(TongJiUtils.java:649)统计:" + response.toString());
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            LogUtils.e("accept(TongJiUtils.java:654)统计上传错误：" + throwable.toString());
          }
        });


  }

}
