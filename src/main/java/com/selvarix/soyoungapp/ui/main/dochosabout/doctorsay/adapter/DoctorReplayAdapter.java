/*
 * Feeds a list view of replies under a post, building each row as one styled text: a tappable
 * replier name, the reply body with emoticons and HTML converted, an optional picture link, and,
 * when the reply carries a comment with a uid, a second line in which the doctor answers that
 * user. Spans attached to the text route taps: name spans open a profile, body spans open the
 * comment screen, and the picture link opens the post detail. A tap on the second line view also
 * opens the post detail. Both lines are cut to six lines once layout is known. When running inside
 * MainActivity, a tap on a reply body stores the reply name, reply id and post id in static fields
 * before the comment screen opens.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;

import com.fenberex.arouter.Router;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.widget.MyCenterImgSpa;
import com.fenberex.component_data.widget.WxUpPopView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.DoctorProfileActivity;
import com.selvarix.soyoungapp.main.mine.hospital.view.HospitalDetailActivity;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.main.model.DoctorMainBeanMode;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class DoctorReplayAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Replaced by the caller's list in the constructor, so the adapter shares it rather than
	 * copying it; getCount allows it to be null.
	 */
	private List<DoctorMainBeanMode.DoctorReplyMode> list=new ArrayList<>();
	private LayoutInflater inflater;
	private ArrayList<String> imgList=new ArrayList<>();
	/**
	 * Stays "" when the constructor gets a null or empty name, so the concatenation and length()
	 * calls in getView never see null.
	 */
	private String doctorName="";
	private String doctorId;
	DoctorMainBeanMode.ContentMode item;
	/**
	 * Static so the values outlive the row and the adapter; they are written only by
	 * ReplyClickSpan when the context is a MainActivity.
	 */
	public static String tempReplyName;
	public static String tempReplyId;
	public static String tempPostID;
	public DoctorReplayAdapter(Context context,String doctorId, String doctorName, List<DoctorMainBeanMode.DoctorReplyMode> list, DoctorMainBeanMode.ContentMode item) {
		this.list = list;
		this.context = context;
		inflater=LayoutInflater.from(context);
		if(!TextUtils.isEmpty(doctorName)) {
			this.doctorName=doctorName;
		}
		this.doctorId=doctorId;
		this.item=item;

		
	}

	/**
	 * Shows at most five replies: a list of 8 gives 5, a list of 3 gives 3, and a null list gives
	 * 0.
	 */
	@Override
	public int getCount() {
		if (list==null) {
			return 0;
		}else if(list.size()>=5){
			return 5;
		}else {
			return list.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// Only positions below getCount are asked for, so the index stays inside the list.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final DoctorReplayAdapter.ViewHolder holder;
		if (null == convertView){
			convertView = inflater.inflate(R.layout.fragment_doctorsa_reply_doctor_item, null);
			holder=new ViewHolder();
			holder.details = (SyTextView) convertView.findViewById(R.id.details);
			// LinkMovementMethod is what delivers taps to the ClickableSpans set below; without it
			// the spans only change colour.
			holder.details.setMovementMethod(LinkMovementMethod.getInstance());
			holder.detailsOther = (SyTextView) convertView.findViewById(R.id.details_other);
			holder.detailsOther.setMovementMethod(LinkMovementMethod.getInstance());
			// A transparent highlight keeps the tapped span from being tinted while pressed.
			holder.details.setHighlightColor(context.getResources().getColor(R.color.transparent));
			holder.detailsOther.setHighlightColor(context.getResources().getColor(R.color.transparent));
			convertView.setTag(holder);
		} else {
			holder = (DoctorReplayAdapter.ViewHolder) convertView.getTag();
		}
		final DoctorMainBeanMode.DoctorReplyMode mode=list.get(position);
		final DoctorMainBeanMode.DoctorReplyModeCommon comment=mode.comment;
		int numImg = 0;
		String name=mode.user_name;
		String tempUserName="";
		if (name==null) {
			tempUserName="";
		}else {
			tempUserName=name;
		}
		final String userName=tempUserName;
		String content=mode.content;
		// content_img holds the picture count as decimal text; a non-numeric value throws
		// NumberFormatException.
		if (!TextUtils.isEmpty(mode.content_img)) {
			numImg=Integer.parseInt(mode.content_img);
		}
		final SpannableStringBuilder sBuilder = new SpannableStringBuilder();
		// Newlines become <br> because toHtmlSpannable reads its input as HTML; mode.content must
		// not be null here.
		SpannableString detailsSpannableString = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.details.getTextSize(), content.replaceAll("\n","<br>"));

		SpannableString userNameSS = new SpannableString(userName);

		ClickableSpan nameSpan = null;
		// A uid of "0" gets a span that only colours the name and drops the tap; any other uid,
		// null included, gets a span that opens a profile.
		if (!"0".equals(mode.uid)) {
			nameSpan = new NameClickSpan(userName, position);
		}else {
			nameSpan = new NoNameClickSpan(userName, position);
		}
		userNameSS.setSpan(nameSpan, 0, userNameSS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sBuilder.append(userNameSS);
		sBuilder.append("：");
		// The reply span covers the whole body, so a tap anywhere on the text opens the comment
		// screen for this reply.
		ReplyClickSpan clickableSpan = new ReplyClickSpan(mode.reply_id,mode.user_name);
		detailsSpannableString.setSpan(clickableSpan, 0, detailsSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sBuilder.append(detailsSpannableString);
		// The link text depends on the count: 1 gives "查看图片", 3 gives "查看3张图片". The "img " prefix
		// is placed first so its first three characters can be swapped for the icon.
		if (numImg>0) {
			int noImg=1;
			sBuilder.append("  ");
			StringBuffer buffer =new StringBuffer("查看");
			if (numImg>noImg) {
				buffer.append(numImg);
				buffer.append("张");
			}
			buffer.append("图片");
			SpannableString imageLink = new SpannableString("img "+buffer);
			MyCenterImgSpa span = new MyCenterImgSpa(context, R.drawable.doctorsay_reply_item_img_look);
			imageLink.setSpan(span, 0, "img".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ImgClickSpan clickableSpanImg=new ImgClickSpan(buffer.toString(), position);
			// The click span starts at index 3, on the space after the icon, so the icon itself is
			// not clickable.
			imageLink.setSpan(clickableSpanImg, "img".length(), imageLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sBuilder.append(imageLink);
		}
		final SpannableStringBuilder sBuilderOther = new SpannableStringBuilder();
        // The text "null" is treated the same as a missing uid and hides the second line.
        if(comment!=null&&!TextUtils.isEmpty(comment.uid)&&!"null".equals(comment.uid)) {
            String strFS=doctorName+"回复"+userName+"：";
            SpannableString detailsSpannableStringOther = new SpannableString(strFS);
            // The user name sits just before the trailing colon, so its start is counted from the
            // end even if doctorName contains the same text.
            int userIndex=strFS.length()-1-userName.length();
            DoctorClickSpan doctorClickSpan=new DoctorClickSpan(userName);
            // The span covers exactly the characters of doctorName; with an empty name it has zero
            // length.
            detailsSpannableStringOther.setSpan(doctorClickSpan, 0, doctorName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            NameClickSpan nameClickSpan=new NameClickSpan(doctorName, position);
            detailsSpannableStringOther.setSpan(nameClickSpan, userIndex, strFS.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sBuilderOther.append(detailsSpannableStringOther);
            // comment.comment must not be null; it goes through the same HTML conversion as the
            // main body.
            SpannableString otherSS = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.details.getTextSize(), comment.comment.replaceAll("\n", "<br>"));
            ReplyClickSpan clickSpanOther = new ReplyClickSpan(mode.reply_id,mode.user_name);
            otherSS.setSpan(clickSpanOther, 0, otherSS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sBuilderOther.append(otherSS);
            holder.detailsOther.setText(sBuilderOther);
            holder.detailsOther.setVisibility(View.VISIBLE);
            // The line count exists only after layout, so truncation waits for the first global
            // layout and the listener removes itself so it runs once per bind.
            holder.detailsOther.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            holder.detailsOther.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            // 超过6行时截断并追加省略号
                            if (holder.detailsOther.getLineCount() > 6) {
                                try {
                                    int lineEnd = 0;
                                    // getLineEnd(5) is the end offset of the sixth line. Cutting
                                    // three characters before it leaves room for "...": an end of
                                    // 180 keeps 177 characters and adds 3.
                                    lineEnd = holder.detailsOther.getLayout().getLineEnd(5);
                                    if (sBuilderOther.length() > (lineEnd - 3)) {
                                        // SpannableStringBuilder.delete edits the builder in place
                                        // and returns it, so the builder the listener captured is
                                        // the one that is shortened.
                                        SpannableStringBuilder stringBuilderOther = sBuilderOther.delete(lineEnd - 3, sBuilderOther.length());
                                        stringBuilderOther.append("...");
                                        holder.detailsOther.setText(stringBuilderOther);
                                    }
                                } catch (Exception e) {
                                    // Any exception while measuring or cutting falls back to
                                    // setting the builder as it stands.
                                    holder.detailsOther.setText(sBuilderOther);
                                }
                            }
                        }
                    }
            );
        }else {
            holder.detailsOther.setVisibility(View.GONE);
        }
		// The main line is set after the second line, and its truncation works the same way but
		// without the length check.
		holder.details.setText(sBuilder);
        holder.details.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        holder.details.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // 超过6行时截断并追加省略号
                        if (holder.details.getLineCount() > 6) {
                            try {
                                int lineEnd = 0;
                                lineEnd = holder.details.getLayout().getLineEnd(5);
                                SpannableStringBuilder stringBuilder = sBuilder.delete(lineEnd - 3, sBuilder.length());
                                stringBuilder.append("...");
                                holder.details.setText(stringBuilder);
                            } catch (Exception e) {
                                holder.details.setText(sBuilder);
                            }
                        }
                    }
                }
        );
	//跳转详情页面
		holder.detailsOther.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new Router("/app/beauty_content_new")
						.build()
						.withString("post_id", item.getPost_id())
						.withString("reply_lou",mode.lou)
						.withString("uid", item.getUid())
						.withString("type_id",item.getCertified_id())
						.withString("type",item.getCertified_type())
						.navigation(context);
			}
		});
		return convertView;
	}
	
	
	/**
	 * Caches both text views in the row's tag so that recycled rows skip findViewById.
	 */
	static class ViewHolder{
		public SyTextView details;
		public SyTextView detailsOther;
	}
	/**
	 * Opens a profile chosen by the row's certified_type: "3" opens the doctor profile, "2" opens
	 * the hospital detail, and any other value opens the user profile. Nothing opens unless the
	 * user is logged in.
	 */
	private class NameClickSpan extends ClickableSpan{
		String text;
		int index=0;
		public NameClickSpan(String text, int index) {
			super();
			this.text = text;
			this.index = index;
		}

		@Override
		public void onClick(View widget) {
			widget.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		    // The context is cast to Activity here, so the adapter must be built with an Activity
		    // context.
		    if(Tools.isLogin(((Activity)context))) {
		    	DoctorMainBeanMode.DoctorReplyMode bean = list.get(index);
				if ("3".equals(bean.certified_type)) {
					DoctorProfileActivity.launch(context,list.get(index).certified_id,"");
				}else if("2".equals(bean.certified_type)){
					HospitalDetailActivity.start(context, list.get(index).certified_id,"");
				}else {
					new Router("/app/user_profile")
							.build()
							.withString("uid", list.get(index).uid)
							.withString("certified_type",list.get(index).certified_type)
							.withString("type_id",list.get(index).certified_id)
							.navigation(context);
				}
		    }
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setColor(context.getResources().getColor(R.color.color_2cc7c5));
			ds.setUnderlineText(false);
		}
	}
	/**
	 * Draws like a name link, but its tap only cancels input events already queued for the view,
	 * such as a posted click.
	 */
	private class NoNameClickSpan extends ClickableSpan{
		String text;
		int index=0;
		public NoNameClickSpan(String text, int index) {
			super();
			this.text = text;
			this.index = index;
		}

		@Override
		public void onClick(View widget) {
			widget.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			if(widget!=null)
				widget.cancelPendingInputEvents();
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(context.getResources().getColor(R.color.color_2cc7c5));
			ds.setUnderlineText(false);
		}
	}


	/**
	 * Opens the comment screen for one reply. reply_hit is the prompt text, built from the reply
	 * string, the name and ":".
	 */
	private class ReplyClickSpan extends ClickableSpan{
		String replyName="";
		String replyId="";

		private ReplyClickSpan(String replyId, String replyName) {
			this.replyId=replyId;
			this.replyName = replyName;
		}

		@Override
		public void onClick(View widget) {
			// The pressed background is set before the login check, so it also shows for
			// logged-out taps.
			widget.setBackgroundResource(R.drawable.doctorsay_list_item_text_select);
			if(!Tools.isLogin(((Activity)context))) {
				return;
			}
			WxUpPopView.dismissPopup();
			// Inside MainActivity, the statics are set first and the screen opens with request
			// code 20, so its result comes back to that activity. In any other context it opens
			// without the feed_doctorsay flag or a result.
			if(context instanceof MainActivity) {
				tempReplyName=replyName;
				tempReplyId=replyId;
				tempPostID=item.getPost_id();
				new Router("/app/comment")
						.setAnimations(0, R.anim.fade_in)
						.build()
						.withBoolean("doctorsay",true)
						.withString("feed_doctorsay","feed_doctorsay")
						.withString("post_id",item.getPost_id())
						.withInt("type", 1)
						.withString("reply_id", replyId)
						.withString("post_type", "7")
						.withString("reply_hit", context.getText(R.string.reply)+" "+replyName+":")
						.navigation(((Activity) context),20);
			}else {

				new Router("/app/comment")
						.setAnimations(0, R.anim.fade_in)
						.build()
						.withBoolean("doctorsay",true)
						.withString("post_id",item.getPost_id())
						.withInt("type", 1)
						.withString("reply_id", replyId)
						.withString("post_type", "7")
						.withString("reply_hit", context.getText(R.string.reply)+" "+replyName+":")
						.navigation(context);
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(context.getResources().getColor(R.color.color_151515));
			ds.setUnderlineText(false);
		}
	}
	/**
	 * Opens the doctor profile using the adapter's doctorId; the text it is given is not used for
	 * navigation.
	 */
	private class DoctorClickSpan extends ClickableSpan{
		String text;
		View view;
		int index=0;
		public DoctorClickSpan(String text) {
			super();
			this.text = text;
		}

		@Override
		public void onClick(View widget) {
			widget.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			if(Tools.isLogin((Activity) context)){
				new Router("/app/doctor_profile")
						.build()
						.withString("doctor_id", doctorId)
						.navigation(context);
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(context.getResources().getColor(R.color.color_2cc7c5));
			// Clearing bgColor stops the paint from drawing a background behind the doctor's name.
			ds.bgColor=context.getResources().getColor(R.color.transparent);
			ds.setUnderlineText(false);
		}
	}
	/**
	 * Opens the same post detail as the second-line tap, but only for a logged-in user, and it
	 * looks up lou by the stored row index.
	 */
	private class ImgClickSpan extends ClickableSpan{
		String text;
		int index=0;
		public ImgClickSpan(String text, int index) {
			this.text = text;
			this.index = index;
		}
		@Override
		public void onClick(View widget) {
			widget.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			if(Tools.isLogin((Activity) context)){
				new Router("/app/beauty_content_new")
						.build()
						.withString("post_id", item.getPost_id())
						.withString("reply_lou",list.get(index).lou)
						.withString("uid", item.getUid())
						.withString("type_id",item.getCertified_id())
						.withString("type",item.getCertified_type())
						.navigation(context);
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(context.getResources().getColor(R.color.color_2cc7c5));
			ds.setUnderlineText(false);
		}
	}
	
	
}
