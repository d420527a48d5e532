/*
 * Binds a list of Post objects into feed rows for an Android ListView, and keeps each row's child
 * views in a ViewHolder stored as the row's tag so recycled rows skip the lookups. getView picks
 * what a row shows from the post's flags and from adapter-wide settings made before binding:
 * listMode chooses between post time, a follow button or a reward line; resultMode turns a row tap
 * into handing the post back to the calling activity; sourceType adds collection statistics. Rows
 * of forbidden posts take an early, stripped-down path. Other rows first undo the layout that path
 * changes, then fill images, video, tags, counts and click handlers. Several handlers cast the
 * context to Activity, so the adapter needs an Activity context.
 */
package com.selvarix.soyoungapp.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZUserAction;
import cn.jzvd.JZVideoPlayerStandard;

import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.view.TextViewUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyImage;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.adapter.PostAdapterLogicImpl;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.chat.activity.ChatResActivity;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.model.JcVideoPointMode;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.ui.main.ReadDiaryActivity;
import com.selvarix.soyoungapp.userinfo.pocket.MyDiaryNewActivity;
import com.selvarix.soyoungapp.utils.JcVideoPointUtils;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class SomeThingAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	/**
	 * Read in getView, where "1", "2" and "3" each change how the time, follow button and reward
	 * line show; any other value, including the default empty string, leaves only the plain post
	 * time.
	 */
	public String listMode = "";
	/**
	 * Both constructors keep the caller's list reference, so getCount, getItem and getView read
	 * whatever that list holds at call time.
	 */
	List<Post> posts = new ArrayList<>();
	/**
	 * Created lazily on the first getView call and then shared by every row for time and count
	 * formatting.
	 */
	private PostAdapterImgLogic postLogic;
	int selectedIndex = -1;
	SomeThingAdapterOnLongClickListener longClickListener = null;

	private FocusOnListener focusClickListner = null;
	private StopOtherVideoView stopOtherVideoLinstener = null;

	private boolean isSearchResult = false;
	/**
	 * When set to "1", a row tap returns the post to the calling activity as a result instead of
	 * opening the post.
	 */
	private String resultMode = "0";
	/**
	 * The value 2 makes row taps send the my_collection statistic and skip sendSearchStatistic;
	 * any other value does the reverse.
	 */
	private int sourceType;
	/**
	 * One builder is created with the adapter and reused for every collection-tab tap. Each tap
	 * overwrites its event name and params before build().
	 */
	private FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
	private String statisticContent;
	private String statisticTabNum;

	/**
	 * Without a FocusOnListener, taps on the follow icon in listMode "2" do nothing.
	 */
	public SomeThingAdapter(Context context, List<Post> posts) {
		this.context = context;
		this.posts = posts;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Each call sends the TongJi event and a fresh FenberexStatistic event, so repeated taps send
	 * repeated events.
	 */
	private void sendSearchStatistic() {
		TongJiUtils.onEvent("search.composite.post");
		FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
		builder.setEventName("search_result:composite_post").setIsTouchuan("1").setEventParams();
		FenberexStatistic.getInstance().postStatistic(builder.build());
	}

	public SomeThingAdapter(Context context, List<Post> posts,
							FocusOnListener clickListener) {
		this.context = context;
		this.posts = posts;
		this.focusClickListner = clickListener;
		inflater = LayoutInflater.from(context);
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}


	/**
	 * 初始化标签集合视图
	 */
	public void addTagViews(final Context context, final FlowLayout textintents,
									final List<Tag> tags) {
		textintents.removeAllViews();
		// Pixel size of 12sp, the same size setTextSize applies below, so the converted spannable
		// matches the chip's text size.
		final float tagTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				context.getResources().getDisplayMetrics());
		for (int i = 0, size = tags.size(); i < size; i++) {
			final Tag tag = tags.get(i);
			SyTextView tagView = new SyTextView(context);

			if (tag != null && !TextUtils.isEmpty(tag.getTag_name())) {
				// Team type "12" gets a leading space and the post activity icon. Team type "10"
				// gets the item activity icon only when it also has a related id; without one it
				// falls through to the plain "# " form.
				if ("12".equals(tag.getTeam_type())) { // 医院活动
					tagView.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance()
							.toHtmlSpannable(context, tagTextSize,
									tag.getTag_name().replaceAll("\n", "<br>"))));
					tagView.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.post_tag_activity_green_icon, 0, 0, 0);
				} else if ("10".equals(tag.getTeam_type()) && !TextUtils.isEmpty(tag.getTeam_related_id())) {// 活动
					tagView.setText(TextUtils.concat(" ", FaceConversionUtil.getInstance()
							.toHtmlSpannable(context, tagTextSize,
									tag.getTag_name().replaceAll("\n", "<br>"))));
					tagView.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.item_tag_activity_green_icon, 0, 0, 0);
				} else {
					tagView.setText(TextUtils.concat("# ", FaceConversionUtil.getInstance()
							.toHtmlSpannable(context, tagTextSize,
									tag.getTag_name().replaceAll("\n", "<br>"))));
					tagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}

			} else {
				tagView.setText("");
			}
			tagView.setSingleLine(true);
			tagView.setEllipsize(TextUtils.TruncateAt.END);
			tagView.setGravity(Gravity.CENTER);
			tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			tagView.setTextColor(context.getResources().getColor(R.color.topbar_btn));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// setMargins takes raw pixels here, so the gap is 10px whatever the screen density.
			lp.setMargins(10, 10, 10, 10);// 设置边距， 不然默认间隔没有空格
			tagView.setLayoutParams(lp);
			tagView.setPadding(0, 0, 10, 0);
			tagView.setOnClickListener(new BaseOnClickListener() {
				@Override
				public void onViewClick(View view) {
					// Opening the topic uses the tag captured for this chip, so each chip opens
					// its own team type, tag id and related id.
					AdapterData.openTopic(context, tag.getTeam_type(),
							tag.getTag_id(), tag.getTeam_related_id());
				}
			});
			textintents.addView(tagView);
		}
	}

	public void setLongClickListener(
			SomeThingAdapterOnLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}

	public void setStopOtherVideoView(StopOtherVideoView stopOtherVideoLinstener) {
		this.stopOtherVideoLinstener = stopOtherVideoLinstener;
	}

	public void setResultMode(String modes) {
		this.resultMode = modes;
	}

	public void setStatisticParams(String statisticText, String tabNum) {
		statisticContent = statisticText;
		statisticTabNum = tabNum;
	}
	@Override
	public int getCount() {

		return posts.size();
	}

	@Override
	public Object getItem(int position) {
		return posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and shift when posts are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = null;

		final ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the layout's root layout params are not applied
			// from a parent.
			view = inflater.inflate(R.layout.post_and_collect_diary_list_item,
					null);
			holder = new ViewHolder();
			holder.topDivider = view.findViewById(R.id.top_divider);
			holder.mainLayout = (LinearLayout) view.findViewById(R.id.ll_main);
			holder.contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
			holder.headLayout = (LinearLayout) view.findViewById(R.id.llHead);
			holder.userHead = (ImageView) view.findViewById(R.id.userHead);
			holder.userName = (SyTextView) view.findViewById(R.id.userName);
			holder.userTime = (SyTextView) view.findViewById(R.id.userTime);
			holder.rewardNum = (SyTextView) view
					.findViewById(R.id.user_rewad_num);
			holder.titleText = (SyTextView) view.findViewById(R.id.title_text);
			holder.shareText = (SyTextView) view.findViewById(R.id.share_text);
			holder.tagsLayout = (LinearLayout) view.findViewById(R.id.ll_tags);
			holder.tagItems = (FlowLayout) view.findViewById(R.id.items);
			holder.bottomInfo = (RelativeLayout) view.findViewById(R.id.bottom_info);

			holder.viewCount = (SyTextView) view.findViewById(R.id.view_cnt);
			holder.likeView = (SyZanView) view.findViewById(R.id.like_cnt_layout);
			holder.commentCount = (SyTextView) view.findViewById(R.id.comment_cnt);
			holder.pgcImage = (SyImage) view.findViewById(R.id.imgPgc);
			holder.levelIcon = (ImageView) view.findViewById(R.id.iv_level);
			holder.videoIcon = (ImageView) view.findViewById(R.id.iv_video);
			holder.videoPlayer = (JZVideoPlayerStandard) view.findViewById(R.id.videoPlay);
			holder.timeRight = (SyTextView) view.findViewById(R.id.time_right);
			holder.focusRight = (ImageView) view.findViewById(R.id.focus_right);

			holder.multiPics = (LinearLayout) view.findViewById(R.id.multi_pics);
			holder.multiPic1 = (ImageView) view.findViewById(R.id.multi_pic1);
			holder.multiPic2 = (ImageView) view.findViewById(R.id.multi_pic2);
			holder.multiPic3 = (ImageView) view.findViewById(R.id.multi_pic3);
			holder.singlePic = (ImageView) view.findViewById(R.id.single_pic);
            holder.doctorBadge = (SyImageView) view.findViewById(R.id.iv_yanjiusheng);
            holder.askBadge = (SyImageView) view.findViewById(R.id.iv_selected_ask);

			// Stores the holder on the row so the convertView branch below can get it back without
			// a second round of lookups.
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// Created here rather than in the constructors, so the first row bound creates the shared
		// helper.
		if (postLogic == null) {
			postLogic = new PostAdapterLogicImpl();
		}
		final Post post = posts.get(position);
		// The first row hides its top divider, so the list does not start with a separator line.
		if (position == 0){
			holder.topDivider.setVisibility(View.GONE);
		}else{
			holder.topDivider.setVisibility(View.VISIBLE);
		}
		// Hidden first on every bind so a recycled row does not keep a follow icon from an earlier
		// mode or post. Only the listMode "2" branch shows it again.
		holder.focusRight.setVisibility(View.GONE);
		if("1".equals(listMode)){
			if (null != post.getCreate_date() && !TextUtils.isEmpty(post.getCreate_date())) {
				holder.focusRight.setVisibility(View.GONE);
				holder.rewardNum.setVisibility(View.GONE);
				postLogic.setPostTime(post.getCreate_date(), holder.userTime);
			}else{
				holder.focusRight.setVisibility(View.GONE);
				holder.rewardNum.setVisibility(View.GONE);
			}
		}
		// The follow button shows only for posts whose uid differs from the signed-in user's uid,
		// that have a create date, and when the context is not MyDiaryNewActivity.
		if("2".equals(listMode) && !post.getUid().equals(UserDataSource.getInstance().getUid())){
			if (null != post.getCreate_date() && !TextUtils.isEmpty(post.getCreate_date()) && !(context instanceof MyDiaryNewActivity)){
				holder.focusRight.setVisibility(View.VISIBLE);
				holder.rewardNum.setVisibility(View.GONE);
				// An is_follow of "1" shows the followed image; null or any other value shows the
				// unfollowed one.
				if (post.is_follow != null && "1".equals(post.is_follow)){
					holder.focusRight.setImageResource(R.drawable.mainpage_focused);
				}else {
					holder.focusRight.setImageResource(R.drawable.mainpage_unfocused);
				}
				holder.focusRight.setOnClickListener(new BaseOnClickListener() {
					@Override
					public void onViewClick(View v) {
						if(focusClickListner != null ){
							// The captured row position is passed back, so the listener must look
							// the post up in the same list this adapter reads.
							focusClickListner.onFocusClick(position);
						}
					}
				});
			}else{
				holder.focusRight.setVisibility(View.GONE);
			}

		}

		// Reward mode shows "已打赏<amount>元". The time line then shows the reward date instead of
		// the create date and is hidden when that date is empty.
		if("3".equals(listMode)){
			holder.rewardNum.setVisibility(View.VISIBLE);
			holder.focusRight.setVisibility(View.GONE);
			holder.rewardNum.setText("已打赏"+post.reward_amount+"元");
			if (TextUtils.isEmpty(post.reward_date)){
				holder.userTime.setVisibility(View.GONE);
			}else {
				holder.userTime.setVisibility(View.VISIBLE);
				postLogic.setPostTime(post.reward_date, holder.userTime);
			}
		}else {
			// Every mode except "3" ends up showing the create date.
			postLogic.setPostTime(post.getCreate_date(), holder.userTime);
		}

		// Anonymous posts get the placeholder avatar and a cleared click listener, so a recycled
		// row cannot open the previous poster's profile.
		if("1".equals(post.getAnonymous())){
			holder.userHead.setImageResource(R.drawable.icon_anonymity);
			holder.userHead.setOnClickListener(null);
		}else {
			if(null != post.getAvatar()){
				Tools.displayImageHead(context,
						post.getAvatar().getU(), holder.userHead);
			} else {
				holder.userHead.setImageDrawable(null);
			}
			holder.userHead.setOnClickListener(new BaseOnClickListener() {
				@Override
				public void onViewClick(View v) {
					// Concatenating with "" makes the comparison work whatever type
					// getCertified_type returns; a null becomes "null", which matches neither case
					// and falls to the user profile route.
					if ("2".equals(""+post.getCertified_type())) {
						new Router("/app/hospital_detail").build()
								.withString("hospital_id", post.getCertified_id())
								.navigation(context);
					} else if ("3".equals("" + post.getCertified_type())) {
						new Router("/app/doctor_profile").build()
								.withString("doctor_id", post.getCertified_id())
								.navigation(context);
					} else {
						// An empty string, never null, is passed as type_id when the post has no
						// certified id.
						String type_id = "";
						if (!TextUtils.isEmpty(post.getCertified_id())) {
							type_id = post.getCertified_id();
						}
						new Router("/app/user_profile").build()
								.withString("type", "" + post.getCertified_type())
								.withString("uid", "" + post.getUid())
								.withString("type_id", type_id)
								.navigation(context);
					}
				}
			});
		}
        // post_type 为 6 时显示求回答标识
		// 用户认证类型（2、医院；3、医生；其他跳转用户主页）

        if ("6".equals(post.getPost_type())) {
        	// The badges change only when their current visibility differs from the wanted one. A
        	// type "6" post shows the ask badge, and the doctor badge only when the post's user
        	// has certified type "10".
        	if (holder.askBadge.getVisibility() != View.VISIBLE) {
				holder.askBadge.setVisibility(View.VISIBLE);
			}
            if ("10".equals(post.user.getCertified_type())) {
				if (holder.doctorBadge.getVisibility() != View.VISIBLE) {
					holder.doctorBadge.setVisibility(View.VISIBLE);
				}
			} else {
			    if (holder.doctorBadge.getVisibility() != View.GONE) {
					holder.doctorBadge.setVisibility(View.GONE);
				}
			}
		} else {
            if (holder.askBadge.getVisibility() != View.GONE) {
            	holder.askBadge.setVisibility(View.GONE);
			}
			// Non-"6" posts always hide the doctor badge, so a recycled row never keeps it.
			holder.doctorBadge.setVisibility(View.GONE);
		}
		// The post's own level is used when not empty; otherwise the level falls back to
		// user_level.
		AdapterData.setCertificateIcon(context, holder.levelIcon,
				post.getCertified_type(),TextUtils.isEmpty(post.level)?post.user_level:post.level, post.daren_level);
		// 帖子是否有视频：1 有
		if("1".equals(post.post_video_yn)){
			holder.videoIcon.setVisibility(View.VISIBLE);
		}else{
			holder.videoIcon.setVisibility(View.GONE);
		}
		if("1".equals(post.getAnonymous())){
			holder.userName.setText(R.string.anonymity_name);
		} else {
			holder.userName.setText(post.getUser_name());
			LinearLayout.LayoutParams linearParams;
			// Names over 20 characters get a fixed 170dp width; shorter names wrap. A 25-character
			// name is capped at 170dp, while an 8-character name takes only its own width.
			if (post.getUser_name() != null
					&& post.getUser_name().toString().length() > 20) {
				linearParams = new LinearLayout.LayoutParams(SystemUtils.dip2px(context, 170), ViewGroup.LayoutParams.WRAP_CONTENT);
			} else {
				linearParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			holder.userName.setLayoutParams(linearParams);
		}
		// Forbidden posts show only the header and summary on a coloured background, and return
		// before images, video, tags, counts and their listeners are bound. The non-forbidden path
		// below resets each value changed here, because the same row view may be recycled for
		// either kind of post.
		if ("1".equals(post.is_forbid)) {
			// 部分控件不需要显示
			holder.tagsLayout.setVisibility(View.GONE);
			holder.bottomInfo.setVisibility(View.GONE);
			holder.videoPlayer.setVisibility(View.GONE);
			holder.titleText.setVisibility(View.GONE);
			holder.singlePic.setVisibility(View.GONE);
			holder.multiPics.setVisibility(View.GONE);
			// 调整显示区域的UI	
			holder.shareText.setBackgroundResource(R.color.send_post);
			holder.mainLayout.setPadding(0, 0, 0, 0);
			// Tap and long-press listeners are removed so a forbidden row does not open the post
			// or report a long click.
			holder.mainLayout.setOnClickListener(null);
			holder.mainLayout.setOnLongClickListener(null);
			int padding = SystemUtils.dip2px(context, 15);
			holder.shareText.setMaxLines(10);
			holder.shareText.setPadding(padding, padding, padding, padding);

			// 文本的布局参数
			LinearLayout.LayoutParams shareTextParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			shareTextParams.setMargins(0, SystemUtils.dip2px(context, 5), 0, padding);
			holder.shareText.setLayoutParams(shareTextParams);

			holder.headLayout.setPadding(padding,0,padding,0);

			// 设置文本
			if (!TextUtils.isEmpty(post.getSummary())) {
				holder.shareText.setVisibility(View.VISIBLE);

				final SpannableString shareSpann = FaceConversionUtil.getInstance()
						.toHtmlSpannable(context, holder.shareText.getTextSize(),
								post.getSummary());

				holder.shareText.setText(shareSpann);
			} else {
				holder.shareText.setVisibility(View.GONE);
			}
			return view;
		}
		if (post.getImgs() != null && post.getImgs().size() > 0) {
			// One or two images both show only the first image in the single-picture slot. Three
			// or more show exactly the first three, so indexes 0 to 2 always exist in this branch.
			if (post.getImgs().size() == 1 || post.getImgs().size() == 2) {
				holder.singlePic.setVisibility(View.VISIBLE);
				holder.multiPics.setVisibility(View.GONE);
				Tools.displayRadius(context, post.getImgs().get(0).getU(),
						holder.singlePic, 3);
			} else {
				holder.singlePic.setVisibility(View.GONE);
				holder.multiPics.setVisibility(View.VISIBLE);
				// The 42dp taken off the screen width is the 15dp row padding on each side plus
				// two 6dp gaps between the images. If 42dp comes to 126px on a 1080px-wide screen,
				// each image is (1080 - 126) / 3 = 318px square.
				int imageViewWidth = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils
						.dip2px(context, 42)) / 3;
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
						imageViewWidth, imageViewWidth);
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
						imageViewWidth, imageViewWidth);
				// The first image has no left margin, and the second and third share lp2 with a
				// 6dp left margin, giving the two gaps counted in the width.
				lp1.setMargins(0, 0, 0, 0);
				lp2.setMargins(SystemUtils.dip2px(context, 6), 0, 0, 0);
				holder.multiPic1.setLayoutParams(lp1);
				holder.multiPic2.setLayoutParams(lp2);
				holder.multiPic3.setLayoutParams(lp2);

				holder.multiPic3.setVisibility(View.VISIBLE);

				Tools.displayRadius(context, post.getImgs().get(0).getU(),
						holder.multiPic1, 5);
				Tools.displayRadius(context, post.getImgs().get(1).getU(),
						holder.multiPic2, 5);
				Tools.displayRadius(context, post.getImgs().get(2).getU(),
						holder.multiPic3, 5);
			}
		} else {
			holder.singlePic.setVisibility(View.GONE);
			holder.multiPics.setVisibility(View.GONE);
		}
		// A video post hides both picture areas whatever the image branch above chose, so video
		// takes priority over images.
		if ("1".equals(post.post_video_yn)) {
			holder.singlePic.setVisibility(View.GONE);
			holder.multiPics.setVisibility(View.GONE);

			holder.videoIcon.setVisibility(View.VISIBLE);
			holder.videoPlayer.setVisibility(View.VISIBLE);
			// The height keeps a 345:175 ratio to the width minus 30dp of padding, multiplying
			// before the integer division. With 990px left after padding, 990 * 175 / 345 = 502px.
			int vh = (SystemUtils.getDisplayWidth((Activity) context) - SystemUtils.dip2px(context, 30)) * 175 / 345;
			holder.videoPlayer.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, vh));
			holder.videoPlayer.setPadding(0, 0, 0, SystemUtils.dip2px(context, 10));
			// Only in ReadDiaryActivity does the player report events, tagged with a 1-based
			// calendar number and the post id. Other screens call setUp without attaching an
			// action here.
			if (context instanceof ReadDiaryActivity) {
				final JcVideoPointMode mode = new JcVideoPointMode();
				mode.pointName = "calendar_list:play_video";
				mode.isTouchuan = "0";
				mode.name1 = "calendar_num";
				mode.value1 = String.valueOf(position + 1);
				mode.name2 = "post_id";
				mode.value2 = post.getPost_id();
				holder.videoPlayer.setUp(post.post_video_url, 1, "", post.videoDuration);
				holder.videoPlayer.setJzUserAction(new JZUserAction() {
					@Override
					public void onEvent(int eventType, Object objects, int screenState, Object... objects1) {
						JcVideoPointUtils.jcPointDo(context, mode, eventType);
					}
				});
			} else {
				holder.videoPlayer.setUp(post.post_video_url, 1, "", post.videoDuration);
			}
			Tools.displayImage(context, post.post_video_img, holder.videoPlayer.thumbImageView);
		}else{
			holder.videoIcon.setVisibility(View.GONE);
			holder.videoPlayer.setVisibility(View.GONE);
		}

		List<Tag> tags = post.getTag();
		// A null or empty tag list hides the tag area; otherwise addTagViews rebuilds the chips
		// for this post.
		if (tags != null && tags.size() > 0) {
			holder.tagsLayout.setVisibility(View.VISIBLE);
			addTagViews(context, holder.tagItems, tags);
		}else{
			holder.tagsLayout.setVisibility(View.GONE);
		}
		holder.likeView.showLikeUp((post.getUp_cnt()));
		holder.likeView.updateLikeState(String.valueOf(post.getIs_favor()));

		// The comment count has "答案" removed before formatting, so the value passed on is the
		// count text without that word.
		postLogic.setPostComment(context, PostCommonType.POST_COMMON_TYPE, post.getView_cnt(), post.getUp_cnt(),
				post.getComment_cnt().replace("答案", ""), holder.viewCount, holder.likeView.likeCntText, holder.commentCount);
		holder.likeView.setOnClickListener(new BaseOnClickListener() {
			@Override
			public void onViewClick(View v) {
                TongJiUtils.onEvent("home.like");
                if (Tools.isLogin((Activity) context)) {
					// A first like updates the Post in the list before the view call: is_favor
					// becomes 1 and up_cnt is parsed, incremented and stored back as text. For
					// example, "12" becomes "13", so the row shows 13 when rebound. An
					// already-liked post only replays the animation.
					if (post.getIs_favor() == 0) {
						post.setIs_favor(1);
						int likeNum = NumberUtils.toInt(post.getUp_cnt());
						likeNum++;
						post.setUp_cnt(likeNum + "");
						holder.likeView.onLikeClick(post.getPost_id(), likeNum + "", "7");
					} else {
						holder.likeView.playZanAnimation();
					}
				}
			}
		});
		holder.viewCount.setOnClickListener(new BaseOnClickListener() {
			@Override
			public void onViewClick(View v) {
                // 视频帖跳转视频播放页
				if ("1".equals(post.mode) && "1".equals(post.post_video_yn)) {
					PostVideoActivity.start(context, post.getPost_id(), post.post_video_img);
				} else {
					String type = isSearchResult ? "search_result:composite_post" : "diary_model";

					new Router("/app/beauty_content_new").build()
							.withString("post_id", post.getPost_id())
							.withString("from", type)
							.navigation((android.app.Activity) context, 111);
					sendSearchStatistic();

				}
			}
		});
		holder.commentCount.setOnClickListener(new BaseOnClickListener() {
			@Override
			public void onViewClick(View v) {
                // 视频帖跳转视频播放页
				if ("1".equals(post.mode) && "1".equals(post.post_video_yn)) {
					PostVideoActivity.start(context, post.getPost_id(), post.post_video_img);
				} else {
					String type = isSearchResult ? "search_result:composite_post" : "diary_model";
					new Router("/app/beauty_content_new").build()
							.withString("post_id", post.getPost_id())
							.withString("from", type)
							.withBoolean("scrolltobottom", true)
							.navigation((android.app.Activity) context, 111);
					sendSearchStatistic();
				}
			}
		});
		holder.mainLayout.setOnClickListener(new BaseOnClickListener() {
			@Override
			public void onViewClick(View v) {
                // 视频帖跳转视频播放页
				if ("1".equals(post.mode) && "1".equals(post.post_video_yn)) {
					PostVideoActivity.start(context, post.getPost_id(), post.post_video_img);
					return;
				}
				if ("1".equals(resultMode)) {
					try {
						Intent intent = new Intent(context,ChatResActivity.class);
						intent.putExtra("post_id", post.getPost_id());
						intent.putExtra("post_title", post.getTitle());
						intent.putExtra("post_content", post.getSummary());
						intent.putExtra("user_name", post.getUser_name());
						// post_img is always put on the intent: the video image url for video
						// posts, otherwise the first image url, or an empty string when there are
						// no images.
						String imgUrl = "";
						if("1".equals(post.post_video_yn)){
							imgUrl = post.post_video_img_url;
							intent.putExtra("post_img", imgUrl);
						} else if (post.getImgs() != null && post.getImgs().size() > 0) {
							imgUrl = post.getImgs().get(0).getU();
							intent.putExtra("post_img", imgUrl);
						} else{
							intent.putExtra("post_img", imgUrl);
						}
						((Activity) context)
								.setResult(Activity.RESULT_OK, intent);
						((Activity) context).finish();
					} catch (Exception e) {

					}

				} else {
					if(isSearchResult){
						new Router("/app/beauty_content_new").build()
								.withString("post_id", post.getPost_id())
								.withString("from", "search_result:composite_post")
								.navigation(context);
					}else{
						if (sourceType == 2) {
							// Collection rows send the tab statistic with the 1-based post
							// position, the post id and the values from setStatisticParams, which
							// should be set before rows are tapped.
							statisticBuilder.setEventName("my_collection:tab_feed").setEventParams("content",statisticContent,"tab_num",statisticTabNum, "post_num",String.valueOf(position+1),"post_id",post.getPost_id()).setIsTouchuan("1");
							FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
						}
						new Router("/app/beauty_content_new").build()
								.withString("post_id", post.getPost_id())
								.navigation(context);
					}
					// Row taps from any source other than 2 also send the search statistic,
					// including when the post is opened outside search results.
					if (sourceType != 2) {
						sendSearchStatistic();
					}
				}
			}
		});
		// 长按条目，回调长按监听
		holder.mainLayout .setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				if (longClickListener != null) {
					longClickListener.someThingAdapterOnLongClick(position);
				}
				// Returning true consumes the long press, so the normal click handler does not
				// also fire, even when no listener is set.
				return true;
			}
		});

		// Restores the bottom bar, and below it the padding, margins, max lines and background,
		// all of which a recycled forbidden row may have changed.
		holder.bottomInfo.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(post.getSys_ver())
				&& "1".equals(post.getSys_ver())) {
			holder.titleText.setVisibility(View.VISIBLE);
		} else {
			holder.titleText.setVisibility(View.GONE);
		}

		// Collapses the summary to two lines and clears the background set for forbidden posts.
		holder.shareText.setMaxLines(2);
		holder.shareText.setBackgroundResource(0);
		int padding = SystemUtils.dip2px(context, 15);

		// Gives the row 15dp side padding, which the three-image width calculation above relies
		// on.
		holder.mainLayout.setPadding(padding, 0, padding, 0);
		holder.shareText.setPadding(0, 0, 0, 0);

		LinearLayout.LayoutParams shareTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		shareTextParams.setMargins(0, 0, 0, SystemUtils.dip2px(context, 10));
		holder.shareText.setLayoutParams(shareTextParams);

		holder.headLayout.setPadding(0,0,0,0);

		// 设置文本
		if (!TextUtils.isEmpty(post.getTitle())) {
			holder.titleText.setVisibility(View.VISIBLE);

			TextViewUtils.setTitleStyle(holder.titleText);
			final SpannableString shareSpann = FaceConversionUtil.getInstance()
					.toHtmlSpannable(context, holder.titleText.getTextSize(),
							post.getTitle());

			holder.titleText.setText(shareSpann);
		} else {
			holder.titleText.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(post.getSummary())) {
			holder.shareText.setVisibility(View.VISIBLE);
			final SpannableString shareSpann = FaceConversionUtil.getInstance()
					.toHtmlSpannable(context, holder.shareText.getTextSize(),
							post.getSummary());
			holder.shareText.setText(shareSpann);
		} else {
			holder.shareText.setVisibility(View.GONE);
		}
		// A PGC post with an image and no video shows the PGC image in place of the whole content
		// layout; every other case shows the content layout and hides the PGC image.
		if ("1".equals(post.pgc_yn)
				&& !TextUtils.isEmpty(post.pgc_img) && !"1".equals(post.post_video_yn)) {
			if (holder.pgcImage.getVisibility() != View.VISIBLE) {
				holder.pgcImage.setVisibility(View.VISIBLE);
			}
			if (holder.contentLayout.getVisibility() != View.GONE) {
				holder.contentLayout.setVisibility(View.GONE);
			}

			Tools.displayRadius(context, post.pgc_img, holder.pgcImage, R.drawable.default_load_img_long, 5);
		} else {
			if (holder.pgcImage.getVisibility() != View.GONE) {
				holder.pgcImage.setVisibility(View.GONE);
			}
			if (holder.contentLayout.getVisibility() != View.VISIBLE) {
				holder.contentLayout.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}

	/**
	 * Holds the child views found at inflation so rebinding a recycled row needs no findViewById
	 * calls.
	 */
	static class ViewHolder {
		private LinearLayout mainLayout,contentLayout, headLayout;
		private LinearLayout tagsLayout, multiPics;
		private FlowLayout tagItems;
		private ImageView userHead, levelIcon, focusRight;
        private SyImageView doctorBadge, askBadge;
		private SyTextView userName, userTime,titleText, shareText, commentCount;
		private SyTextView timeRight,rewardNum;
		public ImageView multiPic1, multiPic2, multiPic3, singlePic;
		private SyTextView viewCount;
		private SyZanView likeView;
		private SyImage pgcImage;
		ImageView videoIcon;
		JZVideoPlayerStandard videoPlayer;
		RelativeLayout bottomInfo;
		View topDivider;
	}

	/**
	 * Called with the row position when a row is long-pressed and it is not a forbidden post.
	 */
	public interface SomeThingAdapterOnLongClickListener {
		public void someThingAdapterOnLongClick(int position);
	}

	/**
	 * Called with the row position when the follow icon is tapped in listMode "2".
	 */
	public interface FocusOnListener {
		public void onFocusClick(int position);
	}

	public interface StopOtherVideoView {
		void stopOther(int position);
	}
}
