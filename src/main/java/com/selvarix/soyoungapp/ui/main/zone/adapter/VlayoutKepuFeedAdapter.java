/*
 * Binds a vertically laid-out feed of posts for a DelegateAdapter, turning each Post into a card
 * with author, answers, likes, tags, images and text, and wiring its clicks to routes and
 * statistics events. It has two layouts: a plain list where adapter position equals list index,
 * and a profile layout that puts a header row at position 0, the posts after it, and a footer row
 * when the interview reports more items. getItemCount, getItemViewType and onBindViewHolder share
 * the adapter_type, data and interview fields and must agree on that position mapping. In profile
 * mode serData must be called before the list is counted or bound. When mPageFrom is 3, cards also
 * carry exposure tags, send discover events and hide their title and summary.
 */
package com.selvarix.soyoungapp.ui.main.zone.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.NumberUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.adapter.PostAdapterLogicImpl;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.widget.CenterAlignImageSpan;
import com.fenberex.component_data.zan.PostAdapterImgLogic;
import com.fenberex.component_data.zan.PostCommonType;
import com.fenberex.component_data.zan.SyZanView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.entity.InterviewBean;
import com.selvarix.soyoungapp.main.mine.hospital.view.ViewHolderFooter;
import com.selvarix.soyoungapp.main.mine.hospital.view.ViewHolderHeader;
import com.selvarix.soyoungapp.main.post.video.PostVideoActivity;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.model.PostReply;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.main.zone.DiscoverKepuActivity;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Rows are counted and typed from the current data list, and in profile mode from
 * interview.has_more as well. onCreateViewHolder inflates a different layout for each view type.
 * The context is cast to Activity for clicks, routing and screen width, so it must be an Activity.
 */
public class VlayoutKepuFeedAdapter extends DelegateAdapter.Adapter {

	/**
	 * Layout modes. The constructors that take a list leave adapter_type at its default of 0,
	 * which is the plain layout. The constructor without a list selects the profile layout.
	 */
	private final static int ADAPTER_TYPE_OLD = 0;
	private final static int ADAPTER_TYPE_PROFILE = 1;

	/**
	 * View type codes. getItemViewType returns them and onCreateViewHolder and onBindViewHolder
	 * switch on them.
	 */
	private final static int ITEM_NORMAL = 7;
	private final static int ITEM_HEADER = 8;
	private final static int ITEM_FOOTER = 9;

	/**
	 * Posts in display order. setData replaces or appends to this list, and serData points it at
	 * interview.list.
	 */
	private List<Post> data;

	/**
	 * Last computed row count. getItemCount overwrites it on every call, so the values set by the
	 * constructors and serData only last until the next count.
	 */
	private int count = 0;
	private Context context;
	private String mTypeName;
	private String mType;
	private String doctor_id;
	private InterviewBean interview;

	private PostAdapterImgLogic postAdapterImgLogic;
	/**
	 * Either ADAPTER_TYPE_OLD or ADAPTER_TYPE_PROFILE; it decides whether header and footer rows
	 * shift the post positions by one.
	 */
	private int adapter_type;// 页面显示类型

	private LayoutHelper mLayoutHelper;

	/**************************************射点统计参数**************************************/
	public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.newStatisticBuilder();
	/**
	 * Source page code. The value 3 turns on the discover exposure tags, the discover click events
	 * and the hiding of title and summary. Any other value sends the home like event instead.
	 */
	private int mPageFrom = 0;

	/**
	 * Profile-mode constructor. data stays null here, so getItemCount returns 0 until serData
	 * supplies the interview and its list.
	 */
	public VlayoutKepuFeedAdapter(Context context,
								  LayoutHelper layoutHelper) {
		this.context = context;
		this.mLayoutHelper = layoutHelper;
		this.adapter_type = ADAPTER_TYPE_PROFILE;
	}

	/**
	 * Plain-mode constructor. data must be non-null, because its size is read at once.
	 */
	public VlayoutKepuFeedAdapter(Context context,
								  LayoutHelper layoutHelper, List<Post> data) {
		this.context = context;
		this.mLayoutHelper = layoutHelper;
		this.data = data;
		count = data.size();
	}

	/**
	 * Plain-mode constructor that also records the source page code. Passing 3 enables the
	 * discover statistics paths.
	 */
	public VlayoutKepuFeedAdapter(Context context,
								  LayoutHelper layoutHelper,  List<Post> data,int from) {
		this.mPageFrom = from;
		this.context = context;
		this.mLayoutHelper = layoutHelper;
		this.data = data;
		count = data.size();
	}

	/**
	 * Caches every child view of main_home_post_item once per holder, so that genPostView can
	 * rebind recycled rows without repeated lookups.
	 */
	class PostViewHolder extends RecyclerView.ViewHolder {

