/*
 * Shows a user's profile summary inside UserProfileActivity. setupAndReset reads the activity's
 * mAllInfo and writes it into views found once in onCreateView, so onAttach must first set
 * activity and context, and the view lookups must come before the fill. It fills a horizontal team
 * list, gender, age, city, credit score, certificate icon, the finish and want menu tags, the like
 * tags, a collapsible intro and an optional person card. Each section hides its container when its
 * data is empty. The tag builders clear their FlowLayout before adding, so repeated resets replace
 * tags rather than append them.
 */
package com.selvarix.soyoungapp.main.mine.userinfo.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenberex.arouter.Router;
import com.fenberex.common.ResettableFragment;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.entity.CommonItem;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.adapter.ZoneRycycleAdapter;
import com.selvarix.soyoungapp.main.mine.userinfo.model.AllTitle;
import com.selvarix.soyoungapp.ui.main.zone.model.ListMyteam;
import com.selvarix.soyoungapp.ui.my_center.profile.UserProfileActivity;
import com.selvarix.soyoungapp.userinfo.InfoUtils;
import com.selvarix.soyoungapp.userinfo.bean.Menu1;
import com.selvarix.soyoungapp.widget.personcard.PersonCardView;

import java.util.ArrayList;
import java.util.List;

public class TabsMainFragment extends Fragment implements ResettableFragment {

	/**
	 * Set to the host activity in onAttach. Every view built here and every navigation call uses
	 * it.
	 */
	Context context;
	private UserProfileActivity activity;
	private RecyclerView horizontalList;

	LinearLayout zoneLayout, finishContainer, wantContainer, likeContainer;
	SyTextView introView;
	ImageView openIcon, experienceIcon;
	FlowLayout finishLayout, wantLayout, likeLayout;
	SyTextView ageView, cityView, genderView, scoreView, experienceNotice;
	PersonCardView personCard;

	/**
	 * Collapsed or expanded state of the intro, shared between setupIntro and the toggle listener
	 * it installs.
	 */
	boolean expanded = false;
	/**
	 * Snapshot of activity.mAllInfo taken on each setupAndReset. setupIntro and the tag builders
	 * read it, so they must run after it is assigned.
	 */
	AllTitle info;

	private void initHorizontalList(View view) {
		// 初始化RecyclerView
		this.horizontalList = (RecyclerView) view.findViewById(R.id.id_recyclerview_horizontal);
	}

	/** 简介 */
	private void setupIntro(View rootView, final ImageView openIcon) {

		// Called with introView itself as rootView. View.findViewById returns the view when its
		// own id matches, so this resolves to that same view.
		final SyTextView introView = (SyTextView) rootView.findViewById(R.id.intro);
		String result = info.getIntro();//简介
		// Three cases: empty shows the placeholder, more than 50 characters shows one ellipsized
		// line with the toggle icon, and anything else shows in full. For example, a 51-character
		// intro starts collapsed, while a 50-character one does not.
		if (TextUtils.isEmpty(result)) {
			result = "暂无";
		} else if (result.length() > 50) {
			openIcon.setVisibility(View.VISIBLE);
			introView.setSingleLine(true);
			introView.setEllipsize(TextUtils.TruncateAt.END);
			introView.setText(result);
			// Resets to collapsed because an earlier reset may have left the field true.
			expanded = false;
			final String fullText = result;
			openIcon.setOnClickListener(new BaseOnClickListener() {
				@Override
				public void onViewClick(View v) {
					// expanded is a field, so the toggle state outlives this listener; setupIntro
					// resets it with the collapsed text. Each tap switches line mode and sets the
					// same full text again.
					if (expanded) {
						introView.setSingleLine(true);
						introView.setText(fullText);
						expanded = false;
					} else {
						introView.setSingleLine(false);
						introView.setText(fullText);
						expanded = true;
					}
				}
			});
			// Returns early so the plain-display code below does not undo the single-line,
			// ellipsized setup.
			return;
		}
		// Reached for the placeholder and for intros of 50 characters or fewer. It clears any
		// single-line and ellipsis state left by an earlier long intro and hides the toggle.
		introView.setSingleLine(false);
		introView.setEllipsize(null);
		introView.setText(result);
		openIcon.setVisibility(View.GONE);

	}

	// 空实现
	private void styleEmpty(SyTextView v) {
	}

