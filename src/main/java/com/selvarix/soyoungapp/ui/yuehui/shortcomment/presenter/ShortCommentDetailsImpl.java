/*
 * Presenter for one short comment's detail screen: it asks ShortCommentLogicMode to load or delete
 * a comment and turns each async result into calls on the view. Loading builds one media list with
 * the video first and the images after it, decides whether the product block shows, and packs the
 * replies into a BeautyContentModel for the bottom comment list. Deleting shows a loading dialog
 * first and, when the server reports success, posts a MyFreeExperienceEvent on the default
 * EventBus. Every callback closes the loading state before it reports the outcome.
 */
package com.selvarix.soyoungapp.ui.yuehui.shortcomment.presenter;

import android.text.TextUtils;

import com.baidu.asyncTask.CommonUniqueId;
import com.fenberex.component_data.entity.Img;
import com.fenberex.module_experience.event.MyFreeExperienceEvent;
import com.selvarix.soyoungapp.model.BeautyContentModel;
import com.selvarix.soyoungapp.model.DiaryCommSuccessData;
import com.selvarix.soyoungapp.ui.yuehui.model.ShortCommentDetailsData;
import com.selvarix.soyoungapp.ui.yuehui.shortcomment.ShortCommentConstract;
import com.selvarix.soyoungapp.ui.yuehui.shortcomment.mode.IShortCommentLogic;
import com.selvarix.soyoungapp.ui.yuehui.shortcomment.mode.ShortCommentLogicMode;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShortCommentDetailsImpl implements ShortCommentConstract.ShortCommentDetailsPresenter{
    private ShortCommentConstract.ShortCommentDetailsView shortCommentDetailsView;
    /**
     * Built in the constructor; every network request of this presenter goes through this one
     * instance.
     */
    private IShortCommentLogic shortCommentLogicMode;

    public ShortCommentDetailsImpl(ShortCommentConstract.ShortCommentDetailsView shortCommentDetailsView){
        this.shortCommentDetailsView = shortCommentDetailsView;
        shortCommentLogicMode = new ShortCommentLogicMode();
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void getShortCommentDetails(final CommonUniqueId commonCallId, int p , int mTag, String detailsType) {
        // p goes into the request and is handed back unchanged to showBottomComment along with
        // has_more.
        shortCommentLogicMode.getShortComentPosts(commonCallId,p,detailsType,mTag, new ShortCommentConstract.IShortCommentCallBack<ShortCommentDetailsData>(){
            @Override
            public void onError() {
                super.onError();
                // The loading state is closed before the failure view is shown, the same order the
                // success path uses.
                shortCommentDetailsView.onLoadingSucess();
                shortCommentDetailsView.onLoaingFail();
            }

            @Override
            public void onSuccess(int position, ShortCommentDetailsData model) {
                super.onSuccess(position, model);
                shortCommentDetailsView.onLoadingSucess();
                // A null model counts as a failed load and is handled in the else branch.
                if(model != null){
                    if(shortCommentDetailsView != null){
                        shortCommentDetailsView.showDataView(model);
                        List<Img> mShortCommentImageList = new ArrayList<>();
                        // The video becomes an entry only when video_url is non-empty, and it
                        // always comes first. For example, a video plus 3 images gives 4 entries
                        // here but only 3 URLs in imgList.
                        if(model.video != null && !TextUtils.isEmpty(model.video.video_url)){
                            Img mVideoImg = new Img();
                            mVideoImg.video_url = model.video.video_url;
                            mVideoImg.video_img = model.video.video_cover;
                            mShortCommentImageList.add(mVideoImg);
                        }
                        // Holds only the image URLs taken from getU(), never the video. When a
                        // video is present, its indexes are therefore one lower than those in
                        // mShortCommentImageList.
                        ArrayList<String> imgList = new ArrayList<>();
                        if(model.imgs != null && model.imgs.size() > 0){
                            for(int i = 0; i < model.imgs.size(); i++){
                                imgList.add(model.imgs.get(i).getU());
                            }
                            mShortCommentImageList.addAll(model.imgs);
                        }
                        shortCommentDetailsView.showPicsView(mShortCommentImageList,imgList);
                        //如果,有体验项目数据,则显示数据
                        if(model.product_new == null || TextUtils.isEmpty(model.product_new.getPid()) || "4".equals(model.product_new.product_type)){
                            // The product is hidden when product_new is missing, its pid is empty,
                            // or product_type is "4". In every other case showProduct gets the
                            // product.
                            shortCommentDetailsView.hideProduct();
                        }else{
                            shortCommentDetailsView.showProduct(model.product_new);
                        }
                        BeautyContentModel beautyContentModel = new BeautyContentModel();
                        beautyContentModel.setReply(model.replyList);
                        beautyContentModel.setReply_top(model.replyTop);
                        beautyContentModel.reply_shensu=model.shensuList;
                        beautyContentModel.can_complain=model.can_complain;
                        // has_more must be a numeric string, because Integer.parseInt throws on
                        // null or on any other text.
                        shortCommentDetailsView.showBottomComment(beautyContentModel,Integer.parseInt(model.has_more),p);
                    }
                }else{
                    shortCommentDetailsView.onLoaingFail();
                }
            }
        });
    }

    @Override
    public void deleteShortCommentDetails(final String activity_id, CommonUniqueId commonCallId, final String product_comment_id) {
        //加载弹窗
        shortCommentDetailsView.onStartLoading();
        // The loading dialog opened above is closed in both callbacks before the result is shown.
        shortCommentLogicMode.diaryDeleteComment(commonCallId,product_comment_id, new ShortCommentConstract.IShortCommentCallBack<DiaryCommSuccessData>(){
            @Override
            public void onError() {
                super.onError();
                shortCommentDetailsView.onLoadingSucess();
                shortCommentDetailsView.deleteError("删除失败，请重试！");
            }

            @Override
            public void onSuccess(DiaryCommSuccessData mModel) {
                super.onSuccess(mModel);
                shortCommentDetailsView.onLoadingSucess();
                // Success needs a model, a non-null responseData and errorCode "0". Anything else
                // goes to deleteError with the server's errorMsg.
                if(mModel != null && mModel.responseData != null && "0".equals(mModel.errorCode)){
                    shortCommentDetailsView.deleteDetailsSuccess(mModel.errorMsg);
                    // Event type "3" carries the activity id and the deleted comment id. It is
                    // posted only after the view has been told.
                    EventBus.getDefault().post(new MyFreeExperienceEvent("3",activity_id,product_comment_id));
                }else{
                    shortCommentDetailsView.deleteError(mModel.errorMsg);
                }
            }
        });
    }
}
