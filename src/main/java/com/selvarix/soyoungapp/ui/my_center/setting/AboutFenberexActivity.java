/*
 * Shows the about screen: a title bar whose back button closes the activity, a version label, and
 * one row for each introduction item fetched from the server. getCompanyInstroduce shows a loading
 * state and parses the whole JSON reply with Gson into a CompanyIntroductBean. On the main thread
 * it appends an AboutItemView for each resource, and tapping a row opens the "/app/web_common"
 * route with that resource's url. A failure logs the error and shows the load-failed state, and
 * onReloadClick runs the same request again. Pending requests are cleared in onDestroy.
 */
package com.selvarix.soyoungapp.ui.my_center.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.DeviceUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.main.mine.setting.AboutItemView;
import com.fenberex.module_setting.entity.CompanyIntroductBean;
import com.selvarix.soyoungapp.ui.my_center.my_center_network.MyCenterNetWorkHelper;
import com.selvarix.soyoungapp.widget.TopBar;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONObject;

@Route(path = "/app/about_fenberex")
public class AboutFenberexActivity extends BaseActivity {


    private TopBar mTopBar;
    private LinearLayout  introductLayout;
    private SyTextView  logo;
    /**
     * Owned by this activity and cleared in onDestroy, so a reply that arrives after the screen is
     * gone is not delivered.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_about_fenberex);
        initViews();
        // initViews must run first, because the success callback appends rows to introductLayout.
        getCompanyInstroduce();
    }

    private void initViews() {


        mTopBar= (TopBar) findViewById(R.id.topBar);
        introductLayout= (LinearLayout) findViewById(R.id.introduct_layout);
        logo= (SyTextView) findViewById(R.id.logo);
        logo.setText("V "+DeviceUtils.d(context));


        mTopBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        mTopBar.setCenterTitle(R.string.more_about_fenberex);

        mTopBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
    }

    private void  getCompanyInstroduce(){
        // The loading state is shown before the request starts, and each outcome below ends it
        // with either onLoadingSucc or onLoadFail.
        onLoading();
        disposables.add(MyCenterNetWorkHelper.getInstance().getCompanyIntroduct()
                .flatMap(new Function<JSONObject, ObservableSource<CompanyIntroductBean>>() {
                    @Override
                    public ObservableSource<CompanyIntroductBean> apply(JSONObject jsonObject) throws Exception {
                        // The whole reply object is turned back into a string with toString and
                        // parsed by Gson, so the bean's fields mirror the top-level JSON keys,
                        // including responseData.
                        Gson gson =new Gson();
                        CompanyIntroductBean returnObj = gson.fromJson(jsonObject.toString(),CompanyIntroductBean.class);
                        return Observable.just(returnObj);
                    }
                } )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CompanyIntroductBean>(){
                    @Override
                    public void accept(CompanyIntroductBean companyIntroductBean) throws Exception {
                        // Success is signalled before the data is checked, so a reply with no
                        // responseData or no resources leaves an empty list instead of showing a
                        // failure.
                        onLoadingSucc();
                        CompanyIntroductBean.ResponseData data=companyIntroductBean.responseData;
                        if (data!=null){
                            List<CompanyIntroductBean.Resource> res=data.res;
                            if (res!=null&&res.size()>0){
                                // The loop variable is final so that the click listener can
                                // capture it; each resource adds one row in list order.
                                for (final CompanyIntroductBean.Resource resource:res){
                                    AboutItemView aboutItemView=new AboutItemView(context);
                                    introductLayout.addView(aboutItemView);
                                    aboutItemView.setText(resource.getTitle());
                                    aboutItemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Each row opens the shared web page route with its
                                            // own resource url, using the activity context.
                                            new Router("/app/web_common").build().a("url",resource.getUrl()).a(context);
                                        }
                                    });
                                }
                            }
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(throwable.toString());
                        onLoadFail();
                    }
                }));
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // A reload runs the same request again after the base class has handled the click.
        getCompanyInstroduce();
    }

    @Override
    protected void onDestroy() {
        // clear() disposes the pending request but leaves the container usable, and it runs before
        // the base class tears the activity down.
        disposables.clear();
        super.onDestroy();
    }

}
