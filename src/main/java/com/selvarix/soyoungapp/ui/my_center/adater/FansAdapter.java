/*
 * Binds User_info rows into the fansitem_type layout and lets each row toggle following. convert
 * fills the avatar, name with a gender icon, certificate icon, address and intro, and wires two
 * clicks. A row click routes to the user profile, and the follow button calls focusOnClick with
 * the row's current position. focusOnClick sends the opposite follow type through AddFollowUtils.
 * Only a result of "0" flips the item's is_follow locally, sets activity result 11 and redraws the
 * list.
 */
package com.selvarix.soyoungapp.ui.my_center.adater;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.component_data.adapter.AdapterData;
import com.fenberex.component_data.entity.User_info;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.Tools;

public class FansAdapter extends BaseQuickAdapter<User_info, BaseViewHolder> {

    /**
     * Cast to Activity for setResult and for router navigation, so it must be an Activity.
     */
    private Context mContext;

    public FansAdapter(Context context) {
        // Starts with no data. Rows are filled in later through the base adapter.
        super(R.layout.fansitem_type, null);
        this.mContext = context;
    }

    /**
     * 关注和取消关注点击事件
     */
    private void focusOnClick(int position) {
        // The item object is captured here and mutated in the callback, so the change lands on
        // that object even if the list has moved.
        final User_info userInfo = getData().get(position);
        final String isfollow = userInfo.getIs_follow();
        // Type "2" is sent when the user is currently followed ("1"). Anything else, including
        // null or "0", sends "1".
        String typeID = "1".equals(isfollow) ? "2" : "1";
        AddFollowUtils.followByType(mContext, typeID, userInfo.getUid(), 0, true, new HttpResponse.Listener<String>() {
            @Override
            public void onResponse(HttpResponse<String> response) {
                // Only a successful response goes further. A result of "0" commits the toggle, any
                // other result shows control_fail, and an unsuccessful response does nothing.
                if (response.isSuccess() && response != null) {
                    if ("0".equals(response.result)) {
                        ((Activity) mContext).setResult(11);
                        ToastUtils.showLongToast(mContext, "1".equals(isfollow) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                        // Flips from the is_follow captured at click time. For example, "1"
                        // becomes "0", and "0" or null becomes "1".
                        userInfo.setIs_follow("1".equals(isfollow) ? "0" : "1");
                        notifyDataSetChanged();
                    } else {
                        ToastUtils.showLongToast(mContext, R.string.control_fail);
                    }
                }
            }
        }, null);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final User_info item) {
        // The avatar load is skipped when the avatar is null.
        if (item.getAvatar() != null) {
            Tools.displayImageHead(mContext, item.getAvatar().getU(), ((ImageView) helper.getView(R.id.user_head)));
        }
        helper.getView(R.id.rl_main).setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                String type = item.getCertified_type();
                String type_id = item.getCertified_id();
                String uid = item.getUid();
                // The profile screen is opened for a result with request code 111, carrying the
                // certified type, uid and certified id.
                new Router("/app/user_profile").build().withString("type", type).withString("uid", uid).withString("type_id", type_id).navigation((Activity) mContext, 111);
            }
        });
        TextView userName = (TextView) helper.getView(R.id.user_name);
        userName.setText(item.getUser_name());

        String userSex = item.getGender();
        // "0" shows icon_girl and "1" shows icon_boy. Any other value clears the drawable, so a
        // recycled row does not keep the previous icon.
        if ("0".equals(userSex)) {
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_girl, 0);
        } else if ("1".equals(userSex)) {
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_boy, 0);
        } else {
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // The level icon is cleared and hidden, and the certificate icon is cleared before
        // AdapterData sets it, so recycled rows start blank.
        helper.setImageResource(R.id.iv_level, 0);
        helper.setVisibleGone(R.id.iv_level, false);

        helper.setImageResource(R.id.iv_certificed, 0);

        AdapterData.setCertificateIconByLevel(mContext, (ImageView) helper.getView(R.id.iv_certificed), item.institution_type, item.getCertified_type(), item.getLevel(), item.daren_level);


        ImageView focusOn = (ImageView) helper.getView(R.id.focus_on);
        String follow = item.getIs_follow();
        // The follow button is shown only when is_follow is non-empty. The click reads
        // getLayoutPosition when it fires, not the position at bind time.
        if (!TextUtils.isEmpty(follow)) {
            focusOn.setImageResource("1".equals(item.getIs_follow()) ? R.drawable.mainpage_focused : R.drawable.mainpage_unfocused);
            focusOn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    focusOnClick(helper.getLayoutPosition());
                }
            });
            focusOn.setVisibility(View.VISIBLE);
        } else {
            focusOn.setVisibility(View.GONE);
        }

        StringBuilder addSB = new StringBuilder();
        String province = item.getProvince_name();
        String city = item.getCity_name();
        // A province "P" with city "C" shows "P C". An empty province shows the address_not_found
        // string, whatever the city is.
        addSB.append(TextUtils.isEmpty(province) ? mContext.getResources().getString(R.string.address_not_found) : province + " " + city);
        helper.setText(R.id.address, addSB);

        String content = item.getIntro();
        // An empty or null intro shows no_content.
        if (TextUtils.isEmpty(content)) {
            helper.setText(R.id.content, R.string.no_content);
        } else {
            helper.setText(R.id.content, content);
        }

    }
}
