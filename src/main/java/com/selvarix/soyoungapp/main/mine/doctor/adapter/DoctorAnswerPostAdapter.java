/*
 * Shows a doctor's answer posts as one rounded card group inside a vlayout DelegateAdapter
 * section, one row per Post. setData must run first: it stores the doctor id, the post list, the
 * has-more flag and the screen width, and bindHolder reads all of them. bindHolder picks the card
 * shape from the row's position, fills the row (avatar, name, certificate icon, title with face
 * spans, up to three images or a video cover, counters) and wires clicks. The clicks route to a
 * profile, post detail, the video player or the doctor-say list. toggleFavor changes the Post in
 * place, so a later rebind shows the new like state and count.
 */
package com.selvarix.soyoungapp.main.mine.doctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.SyImage;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.adapter.PostAdapterLogicImpl;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;
import com.fenberex.component_data.zan.SyZanView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.entity.PostListBean;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.DoctorSayListActivity;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DoctorAnswerPostAdapter extends DelegateAdapter.Adapter {
	private Context context;
	private List<Post> posts;
	/**
	 * Screen width in pixels, set in setData; image and video cover sizes in bindHolder are
	 * derived from it.
	 */
	private int itemWidth;
	private String doctorId;
	private LayoutHelper layoutHelper;
	private PostAdapterImgLogic imgLogic;
	/**
	 * Only the value "1" shows the "more" link; the default "0" keeps it hidden until setData
	 * supplies a flag.
	 */
	private String hasMore = "0";

	public DoctorAnswerPostAdapter(Context context, LayoutHelper layoutHelper) {
		this.context = context;
		this.layoutHelper = layoutHelper;
	}

	public ViewHolder createHolder(ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(context).inflate(R.layout.item_detail_doctor_answer_post, parent, false);
		return new ViewHolder(view);
	}

	/**
	 * Holders are recycled, so every branch sets the background, header visibility and top margin
	 * again rather than relying on earlier state. The first row gets top corners (all corners when
	 * it is the only row) and the header. The last row gets bottom corners and no divider, and
	 * middle rows are square.
	 */
	public void bindHolder(final ViewHolder holder, final int position) {

		final FrameLayout.LayoutParams layoutParams;
		layoutParams = (FrameLayout.LayoutParams) holder.backgroundLayout.getLayoutParams();
		holder.bottomLine.setVisibility(View.VISIBLE);
		if (position == 0) {
			if (posts.size() == 1) {
				holder.backgroundLayout.setBackgroundResource(R.drawable.doctor_answer_profile_card_backgroud_radius_selector);
			} else {
				holder.backgroundLayout.setBackgroundResource(R.drawable.doctor_answer_profile_card_backgroud_top_radius_selector);
			}
			holder.headLayout.setVisibility(View.VISIBLE);
			// Restores the margin captured when the holder was built, since a recycled holder may
			// carry the zero margin given to a non-first row.
			layoutParams.setMargins(layoutParams.leftMargin, holder.defaultTopMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
		} else if (position != 0 && position == posts.size() - 1) {
			holder.backgroundLayout.setBackgroundResource(R.drawable.doctor_answer_profile_card_backgroud_bottom_radius_selector);
			if (holder.headLayout.getVisibility() != View.GONE) {
				holder.headLayout.setVisibility(View.GONE);
			}
			if(layoutParams.topMargin != 0){
				layoutParams.setMargins(layoutParams.leftMargin,0,layoutParams.rightMargin,layoutParams.bottomMargin);
			}
			// INVISIBLE hides the last row's divider but keeps its space in the layout.
			holder.bottomLine.setVisibility(View.INVISIBLE);
		} else {
			holder.backgroundLayout.setBackgroundResource(R.drawable.doctor_answer_profile_card_backgroud_selector);
			if (holder.headLayout.getVisibility() != View.GONE) {
				holder.headLayout.setVisibility(View.GONE);
			}
			if(layoutParams.topMargin != 0){
				layoutParams.setMargins(layoutParams.leftMargin,0,layoutParams.rightMargin,layoutParams.bottomMargin);
			}
		}

		// throttleFirst passes the first tap and drops any further taps in the next 900 ms, so a
		// quick double tap opens the list once.
		if ("1".equals(hasMore)) {
			if (holder.hasMoreView.getVisibility() != View.VISIBLE) {
				holder.hasMoreView.setVisibility(View.VISIBLE);
			}
			RxView.clicks(holder.hasMoreView)
					.throttleFirst(900L, TimeUnit.MILLISECONDS)
					.subscribe(event -> {
						openDoctorSay(event);
					});

		} else {
			if (holder.hasMoreView.getVisibility() != View.GONE) {
				holder.hasMoreView.setVisibility(View.GONE);
			}
		}

		// Created lazily on the first bind and then shared by every row for time and counter
		// formatting.
		if (imgLogic == null) {
			imgLogic = new PostAdapterLogicImpl();
		}
		final Post post = posts.get(position);
		// The time view is hidden when create_date is empty.
		if (!TextUtils.isEmpty(post.getCreate_date())) { // 日期
			imgLogic.setPostTime(post.getCreate_date(), holder.timeView);
			holder.timeView.setVisibility(View.VISIBLE);
		} else {
			holder.timeView.setVisibility(View.GONE);
		}

		// 用户
		if (post.user != null && post.user.getAvatar() != null && post.user.getAvatar().getU() != null) {
			// The avatar and its click are set only when user, avatar and avatar URL are all
			// non-null.
			Avatar avatar = post.user.getAvatar();

			Tools.displayImageHead(context, avatar.getU(), holder.headView);

			holder.headView.setOnClickListener(new BaseOnClickListener() {
				@Override
				public void onViewClick(View v) {
					// Certified type "2" opens hospital detail with certified_id, and "3" opens
					// the doctor profile with the user's uid. Any other value, including null,
					// opens the user profile with the type, the post's uid and the post's
					// certified id ("" when empty).
					if ("2".equals(post.user.getCertified_type())) {
						new Router("/app/hospital_detail").build()
								.withString("hospital_id", post.user.getCertified_id() + "")
										.navigation(context);
					}else if ("3".equals(post.user.getCertified_type())) {
						new Router("/app/doctor_profile")
								.build()
								.withString("doctor_id", post.user.getUid() + "").navigation(context);
					} else {

						String certified_id = TextUtils.isEmpty(post.getCertified_id()) ? "" : post
								.getCertified_id();
						new Router("/app/user_profile")
								.build()
								.withString("type", post.user.getCertified_type())
								.withString("uid", post.getUid() + "")
								.withString("type_id", certified_id).navigation(context);
					}
				}
			});

		} else {
			// Clears the image and listener so a recycled row does not show or open the previous
			// post's author.
			holder.headView.setImageDrawable(null);
			holder.headView.setOnClickListener(null);
		}

		if (post.user != null) {
			holder.nameView.setText(post.user.getUser_name());

			// 用户图标
			AdapterData.setCertificateIcon(context, holder.levelView, post.user.getCertified_type(), post.user.getLevel(), post.user.daren_level);
		} else {
			// Without a user, the name is blanked and the certificate icon hidden.
			holder.nameView.setText("");
			holder.levelView.setVisibility(View.GONE);
		}
		 //内容
		if (!TextUtils.isEmpty(post.getTitle())) {
			holder.contentView.setVisibility(View.VISIBLE);
			// Face codes in the title become image spans sized to the content view's text size.
			SpannableString commentSpans = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.contentView.getTextSize(), post.getTitle());
			holder.contentView.setText(commentSpans);
		} else {
			holder.contentView.setVisibility(View.GONE);
		}
		 //图文帖
		if (post.getImgs() != null && post.getImgs().size() > 0) {

			holder.imgLayout.setVisibility(View.VISIBLE);
			holder.videoLayout.setVisibility(View.GONE);
			if(holder.imgOrVideoLayout.getVisibility() != View.VISIBLE){
				holder.imgOrVideoLayout.setVisibility(View.VISIBLE);
			}
			// One image shows only img1, two show img1 and img2, and three or more show all three;
			// images past the third are not shown.
			int size = post.getImgs().size();
			if (size == 1) {
				holder.img2View.setVisibility(View.GONE);
				holder.img3View.setVisibility(View.GONE);
			} else if (size == 2) {
				holder.img2View.setVisibility(View.VISIBLE);
				holder.img3View.setVisibility(View.GONE);
			} else if (size > 2) {
				holder.img2View.setVisibility(View.VISIBLE);
				holder.img3View.setVisibility(View.VISIBLE);
			}
			// Three equal squares share the width left after d_75. For example, itemWidth 1080
			// with d_75 at 225 px gives (1080 − 225) / 3 = 285 px per side.
			int width = (itemWidth - context.getResources().getDimensionPixelOffset(R.dimen.d_75)) / 3;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
			holder.img1View.setLayoutParams(params);
			Tools.displayRadiusFeed(context, post.getImgs().get(0).getU(),
					holder.img1View, 4);

			// These visibility checks follow the size branch above. Only the middle image gets d_5
			// margins on both sides, and img3 reuses img1's margin-free params.
			if (holder.img2View.getVisibility() == View.VISIBLE) {
				LinearLayout.LayoutParams paramsImg2 = new LinearLayout.LayoutParams(width, width);
				int margin = context.getResources().getDimensionPixelOffset(R.dimen.d_5);
				paramsImg2.setMargins(margin, 0, margin, 0);
				holder.img2View.setLayoutParams(paramsImg2);
				Tools.displayRadiusFeed(context, post.getImgs().get(1).getU(),
						holder.img2View, 4);
			}

			if (holder.img3View.getVisibility() == View.VISIBLE) {
				holder.img3View.setLayoutParams(params);
				Tools.displayRadiusFeed(context, post.getImgs().get(2).getU(),
						holder.img3View, 4);
			}
		} else {
			holder.imgLayout.setVisibility(View.GONE);
		}
		 //视频帖
		if ("1".equals(post.post_video_yn)) {
			holder.imgLayout.setVisibility(View.GONE);
			holder.videoLayout.setVisibility(View.VISIBLE);
			if(holder.imgOrVideoLayout.getVisibility() != View.VISIBLE){
				holder.imgOrVideoLayout.setVisibility(View.VISIBLE);
			}
			// The cover is 2:1. For example, 1080 minus d_60 at 180 px gives 900 px wide and 450
			// px high.
			int width = itemWidth - context.getResources().getDimensionPixelOffset(R.dimen.d_60);
			LinearLayout.LayoutParams paramsLayout = new LinearLayout.LayoutParams(width, width/2);
			holder.videoLayout.setLayoutParams(paramsLayout);
			Tools.displayImage(context, post.post_video_img,
					holder.videoView);
		} else {
			holder.videoLayout.setVisibility(View.GONE);
		}
		// The shared container is hidden only when both the image and video layouts are gone.
		if(holder.videoLayout.getVisibility() == View.GONE && holder.imgLayout.getVisibility() == View.GONE){
			if(holder.imgOrVideoLayout.getVisibility() != View.GONE){
				holder.imgOrVideoLayout.setVisibility(View.GONE);
			}
		}
		// Post type "6" uses the ask counter style and any other uses the kepu style. The word
		// "答案" is stripped from the comment count, and a null count becomes "".
		imgLogic.setPostComment(context, "6".equals(post.getPost_type()) ? PostCommonType.POST_ASK_TYPE
						: PostCommonType.POST_KEPU,
				post.getView_cnt(), post.getUp_cnt(), null == post
						.getComment_cnt() ? "" : post
						.getComment_cnt().replace("答案", ""), holder.viewCountView, holder.zanView.likeCntText,
				holder.commentCountView);

		holder.zanView.showLikeUp(post.getUp_cnt());
		holder.zanView.updateLikeState(String.valueOf(post.getIs_favor()));
		// Reads back the text setPostComment wrote and swaps the "人已看" suffix for a "浏览" prefix,
		// so "120人已看" becomes "浏览120".
		String viewCount = holder.viewCountView.getText().toString();

		if (!TextUtils.isEmpty(viewCount)) {
			viewCount = viewCount.replace("人已看", "");
			holder.viewCountView.setText("浏览" + viewCount);
		}

		RxView.clicks(holder.zanView)
				.throttleFirst(900L, TimeUnit.MILLISECONDS)
				.subscribe(event -> {
					toggleFavor(post,holder,event);
				});

		// Tapping the comment count opens the post scrolled to the bottom.
		RxView.clicks(holder.commentCountView)
				.throttleFirst(900L, TimeUnit.MILLISECONDS)
				.subscribe(event -> {
					openPostDetailAtBottom(post,position,event);
				});

		// The view count uses a plain listener without throttling and opens the post at the top.
		holder.viewCountView.setOnClickListener(new BaseOnClickListener() {
			@Override
			public void onViewClick(View v) {
				openPost(post, false, position);
			}
		});

		RxView.clicks(holder.clickLayout)
				.throttleFirst(900L, TimeUnit.MILLISECONDS)
				.subscribe(event -> {
					openPostDetail(post,position,event);
				});
	}

	private void openPostDetail(Post post, int position, Object event) throws Exception {
		openPost(post, false, position);
	}

	/**
	 * Only a logged-in user can like, and context must be an Activity because of the cast. An
	 * unliked post is marked liked and its count raised, e.g. "12" becomes 13, and the new count
	 * is sent through zanView with "7". An already liked post only replays the animation and is
	 * not unliked.
	 */
	private void toggleFavor(Post post, ViewHolder holder, Object event) throws Exception {
		if (Tools.isLogin((Activity) context)) {
			if (post.getIs_favor() == 0) {
				post.setIs_favor(1);
				int upCount = NumberUtils.toInt(post.getUp_cnt()) + 1;
				post.setUp_cnt(upCount + "");
				holder.zanView.onLikeClick(post.getPost_id(),
					upCount + "", "7");

			}else{
				holder.zanView.playZanAnimation();
			}
		}
	}

	/**
	 * A video post with mode "1" opens the video player with its cover. Every other post opens the
	 * content page, started for a result with request code 111, so context must be an Activity.
	 */
	private void openPost(Post post, boolean scroll, int position) {
		if ("1".equals(post.post_video_yn) && "1".equals(post.mode)) {
			PostVideoActivity.start(context,post.getPost_id(),post.post_video_img);
		}else{
			new Router("/app/beauty_content_new").build()
					.withString("post_id", post.getPost_id()).withString("from", "diary_model")
					.withBoolean("scrolltobottom", scroll).withString("from_action", "diary.singledDiary")
					.navigation((Activity) context, 111);
		}
	}

	private void openDoctorSay(Object event) throws Exception {
		// Uses the doctorId stored by setData.
		DoctorSayListActivity.toActivtiy(context, doctorId, 0, "医生说");
	}

	private void openPostDetailAtBottom(Post post, int position, Object event) throws Exception {
		openPost(post, true, position);
	}

	/**
	 * bean must be non-null because its fields are read directly. A null has_more hides the "more"
	 * link, since only "1" shows it.
	 */
	public void setData(String id, PostListBean bean) {
		doctorId = id;
		posts = bean.list;
		hasMore = bean.has_more;
		itemWidth = SystemUtils.getDisplayWidth(context);
	}


	@Override
	public int getItemCount() {
		// Stays 0 before setData or when the list is null, so bindHolder is never reached with a
		// null posts.
		return posts != null ? posts.size() : 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((ViewHolder) holder, position);
	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {
		return layoutHelper;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	/**
	 * Holds one row's views plus the background's top margin as inflated.
	 */
	class ViewHolder extends RecyclerView.ViewHolder {
		private SyImage headView;         //头像
		private SyTextView nameView;      //昵称
		private ImageView levelView;      //认证图标
		private SyTextView timeView;      //时间
		private SyTextView contentView;   //内容
		private LinearLayout imgLayout;	  //图片布局
		private SyImageView img1View;
		private SyImageView img2View;
		private SyImageView img3View;
		private RelativeLayout videoLayout;
		private SyImageView videoView;
		private LinearLayout imgOrVideoLayout;
		private LinearLayout clickLayout;
		private SyTextView viewCountView;
		private SyZanView zanView;
		private SyTextView commentCountView;
		private LinearLayout backgroundLayout;
		private RelativeLayout headLayout;
		private SyTextView hasMoreView;
		private View bottomLine;
		private int defaultTopMargin;
		public ViewHolder(View itemView) {
			super(itemView);

			headView = (SyImage) itemView.findViewById(R.id.user_head);
			nameView = (SyTextView) itemView.findViewById(R.id.user_name);
			levelView = (ImageView) itemView.findViewById(R.id.iv_level);
			backgroundLayout = itemView.findViewById(R.id.doctor_answer_post_backgraoud_layout);
			// Read before any bind changes the margin, so the first row can always restore the
			// layout's value.
			defaultTopMargin = ((FrameLayout.LayoutParams) backgroundLayout.getLayoutParams()).topMargin;
			headLayout = itemView.findViewById(R.id.doctor_answer_post_head_layout);
			bottomLine = itemView.findViewById(R.id.bottom_line);

			timeView = itemView.findViewById(R.id.userTime);
			hasMoreView = itemView.findViewById(R.id.doctor_answer_docsay_has_more);
			videoLayout = itemView.findViewById(R.id.video_layout);
			videoView = itemView.findViewById(R.id.video);
			imgLayout = itemView.findViewById(R.id.img_layout);
			img1View = itemView.findViewById(R.id.img1);
			img2View = itemView.findViewById(R.id.img2);
			img3View = itemView.findViewById(R.id.img3);
			contentView = itemView.findViewById(R.id.content);

			zanView = itemView.findViewById(R.id.like_cnt_layout);
			viewCountView = itemView.findViewById(R.id.view_cnt);
			commentCountView = itemView.findViewById(R.id.comment_cnt);
			clickLayout = itemView.findViewById(R.id.click_item_layout);
			imgOrVideoLayout = itemView.findViewById(R.id.img_or_video_layout);
		}
	}
}
