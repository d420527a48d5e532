/*
 * Static helpers that log video-page events. Each one fills the caller's FenberexStatistic.Builder
 * with a page or action name, optional key/value extras and a status, then builds the event and
 * hands it to the shared tracker singleton. The builder is changed in place, so settings from one
 * call stay on it for later calls that do not overwrite them.
 */
package com.selvarix.soyoungapp.projecttreasures.videodetail;

import android.content.Context;

import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;

public class VideoStatistic {

    /**
     * Records a page view named video_info. It is tagged with the current user key from
     * LoginDataCenterController and carries the post id as a page extra.
     */
    public static void page(Context context,FenberexStatistic.Builder builder,String post_id) {
        builder.setPage("video_info", LoginDataCenterController.getInstance().userKey)
                .setCurrPageExt("post_id",post_id);
        FenberexStatistic.getInstance().track(builder.build());
    }

    /**
     * Status is 1 here and in recommendproductClick, and every other action helper in this class
     * sends 0.
     */
    public static void itemClick(FenberexStatistic.Builder builder, String item_id, String item_level) {
        // Extras are passed as alternating key/value pairs, so item_id is followed by its value
        // and item_level by its value.
        builder.setFromAction("video_info:item")
                .setFromActionExt("item_id",item_id,"item_level",item_level)
                .setStatus("1");
        FenberexStatistic.getInstance().track(builder.build());
    }

    public static void fullScreenClick(FenberexStatistic.Builder builder) {
        // setFromActionExt is called with no key/value pairs here, as in the other helpers that
        // take only a builder.
        builder.setFromAction("video_info:full_screen")
                .setFromActionExt()
                .setStatus("0");
        FenberexStatistic.getInstance().track(builder.build());
    }


    public static void commentClick(FenberexStatistic.Builder builder) {
        builder.setFromAction("video_info:comment")
                .setFromActionExt()
                .setStatus("0");
        FenberexStatistic.getInstance().track(builder.build());
    }

    /**
     * The text argument goes under comment_num and id goes under comment_id.
     */
    public static void commentUpClick(FenberexStatistic.Builder builder,String text,String id) {
        builder.setFromAction("video_info:comment_thumbs_up")
                .setFromActionExt("comment_num",text,"comment_id",id)
                .setStatus("0");
        FenberexStatistic.getInstance().track(builder.build());
    }

    /**
     * The product id is the only extra for this action.
     */
    public static void recommendproductClick(FenberexStatistic.Builder builder,String id) {
        builder.setFromAction("video_info:recommendproduct")
                .setFromActionExt("product_id",id)
                .setStatus("1");
        FenberexStatistic.getInstance().track(builder.build());
    }

    public static void attentionClick(FenberexStatistic.Builder builder) {
        builder.setFromAction("video_info:attention")
                .setFromActionExt()
                .setStatus("0");
        FenberexStatistic.getInstance().track(builder.build());
    }

    public static void headClick(FenberexStatistic.Builder builder) {
        builder.setFromAction("video_info:speaker_head")
                .setFromActionExt()
                .setStatus("0");
        FenberexStatistic.getInstance().track(builder.build());
    }

    public static void collectionClick(FenberexStatistic.Builder builder) {
        builder.setFromAction("video_info:collection")
                .setFromActionExt()
                .setStatus("0");
        FenberexStatistic.getInstance().track(builder.build());
    }

    public static void shareClick(FenberexStatistic.Builder builder) {
        builder.setFromAction("video_info:share")
                .setFromActionExt()
                .setStatus("0");
        FenberexStatistic.getInstance().track(builder.build());
    }
    public static void upClick(FenberexStatistic.Builder builder) {
        builder.setFromAction("video_info:video_thumbs_up")
                .setFromActionExt()
                .setStatus("0");
        FenberexStatistic.getInstance().track(builder.build());
    }

}
