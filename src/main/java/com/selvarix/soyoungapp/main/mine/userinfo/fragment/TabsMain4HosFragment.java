/*
 * Fills a hospital profile tab from the host activity's shared AllTitle record: fan team, three
 * star ratings, founding date, doctor count, type, address, hours, bookable products, service
 * phone numbers and intro. onAttach stores the UserProfileActivity and its context, and
 * onCreateView finds the views and calls setupAndReset. setupAndReset reads activity.mAllInfo and
 * hands it to the private show and bind helpers, and it can run again to re-fill the same views.
 * Clicks open a web page, a product detail, more products or a call confirmation, and after each
 * fill the scroll view is sent back to the top.
 */
package com.selvarix.soyoungapp.main.mine.userinfo.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.fenberex.arouter.Router;
import com.fenberex.common.ResettableFragment;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.adapter.ZoneRycycleAdapter;
import com.selvarix.soyoungapp.main.mine.userinfo.model.AllTitle;
import com.selvarix.soyoungapp.ui.main.adapter.YueHuiGridViewAdapter;
import com.selvarix.soyoungapp.ui.main.model.yuehui.Product4Gridview;
import com.selvarix.soyoungapp.ui.main.zone.model.ListMyteam;
import com.selvarix.soyoungapp.ui.my_center.profile.UserProfileActivity;
import com.selvarix.soyoungapp.widget.MyGridView;

import java.util.List;

public class TabsMain4HosFragment extends Fragment implements ResettableFragment {
    LinearLayout zoneLayout;
    private RecyclerView recyclerView;
    ImageView openButton;
    SyTextView introText;
    SyTextView typeText;
    SyTextView addressText;
    SyTextView businessHoursText;
    SyTextView foundedText;
    SyTextView doctorCountText;
    LinearLayout serviceTelLayout;
    RatingBar koubeiBar;
    RatingBar renqiBar;
    RatingBar huoyueBar;
    LinearLayout yuyueLayout;
    MyGridView yuyueGrid;
    SyTextView seeMoreYuyue;
    NestedScrollView scrollView;

    Context context;
    AllTitle info;
    private UserProfileActivity activity;
    /**
     * Tracks whether the long intro is expanded; bindIntro resets it and the open button's
     * listener toggles it.
     */
    boolean expanded = false;