		public SyImageView iv_yanjiusheng;
		public SyImageView iv_selected_ask;
		public LinearLayout qa_layout;
		public SyTextView tv_see_all_qa;
		// 答案1
		public SyTextView tv_qa1;
		// 答案2
		public SyTextView tv_qa2;
		ImageView user_head;
		ImageView focus_on;
		ImageView iv_level;
		SyZanView like_cnt_layout;
		SyTextView share_text;
		SyTextView title_text;
		FlowLayout items;
		LinearLayout multi_pics;
		ImageView multi_pic1;
		ImageView multi_pic2;
		ImageView multi_pic3;
		ImageView single_pic;
		SyTextView comment_cnt;
		SyTextView view_cnt;
		SyTextView userTime;
		SyTextView user_name;
		SyTextView product_title;
		SyTextView product_price;

		SyTextView lastLine;

		LinearLayout ll_tags;
		LinearLayout normal_layout;
		RelativeLayout head_focus_layout;
		View bottom_info_topline;
		View top_divider;

		public PostViewHolder(View itemView) {
			super(itemView);
			top_divider=itemView.findViewById(R.id.top_divider);
			normal_layout = (LinearLayout) itemView
					.findViewById(R.id.normal_layout);
			head_focus_layout = (RelativeLayout) itemView
					.findViewById(R.id.head_focus_layout);
			focus_on = (ImageView) itemView.findViewById(R.id.focus_on);
			user_head = (ImageView) itemView.findViewById(R.id.user_head);
			user_name = (SyTextView) itemView.findViewById(R.id.user_name);
			iv_level = (ImageView) itemView.findViewById(R.id.iv_level);
			share_text = (SyTextView) itemView.findViewById(R.id.share_text);
			title_text = (SyTextView) itemView.findViewById(R.id.title_text);
			items = (FlowLayout) itemView.findViewById(R.id.items);
			multi_pic1 = (ImageView) itemView.findViewById(R.id.multi_pic1);
			multi_pic2 = (ImageView) itemView.findViewById(R.id.multi_pic2);
			multi_pic3 = (ImageView) itemView.findViewById(R.id.multi_pic3);

			single_pic = (ImageView) itemView.findViewById(R.id.single_pic);
			comment_cnt = (SyTextView) itemView.findViewById(R.id.comment_cnt);
			view_cnt = (SyTextView) itemView.findViewById(R.id.view_cnt);

			lastLine = (SyTextView) itemView.findViewById(R.id.last_line);
			ll_tags = (LinearLayout) itemView.findViewById(R.id.ll_tags);
			multi_pics = (LinearLayout) itemView.findViewById(R.id.multi_pics);
			bottom_info_topline = itemView
					.findViewById(R.id.bottom_info_topline);

			userTime = (SyTextView) itemView.findViewById(R.id.userTime);

			product_title = (SyTextView) itemView
					.findViewById(R.id.product_title);

			product_price = (SyTextView) itemView
					.findViewById(R.id.product_price);
			like_cnt_layout = (SyZanView) itemView
					.findViewById(R.id.like_cnt_layout);

			iv_yanjiusheng = (SyImageView) itemView
					.findViewById(R.id.iv_yanjiusheng);
			iv_selected_ask = (SyImageView) itemView
					.findViewById(R.id.iv_selected_ask);
			qa_layout = (LinearLayout) itemView.findViewById(R.id.qa_layout);
			tv_see_all_qa = (SyTextView) itemView
					.findViewById(R.id.tv_see_all_qa);
			tv_qa1 = (SyTextView) itemView.findViewById(R.id.tv_qa1);
			tv_qa2 = (SyTextView) itemView.findViewById(R.id.tv_qa2);

		}
	}

