/*
 * Holds one process-wide list of chat emoji, built by FaceConversionUtil from the application
 * context. getEmojis loads the list on first use, on the caller's thread. reloadEmojis rebuilds it
 * on the computation scheduler and swaps the reference, and volatile makes the new list visible to
 * other threads.
 */
package com.fenberex.component_data.face;

import com.fenberex.common.rxhelper.MySubscriber;
import com.fenberex.common.util.Global;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class EmotionController {
    private volatile ArrayList<ChatEmoji> emojis=null;

    private static volatile EmotionController instance;

    public EmotionController() {
    }

    public static EmotionController getInstance(){

        // Double-checked locking: the unlocked check skips the lock once the instance exists, and
        // the volatile field keeps a half-built instance from being seen.
        if (instance == null) {
            synchronized (EmotionController.class) {
                if (instance == null)
                    instance = new EmotionController();
            }
        }
        return instance;
    }


    public ArrayList<ChatEmoji> getEmojis(){
        if (emojis==null){
            emojis=FaceConversionUtil.getInstance().getEmojis(Global.getAppContext());
        }

        return emojis;
    }

  public void reloadEmojis(){
      Flowable.just("")
              .subscribeOn(Schedulers.computation())
              .doOnNext(new Consumer<String>() {
                  @Override
                  public void accept(@NonNull String s) throws Exception {
                      emojis=FaceConversionUtil.getInstance().getEmojis(Global.getAppContext());
                  }
              }).subscribe(new MySubscriber());
    }
}
