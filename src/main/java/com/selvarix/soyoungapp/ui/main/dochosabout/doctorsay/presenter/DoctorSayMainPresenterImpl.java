/*
 * Drives the doctor-feed screen: each doctorMainRequest optionally shows a loading state, asks
 * DoctorSayMainMode for a page, and maps the reply onto view calls. A first (isRotory) request
 * builds tab titles and the first page of fragments; later requests split into refresh at offset 0
 * and load-more beyond it. stop clears mView, and both callbacks check it first, so replies
 * arriving after stop are dropped.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.presenter;

import com.baidu.asyncTask.CommonUniqueId;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.mode.DoctorSayMainMode;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.mode.IDoctorSayMainMode;
import com.selvarix.soyoungapp.ui.main.model.DoctorMainBeanMode;

import java.util.ArrayList;

public class DoctorSayMainPresenterImpl implements  DoctorSayConstract.DoctorSayMainPresenter{
    private DoctorSayConstract.IDoctorSayMainView mView;
    private IDoctorSayMainMode mLogicMode;

    public DoctorSayMainPresenterImpl(DoctorSayConstract.IDoctorSayMainView view) {
        this.mView = view;
        mLogicMode = new DoctorSayMainMode();
    }

    @Override
    public void doctorMainRequest(CommonUniqueId baseID, final boolean isRotory, boolean isCanLoading, final int offset, int limit, String tagId) {
        if (isCanLoading&&mView!=null) {//是否显示等待动画
            mView.loading();
        }
        mLogicMode.doctorSayMainRequest(baseID, offset, limit, tagId, new DoctorSayConstract.DoctorSayCallBack<DoctorMainBeanMode>() {
            @Override
            public void onSuccess(DoctorMainBeanMode result, int index) {
                if(mView==null)return;
                mView.loadingScccess();
                mView.refreshComple();
                // Tab names are taken from result.tag in order, so listName lines up index by
                // index with the tag list; a null or empty tag list yields an empty name list,
                // while genTabTag still receives the tag list as it came.
                if(isRotory){
                    ArrayList<String> listName=new ArrayList<>();
                    if((result.tag!=null)&&(result.tag.size()>0)){
                        for (int i = 0; i < result.tag.size(); i++) {
                            listName.add(result.tag.get(i).getName());
                        }
                    }
                    mView.genTabTag(result.tag, listName);//生成TabLayout
                    // has_more is a numeric flag; only the value 1 means another page exists.
                    mView.genFragmentList(result.data, index, result.has_more == 1 ? true : false);//生成Fragment
                }else {
                    // index is the offset sent with the request, so offset 0 replaces the list and
                    // any other offset, say 20, appends to it.
                    if (index == 0) {
                        mView.getRefreshData(result.data, result.has_more == 1 ? true : false);
                    } else {
                        mView.getLoadData(result.data, index, result.has_more == 1 ? true : false);
                    }
                }
                // The banner is regenerated on every successful reply, whether first load, refresh
                // or load more.
                mView.genTopViewPager(result.top_doctor);//生成Top ViewPager
            }

            @Override
            public void onError() {
                if (mView == null) return;
                mView.loadingScccess();
                mView.getDataError();
            }
        });
    }

    @Override
    public void start() {
        // The view is called without a null check here, so start must run while a view is
        // attached, not after stop.
        mView.initRequest();
    }

    @Override
    public void stop() {
        this.mView=null;
    }
}