	/**
	 * 数据设置入口
	 */
	private void genPostView(PostViewHolder postViewHolder,
							 final int position) {

		final Post item = data.get(position);
		/**************************************射点统计参数**************************************/
		if (mPageFrom == 3) {
			// The exposure tags are keyed by resource ids so that other code can read them off the
			// item view. post_num is 1-based, and an empty ext is replaced by the literal text
			// "server null" in quotes.
			postViewHolder.itemView.setTag(R.id.not_upload, true);
			postViewHolder.itemView.setTag(R.id.post_id, item.getPost_id());
			postViewHolder.itemView.setTag(R.id.post_num, position + 1+ "");
			postViewHolder.itemView.setTag(R.id.exposure_ext, TextUtils.isEmpty(item.ext) ? "\"server null\"" : item.ext);
			postViewHolder.itemView.setTag(R.id.post_type, 3+"");
		}

		// The divider is hidden only above the first post. In profile mode the position here is
		// already the list index, so the divider is hidden on the row after the header.
		postViewHolder.top_divider.setVisibility(position==0?View.GONE:View.VISIBLE);
		// The image and time helper is created on first bind and then reused for every later row.
		if (postAdapterImgLogic == null) {
			postAdapterImgLogic = new PostAdapterLogicImpl();
		}

		// Views are recycled, so every optional view is explicitly shown or hidden here. Otherwise
		// a row could keep the state of a post it showed earlier.
		if (!TextUtils.isEmpty(item.getCreate_date())) {
			postAdapterImgLogic.setPostTime(item.getCreate_date(),
					postViewHolder.userTime);
			postViewHolder.userTime.setVisibility(View.VISIBLE);
		} else {
			postViewHolder.userTime.setVisibility(View.GONE);
		}

		// The avatar and its click target are set only when the full chain user, avatar and URL is
		// present. Otherwise the image and listener are cleared so that a recycled row keeps no
		// stale avatar.
		if (null != item.user && null != item.user.getAvatar()
				&& null != item.user.getAvatar().getU()) {

			Avatar head = item.user.getAvatar();
			Tools.displayImageHead(context,
					head.getU(),
					postViewHolder.user_head);

			postViewHolder.user_head
					.setOnClickListener(new BaseOnClickListener() {

						@Override
						public void onViewClick(View v) {

							//判断医院
							if ("2".equals(item.user.getCertified_type()))
							{
								// The home-feed hospital event is sent only when the hosting
								// context is exactly MainActivity, not a subclass of it.
								if (context.getClass().equals(MainActivity.class)) {// 首页的点击进来的
									TongJiUtils.onEvent( "hospital.shouye.tuijian");
								}

								// Routing depends on the author's certified type. "2" opens a
								// hospital page and "3" opens a doctor page, both keyed by user
								// uid. Every other type opens a user profile.
								new Router("/app/hospital_detail").build().withString("hospital_id",item.user.getUid()+"").navigation(context);

							}//判断医生
							else if ("3".equals(item.user.getCertified_type()))
							{

								new Router("/app/doctor_profile").build().withString("doctor_id",item.user.getUid()+"").navigation(context);

							}
							else {
								// The user profile route takes the uid from the post rather than
								// from the post's user. type_id is the post's certified id, or an
								// empty string when that id is missing.
								String key_id = "";
								if (!TextUtils.isEmpty(item.getCertified_id()))
									key_id = item.getCertified_id();
								new Router("/app/user_profile").build().withString("type", item.user.getCertified_type())
										.withString("uid", item.getUid() + "")
										.withString("type_id", key_id).navigation(context);

							}

						}
					});
		} else {
			// Both the drawable and the listener are reset, so that the recycled view keeps
			// neither the old picture nor the old target.
			postViewHolder.user_head.setImageDrawable(null);
			postViewHolder.user_head.setOnClickListener(null);
		}

		/**
		 * user名称
		 */
		postViewHolder.user_name.setText(item.user.getUser_name());
		AdapterData.setCertificateIcon(context, postViewHolder.iv_level,
				item.user.getCertified_type(), item.user.getLevel(),
				item.user.daren_level);
		postViewHolder.focus_on.setVisibility(View.GONE);

		// Post type "6" shows the selected-ask badge. In that case an author with certified type
		// "10" also gets the second badge. All other posts hide both badges.
		if ("6".equals(item.getPost_type())) {
			if (postViewHolder.iv_selected_ask.getVisibility() != View.VISIBLE) {
				postViewHolder.iv_selected_ask.setVisibility(View.VISIBLE);
			}
			if ("10".equals(item.user.getCertified_type())) {
				if (postViewHolder.iv_yanjiusheng.getVisibility() != View.VISIBLE) {
					postViewHolder.iv_yanjiusheng.setVisibility(View.VISIBLE);
				}
			} else {
				if (postViewHolder.iv_yanjiusheng.getVisibility() != View.GONE) {
					postViewHolder.iv_yanjiusheng.setVisibility(View.GONE);
				}
			}
		} else {
			if (postViewHolder.iv_selected_ask.getVisibility() != View.GONE) {
				postViewHolder.iv_selected_ask.setVisibility(View.GONE);
			}
			if (postViewHolder.iv_yanjiusheng.getVisibility() != View.GONE) {
				postViewHolder.iv_yanjiusheng.setVisibility(View.GONE);
			}
		}

		// 回答
		if (postViewHolder.tv_qa1.getVisibility() != View.GONE) {
			// Both answer lines start hidden on every bind. The reply loop below shows only the
			// lines it fills, so a post with one reply leaves tv_qa2 hidden.
			postViewHolder.tv_qa1.setVisibility(View.GONE);
		}
		if (postViewHolder.tv_qa2.getVisibility() != View.GONE) {
			postViewHolder.tv_qa2.setVisibility(View.GONE);
		}

		// "See all answers" appears only when the count is more than the two replies shown inline.
		// Empty, "0", "1" and "2" hide it, and for example "5" shows 查看全部5条回答. Any other string,
		// including non-numeric text, also shows it.
		String comment_cnt = item.getComment_cnt();
		if (TextUtils.isEmpty(comment_cnt) || "0".equals(comment_cnt)
				|| "1".equals(comment_cnt) || "2".equals(comment_cnt)) {
			if (postViewHolder.tv_see_all_qa.getVisibility() != View.GONE) {
				postViewHolder.tv_see_all_qa.setVisibility(View.GONE);
			}
		} else {
			if (postViewHolder.tv_see_all_qa.getVisibility() != View.VISIBLE) {
				postViewHolder.tv_see_all_qa.setVisibility(View.VISIBLE);
			}
			postViewHolder.tv_see_all_qa.setText("查看全部" + comment_cnt + "条回答");
		}

		// throttleFirst lets through only the first click in each 900 ms window, so a double tap
		// opens the post detail once. scrolltobottom asks that screen to jump to the answers.
		RxView.clicks(postViewHolder.tv_see_all_qa).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(s -> {
			//点击【查看全部N条回答】查看全部回答
			new Router("/app/beauty_content_new").build().withString("post_id", item.getPost_id()).withString("from", "diary_model").withBoolean("scrolltobottom",true).withString("from_action","diary.singledDiary").navigation(context);

		});
		// The reply block is shown only when there is at least one reply. Only the first two
		// replies are rendered.
		List<PostReply> replies = item.reply;

		if (null == replies || replies.size() <= 0) {
			if (postViewHolder.qa_layout.getVisibility() != View.GONE) {
				postViewHolder.qa_layout.setVisibility(View.GONE);
			}
		} else {
			if (postViewHolder.qa_layout.getVisibility() != View.VISIBLE) {
				postViewHolder.qa_layout.setVisibility(View.VISIBLE);
			}

			// Each reply becomes a span string of the form name, separator, content. The name part
			// is dark, the rest is gray, and emoji spans are added afterwards.
			for (int i = 0; i < replies.size(); i++) {
				PostReply reply = replies.get(i);
				String user_name = reply.getUser_name();
				String content = reply.getContent();
				String certified_type = reply.getCertified_type();
				// For certified type "10" the literal text "icon" is placed after the name so that
				// an image span can cover it. For example, user "Amy" with content "hi" gives
				// "Amyicon: hi"; any other type gives "Amy: hi".
				String original_text = !TextUtils.isEmpty(certified_type)
						&& "10".equals(certified_type) ? user_name + "icon: "
						+ content : user_name + ": " + content;
				// Every href that starts with http is rewritten so that the link goes through the
				// app's own html scheme, with the original URL carried as the url parameter.
				if (original_text.contains("href=\"http")) {
					original_text = original_text.replaceAll("href=\"http",
							"href=\"app.fenberex://html?url=http");
				}
				SpannableString spanString = new SpannableString(original_text);

				if (!TextUtils.isEmpty(certified_type)
						&& "10".equals(certified_type)) {
					// With the badge text, the dark span covers the name plus "icon:". For
					// "Amyicon: hi" that is [0,8), and the image span then replaces "icon" at
					// [3,7).
					spanString.setSpan(
							new ForegroundColorSpan(ContextCompat.getColor(context, R.color.col_333333)),
							0, user_name.length() + 5, 0);

					Drawable d = ContextCompat.getDrawable(context, R.drawable.yanjiusheng_icon);
					d.setBounds(0, 0, d.getIntrinsicWidth(),
							d.getIntrinsicHeight());
					CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(d);
					spanString.setSpan(imageSpan, user_name.length(),
							user_name.length() + 4, 1);

				} else {
					// Without a badge the dark span covers the name and the colon, for example
					// [0,4) of "Amy: hi". The gray span below then colors " hi" from index 4 to
					// the end.
					spanString.setSpan(
							new ForegroundColorSpan(ContextCompat.getColor(context, R.color.col_333333)),
							0, user_name.length() + 1, 0);
				}
				// The gray span always starts one character after the name, whichever form the
				// text took.
				spanString.setSpan(
						new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_9f9f9f)),
						user_name.length() + 1, original_text.length(), 0);
				// Index 0 fills the first line and index 1 fills the second line, then the loop
				// stops. Later replies are never read.
				if (0 == i) {// 第一条数据
					if (postViewHolder.tv_qa1.getVisibility() != View.VISIBLE) {
						postViewHolder.tv_qa1.setVisibility(View.VISIBLE);
					}
					SpannableString sPSpannableString = FaceConversionUtil
							.getInstance().addEmojiSpans(context,
									postViewHolder.tv_qa1.getTextSize(), spanString);
					postViewHolder.tv_qa1.setText(sPSpannableString);
				} else if (1 == i) {// 第二条数据
					if (postViewHolder.tv_qa2.getVisibility() != View.VISIBLE) {
						postViewHolder.tv_qa2.setVisibility(View.VISIBLE);
					}
					// The emoji spans for the second line are sized from tv_qa1's text size.
					SpannableString sPSpannableString = FaceConversionUtil
							.getInstance().addEmojiSpans(context,
									postViewHolder.tv_qa1.getTextSize(), spanString);
					postViewHolder.tv_qa2.setText(sPSpannableString);
					break;
				}
			}

		}

		// The like view gets its count and favored state from the post before setPostComment
		// writes the shared count texts.
		postViewHolder.like_cnt_layout.showLikeUp(item.getUp_cnt());
		postViewHolder.like_cnt_layout.updateLikeState(String.valueOf(item
				.getIs_favor()));

		// The comment count has the word 答案 removed before display. For example "12答案" is shown as
		// "12". A null comment count would fail here.
		postAdapterImgLogic.setPostComment(context, PostCommonType.POST_KEPU,
				item.getView_cnt(), item.getUp_cnt(), item.getComment_cnt()
						.replace("答案", ""), postViewHolder.view_cnt,
				postViewHolder.like_cnt_layout.likeCntText,
				postViewHolder.comment_cnt);

		// Like tap. Statistics are sent first, with the discover event when mPageFrom is 3 and the
		// home event otherwise. The like itself is applied only when the user is logged in.
		RxView.clicks(postViewHolder.like_cnt_layout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(s -> {

			if (mPageFrom == 3) {
				statisticBuilder.setFromAction("discover:thumbs_up")
						.setFromActionExt(
								"content",
								mTypeName, "tab_num",
								mType, "post_num",
								String.valueOf(position + 1), "post_id",
								item.getPost_id(), "type",
								3 + "").setStatus("1");
				FenberexStatistic.getInstance().track(statisticBuilder.build());
			} else {
				TongJiUtils.onEvent( "home.like");
				StatisticModel builder = FenberexStatisticHelper.newStatisticBuilder()
						.setStatus("0")
						.setFromAction("home:like")
						.setFromActionExt("feed_num",
								(position+1)+ "", "post_id",
								item.getPost_id()).build();
				FenberexStatistic.getInstance().track(builder);

			}

			// The first like updates the Post in memory, so a later rebind of the same post
			// already shows it as liked. Tapping an already-liked post only replays the animation.
			if (Tools.isLogin((Activity) context)) {
				if (item.getIs_favor() == 0) {
					item.setIs_favor(1);
					// Example: an up_cnt of "12" becomes 13. It is stored back as "13" and passed
					// to onLikeClick together with the post id and the code "7".
					int count = NumberUtils.toInt(item.getUp_cnt());
					count++;
					item.setUp_cnt(count + "");
					postViewHolder.like_cnt_layout.onLikeClick(
							item.getPost_id(), count + "", "7");
				} else {
					postViewHolder.like_cnt_layout.playZanAnimation();
				}
			}

		});

		// Card tap. A post with mode "1" that has a video opens the video player; any other post
		// opens the detail screen with request code 111 for a result. The discover event is sent
		// afterwards when mPageFrom is 3.
		RxView.clicks(postViewHolder.normal_layout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(s -> {


			if ("1".equals(item.mode) && "1".equals(item.post_video_yn))//判断视频图文混合模型
			{
				PostVideoActivity.start(context,item.getPost_id(),item.post_video_img);
			} else {
				new Router("/app/beauty_content_new").build().withString("post_id",item.getPost_id())
						.withString("from","diary_model").withString("from_action","diary.singledDiary").navigation((Activity) context, 111);

			}

			//统计标记
			if (mPageFrom == 3) {
				statisticBuilder
						.setFromAction("discover:tab_feed")
						.setFromActionExt(
								"branch_num", 1 + "", "content", mTypeName,
								"post_id",
								item.getPost_id(),
								"post_num",
								String.valueOf(position + 1), "tab_num", mType,
								"type", "3").setStatus("1");
				FenberexStatistic.getInstance().track(statisticBuilder.build());
			}

		});

		// The comment count view opens the same screens and sends the same event as a tap on the
		// card body.
		RxView.clicks(postViewHolder.comment_cnt).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(s -> {


			if ("1".equals(item.mode) && "1".equals(item.post_video_yn))//判断视频图文混合模型
			{
				PostVideoActivity.start(context,item.getPost_id(),item.post_video_img);
			} else {
				new Router("/app/beauty_content_new").build().withString("post_id",item.getPost_id())
						.withString("from","diary_model").withString("from_action","diary.singledDiary").navigation((Activity) context, 111);

			}

			//统计标记
			if (mPageFrom == 3) {
				statisticBuilder
						.setFromAction("discover:tab_feed")
						.setFromActionExt(
								"branch_num", 1 + "", "content", mTypeName,
								"post_id",
								item.getPost_id(),
								"post_num",
								String.valueOf(position + 1), "tab_num", mType,
								"type", "3").setStatus("1");
				FenberexStatistic.getInstance().track(statisticBuilder.build());
			}

		});

		// The long click is consumed by returning true, so a long press on the card triggers no
		// further long-click handling.
		postViewHolder.normal_layout
				.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						return true;
					}
				});

		// The tag row is shown only for a non-empty list. genTags rebuilds its children on every
		// bind.
		List<Tag> tags = item.tags;
		if (null != tags && tags.size() > 0) {
			postViewHolder.ll_tags.setVisibility(View.VISIBLE);

			// The extra 7dp top padding is applied only when the system version is above 19.
			// Otherwise the padding from the layout is left unchanged.
			if (Tools.getSystemVersion() > 19) {
				postViewHolder.ll_tags.setPadding(0,
						SystemUtils.dip2px(context, 7), 0, 0);
			}
			genTags(tags, postViewHolder.items, false);
		} else {
			postViewHolder.ll_tags.setVisibility(View.GONE);
		}

		// One or two images show only the first one, in the single view. Three or more images show
		// the first three as square thumbnails. With no images, both views are hidden.
		if (null != item.getImgs() && item.getImgs().size() > 0) {
			if (item.getImgs().size() == 1 || item.getImgs().size() == 2) {
				postViewHolder.single_pic.setVisibility(View.VISIBLE);
				postViewHolder.multi_pics.setVisibility(View.GONE);
				Tools.displayRadius(context,
						item.getImgs().get(0).getU(), postViewHolder.single_pic, 5);
			} else {

				int screenWidth;
				postViewHolder.single_pic.setVisibility(View.GONE);
				postViewHolder.multi_pics.setVisibility(View.VISIBLE);
				postViewHolder.multi_pic2.setVisibility(View.VISIBLE);
				postViewHolder.multi_pic3.setVisibility(View.VISIBLE);
				screenWidth = SystemUtils.getDisplayWidth((Activity) context);
				// Each thumbnail side is the screen width minus 42dp, divided by three. For
				// example, 1080px at 3x density gives (1080-126)/3 = 318px. The second and third
				// thumbnails get a 6dp left margin.
				int imgHeight = (screenWidth - SystemUtils.dip2px(context, 42)) / 3;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						imgHeight, imgHeight);
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
						imgHeight, imgHeight);
				params.setMargins(0, 0, 0, 0);
				postViewHolder.multi_pic1.setLayoutParams(params);
				params2.setMargins(SystemUtils.dip2px(context, 6), 0, 0, 0);
				postViewHolder.multi_pic2.setLayoutParams(params2);
				postViewHolder.multi_pic3.setLayoutParams(params2);

				Tools.displayRadius(
						context,
						item.getImgs().get(0).getU(),
						postViewHolder.multi_pic1, 5);

				Tools.displayRadius(
						context,
						item.getImgs().get(1).getU(),
						postViewHolder.multi_pic2, 5);
				Tools.displayRadius(
						context,
						item.getImgs().get(2).getU(),
						postViewHolder.multi_pic3, 5);
			}
		} else {
			postViewHolder.single_pic.setVisibility(View.GONE);
			postViewHolder.multi_pics.setVisibility(View.GONE);
		}

		if ("1".equals(item.pgc_yn) && !TextUtils.isEmpty(item.pgc_img)) {
			// 标题图片
			postViewHolder.multi_pics.setVisibility(View.VISIBLE);
			postViewHolder.multi_pic2.setVisibility(View.GONE);
			postViewHolder.multi_pic3.setVisibility(View.GONE);
			postViewHolder.single_pic.setVisibility(View.GONE);
			// A post with pgc_yn "1" and a title image overrides the image area with a single
			// banner. The banner is as wide as the screen minus 30dp and half as tall; for
			// example, 1080px at 3x density gives 990 by 495.
			int screenWidth = SystemUtils.getDisplayWidth((Activity) context)
					- SystemUtils.dip2px(context, 30);
			int maxHeight = screenWidth * 1 / 2;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					screenWidth, maxHeight);
			postViewHolder.multi_pic1.setLayoutParams(params);

			Tools.displayRadius(context, item.pgc_img,
					postViewHolder.multi_pic1, 5);
		}

		// Title and summary are rendered as HTML with emoji for every page except source 3, where
		// both are hidden.
		if (mPageFrom != 3) {
			if (!TextUtils.isEmpty(item.getTitle())) {
				postViewHolder.title_text.setVisibility(View.VISIBLE);

				SpannableString title = FaceConversionUtil.getInstance()
						.toHtmlSpannable(context,
								postViewHolder.title_text.getTextSize(),
								item.getTitle());

				postViewHolder.title_text.setText(title);
			} else {
				postViewHolder.title_text.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(item.getSummary())) {
				postViewHolder.share_text.setVisibility(View.VISIBLE);

				SpannableString summary = FaceConversionUtil.getInstance()
						.toHtmlSpannable(context,
								postViewHolder.share_text.getTextSize(),
								item.getSummary());

				postViewHolder.share_text.setText(summary);
			} else {

				postViewHolder.share_text.setVisibility(View.GONE);
			}
		} else {
			// Visibility is compared before it is set, so that no view is touched when it already
			// has the wanted state.
			if (postViewHolder.share_text.getVisibility() != View.GONE)
				postViewHolder.share_text.setVisibility(View.GONE);
			if (postViewHolder.title_text.getVisibility() != View.GONE)
				postViewHolder.title_text.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the list screen with this doctor's id and a fixed title. It is shared by the header
	 * and footer clicks.
	 */
	private void goKepu() {
		DiscoverKepuActivity.startKePuActivity(context, 4, doctor_id, "医生访谈");
	}

	/**
	 * 医生访谈头部
	 */
	private void onBindViewHolderHeader(ViewHolderHeader viewHolderHeader,
										int position) {

		// The header title is fixed. The look-more arrow and header click are enabled only when
		// has_more is "1".
		viewHolderHeader.headerTitle.setText("医生访谈");

		if ("1".equals(interview.has_more)) {
			viewHolderHeader.lookMore.setVisibility(View.VISIBLE);
			viewHolderHeader.header.setOnClickListener(new BaseOnClickListener() {
				@Override
				public void onViewClick(View v) {

					goKepu();

				}
			});
		} else {
			viewHolderHeader.lookMore.setVisibility(View.GONE);
		}
	}

	/**
	 * 生成活动导航
	 */
	public void genBtn(List<CommonItem> list_activity, FlowLayout items) {

		// Removes the old children before the buttons are added, so that rebinding does not pile
		// up duplicates. Each button opens its topic through AdapterData.openTopic.
		items.removeAllViews();

		for (final CommonItem item : list_activity) {

			SyTextView tv = new SyTextView(context);
			tv.setText(item.getItem_name());
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			tv.setTextColor(context.getResources().getColor(R.color.topbar_btn));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 10, 10, 10);
			tv.setLayoutParams(params);
			tv.setPadding(0, 0, 10, 0);

			tv.setOnClickListener(new BaseOnClickListener() {

				@Override
				public void onViewClick(View v) {

					AdapterData.openTopic(context, item.getTag_type(),
							item.getTag_id(), item.getItem_id());
				}
			});

			items.addView(tv);
		}
	}

	/**
	 * 生成tag
	 */
	public void genTags(List<Tag> tags, FlowLayout items,
						boolean isLight) {
		items.removeAllViews();

		// One text view is added per list entry. A null tag, or one with an empty name, still adds
		// an empty view that has a click listener.
		for (int i = 0; i < tags.size(); i++) {

			final Tag tag = tags.get(i);

			SyTextView tv = new SyTextView(context);
			if (tag != null && !TextUtils.isEmpty(tag.getName())) {
				// Type "12" and type "10" tags that have a team id get a space prefix and an icon
				// on the left. Every other tag gets a "# " prefix and no icon. Newlines in names
				// become <br> before the text is converted from HTML.
				if ("12".equals(tag.getType())) {// 活动tag
					tv.setText(TextUtils.concat(" ",
							FaceConversionUtil.getInstance()
							.toHtmlSpannable(
									context,
									TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()),
									tag.getName().replaceAll(
											"\n",
											"<br>"))));
					tv.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.post_tag_activity_green_icon, 0, 0,
							0);
				} else if ("10".equals(tag.getType())
						&& !TextUtils.isEmpty(tag.getTeam_related_id())) {// 战队tag
					tv.setText(TextUtils.concat(" ",
							FaceConversionUtil.getInstance()
							.toHtmlSpannable(
									context,
									TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()),
									tag.getName().replaceAll(
											"\n",
											"<br>"))));
					tv.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.item_tag_activity_green_icon, 0, 0,
							0);
				} else {
					tv.setText(TextUtils.concat("# ",
							FaceConversionUtil.getInstance()
							.toHtmlSpannable(
									context,
									TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()),
									tag.getName().replaceAll(
											"\n",
											"<br>"))));
					tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

				}
			} else {
				// For a null tag, the click listener set below would fail on tag.getType() when
				// the view is tapped.
				tv.setText("");
			}

			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			tv.setTextColor(context.getResources().getColor(R.color.topbar_btn));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 10, 10, 10);
			tv.setLayoutParams(params);
			tv.setPadding(0, 0, 10, 0);

			// The tapped tag's type, id and team id choose which topic screen openTopic opens.
			tv.setOnClickListener(new BaseOnClickListener() {

				@Override
				public void onViewClick(View v) {
					AdapterData.openTopic(context, tag.getType(),
							tag.getId(), tag.getTeam_related_id());
				}
			});

			items.addView(tv);
		}
	}

	@Override
	public int getItemCount() {

		// An empty or null list shows nothing. In profile mode this also means no header or footer
		// is shown.
		if (data == null || data.size() == 0) {
			return 0;
		}

		// In profile mode the header always adds one row, and the footer adds a second row only
		// when has_more is "1". For example, 3 posts with more available give 5 rows. interview
		// must already be set at this point.
		if (adapter_type == ADAPTER_TYPE_PROFILE) {

			if ("1".equals(interview.has_more)) {
				count = data.size() + 2;
			} else {
				count = data.size() + 1;
			}
		} else {
			count = data.size();

		}
		return count;
	}

	@Override
	public int getItemViewType(int position) {

		// The footer is at data.size()+1, just after the last post, and the header is at 0. When
		// has_more is not "1", getItemCount stops before the footer position, so no footer row is
		// created.
		if (adapter_type == ADAPTER_TYPE_PROFILE) {

			if (position == data.size() + 1) {
				return ITEM_FOOTER;
			} else if (position == 0) {
				return ITEM_HEADER;
			}

		}

		return ITEM_NORMAL;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder postViewHolder,
								 int position) {

		int viewType;

		// Plain mode binds the position directly. Profile mode subtracts one for the header, so
		// position 1 binds data[0].
		if (adapter_type == ADAPTER_TYPE_OLD) {
			genPostView((PostViewHolder) postViewHolder, position);
		} else {
			viewType = getItemViewType(position);
			if (viewType == ITEM_NORMAL) {

				// For example, with 3 posts, positions 1 to 3 bind data indexes 0 to 2.
				genPostView((PostViewHolder) postViewHolder, position - 1);

			} else if (viewType == ITEM_HEADER) {
				onBindViewHolderHeader((ViewHolderHeader) postViewHolder,
						position);
			} else {
				onBindViewHolderFooter((ViewHolderFooter) postViewHolder,
						position);
			}
		}

	}

	/**
	 * 尾部
	 *
	 * @param viewHolderFooter
	 *
	 * @param position
	 */
	public void onBindViewHolderFooter(ViewHolderFooter viewHolderFooter,
									   int position) {

		// The footer shows fixed text and opens the same list screen as the header.
		viewHolderFooter.moreDes.setText("查看全部访谈");
		viewHolderFooter.itemLayout.setOnClickListener(new BaseOnClickListener() {

			@Override
			public void onViewClick(View v) {

				goKepu();
			}
		});

	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {
		// Returns the helper given at construction, so the parent DelegateAdapter lays out this
		// section with it.
		return mLayoutHelper;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
													  int viewType) {

		// The view type code selects the layout to inflate. Every code other than header or
		// footer, including ITEM_NORMAL, gets a post card.
		if (viewType == ITEM_HEADER) {

			View view = LayoutInflater.from(context).inflate(
					R.layout.item_more_header_2, viewGroup, false);
			ViewHolderHeader viewHolderHeader = new ViewHolderHeader(view);
			return viewHolderHeader;

		} else if (viewType == ITEM_FOOTER) {

			View view = LayoutInflater.from(context).inflate(
					R.layout.item_more_footer_old, viewGroup, false);
			return new ViewHolderFooter(view);

		} else {
			PostViewHolder postViewHolder = new PostViewHolder(
					LayoutInflater.from(viewGroup.getContext()).inflate(
							R.layout.main_home_post_item, viewGroup, false));
			return postViewHolder;

		}
	}

	/**
	 * Required in profile mode before rows are counted. The adapter takes interview.list as its
	 * own list, so interview.list must be non-null.
	 */
	public void serData(String doctor_id, InterviewBean interview) {
		this.doctor_id = doctor_id;
		this.interview = interview;

		data = interview.list;
		count = data.size();

	}

	/**
	 * Load-more appends to the current list, which must already be non-null. A refresh swaps in
	 * the new list. Both paths redraw every row.
	 */
	public void setData(boolean isLoadMore, List<Post> list) {
		if (isLoadMore) {

			// Appending keeps the existing positions, so the new posts appear after the rows
			// already shown.
			data.addAll(list);

		} else {
			// A non-empty previous list is cleared in place before its reference is replaced, so
			// any other holder of that list object also sees it emptied.
			if (this.data != null && this.data.size() > 0) {
				this.data.clear();
			}
			this.data = list;
		}
		notifyDataSetChanged();
	}

	/**
	 * name is sent as the "content" value and typename as the "tab_num" value in the discover
	 * events.
	 */
	public void setTongjiParams(String name, String typename) {
		mTypeName = name;
		mType = typename;
	}
}
