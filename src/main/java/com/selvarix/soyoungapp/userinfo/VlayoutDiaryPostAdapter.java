/*
 * Binds a list of diary day entries into one section of a vlayout DelegateAdapter, where each row
 * is placed by the LayoutHelper passed in. For each day, onBindViewHolder either shows a single
 * stage hint or fills in the stage label, diary number and highlighted day title, then hands the
 * day's posts to renderDiaryList. renderDiaryList inflates one child view per post into the row's
 * container. Each child gets a summary cut to two lines, counters, and a media block: a video
 * player, a hand-positioned image arrangement for 1, 3, 5, 6, 7 or 8 images, or a GridView for
 * other counts. Clicks are throttled and routed through Router to the video page, post detail,
 * image viewer or write-diary page. The row fields can be replaced through updateData and the
 * setters, and onBindViewHolder reads them on every bind.
 */
package com.selvarix.soyoungapp.userinfo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZUserAction;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.PostAdapterLogicImpl;
import com.fenberex.component_data.entity.Img;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.adapter.DiaryImgsAdapter;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.model.JcVideoPointMode;
import com.selvarix.soyoungapp.ui.main.DiaryModelActivity;
import com.selvarix.soyoungapp.ui.main.model.DiaryModelList;
import com.selvarix.soyoungapp.ui.main.model.DiaryNewPostModel;
import com.selvarix.soyoungapp.ui.main.model.ImageShowDataModel;
import com.selvarix.soyoungapp.ui.main.model.StageInfo;
import com.selvarix.soyoungapp.utils.JcVideoPointUtils;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Extends DelegateAdapter.Adapter so the enclosing DelegateAdapter can ask for this section's
 * layout helper, item count and views.
 */
public class VlayoutDiaryPostAdapter extends DelegateAdapter.Adapter {

	/**
	 * Cast to Activity in the constructor and in every navigation call, so a non-Activity context
	 * fails with ClassCastException as soon as the constructor runs.
	 */
	private Context context;

	/**
	 * Overwritten on every bind with the holder being filled; it only ever refers to the most
	 * recently bound row.
	 */
	private MainViewHolder viewHolder;

	/**
	 * Read on each bind of a day with record_yn "0": true shows a tappable write-diary entry,
	 * false shows the no-record text instead.
	 */
	private boolean canWriteDiary = false;

	/**
	 * Read when the write-diary entry is clicked rather than at bind time, so a later updateData
	 * changes the id sent from rows that are already bound.
	 */
	private String groupId;

	/**
	 * Passed to DiaryImgsAdapter and sent to the image viewer as "imagedata"; the lightbox click
	 * also reads its rich_image field, so it must be non-null by the time an image is tapped.
	 */
	private ImageShowDataModel imageData;
	/**
	 * The three image lists are rebuilt for every non-video post in renderDiaryList. Each click
	 * binding receives the current list objects, so reassigning the fields for the next post does
	 * not change what earlier images open.
	 */
	private ArrayList<String> imgUrls;
	private ArrayList<String> imgZoomUrls;
	private ArrayList<String> imgDescs;

	/**
	 * One third of the screen width after subtracting 30dp. For example, at 1080px and 3px per dp
	 * this is (1080 - 90) / 3 = 330.
	 */
	private int itemWidth;

	private LayoutHelper layoutHelper;

	/**
	 * Must be non-null, because getItemCount reads its size directly and each bind indexes into
	 * it.
	 */
	private List<DiaryModelList> diaryList;

	private String footerText = "";

	/**
	 * Created lazily on the first post rendered and reused for every later post and row.
	 */
	private PostAdapterImgLogic postImgLogic;

	public VlayoutDiaryPostAdapter(Context mContext, List<DiaryModelList> mDiaryList,
			String groupId, ImageShowDataModel imageData, LayoutHelper layoutHelper) {
		this.context = mContext;
		this.layoutHelper = layoutHelper;
		this.diaryList = mDiaryList;
		this.groupId = groupId;
		this.imageData = imageData;
		// Casts the context to Activity here, so this constructor already requires an Activity.
		itemWidth = (SystemUtils.getScreenWidth((Activity) context) - SystemUtils.dip2px(context, 30)) / 3;
	}

	public int headerCount = 0;

	public int footerCount = 0;

	public int spanCount = 0;

