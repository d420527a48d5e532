/*
 * Renders up to five replies to a doctor post as rich-text list rows. Each row has a clickable
 * author name, a clickable reply body, an optional link to view images and an optional second line
 * for a comment on the reply. getView builds both texts as SpannableStringBuilders from one reply
 * and attaches the inner ClickableSpan subclasses, which navigate through Router. It also
 * registers one-shot layout listeners that cut either text once it runs past six lines. The spans
 * read the adapter's replyList, entity and context, and use the UserDataSource uid to choose
 * between the login screen and the target page. ReplyClickSpan writes the static replyUserName,
 * replyId and postId before it opens the verification route, so every instance of the adapter
 * shares those values.
 */
package com.fenberex.module_home.adapter;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.face.FaceConversionUtil;
import com.fenberex.component_data.widget.MyCenterImgSpa;
import com.fenberex.component_data.widget.WxUpPopView;
import com.fenberex.module_home.R;
import com.fenberex.module_home.entity.HomeFeedDoctorSayEntity;

import java.util.ArrayList;
import java.util.List;

public class DoctorSayReplayAdapter extends BaseAdapter {

    private List<HomeFeedDoctorSayEntity.DoctorReplyMode> replyList = new ArrayList<>();
    private LayoutInflater inflater;
    private String doctorName = "";
    /**
     * These three are static, so the values from the last ReplyClickSpan tap outlive this adapter
     * and are shared by all of its instances. They are written only when the user is logged in.
     */
    public static String replyUserName;
    public static String replyId;
    public static String postId;
    private Context context;
    /**
     * Supplies post_id, uid, certified_id and certified_type to the content-page route and to the
     * postId static.
     */
    HomeFeedDoctorSayEntity entity;
    /**
     * Read by DoctorClickSpan.onClick through the outer instance, not through the span's own
     * field.
     */
    private String doctorId;

    public DoctorSayReplayAdapter(Context context, String doctorId, String doctorName, List<HomeFeedDoctorSayEntity.DoctorReplyMode> replyList, HomeFeedDoctorSayEntity entity) {
        this.replyList = replyList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // A null or empty doctorName keeps "", so the comment line's text starts with an empty
        // string instead of the text "null".
        if (!TextUtils.isEmpty(doctorName)) this.doctorName = doctorName;
        this.doctorId = doctorId;
        this.entity = entity;
    }

    @Override
    public int getCount() {
        if (replyList == null) return 0;
        // Caps the row count at five even when more replies are held. For example, 8 replies show
        // 5 rows and 3 replies show 3.
        return replyList.size() >= 5 ? 5 : replyList.size();
    }

