/*
 * Static builders that assemble notice cards for a calendar screen from LinearLayouts, text views,
 * a progress bar, images and check-box tags, all created in code except the inflated progress row.
 * getLinearLayout gives each card a full-width white container with LinearLayout.LayoutParams, the
 * text helpers set margins through getLp, and some callers cast those params back to
 * LinearLayout.LayoutParams to adjust them. addTagBtnForPop puts symptom check boxes into a
 * FlowLayout, and their listeners write each choice back to its CalendarSymptoms item.
 * getSelItemId and getSelItemName later read the checked state from that same layout. Several
 * views open other screens through Router on click.
 */
package com.selvarix.soyoungapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.selvarix.soyoungapp.widget.FlowLayout;
import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyCheckBox;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.main.model.calendar.CalendarDoctor;
import com.selvarix.soyoungapp.ui.main.model.calendar.CalendarExchange;
import com.selvarix.soyoungapp.ui.main.model.calendar.CalendarImgs;
import com.selvarix.soyoungapp.ui.main.model.calendar.CalendarItemPost;
import com.selvarix.soyoungapp.ui.main.model.calendar.CalendarSymptoms;
import com.selvarix.soyoungapp.ui.main.model.calendar.CalendarTip;

import java.util.ArrayList;
import java.util.List;

public class NoticeLayout {

	/**
	 * Raw pixel margins passed straight to setMargins, unlike the image size below, which goes
	 * through dp2px.
	 */
	private static final int MARGIN_LEFT = 15;
	private static final int MARGIN_RIGHT = 10;
	private static final int MARGIN_BOTTOM = 20;

	/**
	 * Image width and height in dp, converted with SystemUtils.dp2px when sizing the diary image.
	 */
	private static final int IMAGE_HEIGHT = 130;
	private static final int IMAGE_WIDE = 130;

	/**
	 * Redraws the view's current bitmap into a new ARGB_8888 bitmap with a 30 px band across the
	 * bottom and the number plus a string resource centered in white 7 px above the bottom edge,
	 * then swaps it into the view. The drawable must already be a BitmapDrawable or the cast
	 * fails.
	 */
	private static void addImageBar(final Context context, final ImageView img, String number) {
		BitmapDrawable drawableIn = (BitmapDrawable) img.getDrawable();
		Bitmap mainBitmap = drawableIn.getBitmap();
		Bitmap resultBitmap = Bitmap.createBitmap(mainBitmap.getWidth(), mainBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(resultBitmap);
		Paint paint = new Paint();
		mCanvas.drawBitmap(mainBitmap, 0, 0, paint);
		paint.setAntiAlias(true);
		paint.setColor(context.getResources().getColor(R.color.image_bottom_bar));
		paint.setStyle(Paint.Style.FILL);
		mCanvas.drawRect(0, mainBitmap.getHeight() - 30, mainBitmap.getWidth(), mainBitmap.getHeight(), paint);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(16);
		mCanvas.drawText(number + context.getResources().getString(R.string.notice_image_des), mainBitmap.getWidth() / 2, mainBitmap.getHeight() - 7, paint);
		img.setImageBitmap(resultBitmap);
	}

	/**
	 * Inflates the progress row; the bar gets the parsed value times 100, truncated, so "0.42"
	 * becomes 42, while any parse failure, including a null string, leaves it at 0. The label
	 * shows the raw string with "%" appended.
	 */
	public static View addProgressBar(Context context, String progress) {
		View view = LayoutInflater.from(context).inflate(R.layout.notice_progress_layout, null);
		ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb);
		int pr = 0;
		try {
			pr = (int) (100 * Float.parseFloat(progress));

		} catch (Exception e) {
		}
		pb.setProgress(pr);
		SyTextView pro_txt = (SyTextView) view.findViewById(R.id.pro_txt);
		pro_txt.setText(progress + "%");
		return view;
	}