	public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
		// Inflates with attachToRoot false so the RecyclerView can attach the row itself while
		// keeping the parent's layout params.
		View convertView = LayoutInflater.from(context).inflate(R.layout.my_diarylist_item_huifu_layout, parent, false);
		return new MainViewHolder(convertView);
	}

	public void setFooterText(String footerText) {
		this.footerText = footerText;
	}

	/**
	 * 更新数据
	 *
	 * @param arrayList
	 * @param gid
	 * @param imageShowDataModel
	 */
	public void updateData(List<DiaryModelList> arrayList, String gid, ImageShowDataModel imageShowDataModel) {
		// Only the references are replaced and no notify method is called, so rows change only
		// when the caller notifies the adapter or they are rebound.
		this.diaryList = arrayList;
		this.groupId = gid;
		this.imageData = imageShowDataModel;
	}

	public void setCanWriteDiary(boolean canWriteDiary) {
		// Takes effect the next time a row with record_yn "0" is bound.
		this.canWriteDiary = canWriteDiary;
	}

	/**
	 * One row per day entry in diaryList.
	 */
	@Override
	public int getItemCount() {
		return diaryList.size();
	}

	/**
	 * Returns the helper passed to the constructor, which decides how the DelegateAdapter places
	 * this section.
	 */
	@Override
	public LayoutHelper onCreateLayoutHelper() {
		return layoutHelper;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createMainViewHolder(parent, viewType);
	}

	/**
	 * Rows are recycled, so every visibility and text set here has to be set in both branches;
	 * otherwise state from a previously bound day would show through.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		viewHolder = (VlayoutDiaryPostAdapter.MainViewHolder) holder;
		final DiaryModelList item = diaryList.get(position);
		// The timeline connector is 0.5dp wide with a 4.5dp left margin. It is 3dp tall when the
		// day has no stage label and 5dp tall when it does, so the line reaches the taller header.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SystemUtils.dip2px(context, 0.5f),
				TextUtils.isEmpty(item.getStage()) ? SystemUtils.dip2px(context, 3) : SystemUtils.dip2px(context, 5));
		layoutParams.setMargins(SystemUtils.dip2px(context, 4.5f), 0, 0, 0);
		viewHolder.topLine.setLayoutParams(layoutParams);
		// INVISIBLE rather than GONE on the first row keeps the connector's space, so the first
		// header lines up with the others. Only the last row gets 25dp bottom padding on the left
		// line.
		viewHolder.topLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
		viewHolder.lineLeft.setPadding(0, 0, 0, position == diaryList.size() - 1 ?
				SystemUtils.dip2px(context, 25) : 0);
		// A data_type of "1" shows only the stage hint. When stage_info is null, noRecordLayout
		// is hidden.
		if ("1".equals(item.getData_type())) {
			StageInfo stageInfo = item.getStage_info();
			viewHolder.haveRecordLayout.setVisibility(View.GONE);
			if (null != stageInfo) {
				viewHolder.noRecordLayout.setVisibility(View.VISIBLE);
				viewHolder.intumescentHint.setText(stageInfo.getDisplay_name());
			} else {
				viewHolder.noRecordLayout.setVisibility(View.GONE);
			}
		} else {
			// A recorded day shows the full block and hides the stage hint; the stage, number and
			// title steps below share one try so any failure there only blanks the title.
			viewHolder.haveRecordLayout.setVisibility(View.VISIBLE);
			viewHolder.noRecordLayout.setVisibility(View.GONE);
			try {
				if (TextUtils.isEmpty(item.getStage())) {
					viewHolder.stageText.setVisibility(View.GONE);
				} else {
					viewHolder.stageText.setVisibility(View.VISIBLE);
					viewHolder.stageText.setText(item.getStage());
				}
				// With no set to "3", this text becomes 第3篇日记; an empty value hides the view
				// instead.
				if (!TextUtils.isEmpty(item.no)) {
					viewHolder.diaryNum.setVisibility(View.VISIBLE);
					viewHolder.diaryNum.setText(String.format("第%s篇日记", item.no));
				} else {
					viewHolder.diaryNum.setVisibility(View.GONE);
				}
				// An empty post list throws here. The catch below then clears monthDay.
				String monthDayStr = item.getPost().get(0).title + "・";
				// Colors only the text strictly between the first 第 and the first 天. For example,
				// "术后第12天・" has 第 at index 2 and 天 at index 5, so the span covers indices 3 to 5
				// and colors "12". When 天 comes first or either character is missing, the plain
				// title is shown.
				if (monthDayStr.contains("第") && monthDayStr.contains("天") && monthDayStr.indexOf("天") > monthDayStr.indexOf("第")) {
					SpannableString s = new SpannableString(monthDayStr);
					//主题色
					int theme = Color.parseColor("#2cc7c5");
					//给“第”和“天”之间的文字着色
					s.setSpan(new ForegroundColorSpan(theme), monthDayStr.indexOf("第") + 1, monthDayStr.indexOf("天"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					viewHolder.monthDay.setText(s);
				} else {
					viewHolder.monthDay.setText(monthDayStr);
				}
			} catch (Exception e) {
				// Clears the title whenever the stage, number or title steps throw, so a recycled
				// row never keeps an older day's date.
				viewHolder.monthDay.setText("");
			}
			// Runs outside the try above, so it always rebuilds the post views for a recorded day
			// regardless of whether the title succeeded.
			renderDiaryList(viewHolder.diaryListLayout, item.getDay_num(), item.getPost());
			/**
			 *判断是否写过日记，根据接口获取字段record_yn确定是否写过日记
			 */
			if ("0".equals(item.getRecord_yn())) {
				/**
				 * 去写日记，带入当前日记的日期(calendar_day)和产品组ID(group_id)
				 */
				if (canWriteDiary) {
					// Clicking passes the day's calendar_day and the current groupId to the
					// write-diary page, with request code 80 so the Activity can handle the
					// result.
					viewHolder.noDataLayout.setVisibility(View.VISIBLE);
					viewHolder.noDataLayout.setOnClickListener(new BaseOnClickListener() {
						@Override
						public void onViewClick(View view) {
							new Router("/app/write_diary_item").build().withString("day", item.getCalendar_day())
									.withString("group_id", groupId)
									.navigation((Activity) context, 80);
						}
					});
				} else {
					// Without write permission the same layout stays visible but shows the
					// no-record string in its own color, and the plus icon is hidden.
					viewHolder.noDataLayout.setVisibility(View.VISIBLE);
					viewHolder.noDataText.setText(R.string.diary_model_no_record);
					viewHolder.noDataText
							.setTextColor(context.getResources().getColor(R.color.diary_model_no_record_color));
					viewHolder.noDataPlus.setVisibility(View.GONE);
				}
			} else {
				// Days that already have a record hide the empty-day prompt entirely.
				viewHolder.noDataLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 点赞事件
	 *
	 * @param o
	 * @throws Exception
	 */
	private void onLikeClick(DiaryNewPostModel post, SyZanView view, Object o) throws Exception {
		// Does nothing here when Tools.isLogin returns false. The like is applied to the local
		// model first: up_cnt "12" becomes "13" and is_favor becomes 1. Then "13" is handed to the
		// view together with the post id and type "7".
		if (Tools.isLogin((Activity) context)) {
			if (post.getIs_favor() == 0) {
				int temp = NumberUtils.toInt(post.getUp_cnt()) + 1;
				post.setUp_cnt("" + temp);
				post.setIs_favor(1);
				view.onLikeClick(post.getPost_id(), "" + temp, "7");
			} else {
				// An already-liked post only replays the animation; the counter and favor state
				// are left unchanged.
				view.playZanAnimation();
			}
		}
	}

	// 手指抬起时进入视频页或日记详情
	private boolean onPostTouch(DiaryNewPostModel post, View v, android.view.MotionEvent ev) {
		// Reacts only to ACTION_UP, so a press that moves or is cancelled does not navigate. Posts
		// whose mode and post_video_yn are both "1" open the video page; all others open post
		// detail with request code 111.
		if (ev.getAction() == android.view.MotionEvent.ACTION_UP) {
			if ("1".equals(post.mode) && "1".equals(post.post_video_yn)) {
				PostVideoActivity.start(context, post.getPost_id(), post.post_video_img);
			} else {
				new Router("/app/beauty_content_new").build().withString("post_id", post.getPost_id()).withString("create_date", post.getCreate_date())
						.withString("from", "diary_model").withString("from_action", "diary.singledDiary").navigation((Activity) context, 111);
			}
		}
		// Returning false leaves the event unconsumed, so the GridView still runs its own touch
		// handling after this navigation.
		return false;
	}

	/**
	 * 渲染日记
	 *
	 * @param diarylist
	 */
	private void renderDiaryList(LinearLayout mLayout, String showTimeStr, final List<DiaryNewPostModel> diarylist) {
		// Clears the container first; otherwise a recycled row would keep the previous day's post
		// views and append new ones after them. A null post list throws NullPointerException at
		// the size check below.
		mLayout.removeAllViews();
		for (int i = 0; i < diarylist.size(); i++) {
			// Inflated with a null root, so the root layout params from the XML are not applied
			// when the view is added to mLayout.
			View convertView = LayoutInflater.from(context).inflate(R.layout.my_diarylist_new_item_layout, null);
			final RelativeLayout mainLayout = (RelativeLayout) convertView.findViewById(R.id.rl_main);
			SyTextView content = (SyTextView) convertView.findViewById(R.id.content);
			SyTextView viewCnt = (SyTextView) convertView.findViewById(R.id.view_cnt);
			SyTextView cmtCnt = (SyTextView) convertView.findViewById(R.id.comment_cnt);
			final SyZanView syZanView = (SyZanView) convertView.findViewById(R.id.like_cnt_layout);
			JZVideoPlayerStandard videoPlayer = (JZVideoPlayerStandard) convertView.findViewById(R.id.videoPlay);//video
			final RelativeLayout specialStyleImgs = (RelativeLayout) convertView.findViewById(R.id.special_style_imgs);
			final GridView imgsGrid = (GridView) convertView.findViewById(R.id.images);
			final RelativeLayout imgsLayout = (RelativeLayout) convertView.findViewById(R.id.images_layout);
			final RelativeLayout bottomLayout = (RelativeLayout) convertView.findViewById(R.id.bottom_info);
			if (null == postImgLogic) {
				postImgLogic = new PostAdapterLogicImpl();
			}
			final DiaryNewPostModel diary = diarylist.get(i);

			// Image sizes derived from the display width. At 1080px and 3px per dp:
			// singleImgLineWidth = 936, largeImageWidth = (1080 - 156) / 2 = 462, smallImageWidth
			// = (1080 - 174) / 3 = 302, bigImageWidth = 302 * 2 + 15 = 619, padding = 15. So one
			// big image plus a gap plus one small image fills 936, matching a row of three small
			// images with two gaps.
			int screenWidth = SystemUtils.getDisplayWidth(context);
			final int singleImgLineWidth = screenWidth - SystemUtils.dip2px(context, 48);
			final int largeImageWidth = (screenWidth - SystemUtils.dip2px(context, 52))
					/ 2;
			final int smallImageWidth = (screenWidth - SystemUtils.dip2px(context, 58))
					/ 3;
			final int bigImageWidth = smallImageWidth * 2 + SystemUtils.dip2px(context, 5);
			final int padding = SystemUtils.dip2px(context, 5);
			/**日记被禁止(is_forbid为1)时隐藏图片和底部信息，
			 * 并且内容的背景色变为color/send_post*/
			imgsGrid.setFocusableInTouchMode(false);
			// Turns off touch-mode focus on the grid before asking it for focus.
			imgsGrid.requestFocus();
			if ("1".equals(diary.is_forbid)) {
				imgsLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
				// A forbidden post shows only its text, boxed with the send_post background and
				// 15dp padding and margins. It gets no BELOW rule because the images block is
				// gone. A normal post puts the text 5dp below the images block.
				content.setBackgroundResource(R.color.send_post);
				int padding15 = SystemUtils.dip2px(context, 15);
				content.setPadding(padding15, padding15, padding15, padding15);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(padding15, padding15, padding15, padding15);
				content.setLayoutParams(params);
			} else {
				imgsLayout.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
				content.setBackgroundResource(0);
				content.setPadding(0, 0, 0, 0);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.BELOW, R.id.images_layout);
				params.setMargins(0, SystemUtils.dip2px(context, 5), 0, 0);
				content.setLayoutParams(params);
			}
			// 设置内容，超过两行时截断
			DynamicLayout tempLayoutTest = new DynamicLayout(diary.getSummary(), content.getPaint(), singleImgLineWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
			SpannableString fixedLengthHtmlSpannable;
			// The layout measures the raw summary at singleImgLineWidth, before emoticon
			// conversion. With three or more lines, the text is cut at the end of the second line
			// and "…" is added; for example, if each line holds 40 characters, characters 0 to 79
			// are kept.
			if (tempLayoutTest.getLineCount() > 2) {
				int lineEndIndex = tempLayoutTest.getLineEnd(1);
				String fixedLengthStr = diary.getSummary().substring(0, lineEndIndex) + "…";
				fixedLengthHtmlSpannable = FaceConversionUtil.getInstance().toHtmlSpannable(context, content.getTextSize(), fixedLengthStr);
			} else {
				fixedLengthHtmlSpannable = FaceConversionUtil.getInstance().toHtmlSpannable(context, content.getTextSize(),
						diary.getSummary());
			}
			content.setText(fixedLengthHtmlSpannable);
			// 更新喜欢数
			syZanView.updateLikeState(String.valueOf(diary.getIs_favor()));
			/** 评论数,查看次，赞*/
			postImgLogic.setPostComment(context, PostCommonType.POST_COMMON_TYPE, diary.getView_cnt(), diary.getUp_cnt(), diary.getComment_cnt().replace("答案", ""), viewCnt,
					syZanView.likeCntText, cmtCnt);

			// 日记点赞
			RxView.clicks(syZanView).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> onLikeClick(diary, syZanView, o));
			String post_video_yn = diary.post_video_yn;
			if (!TextUtils.isEmpty(post_video_yn) && "1".equals(post_video_yn)) {
				//1为短视频
				videoPlayer.setVisibility(View.VISIBLE);
				// The video branch hides both image containers. The player height is half of the
				// display width minus 35dp, for example (1080 - 105) / 2 = 487 at 3px per dp, with
				// 10dp bottom padding.
				imgsGrid.setVisibility(View.GONE);
				specialStyleImgs.setVisibility(View.GONE);
				int videoHeight = (SystemUtils.getDisplayWidth(context) - SystemUtils.dip2px(context, 35)) / 2;
				videoPlayer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight));
				videoPlayer.setPadding(0, 0, 0, SystemUtils.dip2px(context, 10));
				// Only inside DiaryModelActivity does the player get a user-action hook. Each
				// player event is reported with the post's 1-based position in this day, so the
				// third post sends diary_num "3", together with its post id.
				if (context instanceof DiaryModelActivity) {
					final JcVideoPointMode pointMode = new JcVideoPointMode();
					pointMode.pointName = "diary_list:play_video";
					pointMode.isTouchuan = "0";
					pointMode.name1 = "diary_num";
					pointMode.value1 = String.valueOf(i + 1);
					pointMode.name2 = "post_id";
					pointMode.value2 = diary.getPost_id();
					videoPlayer.setUp(diary.post_video_url, 1, "", diary.videoDuration);
					videoPlayer.setJzUserAction(new JZUserAction() {
						@Override
						public void onEvent(int type, Object url, int screen, Object... objects) {
							JcVideoPointUtils.jcPointDo(VlayoutDiaryPostAdapter.this.context, pointMode, type);
						}
					});
				} else {
					videoPlayer.setUp(diary.post_video_url, 1, "", diary.videoDuration);
				}
				// The cover image is loaded into the player's thumbnail view.
				Tools.displayImage(context, diary.post_video_img, videoPlayer.thumbImageView);
			} else {
				// Builds three parallel lists, so index k in each comes from image k. A null image
				// list throws here, before the null check further down.
				imgUrls = new ArrayList<>();
				imgZoomUrls = new ArrayList<>();
				imgDescs = new ArrayList<>();
				for (Img image : diary.getImgs()) {
					imgUrls.add(image.getU());
					imgZoomUrls.add(image.getU_z());
				}
				for (Img image : diary.getImgs()) {
					imgDescs.add(image.img_desc);
				}
				// All three media views are hidden first, then exactly one image container is
				// shown below, depending on the image count.
				videoPlayer.setVisibility(View.GONE);
				imgsGrid.setVisibility(View.GONE);
				specialStyleImgs.setVisibility(View.GONE);
				/**多图样式*/
				if (diary.getImgs() != null && diary.getImgs().size() != 0) {
					// Counts 1, 3, 5, 6, 7 and 8 get hand-built RelativeLayout arrangements; every
					// other non-zero count falls to the GridView branch.
					if (diary.getImgs().size() == 1 || diary.getImgs().size() == 3 || diary.getImgs().size() == 5 || diary.getImgs().size() == 6 ||
							diary.getImgs().size() == 7 || diary.getImgs().size() == 8) {
						specialStyleImgs.setVisibility(View.VISIBLE);
						specialStyleImgs.removeAllViews();
						if (diary.getImgs().size() == 1) {
							ImageView imageView = new ImageView(context);
							// The tag holds the image's index, which bindLightboxClick sends as
							// "index" so the viewer opens on the tapped image.
							imageView.setTag(R.id.tag_first, 0);
							RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(singleImgLineWidth,
									singleImgLineWidth);
							imageView.setLayoutParams(imageParams);
							bindLightboxClick(imageView, diary.getPost_id(), imgZoomUrls, imgDescs);
							int radius = 4;
							// A single image is shown as a square singleImgLineWidth on each side
							// with corner radius 4.
							Tools.displayRadius(context, diary.getImgs().get(0).getU(), imageView, radius);
							specialStyleImgs.addView(imageView);
						} else if (diary.getImgs().size() == 3) {
							for (int m = 0; m < diary.getImgs().size(); m++) {
								ImageView imageView = new ImageView(context);
								imageView.setTag(R.id.tag_first, m);
								// Each view needs a generated id because the RIGHT_OF and BELOW
								// rules refer to earlier children by id. The getChildAt(k) lookups
								// only work because children are added in index order within this
								// loop.
								imageView.setId(View.generateViewId());
								RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(m == 0 ? bigImageWidth :
										smallImageWidth, m == 0 ? bigImageWidth :
										smallImageWidth);
								if (m == 1) {
									imageParams.addRule(RelativeLayout.RIGHT_OF, specialStyleImgs.getChildAt(0).getId());
									imageParams.setMargins(padding, 0, 0, 0);
								} else if (m == 2) {
									imageParams.addRule(RelativeLayout.RIGHT_OF, specialStyleImgs.getChildAt(0).getId());
									imageParams.addRule(RelativeLayout.BELOW, specialStyleImgs.getChildAt(1).getId());
									imageParams.setMargins(padding, padding, 0, 0);
								}
								imageView.setLayoutParams(imageParams);
								bindLightboxClick(imageView, diary.getPost_id(), imgZoomUrls, imgDescs);
								int radius = 4;
								Tools.displayRadius(context, diary.getImgs().get(m).getU(), imageView, radius);
								specialStyleImgs.addView(imageView);
							}
						} else if (diary.getImgs().size() == 5) {
							for (int m = 0; m < diary.getImgs().size(); m++) {
								ImageView imageView = new ImageView(context);
								imageView.setTag(R.id.tag_first, m);
								imageView.setId(View.generateViewId());
								RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(m <= 1 ?
										largeImageWidth : smallImageWidth, m <= 1 ? largeImageWidth : smallImageWidth);
								if (m == 1) {
									imageParams.addRule(RelativeLayout.RIGHT_OF, specialStyleImgs.getChildAt(0).getId());
									imageParams.setMargins(padding, 0, 0, 0);
								} else if (m == 2) {
									imageParams.addRule(RelativeLayout.BELOW, specialStyleImgs.getChildAt(0).getId());
									imageParams.setMargins(0, padding, 0, 0);
								} else if (m == 3) {
									imageParams.addRule(RelativeLayout.RIGHT_OF, specialStyleImgs.getChildAt(2).getId());
									imageParams.addRule(RelativeLayout.BELOW, specialStyleImgs.getChildAt(0).getId());
									imageParams.setMargins(padding, padding, 0, 0);
								} else if (m == 4) {
									imageParams.addRule(RelativeLayout.RIGHT_OF, specialStyleImgs.getChildAt(3).getId());
									imageParams.addRule(RelativeLayout.BELOW, specialStyleImgs.getChildAt(0).getId());
									imageParams.setMargins(padding, padding, 0, 0);
								}
								imageView.setLayoutParams(imageParams);
								bindLightboxClick(imageView, diary.getPost_id(), imgZoomUrls, imgDescs);
								int radius = 4;
								Tools.displayRadius(context, diary.getImgs().get(m).getU(), imageView, radius);
								specialStyleImgs.addView(imageView);
							}
						} else if (diary.getImgs().size() == 6) {
							for (int m = 0; m < diary.getImgs().size(); m++) {
								ImageView imageView = new ImageView(context);
								imageView.setTag(R.id.tag_first, m);
								imageView.setId(View.generateViewId());
								RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(m == 0 ?
										bigImageWidth : smallImageWidth, m == 0 ? bigImageWidth : smallImageWidth);
								if (m == 1) {
									imageParams.addRule(RelativeLayout.RIGHT_OF, specialStyleImgs.getChildAt(0).getId());
									imageParams.setMargins(padding, 0, 0, 0);
								} else if (m == 2) {
									imageParams.addRule(RelativeLayout.RIGHT_OF, specialStyleImgs.getChildAt(0).getId());
									imageParams.addRule(RelativeLayout.BELOW, specialStyleImgs.getChildAt(1).getId());
									imageParams.setMargins(padding, padding, 0, 0);
								} else if (m == 3) {
									imageParams.addRule(RelativeLayout.BELOW, specialStyleImgs.getChildAt(0).getId());
									imageParams.setMargins(0, padding, 0, 0);
								} else if (m == 4) {
									imageParams.addRule(RelativeLayout.RIGHT_OF, specialStyleImgs.getChildAt(3).getId());
									imageParams.addRule(RelativeLayout.BELOW, specialStyleImgs.getChildAt(0).getId());
									imageParams.setMargins(padding, padding, 0, 0);
								} else if (m == 5) {
									imageParams.addRule(RelativeLayout.RIGHT_OF, specialStyleImgs.getChildAt(4).getId());
									imageParams.addRule(RelativeLayout.BELOW, specialStyleImgs.getChildAt(0).getId());
									imageParams.setMargins(padding, padding, 0, 0);
								}
								imageView.setLayoutParams(imageParams);
								bindLightboxClick(imageView, diary.getPost_id(), imgZoomUrls, imgDescs);
								int radius = 4;
								Tools.displayRadius(context, diary.getImgs().get(m).getU(), imageView, radius);
								specialStyleImgs.addView(imageView);
							}
						} else if (diary.getImgs().size() == 7) {
							for (int m = 0; m < diary.getImgs().size(); m++) {
								ImageView imageView = new ImageView(context);
								imageView.setTag(R.id.tag_first, m);
								imageView.setId(View.generateViewId());
								RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(m <= 3 ?
										largeImageWidth : smallImageWidth, m <= 3 ? largeImageWidth : smallImageWidth);
								if (m == 1) {
									imageParams.addRule(RelativeLayout.RIGHT_OF, specialStyleImgs.getChildAt(0).getId());
									imageParams.setMargins(padding, 0, 0, 0);
								} else if (m == 2) {
									imageParams.addRule(RelativeLayout.BELOW, specialStyleImgs.getChildAt(0).getId());
									imageParams.setMargins(0, padding, 0, 0);
								} else if (m == 3) {
									imageParams.addRule(RelativeLayout.RIGHT_OF, specialStyleImgs.getChildAt(2).getId());
									imageParams.addRule(RelativeLayout.BELOW, specialStyleImgs.getChildAt(0).getId());
									imageParams.setMargins(padding, padding, 0, 0);
								} else if (m == 4) {
									imageParams.addRule(RelativeLayout.BELOW, specialStyleImgs.getChildAt(2).getId());
									imageParams.setMargins(0, padding, 0, 0);
								} else if (m == 5) {
									imageParams.addRule(RelativeLayout.BELOW, specialStyleImgs.getChildAt(2).getId());
									imageParams.addRule(RelativeLayout.RIGHT_OF, specialStyleImgs.getChildAt(4).getId());
									imageParams.setMargins(padding, padding, padding, 0);
								} else if (m == 6) {
									imageParams.addRule(RelativeLayout.BELOW, specialStyleImgs.getChildAt(2).getId());
									imageParams.addRule(RelativeLayout.RIGHT_OF, specialStyleImgs.getChildAt(5).getId());
									imageParams.setMargins(0, padding, 0, 0);
								}
								imageView.setLayoutParams(imageParams);
								bindLightboxClick(imageView, diary.getPost_id(), imgZoomUrls, imgDescs);
								int radius = 4;
								Tools.displayRadius(context, diary.getImgs().get(m).getU(), imageView, radius);
								specialStyleImgs.addView(imageView);
							}
						} else if (diary.getImgs().size() == 8) {
							for (int m = 0; m < diary.getImgs().size(); m++) {
								ImageView imageView = new ImageView(context);
								imageView.setTag(R.id.tag_first, m);
								imageView.setId(View.generateViewId());
								RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(m < 2 ?
										largeImageWidth : smallImageWidth, m < 2 ? largeImageWidth : smallImageWidth);
								if (m == 1) {
									imageParams.addRule(RelativeLayout.RIGHT_OF, specialStyleImgs.getChildAt(0).getId());
									imageParams.setMargins(padding, 0, 0, 0);
								} else if (m == 2) {
									imageParams.addRule(RelativeLayout.BELOW, specialStyleImgs.getChildAt(0).getId());
									imageParams.setMargins(0, padding, 0, 0);
								} else if (m == 3) {
									imageParams.addRule(RelativeLayout.RIGHT_OF, specialStyleImgs.getChildAt(2).getId());
									imageParams.addRule(RelativeLayout.BELOW, specialStyleImgs.getChildAt(0).getId());
									imageParams.setMargins(padding, padding, 0, 0);
								} else if (m == 4) {
									imageParams.addRule(RelativeLayout.RIGHT_OF, specialStyleImgs.getChildAt(3).getId());
									imageParams.addRule(RelativeLayout.BELOW, specialStyleImgs.getChildAt(0).getId());
									imageParams.setMargins(padding, padding, 0, 0);
								} else if (m == 5) {
									imageParams.addRule(RelativeLayout.BELOW, specialStyleImgs.getChildAt(2).getId());
									imageParams.setMargins(0, padding, 0, 0);
								} else if (m == 6) {
									imageParams.addRule(RelativeLayout.RIGHT_OF, specialStyleImgs.getChildAt(5).getId());
									imageParams.addRule(RelativeLayout.BELOW, specialStyleImgs.getChildAt(2).getId());
									imageParams.setMargins(padding, padding, 0, 0);
								} else if (m == 7) {
									imageParams.addRule(RelativeLayout.RIGHT_OF, specialStyleImgs.getChildAt(6).getId());
									imageParams.addRule(RelativeLayout.BELOW, specialStyleImgs.getChildAt(2).getId());
									imageParams.setMargins(padding, padding, 0, 0);
								}
								imageView.setLayoutParams(imageParams);
								bindLightboxClick(imageView, diary.getPost_id(), imgZoomUrls, imgDescs);
								int radius = 4;
								Tools.displayRadius(context, diary.getImgs().get(m).getU(), imageView, radius);
								specialStyleImgs.addView(imageView);
							}
						}
					} else {
						// Nine images use three columns; other counts here, such as 2 or 4, use
						// two. The touch listener means any finger lift inside the grid runs
						// onPostTouch and opens the post.
						imgsGrid.setVisibility(View.VISIBLE);
						DiaryImgsAdapter diaryImgsAdapter = new DiaryImgsAdapter(imgUrls, imgZoomUrls, imgDescs, context, "diary.lightbox", imageData,
								diary.getPost_id());
						imgsGrid.setAdapter(diaryImgsAdapter);
						imgsGrid.setNumColumns(diary.getImgs().size() == 9 ? 3 : 2);
						imgsGrid.setOnTouchListener((v, ev) -> onPostTouch(diary, v, ev));
					}
				}

			}

			// 评论
			RxView.clicks(cmtCnt).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
				@Override
				public void accept(Object o) throws Exception {
					if ("1".equals(diary.mode) && "1".equals(diary.post_video_yn)) {
						PostVideoActivity.start(context, diary.getPost_id(), diary.post_video_img);
					} else {
						new Router("/app/beauty_content_new").build().withString("post_id", diary.getPost_id()).withString("create_date", diary.getCreate_date())
								.withString("from", "diary_model").withBoolean("scrolltobottom", true).withString("from_action", "diary.singledDiary").navigation((Activity)
								context, 111);
					}
				}
			});
			// A final copy of the loop index for the click handlers, which report it 1-based as
			// post_num.
			final int postIndex = i;
			// 进入日记
			RxView.clicks(mainLayout).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
				@Override
				public void accept(Object o) throws Exception {
					StatisticModel model = FenberexStatisticHelper.createBuilder().setStatus("1").setFromAction("diary_list:diary")
							.setFromActionExt("post_id", diary.getPost_id(), "post_num", String.valueOf(postIndex + 1)).build();
					FenberexStatistic.getInstance().track(model);
					if ("1".equals(diary.mode) && "1".equals(diary.post_video_yn)) {
						PostVideoActivity.start(context, diary.getPost_id(), diary.post_video_img);
					} else {
						new Router("/app/beauty_content_new").build().withString("post_id", diary.getPost_id()).withString("create_date", diary.getCreate_date())
								.withString("from", "diary_model").withString("from_action", "diary.singledDiary").navigation((Activity) context, 111);
					}
				}
			});
			// The view-count label behaves exactly like tapping the post body, including the
			// statistic.
			RxView.clicks(viewCnt).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
				@Override
				public void accept(Object o) throws Exception {
					StatisticModel model = FenberexStatisticHelper.createBuilder().setStatus("1").setFromAction("diary_list:diary")
							.setFromActionExt("post_id", diary.getPost_id(), "post_num", String.valueOf(postIndex + 1)).build();
					FenberexStatistic.getInstance().track(model);
					if ("1".equals(diary.mode) && "1".equals(diary.post_video_yn)) {
						PostVideoActivity.start(context, diary.getPost_id(), diary.post_video_img);
					} else {
						new Router("/app/beauty_content_new").build().withString("post_id", diary.getPost_id()).withString("create_date", diary.getCreate_date())
								.withString("from", "diary_model").withString("from_action", "diary.singledDiary").navigation((Activity) context, 111);
					}
				}
			});

			// Children are appended in post order, so the first post in the list appears at the
			// top of the day.
			mLayout.addView(convertView);
		}
	}

	/**
	 * 点击大图跳转到图片展示的页面
	 */
	private void bindLightboxClick(ImageView imageView, String post_id, ArrayList<String> imagelist, ArrayList<String> imgDescriptionList) {
		// Every tap sends two statistics events before navigating. The tap reads the view's
		// on-screen position and size so the viewer can animate from that spot. The lists passed
		// in are the ones built for this post, so each tile opens its own post's images.
		imageView.setOnClickListener(new BaseOnClickListener() {
			@Override
			public void onViewClick(View v) {
				TongJiUtils.onEvent("diary.lightbox");
				FenberexStatistic.Builder b = FenberexStatisticHelper.createBuilder();
				b.setStatus("1").setFromAction("diary_list:lightbox").setFromActionExt("post_id", post_id);
				FenberexStatistic.getInstance().track(b.build());
				// 出现目标动画
				int[] location = new int[2];
				// getLocationOnScreen fills the array with the view's x and y in screen pixels;
				// these are sent with the view's width and height as x, y, w and h.
				v.getLocationOnScreen(location);
				int x = location[0];
				int y = location[1];
				int w = v.getWidth();
				int h = v.getHeight();
				// The scale-up animation starts from a zero-size rectangle at the tapped view's
				// center.
				new Router("/app/image_showe").build().withInt("index", (int) v.getTag(R.id.tag_first)).withString("from_action", "diary.lightbox").withStringArrayList
						("simple_list", imagelist).withStringArrayList("imageDesclist", imgDescriptionList)
						.withString("rich_image", imageData.rich_image).withSerializable("imagedata", imageData).withString("post_id", post_id)
						.withInt("x", x).withInt("y", y).withInt("w", w).withInt("h", h).withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(v, v
						.getWidth() / 2, v.getHeight() / 2, 0, 0)).navigation(context);
			}
		});
	}

	/**
	 * Holds the views of one day row, looked up once when the row is created and reused on every
	 * rebind.
	 */
	class MainViewHolder extends RecyclerView.ViewHolder {
		SyTextView topLine;

		LinearLayout haveRecordLayout;

		LinearLayout lineLeft;

		SyTextView monthDay;//月日

		SyTextView diaryNum;//第几篇日记

		LinearLayout diaryListLayout;

		SyTextView noDataText;

		ImageView noDataPlus;

		LinearLayout noDataLayout;

		SyTextView stageText;

		LinearLayout noRecordLayout;

		SyTextView intumescentHint;

		/**
		 * Each lookup assumes the inflated layout contains these ids with exactly these view
		 * types; a mismatch fails here with ClassCastException.
		 */
		public MainViewHolder(View convertView) {
			super(convertView);
			monthDay = (SyTextView) convertView.findViewById(R.id.month_day);
			diaryNum = (SyTextView) convertView.findViewById(R.id.diary_num);
			noDataText = (SyTextView) convertView.findViewById(R.id.tvNotData);
			noDataPlus = (ImageView) convertView.findViewById(R.id.ivNotDataPlus);
			noDataLayout = (LinearLayout) convertView.findViewById(R.id.ll_notData);
			diaryListLayout = (LinearLayout) convertView.findViewById(R.id.lvDiary);
			stageText = (SyTextView) convertView.findViewById(R.id.stage);
			haveRecordLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_have_record);
			noRecordLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_no_record);
			intumescentHint = (SyTextView) convertView.findViewById(R.id.tv_intumescent_hint);
			topLine = (SyTextView) convertView.findViewById(R.id.top_line);
			lineLeft = (LinearLayout) convertView.findViewById(R.id.line_left);
		}
	}
}