	/** 填充横向TAG */
	private void fillTagLayout(final AllTitle model, FlowLayout tagLayout, LinearLayout containerView) {

		tagLayout.removeAllViews();// 防止重组

		List<CommonItem> result = model.getItem();
		int size = result.size();
		// An empty list hides the whole section and leaves the flow layout cleared.
		if (size <= 0) {
			containerView.setVisibility(View.GONE);
			return;
		}
		containerView.setVisibility(View.VISIBLE);

		List<ListMyteam> listTeam = new ArrayList<>();
		for (int i = 0; i < size; i++) {

			BaseOnClickListener listener = null;
			SyTextView v = new SyTextView(context);
			// The three ids are stored on the view's tags, so the click code reads them from the
			// clicked view rather than from the loop.
			v.setTag(R.id.tag_first, result.get(i).getItem_id());//专题id
			v.setTag(R.id.tag_second, result.get(i).getTeam_type());//专题team_type
			v.setTag(R.id.tag_third, result.get(i).getTag_id());//专题tag_id
			v.setText(result.get(i).getItem_name());
			styleTagView(v);
			// Only items with both a tag_id and a team_type get a click handler. Others get null,
			// so tapping them does nothing.
			if (!TextUtils.isEmpty(result.get(i).getTag_id()) && !TextUtils.isEmpty(result.get(i).getTeam_type())) {
				listener = new BaseOnClickListener() {
					@Override
					public void onViewClick(View v) {
						AdapterData.openTopic(context,
								v.getTag(R.id.tag_second).toString(),
								v.getTag(R.id.tag_third).toString(),
								v.getTag(R.id.tag_first).toString());
					}
				};
			}
			v.setOnClickListener(listener);
			tagLayout.addView(v);
		}

	}

	//圈子列表
	private void setupTeamList(List<ListMyteam> teamResult, LinearLayout layout) {

		// Hidden only for a non-null, empty list. Any other value, null included, shows the
		// section and hands the list to ZoneRycycleAdapter.
		if (teamResult != null && teamResult.size() == 0) {
			horizontalList.setVisibility(View.GONE);
			layout.setVisibility(View.GONE);
			return;
		}
		horizontalList.setVisibility(View.VISIBLE);
		layout.setVisibility(View.VISIBLE);

		//横向
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		// A fresh layout manager and adapter are set on each call, replacing whatever an earlier
		// reset installed.
		horizontalList.setLayoutManager(layoutManager);
		horizontalList.setAdapter(new ZoneRycycleAdapter(context, teamResult));

	}

	/** 填充项目TAG */
	private void fillMenuLayout(List<Menu1> result, FlowLayout menuLayout) {
		menuLayout.removeAllViews();// 防止重组
		int size = result.size();
		for (int i = 0; i < size; i++) {
			Menu1 info = result.get(i);
			SyTextView tagItem = new SyTextView(context);
			tagItem.setText(info.getMenu1_name());
			tagItem.setTag(R.id.tag_first, info.getMenu1_id());//专题id
			tagItem.setTag(R.id.tag_second, info.getTeam_type());//专题team_type
			tagItem.setTag(R.id.tag_third, info.getTag_id());//专题tag_id
			styleTagView(tagItem);
			// Unlike fillTagLayout, every menu tag gets a handler. It does nothing when any of the
			// three tag values is missing, because it calls toString on each.
			tagItem.setOnClickListener(new BaseOnClickListener() {
				@Override
				public void onViewClick(View v) {
					if (v.getTag(R.id.tag_first) == null || v.getTag(R.id.tag_second) == null || v.getTag(R.id.tag_third) == null) {
						return;
					}
					AdapterData.openTopic(context,
							v.getTag(R.id.tag_second).toString(),
							v.getTag(R.id.tag_third).toString(),
							v.getTag(R.id.tag_first).toString());
				}
			});
			menuLayout.addView(tagItem);
		}
	}

	/** 设置TAG样式-只用于动态添加的横向TAG */
	private void styleTagView(SyTextView v) {
		v.setGravity(Gravity.CENTER);
		// Text size is in dip units. The 10dp side padding and 25dp height are converted to pixels
		// for the current screen density.
		v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		v.setTextColor(getResources().getColorStateList(R.color.project_text_color_700));
		v.setBackgroundResource(R.drawable.project_title_bg_drawable_700);
		v.setPadding(SystemUtils.dp2px(context, 10), 0, SystemUtils.dp2px(context, 10), 0);
		v.setHeight(SystemUtils.dp2px(context, 25));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Uses getActivity() rather than the parameter. The cast requires the host to be a
		// UserProfileActivity and throws ClassCastException otherwise.
		this.activity = (UserProfileActivity) getActivity();
		this.context = this.activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_main, container, false);
		initHorizontalList(view);

