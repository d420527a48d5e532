/*
 * Fills a doctor profile tab from the host activity's shared AllTitle record: intro text,
 * hospital, position, qualification, location, education, skill menus, project chips and a
 * horizontal fan-team list. onAttach must run first so activity and context are set; onCreateView
 * then finds every view and calls setupAndReset, which reads activity.mAllInfo and hands it to the
 * private show and bind helpers. setupAndReset can be called again later and re-fills the same
 * views, so the helpers clear their containers before adding children. Clicks on chips, skills and
 * the hospital name open other screens through Router paths or HospitalDetailActivity.
 */
package com.selvarix.soyoungapp.main.mine.userinfo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.ResettableFragment;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.adapter.ZoneRycycleAdapter;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.main.mine.userinfo.model.AllTitle;
import com.selvarix.soyoungapp.ui.main.zone.model.ListMyteam;
import com.selvarix.soyoungapp.ui.my_center.profile.UserProfileActivity;
import com.selvarix.soyoungapp.userinfo.bean.Menu1;

import java.util.ArrayList;
import java.util.List;

public class TabsMain4DocFragment extends Fragment implements ResettableFragment {
    LinearLayout zoneLayout;
    private RecyclerView recyclerView;
    ImageView openButton;
    SyTextView introText;
    SyTextView hospitalName;
    SyTextView positionName;
    SyTextView qualification;
    SyTextView cityName;
    SyTextView educationName;
    SyTextView learningExp;
    FlowLayout skillLayout;
    LinearLayout projectLayout;
    RelativeLayout scContainer;
    FlowLayout projectItemLayout;

    Context context;
    AllTitle info;
    private UserProfileActivity activity;
    /**
     * Whether the long intro is currently shown in full; the open button's listener flips it and
     * sets the text mode from it.
     */
    boolean expanded = false;
    private void findRecycler(View view){
        recyclerView = (RecyclerView)  view.findViewById(R.id.id_recyclerview_horizontal);
    }