    @Override
    public Object getItem(int i) {
        // The index is not capped here; the list only asks for positions below getCount.
        return replyList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            // First-time setup for this row view. Later binds reuse the holder stored in the tag.
            view = inflater.inflate(R.layout.fragment_doctorsa_reply_doctor_item, null);
            holder = new ViewHolder();
            holder.detailsText = (SyTextView) view.findViewById(R.id.details);
            // LinkMovementMethod is what passes taps on to the ClickableSpans. The transparent
            // highlight colours set below stop the tapped span from being tinted.
            holder.detailsText.setMovementMethod(LinkMovementMethod.getInstance());
            holder.otherDetailsText = (SyTextView) view.findViewById(R.id.details_other);
            holder.otherDetailsText.setMovementMethod(LinkMovementMethod.getInstance());
            holder.detailsText.setHighlightColor(context.getResources().getColor(R.color.transparent));
            holder.otherDetailsText.setHighlightColor(context.getResources().getColor(R.color.transparent));

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        HomeFeedDoctorSayEntity.DoctorReplyMode replyMode = replyList.get(i);
        HomeFeedDoctorSayEntity.DoctorReplyMode.DoctorReplyModeCommon replyModeCommon = replyMode.comment;
        String userName = replyMode.user_name;
        // A null name becomes "", so the setSpan range 0..length and the offset below work on a
        // real string.
        if (userName == null) userName = "";
        String content = replyMode.content;

        int imgCount = 0;
        // content_img carries the image count as text and an empty value means no images. A
        // non-numeric value makes parseInt throw NumberFormatException out of getView.
        if (!TextUtils.isEmpty(replyMode.content_img)) {
            imgCount = Integer.parseInt(replyMode.content_img);
        }

        final SpannableStringBuilder builder = new SpannableStringBuilder();

        // Newlines become <br> before the body goes to toHtmlSpannable, and the current text size
        // is passed with it.
        SpannableString spanContent = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.detailsText.getTextSize(), content.replaceAll("\n", "<br>"));
        SpannableString spanName = new SpannableString(userName);
        ClickableSpan spanList;
        // A uid other than "0", including null, gets a NameClickSpan that opens a profile. A uid
        // of "0" gets NoNameClickSpan, which navigates nowhere.
        if (!"0".equals(replyMode.uid)) {
            spanList = new NameClickSpan(userName, i);
        } else {
            spanList = new NoNameClickSpan(userName, i);
        }
        spanName.setSpan(spanList, 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(spanName);
        builder.append("：");
        // The whole body is a single ReplyClickSpan, so a tap anywhere in the reply text starts a
        // reply addressed to this reply's id and author.
        spanContent.setSpan(new ReplyClickSpan(replyMode.reply_id, replyMode.user_name), 0, spanContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spanContent);

        // With imgCount 3 this appends "  img 查看3张图片". With 1 it appends "  img 查看图片", leaving out
        // the number and "张".
        if (imgCount > 0) {
            builder.append("  ");
            StringBuffer sb = new StringBuffer("查看");
            if (imgCount > 1) {
                sb.append(imgCount);
                sb.append("张");
            }
            sb.append("图片");
            SpannableString spanImgs = new SpannableString("img " + sb);
            MyCenterImgSpa span = new MyCenterImgSpa(context, R.drawable.doctorsay_reply_item_img_look);
            // The first three characters, "img", are drawn as the icon by MyCenterImgSpa. The
            // click span runs from index 3 to the end, covering the space and the label.
            spanImgs.setSpan(span, 0, "img".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ImgClickSpan viewImgSpan = new ImgClickSpan(sb.toString(), i);
            spanImgs.setSpan(viewImgSpan, "img".length(), spanImgs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spanImgs);
        }
        final SpannableStringBuilder commentBuilder = new SpannableStringBuilder();
        // The comment line is shown only when a comment exists and its uid is neither empty nor
        // the text "null". Otherwise the view is set to GONE, which also hides a recycled row's
        // old comment.
        if (replyModeCommon != null && !TextUtils.isEmpty(replyModeCommon.uid) && !"null".equals(replyModeCommon.uid)) {
            String tempName = doctorName + "回复" + userName + "：";
            SpannableString spanHuiFu = new SpannableString(tempName);
            // The offset counts back from the trailing "：" to the name after "回复", even if the
            // doctor name contains it. The span ends one short of the end, so the trailing "：" is
            // not clickable.
            int beginOffset = tempName.length() - 1 - userName.length();
            // Covers the doctor-name range, indices 0 to doctorName.length(). Its onClick opens
            // the profile for the adapter's doctorId, not for the userName passed in here.
            ClickableSpan spanDoctor = new DoctorClickSpan(userName);
            spanHuiFu.setSpan(spanDoctor, 0, doctorName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Covers the name after "回复". For doctor "DrX" and user "Ann", tempName is "DrX回复Ann："
            // (9 chars), so beginOffset = 9 - 1 - 3 = 5 and the span covers indices 5 to 8. A tap
            // routes by the reply at position i.
            ClickableSpan cs = new NameClickSpan(doctorName, i);
            spanHuiFu.setSpan(cs, beginOffset, tempName.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            commentBuilder.append(spanHuiFu);
            SpannableString spannableString = FaceConversionUtil.getInstance().toHtmlSpannable(context, holder.detailsText.getTextSize(), replyModeCommon.comment.replaceAll("\n", "<br>"));
            // The comment body also carries a ReplyClickSpan for the parent reply's id and author,
            // so tapping it replies to that reply.
            spannableString.setSpan(new ReplyClickSpan(replyMode.reply_id, replyMode.user_name), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            commentBuilder.append(spannableString);
            holder.otherDetailsText.setText(commentBuilder);
            holder.otherDetailsText.setVisibility(View.VISIBLE);
            final ViewHolder finalHolder = holder;
            // Truncation needs the laid-out line count, so it waits for the next global layout.
            // The listener removes itself first so it runs once, and the setText inside it does
            // not fire it again.
            holder.otherDetailsText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    finalHolder.otherDetailsText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (finalHolder.otherDetailsText.getLineCount() > 6) {
                        try {
                            // getLineEnd(5) is the offset where the sixth line ends. Cutting 3
                            // characters before it leaves room for "...". For example, an end of
                            // 120 keeps 117 characters plus "...".
                            int firstLineEndindex = finalHolder.otherDetailsText.getLayout().getLineEnd(5);
                            // Truncates only when the text reaches past the cut point.
                            if (commentBuilder.length() > firstLineEndindex - 3) {
                                int start = (firstLineEndindex - 3);//超过6行时截断, 末尾替换为...
                                // delete changes commentBuilder in place and returns that same
                                // object, so the captured builder itself is shortened.
                                SpannableStringBuilder sp = commentBuilder.delete(start, commentBuilder.length());
                                sp.append("...");
                                finalHolder.otherDetailsText.setText(sp);
                            }
                        } catch (Exception e) {
                            finalHolder.otherDetailsText.setText(commentBuilder);
                        }
                    }
                }
            });
        } else {
            holder.otherDetailsText.setVisibility(View.GONE);
        }
        // The main text is set after the comment branch, whether or not the comment line is shown.
        holder.detailsText.setText(builder);
        final ViewHolder finalHolder = holder;
        holder.detailsText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                finalHolder.detailsText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (finalHolder.detailsText.getLineCount() > 6) {
                    try {
                        int firstLineEndindex = finalHolder.detailsText.getLayout().getLineEnd(5);
                        int start = (firstLineEndindex - 3);//超过6行时截断, 末尾替换为...
                        // There is no length check here. A negative start makes delete throw, and
                        // the catch then shows the unmodified builder.
                        SpannableStringBuilder sp = builder.delete(start, builder.length());
                        sp.append("...");
                        finalHolder.detailsText.setText(sp);
                    } catch (Exception e) {
                        finalHolder.detailsText.setText(builder);
                    }
                }
            }
        });
        // The listener is set on every bind, so a recycled row opens the post for the reply bound
        // in this call, at that reply's reply_lou.
        holder.otherDetailsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Router("/app/beauty_content_new").build().withString("post_id", entity.post_id).withString("reply_lou", replyMode.lou).withString("uid", entity.uid).withString("type_id", entity.certified_id).withString("type", entity.certified_type).navigation(context);
            }
        });
        return view;
    }

    /**
     * Kept in the row view's tag so that recycled rows skip the findViewById and movement-method
     * setup.
     */
    static class ViewHolder {
        SyTextView detailsText;
        SyTextView otherDetailsText;
    }

    /**
     * Logged-out users, with an empty uid or "0", get the login screen sliding in from the bottom.
     * Otherwise the target is chosen from the reply at position: certified_type "3" opens the
     * doctor profile and "2" the hospital page, both keyed by certified_id. Any other type opens
     * the user profile with uid, type and id.
     */
    private class NameClickSpan extends ClickableSpan {

        String userName;
        int position = 0;

        public NameClickSpan(String userName, int position) {
            this.userName = userName;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Clears the TextView's background so that no tap highlight stays on it.
            view.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            UserDataSource userDataSource = UserDataSource.getInstance();
            String uid = userDataSource.getUid();
            Postcard postcard;
            if (!TextUtils.isEmpty(uid) && !"0".equals(uid)) {
                HomeFeedDoctorSayEntity.DoctorReplyMode replyMode = replyList.get(position);
                if ("3".equals(replyMode.certified_type)) {//医生
                    postcard = new Router("/app/doctor_profile").build().withString("doctor_id", replyList.get(position).certified_id);
                } else if ("2".equals(replyMode.certified_type)) {
                    postcard = new Router("/app/hospital_detail").build().withString("hospital_id", replyList.get(position).certified_id);
                } else {
                    postcard = new Router("/app/user_profile").build().withString("uid", replyList.get(position).uid).withString("certified_type",  replyList.get(position).certified_type).withString("type_id", replyList.get(position).certified_id);
                }
            } else {
                postcard = new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom, 0).build();
            }
            postcard.navigation(context);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The super call applies the default link styling; the colour and underline are then
            // overridden.
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.color_2cc7c5));
            //设置下划线文字
            ds.setUnderlineText(false);
        }
    }


    /**
     * Whatever is passed in, onClick opens the profile of the adapter's doctorId, or the login
     * screen when logged out. The position field keeps its default of 0.
     */
    private class DoctorClickSpan extends ClickableSpan {

        String doctorId;
        int position = 0;

        public DoctorClickSpan(String doctorId) {
            this.doctorId = doctorId;
        }

        @Override
        public void onClick(View view) {
            view.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            UserDataSource userDataSource = UserDataSource.getInstance();
            String uid = userDataSource.getUid();
            Postcard sp;
            if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
                sp = new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom, 0).build();
            } else {
                sp = new Router("/app/doctor_profile").build().withString("doctor_id", DoctorSayReplayAdapter.this.doctorId);
            }
            sp.navigation(context);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.color_2cc7c5));
            // Keeps the span's own background clear as well as the text colour set above.
            ds.bgColor = context.getResources().getColor(R.color.transparent);;
            ds.setUnderlineText(false);
        }
    }

    /**
     * The name is styled like a link, but a tap only clears the background and cancels pending
     * input events, so no page opens.
     */
    private class NoNameClickSpan extends ClickableSpan {


        String userName;
        int position = 0;

        public NoNameClickSpan(String userName, int position) {
            this.userName = userName;
            this.position = position;
        }

        /**
         * cancelPendingInputEvents needs API 19, which the annotation declares for this method.
         */
        @RequiresApi(api = 19)
        @Override
        public void onClick(View view) {
            view.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            if (view != null) {
                // Drops the deferred click events already posted for the TextView, so the tap ends
                // here.
                view.cancelPendingInputEvents();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.color_2cc7c5));
            //设置下划线文字
            ds.setUnderlineText(false);
        }
    }

    /**
     * Logged-out users get the login screen. Otherwise it closes the WxUpPopView popup, saves the
     * target reply into the statics and opens the verification route.
     */
    private class ReplyClickSpan extends ClickableSpan {


        String userName = "";
        String replyId = "";

        private ReplyClickSpan(String replyId, String userName) {
            this.replyId = replyId;
            this.userName = userName;
        }

        @Override
        public void onClick(View view) {
            // Marks the tapped TextView with the selection drawable. It is not cleared here.
            view.setBackgroundResource(R.drawable.doctorsay_list_item_text_select);
            UserDataSource userDataSource = UserDataSource.getInstance();
            String uid = userDataSource.getUid();
            Router mRouter;
            if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
                mRouter = new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom, 0);
            } else {
                //pop框消失
                WxUpPopView.dismissPopup();
                // Set before navigation, so these statics hold this reply's values by the time the
                // verification route opens.
                replyUserName = userName;
                DoctorSayReplayAdapter.replyId = replyId;
                postId = entity.post_id;
                mRouter = new Router("/app/security_verification");
            }
            // Both branches share this build-and-navigate step; only the login route adds an
            // animation.
            mRouter.build().navigation(context);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.color_151515));
            //设置下划线文字
            ds.setUnderlineText(false);
        }
    }

    //查看图片span
    private class ImgClickSpan extends ClickableSpan {


        int position = 0;
        String imageText;

        public ImgClickSpan(String imageText, int position) {
            this.imageText = imageText;
            this.position = position;
        }

        /**
         * Logged-out users get the login screen. Others open the post at the reply_lou of the
         * reply at position, the same target as tapping the comment line.
         */
        @Override
        public void onClick(View view) {
            view.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            UserDataSource userDataSource = UserDataSource.getInstance();
            String uid = userDataSource.getUid();
            Postcard postcard;
            if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
                postcard = new Router("/login/login").setAnimations(R.anim.slide_in_from_bottom, 0).build();
            } else {
                postcard = new Router("/app/beauty_content_new").build().withString("post_id", entity.post_id).withString("reply_lou", replyList.get(position).lou).withString("uid", entity.uid).withString("type_id", entity.certified_id).withString("type", entity.certified_type);
            }
            postcard.navigation(context);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.color_2cc7c5));
            //设置下划线文字
            ds.setUnderlineText(false);
        }
    }
}
