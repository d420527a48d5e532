/*
 * Declares the paired view and presenter callbacks for an image editing screen: showing a picture,
 * cropping, pasting stickers, choosing a filter and adjusting effects. Each presenter in this
 * package holds its matching view and reports results back through it; for example, the filter
 * presenter calls getEffectList and the sticker presenter calls getParsterSuccessUrl.
 */
package com.selvarix.soyoungapp.ui.main.writepost.picture.showimage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.selvarix.soyoungapp.base.BasePresenter;
import com.selvarix.soyoungapp.base.BaseView;
import com.selvarix.soyoungapp.ui.main.writepost.bean.FilterEffectMode;

import java.util.List;

public interface ImageSetConstract {

    /**
     * Implemented by the screen; ShowImagePresenterImpl forwards clean and showLogic straight to
     * cleanView and showSetView.
     */
    interface PostImageShowView extends BaseView {

        //edit
        void updateUrl(String url, String edit_url);

        //edit poster
        void updateUrl(String url, String edit_url, Bitmap bitmap);

        //edit effect
        void updateUrl(String url, Bitmap bitmap);

        void updateTitleBarColor(int backgroundColor, int textColor);

        void cleanView();

        void showSetView(int position, boolean isUndateLogic);

        void saveFilterEffect();

        boolean isToNext();
    }

    interface PostImageShowPresenter extends BasePresenter {

        void showLogic(int position, boolean isUndateLogic);

        void clean();
    }


    /**
     * The crop pair declares no methods beyond the base view and presenter.
     */
    interface CropView extends BaseView {

    }

    interface CropPresenter extends BasePresenter {

    }

    //paster
    interface ParsterView extends BaseView {
        /**
         * Receives the merged sticker bitmap, the source url and the path of the saved JPEG.
         */
        void getParsterSuccessUrl(Bitmap parsterBitmap, String url, String edit_url);
    }


    interface ParseterPresenter extends BasePresenter {
        /**
         * The first view in parsterViews is drawn first, and each later one is layered over the
         * result.
         */
        void parsterTask(Activity activity, List<View> parsterViews, Bitmap bitmap, String url, int paddingLeft, int paddingTop);
    }

    //对滤镜层的视图操作
    interface FilterView extends BaseView {

        void getEffectList(List<FilterEffectMode> effectMode);
    }

    //滤镜的数据获取
    interface FilterPresenter extends BasePresenter {
        void doEffectList(Context context);
    }

    interface EffectView extends BaseView {
        void doMasaikeView(boolean isEffect, boolean isSetView);

        void getBitmap(Bitmap bitmap, String url);

        void getBitmap(String bitmap, String url);

        void initEffectList(List<FilterEffectMode> effectModes);

        void initSeekEffect();
    }

    interface EffectPresenter extends BasePresenter {
        void handleMasaike(List<FilterEffectMode> filterEffectModes, int position);

        void setEffect(Context context, String url, float cotrast, float bright, float satura);

        void initEffect(Context context);
    }
}