	/**
	 * Adds one check box per symptom, using the list index as view id and the symptom id as tag,
	 * which getSelItemId later joins.
	 */
	public static void addTagBtnForPop(Context context, List<CalendarSymptoms> lis, FlowLayout layout) {
		int size = lis.size();
		for (int i = 0; i < size; i++) {
			final CalendarSymptoms item = lis.get(i);
			SyCheckBox syb = new SyCheckBox(context);
			syb.setId(i);
			syb.setBackgroundResource(R.drawable.notice_tag_un);
			syb.setButtonDrawable(new BitmapDrawable());
			syb.setTextSize(16);
			syb.setTag(item.getSymptom_id());
			syb.setGravity(Gravity.CENTER);
			syb.setTextColor(context.getResources().getColor(R.color.white));
			syb.setText(lis.get(i).getSymptom_name());
			// Keeps the model in step with the UI: checking sets choose_yn to 1 and the selected
			// background, unchecking sets 0 and the unselected background.
			syb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton bt, boolean check) {
					if (check) {
						bt.setTextColor(Color.WHITE);
						bt.setBackgroundResource(R.drawable.notice_tag);
						item.setChoose_yn(1);
					} else {
						item.setChoose_yn(0);
						bt.setBackgroundResource(R.drawable.notice_tag_un);
					}
				}
			});
			// The listener is registered before this call, so preselecting an item also runs it
			// and applies the selected background.
			if (item.getChoose_yn() == 1) {
				syb.setChecked(true);
			}
			layout.addView(syb);
		}
	}

	/**
	 * Builds a weighted tag-style button with 10 px margins on every side.
	 */
	private static SyButton createTagStyleBtn(Context context) {
		SyButton btn = new SyButton(context);
		btn.setBackgroundResource(R.drawable.notice_tag);
		btn.setTextSize(16.0f);
		btn.setTextColor(context.getResources().getColor(R.color.white));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
		params.setMargins(10, 10, 10, 10);
		btn.setLayoutParams(params);
		return btn;
	}

	/**
	 * Attention card: a normal title from R.string.attention over the given text.
	 */
	public static View getAttentionLayout(Context context, String value) {
		LinearLayout layout = getLinearLayout(context, LinearLayout.VERTICAL);
		layout.addView(getNormalTextView(context, R.string.attention));
		layout.addView(getContentTextView(context, value));
		return layout;
	}

	/**
	 * Resource-text variant; it always applies color, size and margins, unlike the String variant
	 * on a null argument.
	 */
	private static SyTextView getContentTextView(Context context, int textResouce) {
		SyTextView tv = new SyTextView(context);
		tv.setText(textResouce);
		tv.setTextColor(context.getResources().getColor(R.color.notice_txt_normal));
		tv.setTextSize(10);
		tv.setLayoutParams(getLp(MARGIN_LEFT, 2, MARGIN_RIGHT, 5));
		return tv;
	}

	/**
	 * When the text is null the view is returned bare, without color, size, spacing or layout
	 * params.
	 */
	private static SyTextView getContentTextView(Context context, String textResouce) {
		SyTextView tv = new SyTextView(context);
		if (textResouce != null) {
			tv.setTextColor(context.getResources().getColor(R.color.notice_txt_normal));
			tv.setText(textResouce);
			tv.setLineSpacing(8, 1);
			tv.setTextSize(10);
			tv.setLayoutParams(getLp(MARGIN_LEFT, 2, MARGIN_RIGHT, 5));
		}
		return tv;
	}

	/**
	 * Horizontal row: the title gets width 0 with weight 1, so it takes whatever space the wrapped
	 * content on the right leaves and is cut with an ellipsis on a single line.
	 */
	private static View getCyanTextView(Context context, String tital, String content) {
		LinearLayout lay = getLinearLayout(context, LinearLayout.HORIZONTAL);
		SyTextView tv_left = new SyTextView(context);
		tv_left.setText(tital);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		params.setMargins(15, 2, 0, 2);
		tv_left.setLayoutParams(params);
		tv_left.setTextColor(context.getResources().getColor(R.color.notice_cyan));
		tv_left.setTextSize(15);
		tv_left.setSingleLine(true);
		tv_left.setEllipsize(TextUtils.TruncateAt.END);

		SyTextView tv_right = new SyTextView(context);
		tv_right.setText(content);
		tv_right.setTextColor(context.getResources().getColor(R.color.notice_txt_normal));
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.setMargins(0, 0, 10, 0);
		tv_right.setLayoutParams(params2);

		lay.addView(tv_left);
		lay.addView(tv_right);
		return lay;
	}

	/**
	 * Builds a vertical card around a horizontal row: an optional image on the left, then a column
	 * with the percentage bar, the tip text and, when a doctor name is present, a linked credit
	 * line. Only the first entry of item.getImgs() is displayed.
	 */
	public static View getDescribeLayout(Context context, CalendarTip item, CalendarDoctor docster, final String selected_date,final String group_id,final String item_id) {
		final LinearLayout all_lay = getLinearLayout(context, 1);
		String content = item.getContent();
		final LinearLayout layout = getLinearLayout(context, 0);
		if (item.getImgs() != null && item.getImgs().size() > 0) {
			// Only reached when the tip has at least one image; a null or empty list skips the
			// image entirely.
			LinearLayout.LayoutParams ip = new LinearLayout.LayoutParams(SystemUtils.dp2px(context, IMAGE_WIDE), SystemUtils.dp2px(context, IMAGE_HEIGHT));
			ip.setMargins(MARGIN_LEFT, 0, 0, 0);

			ArrayList<String> listimage = new ArrayList<String>();
			for (CalendarImgs img : item.getImgs()) {
				listimage.add(img.getU());
			}
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(ip);
			// Opens the restore-diary route with the date, group and item ids captured from the
			// parameters, passing empty symptom and day values.
			imageView.setOnClickListener(new BaseOnClickListener() {
				@Override
				public void onViewClick(View v) {
					Router router = new Router("/app/restore_diary");
					router.build()
					.withString("selected_date", selected_date)
					.withString("group_id", group_id)
					.withString("item_id", item_id)
					.withString("sympthom_id", "")
					.withString("day_num", "")
					.navigation(context);
				}
			});
			Tools.displayImage(context, item.getImgs().get(0).getU(), imageView);
			layout.addView(imageView);
		}
		
		LinearLayout content_lay = getLinearLayout(context, 1);
		View progressView = addProgressBar(context, item.getPercentage());
		content_lay.addView(progressView);
		content_lay.addView(getContentTextView(context, content));
		if (docster != null && !TextUtils.isEmpty(docster.getDoctor_name())) {
			final String docster_name = docster.getDoctor_name();
			final String doctor_id = docster.getDoctor_id();
			// The doctor id fills both the uid and the certified_id query values of the link;
			// toHtmlSpannable turns the anchor into a span, and LinkMovementMethod below makes it
			// respond to taps.
			String txt = "由" + "<a href=\"app.example://person?uid=" + doctor_id + "&certified_type=3&certified_id=" + doctor_id + "\">" + docster_name + "</a>" + "医生提供";
			// Passing an empty string rather than null makes getContentTextView apply the normal
			// style and layout params.
			SyTextView docster_view = getContentTextView(context, "");
			docster_view.setText(FaceConversionUtil.getInstance().toHtmlSpannable(context, docster_view.getTextSize(), txt));
			docster_view.setLinkTextColor(context.getResources().getColor(R.color.beauty_filter_color));
			docster_view.setMovementMethod(LinkMovementMethod.getInstance());
			docster_view.setGravity(Gravity.RIGHT);
			content_lay.addView(docster_view);
		}
		layout.addView(content_lay);
		all_lay.addView(layout);
		return all_lay;
	}

	/**
	 * One-pixel, full-width divider in the title background color.
	 */
	private static View getDividerView(Context context) {
		View view = new View(context);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		view.setBackgroundColor(context.getResources().getColor(R.color.title_bg));
		return view;
	}

	/**
	 * Card with a red normal-status heading over R.string.item_null text.
	 */
	public static View getEmptyNormalStatusLayout(Context context) {
		LinearLayout layout = getLinearLayout(context, LinearLayout.VERTICAL);
		layout.addView(getRedTextView(context, R.string.normal_status));
		layout.addView(getContentTextView(context, R.string.item_null));
		return layout;
	}

	public static View getEmptyRiskLayout(Context context) {
		LinearLayout layout = getLinearLayout(context, LinearLayout.VERTICAL);
		layout.addView(getRedTextView(context, R.string.potential_risk));
		layout.addView(getContentTextView(context, R.string.item_null));
		return layout;
	}

	/**
	 * Card on its own background: a red heading, one tappable cyan row per post that opens that
	 * post by id, then a link-styled row that opens the exchange's tag. item_post.getList() must
	 * not be null, since its size is read directly.
	 */
	public static View getExchangeLayout(Context context, final CalendarExchange item_post, String stage_notes, String group_public, String item_private) {
		LinearLayout layout = getLinearLayout(context, 1, R.drawable.calendar_notice_other_pic_bg);
		layout.addView(getRedTextView(context, R.string.exchange));
		List<CalendarItemPost> lis = item_post.getList();
		for (int i = 0; i < lis.size(); i++) {
			final CalendarItemPost post = lis.get(i);
			View tit_view = getCyanTextView(context, post.getTitle(), post.getComment_cnt() + "/" + post.getComment_cnt());
			tit_view.setOnClickListener(new BaseOnClickListener() {
				@Override
				public void onViewClick(View v) {
					Router router = new Router("/app/beauty_content_new");
					router.build().withString("post_id", post.getPost_id()).navigation(context);
				}
			});
			layout.addView(tit_view);
		}
		SyTextView goto_talk = getNormalTextView(context, R.string.exchange);
		String go_to_talk = context.getResources().getString(R.string.go_to_talk);
		// With a null name the text is set to null; otherwise R.string.go_to_talk is used as a
		// format pattern filled with the name.
		String txt = item_post.getName() == null ? null : String.format(go_to_talk, item_post.getName());
		goto_talk.setText(txt);
		goto_talk.setPadding(7, 3, 9, 3);
		// The cast holds because getNormalTextView installs LinearLayout.LayoutParams through
		// getLp; the margins are changed on that same object and set back.
		LinearLayout.LayoutParams goto_lp = (LinearLayout.LayoutParams) goto_talk.getLayoutParams();
		goto_lp.setMargins(3, 2, 3, 20);
		goto_talk.setLayoutParams(goto_lp);
		goto_talk.setTextColor(context.getResources().getColor(R.color.article_title_color));
		goto_talk.setBackgroundResource(R.drawable.calendar_notice_goto_talk);
		goto_talk.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow, 0);
		goto_talk.setOnClickListener(new BaseOnClickListener() {
			@Override
			public void onViewClick(View v) {
				Tools.switchTagFragment(context, item_post.getTag_id(), item_post.getTag_name());
			}
		});
		layout.addView(goto_talk);
		return layout;
	}

	/**
	 * Builds a center-cropped image that, when tapped, reads its own on-screen position and size
	 * and passes them with the image list to the image viewer, starting at index 0 and scaling up
	 * from the view's center. For more than one image, addImageBar overlays the count.
	 */
	private static ImageView getImageView(final Context context, LinearLayout.LayoutParams ip, final ArrayList<String> simpleList, int size) {
		final ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(ip);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (size > 1)
			NoticeLayout.addImageBar(context, imageView, "" + size);
		imageView.setOnClickListener(new BaseOnClickListener() {
			@Override
			public void onViewClick(View v) {
				// getLocationOnScreen fills the array with x first, then y.
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				int startX = location[0];
				int startY = location[1];
				int w = v.getWidth();
				int h = v.getHeight();
				Router router = new Router("/app/image_showe");
				router.build()
						.withInt("index", 0)
						.withStringArrayList("simple_list", simpleList)
						.withInt("x", startX)
						.withInt("y", startY)
						.withInt("w", w)
						.withInt("h", h).withOptionsCompat(
						ActivityOptionsCompat.makeScaleUpAnimation(
								v, v.getWidth() / 2, v.getHeight() / 2, 0, 0))
						.navigation(context);
			}
		});
		return imageView;
	}

	/**
	 * Every card container starts full width and content height, padded 2 px sideways and 5 px
	 * vertically, white, with LinearLayout.LayoutParams that callers may cast and adjust.
	 * Orientation 0 is horizontal and 1 vertical, matching the raw values passed elsewhere.
	 */
	private static LinearLayout getLinearLayout(Context context, int orientation) {
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.setPadding(2, 5, 2, 5);
		layout.setOrientation(orientation);
		layout.setBackgroundResource(R.color.white);
		return layout;
	}

	/**
	 * Same container with the white background replaced by bg.
	 */
	private static LinearLayout getLinearLayout(Context context, int orientation, int bg) {
		LinearLayout layout = getLinearLayout(context, orientation);
		layout.setBackgroundResource(bg);
		return layout;
	}

	private static LinearLayout.LayoutParams getLp(int left, int top, int right, int bottom) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(left, top, right, bottom);
		return lp;
	}

	private static LinearLayout.LayoutParams getLp(int left, int top, int right, int bottom, int weight) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, weight);
		params.setMargins(left, top, right, bottom);
		return params;
	}

	/**
	 * Resolves the string resource and delegates, so both overloads share the title style and
	 * margins.
	 */
	private static SyTextView getNormalTextView(Context context, int textResouce) {
		return getNormalTextView(context, context.getResources().getString(textResouce));
	}

	private static SyTextView getNormalTextView(Context context, String string) {
		SyTextView tv = new SyTextView(context);
		tv.setTextAppearance(context, R.style.notice_title_normal);
		tv.setText(string);
		tv.setLayoutParams(getLp(MARGIN_LEFT, 0, MARGIN_RIGHT, 0));
		return tv;
	}

	public static View getNursingLayout(Context context, String nursing) {
		LinearLayout layout = getLinearLayout(context, LinearLayout.VERTICAL);
		layout.addView(getNormalTextView(context, R.string.nursing_method));
		layout.addView(getContentTextView(context, nursing));
		return layout;
	}

	/**
	 * Red heading with a red dot drawable on its left and 5 px top and bottom margins.
	 */
	private static SyTextView getRedTextView(Context context, int textResouce) {
		SyTextView tv = new SyTextView(context);
		tv.setTextAppearance(context, R.style.notice_title_red);
		tv.setText(textResouce);
		tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.notice_dot_red, 0, 0, 0);
		tv.setLayoutParams(getLp(0, 5, 0, 5));
		return tv;
	}

	/**
	 * Joins the tags of checked boxes with commas and drops the trailing comma: tags 3 and 7
	 * checked give "3,7", and none checked gives "". Every child of tagLayout must be a
	 * SyCheckBox, as addTagBtnForPop creates, or the cast fails.
	 */
	public static String getSelItemId(FlowLayout tagLayout) {
		StringBuilder id = new StringBuilder("");
		int cn = tagLayout.getChildCount();
		for (int i = 0; i < cn; i++) {
			SyCheckBox sybt = (SyCheckBox) tagLayout.getChildAt(i);
			if (sybt.isChecked()) {
				id.append(sybt.getTag().toString());
				id.append(",");
			}
		}
		if (id.length() > 0)
			id.deleteCharAt(id.length() - 1);
		return id.toString();
	}

	/**
	 * Same join as getSelItemId, but over the visible text of each checked box.
	 */
	public static String getSelItemName(FlowLayout tagLayout) {
		StringBuilder id = new StringBuilder("");
		int cn = tagLayout.getChildCount();
		for (int i = 0; i < cn; i++) {
			SyCheckBox sybt = (SyCheckBox) tagLayout.getChildAt(i);
			if (sybt.isChecked()) {
				id.append(sybt.getText());
				id.append(",");
			}
		}
		if (id.length() > 0)
			id.deleteCharAt(id.length() - 1);
		return id.toString();
	}

	/**
	 * Callback that receives a symptom list.
	 */
	public interface IChangeSymptomBtn {
		void hasChange(List<CalendarSymptoms> lis);
	}

	/**
	 * Tip banner: a 40 dp icon beside white text on a colored strip, 10 dp below the view above
	 * it. The cast works because getLinearLayout gave the layout LinearLayout.LayoutParams, so the
	 * margins are edited in place.
	 */
	public static View getTipsLayout(Context context, String tips) {
		LinearLayout layout = getLinearLayout(context, 0);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
		layoutParams.setMargins(0, SystemUtils.dip2px(context, 10), 0, 0);
		layout.setBackgroundColor(context.getResources().getColor(R.color.more_exit_btn_n_color));
		layout.setGravity(Gravity.CENTER_VERTICAL);
		// The content-view styling is partly overridden here with its own color, gravity, size,
		// spacing and a fresh set of params.
		SyTextView tipsTv = getContentTextView(context, tips);
		tipsTv.setTextColor(Color.WHITE);
		tipsTv.setGravity(Gravity.CENTER_VERTICAL);
		tipsTv.setTextSize(13);
		tipsTv.setLineSpacing(5,1.2f);
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lps.setMargins(0, SystemUtils.dip2px(context, 10), SystemUtils.dip2px(context, 10), SystemUtils.dip2px(context, 10));
		tipsTv.setLayoutParams(lps);
		ImageView iconIv = new ImageView(context);
		iconIv.setImageResource(R.drawable.calendar_notice_tips);
		LinearLayout.LayoutParams lps2 = new LinearLayout.LayoutParams(SystemUtils.dip2px(context, 40),SystemUtils.dip2px(context, 40));
		lps2.leftMargin = SystemUtils.dip2px(context, 15);
		lps2.rightMargin = SystemUtils.dip2px(context, 15);
		iconIv.setLayoutParams(lps2);
		layout.addView(iconIv);
		layout.addView(tipsTv);
		return layout;
	}

}