    private void findRecycler(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.id_recyclerview_horizontal);
    }

    private void bindIntro(final SyTextView introText, final ImageView openButton) {
        String intro = info.getIntro();
        // Reset before branching, so every rebind, including short intros, starts collapsed.
        expanded = false;
        if (TextUtils.isEmpty(intro)) {
            // An empty or null intro drops to the multi-line tail with this placeholder, and the
            // open button is hidden.
            intro = "暂无";

        } else if (intro.length() > 50) {
            openButton.setVisibility(View.VISIBLE);
            introText.setSingleLine(true);
            introText.setEllipsize(TextUtils.TruncateAt.END);
            introText.setText(intro);
            final String fullIntro = intro;
            openButton.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (expanded) {
                        // Collapsing only turns single-line back on; the END ellipsize set earlier
                        // still applies.
                        introText.setSingleLine(true);
                        introText.setText(fullIntro);
                        expanded = false;
                    } else {
                        introText.setSingleLine(false);
                        introText.setText(fullIntro);
                        expanded = true;
                    }
                }
            });
            return;
        }
        introText.setSingleLine(false);
        introText.setEllipsize(null);
        introText.setText(intro);
        openButton.setVisibility(View.GONE);
    }

    private void showProducts(MyGridView gridView, LinearLayout yuyueLayout, final List<Product4Gridview> products) {
        // A null or empty product list hides the whole booking section and leaves any previous
        // adapter on the grid.
        if (products == null || products.size() <= 0) {
            yuyueLayout.setVisibility(View.GONE);
        } else {
            yuyueLayout.setVisibility(View.VISIBLE);
            gridView.setAdapter(new YueHuiGridViewAdapter(context, products));
            gridView.setOnItemClickListener(new BaseOnItemClickListener() {

                @Override
                public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The grid position indexes the same products list given to the adapter, so
                    // the pid sent is the one for the tapped cell.
                    new Router("/app/yue_huinfo_new").build()
                            .withString("pid", products.get(position).getPid()
                            )
                            .navigation(context);
                }
            });
        }
    }

    //动态更改粉丝团
    private void showTeam(List<ListMyteam> team, LinearLayout layout) {
        // Only a non-null empty team list hides the section; null reaches the adapter in the else
        // branch.
        if (team != null && team.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            //设置布局管理器
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(new ZoneRycycleAdapter(context, team));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Requires the host to be UserProfileActivity. intentUid and mAllInfo are read from it
        // later.
        this.activity = (UserProfileActivity) getActivity();
        this.context = this.activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs_main_hos, container, false);
        zoneLayout = (LinearLayout) view.findViewById(R.id.ll_zone);
        scrollView = (NestedScrollView) view.findViewById(R.id.body_user_sv);
        findRecycler(view);
        openButton = (ImageView) view.findViewById(R.id.ivOpen);
        introText = (SyTextView) view.findViewById(R.id.intro);
        typeText = (SyTextView) view.findViewById(R.id.type);
        addressText = (SyTextView) view.findViewById(R.id.address);
        foundedText = (SyTextView) view.findViewById(R.id.founded);
        doctorCountText = (SyTextView) view.findViewById(R.id.doctor_cnt);
        serviceTelLayout = (LinearLayout) view.findViewById(R.id.ll_service_tel);
        businessHoursText = (SyTextView) view.findViewById(R.id.business_hours);
        koubeiBar = (RatingBar) view.findViewById(R.id.koubei);
        renqiBar = (RatingBar) view.findViewById(R.id.renqi);
        huoyueBar = (RatingBar) view.findViewById(R.id.huoyue);
        yuyueGrid = (MyGridView) view.findViewById(R.id.yuyue_gridview);
        seeMoreYuyue = (SyTextView) view.findViewById(R.id.see_more_yuyue);
        yuyueLayout = (LinearLayout) view.findViewById(R.id.ll_yuyue);
        // Called after every view lookup, since it writes into all of them.
        setupAndReset();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setupAndReset() {
        info = activity.mAllInfo;
        // A null record leaves the views as inflated until a later reset.
        if (info == null) return;
        showTeam(info.getTeam(), zoneLayout);

        // All three ratings share one try, so a value such as "4.5" becomes a rating of 4.5. A
        // non-numeric koubei skips all three bars, which keep their previous ratings.
        try {
            koubeiBar.setRating(Float.parseFloat(info.getKoubei()));
            renqiBar.setRating(Float.parseFloat(info.getRenqi()));
            huoyueBar.setRating(Float.parseFloat(info.getHuoyue()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        foundedText.setText(info.getFounded());
        doctorCountText.setText(info.getDoctor_cnt());
        typeText.setText(info.getType());

        addressText.setText(info.getAddress());
        businessHoursText.setText(info.getBusiness_hours());
        showProducts(yuyueGrid, yuyueLayout, info.getProduct());
        // Listeners are set again on each reset and replace the earlier ones, so no duplicates
        // build up.
        typeText.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/user_web").build()
                        .withString("type", "整形医院资质说明")
                        .navigation(context);
            }
        });
        seeMoreYuyue.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/yue_hui_hos_more").build()
                        .withString("hospital_id", activity.intentUid)
                        .navigation(context);
            }
        });
        final String tel = info.getService_tel();
        // A value such as "a\nb" yields two lines, each becoming its own clickable number view.
        String[] tels = tel.split("\n");
        // Cleared first so a reset does not stack phone numbers from an earlier fill.
        serviceTelLayout.removeAllViews();
        for (final String t : tels) {
            final SyTextView tv = new SyTextView(context);
            SpannableString spannableString = new SpannableString(t);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.jinghua_text_color));
            // The color span covers the whole number, from 0 to its length.
            spannableString.setSpan(colorSpan, 0, t.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannableString);
            tv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    try {
                        // Any exception from the call confirmation is caught and shown as a short
                        // toast instead.
                        AlertDialogUtil.confirmCall(context, t);
                    } catch (Exception e) {
                        ToastUtils.showShortToast(context, "请检查是否有sim卡");
                    }
                }
            });
            serviceTelLayout.addView(tv);
        }
        bindIntro(introText, openButton);
        if(scrollView != null ) {
            // Posted so the scroll runs after the new content is laid out, which puts a refilled
            // tab back at the top.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            });
        }
    }
}
