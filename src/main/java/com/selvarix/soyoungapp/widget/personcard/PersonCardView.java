/*
 * Displays a user profile card whose bound entity and view model feed a data-binding layout that
 * is inflated into this RelativeLayout. setPresonCardEntity is the only entry for data: it picks
 * consultant or letter mode, fills the view model's area and item lists (or a single placeholder
 * each), and copies the incoming fields into the entity that init bound. In letter mode a fold
 * button drives setUnfoldStatus, which flips the STATUS field between open and closed and restyles
 * the label, arrow and cover. A tap on the floating area opens an H5 introduction page in
 * WebCommonActivity.
 */
package com.selvarix.soyoungapp.widget.personcard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.EntityUtils;
import com.fenberex.common.util.res.ResUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.databinding.PersonCardViewBinding;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;

/**
 * describe：用户画像卡控件
 */
public class PersonCardView extends RelativeLayout {

    /**
     * Created once in init; every view lookup below goes through it.
     */
    private PersonCardViewBinding mBinding;
    private PersonCardViewModel mViewModel;
    /**
     * init binds this one instance to the layout and nothing reassigns it, so new data must land
     * in this object's fields for the layout to show it.
     */
    public PersonCardEntity mPresonCardEntity = new PersonCardEntity();
    private static final int STATUS_PERSON_CARD = 1;
    private static final int STATUS_PERSON_LETTER_OPEN = 2;
    private static final int STATUS_PERSON_LETTER_CLOASE = 3;
    /**
     * Starts at 0, which matches no constant, so setUnfoldStatus changes nothing until
     * setPresonCardEntity has set a mode.
     */
    private int STATUS;
    /**
     * Longest area name from the last call; item names use maxItem the same way.
     */
    private String maxArea = "";
    private String maxItem = "";

    public PersonCardView(Context context) {
        super(context);
        init(context);
    }

    public PersonCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PersonCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * The binding is inflated and attached to this view before the entity and model are set, so
     * the layout variables are set on live views.
     */
    private void init(Context context) {
        mBinding = PersonCardViewBinding.inflate(LayoutInflater.from(context), this, true);
        mViewModel = new PersonCardViewModel();
        mBinding.setEntity(mPresonCardEntity);
        mBinding.setModel(mViewModel);
        //打开H5页面
        mBinding.personCardFloaRl.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                WebCommonActivity.startWebViewActivity(context, AppBaseUrlConfig.getInstance().getH5Url("/introduct/usercard"));
            }
        });
        //收起展开
        mBinding.unfoldFold.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                setUnfoldStatus();
            }
        });
    }

    /**
     * Toggles only between the two letter states; STATUS_PERSON_CARD or the initial 0 fall through
     * both branches and leave every view as it is.
     */
    private void setUnfoldStatus() {
        if (STATUS == STATUS_PERSON_LETTER_CLOASE) {
            //打开
            STATUS = STATUS_PERSON_LETTER_OPEN;
            mBinding.llFold.setVisibility(VISIBLE);
            mBinding.itemAll.setText("收起");
            mBinding.cover.setVisibility(GONE);
            mBinding.itemAll.setTextColor(Color.parseColor("#9B9B9B"));
            mBinding.imgAll.setBackground(ResUtils.getDrawable(R.drawable.grety_up_img));
        } else if (STATUS == STATUS_PERSON_LETTER_OPEN) {
            //收起
            STATUS = STATUS_PERSON_LETTER_CLOASE;
            mBinding.llFold.setVisibility(GONE);
            mBinding.itemAll.setText("查看全部");
            mBinding.cover.setVisibility(VISIBLE);
            mBinding.itemAll.setTextColor(Color.parseColor("#2CC7C5"));
            mBinding.imgAll.setBackground(ResUtils.getDrawable(R.drawable.search_doc_hos_about_product_more));
        }
    }

    public void setPresonCardEntity(PersonCardEntity presonCardEntity) {
        setPresonCardEntity(presonCardEntity, false);
    }

    /**
     * A null entity is ignored entirely, so the previous mode and lists remain on screen.
     */
    public void setPresonCardEntity(PersonCardEntity presonCardEntity, boolean isConsulatant) {
        if (presonCardEntity != null) {
            if (isConsulatant) {
                STATUS = STATUS_PERSON_CARD;
                mBinding.unfoldFold.setVisibility(GONE);
            } else {
                STATUS = STATUS_PERSON_LETTER_CLOASE;
                mBinding.unfoldFold.setVisibility(VISIBLE);
            }
            // Trace: in letter mode STATUS is set to closed and this call flips it to open, so the
            // card first shows expanded with "收起"; in consultant mode STATUS stays
            // STATUS_PERSON_CARD and the call does nothing.
            setUnfoldStatus();
            //处理地区和项目关注
            if (presonCardEntity.area_like_dict != null && presonCardEntity.area_like_dict.size() > 0) {
                // Reset because the field outlives calls; the strict > keeps the first of equally
                // long names, e.g. "AB","CD","E" gives "AB".
                maxArea = "";
                for (LikeItemEntity areaEntity : presonCardEntity.area_like_dict) {
                    if (areaEntity.name.length() > maxArea.length()) {
                        maxArea = areaEntity.name;
                    }
                }
                // Every entry receives the same longest name, so all entries share one reference
                // string.
                for (LikeItemEntity areaEntity : presonCardEntity.area_like_dict) {
                    areaEntity.setWidthName(maxArea);
                }
                // Clearing then adding into the same observable list lets the bound list update in
                // place.
                mViewModel.areaItems.clear();
                mViewModel.areaItems.addAll(presonCardEntity.area_like_dict);
            } else {
                //添加默认的数据
                LikeItemEntity likeItemEntity = new LikeItemEntity();
                likeItemEntity.name = ResUtils.getString(R.string.devolop);
                mViewModel.areaItems.clear();
                mViewModel.areaItems.add(likeItemEntity);
            }
            if (presonCardEntity.item_like_dict != null && presonCardEntity.item_like_dict.size() > 0) {
                maxItem = "";
                for (LikeItemEntity areaEntity : presonCardEntity.item_like_dict) {
                    if (areaEntity.name.length() > maxItem.length()) {
                        maxItem = areaEntity.name;
                    }
                }
                for (LikeItemEntity areaEntity : presonCardEntity.item_like_dict) {
                    areaEntity.setWidthName(maxItem);
                }
                mViewModel.itemItems.clear();
                mViewModel.itemItems.addAll(presonCardEntity.item_like_dict);
            }else {
                //添加默认的数据
                LikeItemEntity likeItemEntity = new LikeItemEntity();
                likeItemEntity.name = ResUtils.getString(R.string.devolop);
                mViewModel.itemItems.clear();
                mViewModel.itemItems.add(likeItemEntity);
            }
            // Done after the lists are built, moving the new entity's fields into the bound
            // instance.
            EntityUtils.copyProperties(mPresonCardEntity, presonCardEntity);
            // Consultant mode shows the title view and hides personCardDeffrent; letter mode does
            // the opposite.
            if (isConsulatant) {
                mBinding.personCardTitle.setVisibility(VISIBLE);
                mBinding.personCardDeffrent.setVisibility(GONE);
            } else {
                mBinding.personCardTitle.setVisibility(GONE);
                mBinding.personCardDeffrent.setVisibility(VISIBLE);
            }
        }
    }
}