		zoneLayout = (LinearLayout) view.findViewById(R.id.ll_zone);
		introView = (SyTextView) view.findViewById(R.id.intro);
		openIcon = (ImageView) view.findViewById(R.id.ivOpen);
		genderView = (SyTextView) view.findViewById(R.id.gender_user);//性别
		ageView = (SyTextView) view.findViewById(R.id.age);//年龄
		cityView = (SyTextView) view.findViewById(R.id.city_name_user);//地址
		scoreView = (SyTextView) view.findViewById(R.id.my_score);//积分
		experienceIcon = (ImageView) view.findViewById(R.id.my_experience);//等级
		experienceNotice = (SyTextView) view.findViewById(R.id.my_experience_notice);//等级文字
		likeLayout = (FlowLayout) view.findViewById(R.id.project_like);
		wantLayout = (FlowLayout) view.findViewById(R.id.project_want);
		finishLayout = (FlowLayout) view.findViewById(R.id.project_finish);

		finishContainer = (LinearLayout) view.findViewById(R.id.ll_project_finish);
		wantContainer = (LinearLayout) view.findViewById(R.id.ll_project_want);
		likeContainer = (LinearLayout) view.findViewById(R.id.ll_project_like);

		personCard = (PersonCardView) view.findViewById(R.id.person_card);
		// Fills the views as soon as they are found, since setupAndReset writes into all of these
		// fields.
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
		// With no info yet, the views keep their layout defaults until a later setupAndReset call
		// fills them.
		if (null == info) {
			return;
		}

		// Relies on horizontalList, so initHorizontalList must already have run.
		setupTeamList(info.getTeam(), zoneLayout);

		// Only "1" maps to 男. Any other value, including null, shows 女.
		String gender = "1".equals(info.getGender()) ? "男" : "女";
		//认证，等级
		AdapterData.setCertificateIcon(context, experienceIcon, info.getCertified_type(), String.valueOf(info.getLevel()), info.daren_level);
		styleEmpty(experienceNotice);
		genderView.setText(gender);
		ageView.setText(InfoUtils.getAgeRange(info.getAge()));
		String ss = getResources().getString(R.string.address_not_found);
		// An empty province shows the address_not_found string. Otherwise the province and city
		// are joined by a single space.
		if (TextUtils.isEmpty(info.getProvince_name())) {
			cityView.setText(ss);
		} else {
			cityView.setText(info.getProvince_name() + " " + info.getCity_name());
		}
		//信用积分
		scoreView.setText(info.getXy_money() + "");
		// Only on the viewer's own profile does the score become tappable, opening the integral
		// route. In that case the value is also stored through FlagSpUtils.
		if (info.isSame()) {//是自己
			scoreView.setOnClickListener(new BaseOnClickListener() {
				@Override
				public void onViewClick(View v) {
					new Router("/task/user_integral").build().navigation(context);
				}
			});
			FlagSpUtils.saveXyMoney(context, info.getXy_money());
		}

		// A null or empty finish or want list hides its container, so fillMenuLayout is only
		// called with a non-empty list.
		if (info.getFinish() != null && info.getFinish().size() > 0) {
			fillMenuLayout(info.getFinish(), finishLayout);
			finishContainer.setVisibility(View.VISIBLE);
		} else {
			finishContainer.setVisibility(View.GONE);
		}

		if (info.getWant() != null && info.getWant().size() > 0) {
			fillMenuLayout(info.getWant(), wantLayout);
			wantContainer.setVisibility(View.VISIBLE);
		} else {
			wantContainer.setVisibility(View.GONE);
		}

		fillTagLayout(info, likeLayout, likeContainer);

		setupIntro(introView, openIcon);

		// The card shows only when the flag is exactly 1 and card data is present; otherwise it is
		// hidden.
		if (info.preson_card_show_yn == 1 && info.preson_card != null) {
			personCard.setVisibility(View.VISIBLE);
			personCard.setPresonCardEntity(info.preson_card, true);
		} else {
			personCard.setVisibility(View.GONE);
		}

	}

}