    //动态更改intro
    private void bindIntro(final SyTextView introText, final ImageView openButton){
        // Reads the intro from the info field, not a parameter, so setupAndReset must assign info
        // before calling this.
        String intro = info.getIntro();
        if(TextUtils.isEmpty(intro)){
            // An empty or null intro falls through to the multi-line branch below with this
            // placeholder text, and the open button is hidden.
            intro = "暂无";

        } else if(intro.length() > 50){
            openButton.setVisibility(View.VISIBLE);
            introText.setSingleLine(true);
            introText.setEllipsize(TextUtils.TruncateAt.END);
            introText.setText(intro);
            // Each rebind starts collapsed, matching the single-line state set just above.
            expanded = false;
            final String fullIntro = intro;
            openButton.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Collapsing only restores single-line mode; the END ellipsize set above stays
                    // in place, so the text is cut off again.
                    if(expanded){
                        introText.setSingleLine(true);
                        introText.setText(fullIntro);
                        expanded = false;
                    }else{
                        introText.setSingleLine(false);
                        introText.setText(fullIntro);
                        expanded = true;
                    }
                }
            });
            // Returns early so the short-intro tail below cannot hide the button or clear the
            // ellipsize.
            return;
        }
        // Short or placeholder intros are shown whole on several lines, undoing any collapsed
        // state left by an earlier bind.
        introText.setSingleLine(false);
        introText.setEllipsize(null);
        introText.setText(intro);
        openButton.setVisibility(View.GONE);
    }


    /**
     * Rebuilds the item chips from scratch, so a repeated setupAndReset does not stack duplicates.
     * getItem() is used without a null check. An empty list hides the whole section, sectionLayout.
     */
    private void showTitleItems(final AllTitle info, final FlowLayout layout, LinearLayout sectionLayout) {
        layout.removeAllViews();
        final List<CommonItem> items = info.getItem();

        final int size = items.size();
        if (size <= 0) {
            sectionLayout.setVisibility(View.GONE);
        } else {
            sectionLayout.setVisibility(View.VISIBLE);
            final List<View> views = new ArrayList<>();

            for (int i = 0; i < size; i++) {
                // Each item gets its own inflated chip with a label and a delete icon, inflated
                // without a parent.
                final LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.infocenter_item_layout, null);
                final SyTextView infoText = view.findViewById(R.id.text);
                final ImageView imageView = view.findViewById(R.id.del);
                // Taken together, these two checks hide the delete icon when isSame() is true and
                // show it only when it is false.
                if(info.isSame()){
                    imageView.setVisibility(View.VISIBLE);
                }else{
                    imageView.setVisibility(View.GONE);
                }
                if(info.isSame()){
                    imageView.setVisibility(View.GONE);
                }
                // The loop index is stored as the icon's view id so the delete handler can find
                // this chip in the views list by position.
                imageView.setId(i);
                final String infoName = items.get(i).getItem_name();
                // Both the label and the icon carry the item id as their tag; the label's tag is
                // read back as the item_id extra on click.
                infoText.setTag(items.get(i).getItem_id());
                imageView.setTag(items.get(i).getItem_id());
                infoText.setText(infoName);
                infoText.setTextSize(16f);
                infoText.setGravity(Gravity.CENTER);
                views.add(view);
                infoText.setOnClickListener(new BaseOnClickListener() {

                    @Override
                    public void onViewClick(View v) {
                        String id = v.getTag().toString();
                        new Router("/app/project_detail").build()
                                .withString("title", infoName)
                                .withString("item_id",id)
                                .navigation((Activity) context,112);
                    }
                });
                imageView.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        v.getTag().toString();
                        // For example, the icon of the third chip has id 2, so confirming removes
                        // views.get(2). The list is never shrunk, so the other indexes stay valid
                        // after a removal.
                        int position = v.getId();
                        AlertDialogCommonUtil.showTwoButtonDialogRes(getActivity(), R.string.isdel, R.string.cancel, R.string.ok, null,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Removal only changes the on-screen layout; the items
                                        // list in info is left as it is.
                                        layout.removeView(views.get(position));
                                    }
                                }, false);
                    }
                });
                layout.addView(view);
            }
        }
    }


    //动态更改粉丝团
    private void showTeam(List<ListMyteam> team, LinearLayout layout) {
        // Only a non-null empty list hides the section; a null list takes the else branch and is
        // passed to the adapter.
        if (team != null && team.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
            // A new horizontal layout manager and adapter are set on every call, so a reset
            // replaces the previous list contents.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            //设置布局管理器
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(new ZoneRycycleAdapter(context, team));
        }
    }


    private void showMenus(List<Menu1> menus, FlowLayout skillLayout) {
        // Cleared first so a repeated setupAndReset does not add a second copy of each skill.
        skillLayout.removeAllViews();
        int len = menus.size();
        for(int i = 0;i<len;i++){
            Menu1 menu1 = menus.get(i);
            final SyTextView skillView = new SyTextView(context);
            final String menuName =  menu1.getMenu1_name();
            // Name and id are captured per menu so each skill's click opens the category screen
            // for that menu1_id.
            final String menuId = menu1.getMenu1_id();
            skillView.setText(menuName);
            skillView.setTextSize(14f);
            skillView.setGravity(Gravity.CENTER);
            skillView.setTextColor(Color.rgb(57, 174, 184));
            skillView.setOnClickListener(new BaseOnClickListener() {

                @Override
                public void onViewClick(View v) {
                    new Router("/app/project_category").build()
                            .withString("title", menuName)
                            .withString("menu1_id",menuId)
                            .navigation(context);
                }
            });
            skillLayout.addView(skillView);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a UserProfileActivity, or this cast throws; context is then the same
        // activity.
        this.activity = (UserProfileActivity) getActivity();
        this.context = this.activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs_main_doc, container, false);
        zoneLayout = (LinearLayout)view.findViewById(R.id.ll_zone);
        findRecycler(view);
        openButton = (ImageView)view.findViewById(R.id.ivOpen);
        introText = (SyTextView)view.findViewById(R.id.intro);
        skillLayout = (FlowLayout)view.findViewById(R.id.shangchan);
        hospitalName = (SyTextView)view.findViewById(R.id.hospital_name);
        positionName = (SyTextView)view.findViewById(R.id.position_name);
        qualification = (SyTextView)view.findViewById(R.id.zizhi);
        cityName = (SyTextView)view.findViewById(R.id.city_name);
        educationName = (SyTextView)view.findViewById(R.id.education_name);
        learningExp = (SyTextView)view.findViewById(R.id.learning_exp);
        projectLayout = (LinearLayout)view.findViewById(R.id.ll_project);
        scContainer = (RelativeLayout)view.findViewById(R.id.rl_sc);
        projectItemLayout = (FlowLayout)view.findViewById(R.id.project_item);
        // The views above must be found before this call, since setupAndReset writes into all of
        // them.
        setupAndReset();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setupAndReset() {
        // A null record returns early, leaving every view at its layout defaults until a later
        // reset.
        info = activity.mAllInfo;
        if(info == null)return;
        showTeam(info.getTeam(), zoneLayout);

        // The skills container is hidden for a null or empty menu list, so showMenus only runs
        // with at least one menu.
        if(info.getMenu1() == null || info.getMenu1().size() <= 0){
            scContainer.setVisibility(View.GONE);
        }else{
            scContainer.setVisibility(View.VISIBLE);
            showMenus(info.getMenu1(), skillLayout);
        }
        hospitalName.setText( info.getHospital_name());
        hospitalName.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Reads hospital_id from info when clicked, so after a reset it uses the most
                // recent record.
                HospitalDetailActivity.start(context,info.getHospital_id(),"");
            }
        });
        positionName.setText(info.getPosition_name());
        qualification.setText( info.getZizhi());
        // With province "A" and city "B" the text is "A B"; an empty province shows the
        // address-not-found string even if a city is set.
        final String location = TextUtils.isEmpty(info.getProvince_name()) ? context.getResources().getString(R.string.address_not_found) :
                info.getProvince_name()+" "+info.getCity_name();
        cityName.setText(location);

        educationName.setText( info.getEducation_name());
        learningExp.setText( info.getLearning_exp());
        // Project chips are placed in projectItemLayout, and projectLayout is the section hidden
        // when the list is empty.
        showTitleItems(info, projectItemLayout, projectLayout);
        bindIntro(introText,openButton);

    }
}
