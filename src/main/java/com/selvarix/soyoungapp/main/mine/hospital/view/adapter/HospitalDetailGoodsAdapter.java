/*
 * Supplies one section of a vlayout DelegateAdapter list showing a doctor's or hospital's
 * products: a header with filter tag buttons, one row per product and, when the server reports
 * more products, a footer link. setData must run before the list binds, because getItemCount,
 * getItemViewType and every bind method read goodsList and products. Tapping a tag stores its id
 * in selectedTagIds and then either hands the query to dataListener, when one is set, or calls
 * loadGoods. loadGoods replaces goodsList and products on success and refreshes every row. The
 * header's and footer's "more" actions both call openMoreProducts, which opens a list screen with
 * the current id, tag selection and source type and logs an event.
 */
package com.selvarix.soyoungapp.main.mine.hospital.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fenberex.arouter.Router;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.util.spannable.BoldSearchUtils;
import com.fenberex.common.widget.FlowLayout;
import com.fenberex.common.widget.SyRadioButton;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.common.widget.flowlayout.TagAdapter;
import com.fenberex.common.widget.flowlayout.TagFlowLayout;
import com.fenberex.component_data.entity.DoctorModel;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.statistic_library.FenberexStatistic;
import com.fenberex.statistic_library.StatisticModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.doctor.CommonListActivity;
import com.selvarix.soyoungapp.main.mine.doctor.entity.DiaryTagItemEntity;
import com.selvarix.soyoungapp.main.mine.doctor.entity.GoodsListBean;
import com.selvarix.soyoungapp.main.mine.doctor.req.ProdoctRequest;
import com.selvarix.soyoungapp.main.mine.hospital.view.FlowTagViewHolder;
import com.selvarix.soyoungapp.main.mine.hospital.view.OnGetDataListener;
import com.selvarix.soyoungapp.main.mine.hospital.view.TagAdatperUtils;
import com.selvarix.soyoungapp.main.mine.hospital.view.ViewHolderFooter;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses three view types: 0 is the tag header at position 0, 1 is a product row, and 2 is the
 * optional footer after the last product.
 */
public class HospitalDetailGoodsAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    private List<ProductInfo> products;
    private GoodsListBean goodsList;
    /**
     * Starts empty, but setData overwrites it with whatever the caller passes, including null, so
     * bindTagHeader checks for null before building buttons.
     */
    private List<DiaryTagItemEntity> tagItems = new ArrayList<>();
    private int sourceType;//0是医生，其余都是医院
    /**
     * Sent as "id" to the more-products screen and as the target of each goods request and
     * listener callback.
     */
    public String targetId;
    private OnGetDataListener dataListener;
    private String hasMore = "0";
    /**
     * Compared by string equality, so null or an unlisted value selects the default tag background
     * and footer colours.
     */
    private String colorStyle = "0";
    /**
     * Holds the tag of the most recently tapped tag button. It starts at "0" and is passed to
     * createTagButton to mark the checked button, to ProdoctRequest, to dataListener, and to the
     * more-products screen.
     */
    private String selectedTagIds = "0";
    /**
     * The view id of the currently checked tag button. Taps on a button with this same id are
     * ignored.
     */
    private int selectedViewId = 0;
    /**
     * When true, the header shows the title and expand control, the footer can appear, and product
     * taps are logged. When false, the header shows a count summary and the tag buttons show
     * counts.
     */
    private boolean isAllTab = true;

    public HospitalDetailGoodsAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Always writes the online price into priceOnlineView. The second price view shows either the
     * VIP price with a card icon, when is_vip is "1", or the struck-through original price.
     */
    private void bindPrice(ViewHolder holder, ProductInfo product) {
        holder.priceOnlineView.setText(String.format(ResUtils.getString(R.string.yuan), product.getPrice_online()));
        String is_vip = product.getIs_vip();

        if (!TextUtils.isEmpty(is_vip) && "1".equals(is_vip)) {
            Drawable drawableLight = ContextCompat.getDrawable(context, R.drawable.black_card_vip_icon);
            holder.originalPriceView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableLight, null);
            int textColorMake = ContextCompat.getColor(context, R.color.col_333333);
            // setFlags replaces all paint flags, so on a recycled holder this also removes the
            // strike-through left by a non-VIP binding.
            holder.originalPriceView.getPaint().setFlags(Paint.DITHER_FLAG);
            holder.originalPriceView.getPaint().setAntiAlias(true);
            holder.originalPriceView.setTextColor(textColorMake);
            holder.originalPriceView.setText(String.format(context.getResources().getString(R.string.yuan), "" + product.getVip_price_online()));

        } else {
            // Clears any VIP icon a recycled holder may still carry from an earlier binding.
            holder.originalPriceView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.originalPriceView.getPaint().setAntiAlias(true);
            int textColor = ContextCompat.getColor(context, R.color.yuehui_cost_price);
            holder.originalPriceView.setTextColor(textColor);
            holder.originalPriceView.setText(String.format(context.getResources().getString(R.string.yuan), "" + product.getPrice_origin()));
        }
    }

    /**
     * Opens CommonListActivity in goods mode, carrying the target id, the selected tag ids and the
     * source type. It then tracks a click event whose name depends on whether sourceType is 0 or
     * not.
     */
    public void openMoreProducts() {
        Bundle bundle = new Bundle();
        bundle.putString("id", targetId);
        bundle.putString("mBottomDiaryBottomTagids", selectedTagIds);
        bundle.putInt("type", sourceType);
        CommonListActivity.open(context, bundle, CommonListActivity.TYPE_GOODS);
        FenberexStatistic.Builder builder;
        if (sourceType == 0) {
            builder = FenberexStatisticHelper.createBuilder().setEventType("1").setEventName("doctor_info:moreproducts");
        } else {
            builder = FenberexStatisticHelper.createBuilder().setEventType("1").setEventName("hospital_info:moreproducts");
        }
        StatisticModel model = builder.build();
        FenberexStatistic.getInstance().track(model);
    }

    /**
     * Builds the header in one of two modes set by isAllTab. The title mode shows a look-more
     * entry only when has_more is "1". The summary mode shows a product and order count line. In
     * both modes the tag buttons are rebuilt and the expand toggle is attached.
     */
    public void bindTagHeader(final FlowTagViewHolder holder, int position) {
        if (isAllTab) {
            holder.header.setVisibility(View.VISIBLE);
            holder.headerTitle.setText("商品");
            if ("1".equals(goodsList.has_more)) {
                holder.lookMore.setVisibility(View.VISIBLE);
                holder.header.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        openMoreProducts();
                    }
                });
            } else {
                holder.lookMore.setVisibility(View.GONE);
            }

        } else {
            holder.header.setVisibility(View.GONE);
            holder.titleTip.setVisibility(View.VISIBLE);
            try {
                // The count comes from the first hot_product_menu entry. The count and order_cnt
                // are passed again as the extra arguments to getBoldSpannable. For example, count
                // "12" and order_cnt "340" give the text 商品总数为12,总预约数为340. If the menu is null or
                // empty, the exception is caught and the tip is hidden.
                SpannableString spannableStringBuilder = BoldSearchUtils.getBoldSpannable("商品总数为" + goodsList.hot_product_menu.get(0).count + ",总预约数为" + goodsList.order_cnt, goodsList.hot_product_menu.get(0).count, goodsList.order_cnt);
                holder.titleTip.setText(spannableStringBuilder);
            } catch (Exception e) {
                holder.titleTip.setVisibility(View.GONE);
            }
        }
        if (isAllTab) {
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.flowLayout.setLineNum(new DiaryFlowAdapter.FlowLineNum(holder.moreLayout));
        } else {
            holder.moreLayout.setVisibility(View.GONE);
            // With the expand control hidden, the flow layout is not limited to two lines, so
            // every tag is visible.
            holder.flowLayout.setTwoLine(false);
        }

        if (tagItems != null && tagItems.size() > 0) {
            addTagButtons(holder, tagItems, holder.flowLayout);
        }
        // The tag records the expand state: "0" means collapsed to two lines, "1" means fully
        // expanded. A new holder starts at "0"; a rebind keeps it.
        if (holder.moreLayout.getTag() == null) {
            holder.moreLayout.setTag("0");
        }
        // Flips the stored state on each tap. "0" becomes "1" with an up arrow and no line limit;
        // any other value returns to "0", a down arrow and the two-line limit. requestLayout makes
        // the flow layout measure again under the new limit.
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(String.valueOf(holder.moreLayout.getTag()))) {
                    holder.moreLayout.setTag("1");
                    holder.moreImage.setImageResource(R.drawable.up_arrow_project);
                    holder.flowLayout.setTwoLine(false);
                } else {
                    holder.moreLayout.setTag("0");
                    holder.moreImage.setImageResource(R.drawable.down_arrow_project);
                    holder.flowLayout.setTwoLine(true);
                }
                holder.flowLayout.requestLayout();
            }
        });
    }

    /**
     * Clears the flow layout and adds one SyRadioButton per entity, passing the loop index, the
     * current selection, the entity's name and menu1_id, and its count only outside the all-tab
     * mode. Each button's background is chosen from colorStyle.
     */
    public void addTagButtons(FlowTagViewHolder holder, final List<DiaryTagItemEntity> bottomTags, final FlowLayout flowLayout) {
        holder.flowLayout.removeAllViews();
        int count = bottomTags.size();
        for (int i = 0; i < count; i++) {
            DiaryTagItemEntity entity = bottomTags.get(i);
            SyRadioButton radioButton = TagAdatperUtils.createTagButton(context, i, selectedTagIds, isAllTab ? "" : entity.count, entity.name, entity.menu1_id, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // For example, with selectedViewId 0, tapping a button whose id is 2 unchecks
                    // child 0 of the flow layout, records 2 as selected and copies that button's
                    // tag into selectedTagIds before requesting data. Tapping the same button
                    // again does nothing.
                    if (view.getId() != selectedViewId) {
                        ((SyRadioButton) flowLayout.getChildAt(selectedViewId)).setChecked(false);
                        selectedViewId = view.getId();
                        selectedTagIds = String.valueOf(view.getTag());
                        // A registered listener takes over fetching with the new tag selection.
                        // Without one, the adapter requests the goods itself.
                        if (dataListener != null) {
                            dataListener.onDataReceived("1", sourceType, targetId, "0", selectedTagIds);

                        } else {
                            loadGoods();
                        }
                    }
                }
            });
            // Values "1" to "4", "6" and "7" each select a matching selector. Any other value,
            // including "0" and "5", uses the common selector.
            if ("1".equals(colorStyle)) {
                radioButton.setBackgroundResource(R.drawable.hos_btn_selector_drawable2);

            } else if ("2".equals(colorStyle)) {
                radioButton.setBackgroundResource(R.drawable.hos_btn_selector_drawable3);

            } else if ("3".equals(colorStyle)) {
                radioButton.setBackgroundResource(R.drawable.hos_btn_selector_drawable4);

            } else if ("4".equals(colorStyle)) {
                radioButton.setBackgroundResource(R.drawable.hos_btn_selector_drawable5);

            } else if ("6".equals(colorStyle)) {
                radioButton.setBackgroundResource(R.drawable.hos_btn_selector_drawable6);

            } else if ("7".equals(colorStyle)) {
                radioButton.setBackgroundResource(R.drawable.hos_btn_selector_drawable7);

            } else {
                radioButton.setBackgroundResource(R.drawable.detail_info_tag_common_selector);
            }

            flowLayout.addView(radioButton);
        }

    }

    /**
     * Styles the footer text and its right-hand arrow by colorStyle, in the same value order as
     * the tag buttons. "7" uses a differently named arrow drawable. The footer is shown only in
     * the all-tab mode when has_more is "1".
     */
    public void bindFooter(ViewHolderFooter holder, int position) {

        if ("1".equals(colorStyle)) {
            holder.moreDes.setTextColor(ResUtils.getColor(R.color.col_hos_text_color2));
            holder.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.hos_items_more2), null);

        } else if ("2".equals(colorStyle)) {
            holder.moreDes.setTextColor(ResUtils.getColor(R.color.col_hos_text_color3));
            holder.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.hos_items_more3), null);

        } else if ("3".equals(colorStyle)) {
            holder.moreDes.setTextColor(ResUtils.getColor(R.color.col_hos_text_color4));
            holder.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.hos_items_more4), null);

        } else if ("4".equals(colorStyle)) {
            holder.moreDes.setTextColor(ResUtils.getColor(R.color.col_hos_text_color5));
            holder.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.hos_items_more5), null);

        } else if ("6".equals(colorStyle)) {
            holder.moreDes.setTextColor(ResUtils.getColor(R.color.col_hos_text_color6));
            holder.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.hos_items_more6), null);

        } else if ("7".equals(colorStyle)) {
            holder.moreDes.setTextColor(ResUtils.getColor(R.color.col_hos_text_color7));
            holder.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.icon_right_hos7), null);

        } else {
            holder.moreDes.setTextColor(ResUtils.getColor(R.color.topbar_btn));
            holder.moreDes.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtils.getDrawable(R.drawable.hos_items_more), null);

        }
        // Converts 5 dp between text and arrow into pixels for the current screen density, for
        // instance about 15 px at 3x density.
        holder.moreDes.setCompoundDrawablePadding(SystemUtils.dip2px(context, 5F));
        if (isAllTab) {
            if ("1".equals(goodsList.has_more)) {
                holder.moreDes.setVisibility(View.VISIBLE);
                // Builds the label from the server's total, for example 查看全部28个商品 when total is
                // 28. Tapping the row opens the same screen as the header.
                holder.moreDes.setText("查看全部" + goodsList.total + "个商品");
                holder.itemLayout.setVisibility(View.VISIBLE);
                holder.itemLayout.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        openMoreProducts();
                    }
                });
            } else {
                holder.itemLayout.setVisibility(View.GONE);
                holder.moreDes.setVisibility(View.GONE);
            }
        } else {
            holder.itemLayout.setVisibility(View.GONE);
            holder.moreDes.setVisibility(View.GONE);
        }
    }

    /**
     * position is the product index, already shifted past the header by onBindViewHolder. The last
     * product hides its bottom divider. A tap routes to the product detail page with the pid and,
     * only in the all-tab mode, logs the click and adds a from_action string.
     */
    public void bindItem(ViewHolder holder, final int position) {
        if (position == (products.size() - 1)) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        final ProductInfo product = products.get(position);

        holder.itemLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                Postcard postcard = new Router("/app/yue_huinfo_new").build().withString("pid", product.getPid());
                FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
                if (isAllTab) {
                    if (sourceType == 0) {
                        builder.setEventType("1").setEventName("doctor_info:product")
                                .setEventParams("product_id", product.getPid(), "product_num", String.valueOf((position + 1)));
                        FenberexStatistic.getInstance().track(builder.build());
                        postcard = postcard.withString("from_action", "doctor.goods.goods");
                    } else {
                        builder.setEventType("1").setEventName("hospital_info:product")
                                .setEventParams("product_id", product.getPid(), "product_num", String.valueOf((position + 1)));
                        FenberexStatistic.getInstance().track(builder.build());
                        postcard = postcard.withString("from_action", "hospital.goods.goods");
                    }
                }

                postcard.navigation(context);
            }
        });

        // Loads the cover with 4 dp rounded corners. This requires getImg_cover to be non-null.
        ImageWorker.loadRadiusImage(context, product.getImg_cover().getU(), holder.image, SystemUtils.dip2px(context, 4F));
        holder.titleView.setText(product.getTitle());
        // Doctor name tags appear only when sourceType is exactly 1 and the product lists at least
        // one doctor. Otherwise the tag row is hidden, so a recycled holder does not keep stale
        // names.
        if (sourceType == 1 && product.getDoctor() != null && product.getDoctor().size() > 0) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            final LayoutInflater inflater = LayoutInflater.from(context);
            // TagAdapter hands each element back as an Object, so getView casts it to DoctorModel
            // and inflates one transparent text view showing the doctor's name.
            holder.tagLayout.setAdapter(new TagAdapter(product.getDoctor()) {

                public View createDoctorView(com.fenberex.common.widget.flowlayout.FlowLayout parent, int
                        position, DoctorModel model) {
                    TextView tv = (TextView) inflater.inflate(R.layout.item_tag_doctor,
                            parent, false);
                    tv.setBackgroundColor(ResUtils.getColor(R.color.transparent));
                    tv.setText(model.getName_cn());
                    return tv;
                }

                @Override
                public View getView(com.fenberex.common.widget.flowlayout.FlowLayout parent, int position, Object o) {
                    return createDoctorView(parent, position, (DoctorModel) o);
                }
            });
        } else {
            holder.tagLayout.setVisibility(View.GONE);
        }
        bindPrice(holder, product);
        // Fills the sold-count string resource with the product's order count.
        holder.saleNumView.setText(String.format(ResUtils.getString(R.string.had_sold), product.getOrder_cnt()));
    }


    public void setColorStyle(String colorStyle) {
        this.colorStyle = colorStyle;
    }

    /**
     * Stores the data without calling notifyDataSetChanged, so the caller must refresh the list
     * afterwards. products is taken from goodsList.list, so both fields refer to the same list
     * object.
     */
    public void setData(String targetId, GoodsListBean goodsList, List<DiaryTagItemEntity> tagItems, int sourceType) {
        this.targetId = targetId;
        this.goodsList = goodsList;
        this.products = goodsList.list;
        this.tagItems = tagItems;
        this.sourceType = sourceType;
    }

    /**
     * Maps sourceType to the request's doctor type: 1 or 2 give 1, and every other value,
     * including 0, gives 0. For example, sourceType 2 sends 1 and sourceType 5 sends 0. The tag
     * selection is sent with the request, but tagItems are not reloaded.
     */
    public void loadGoods() {
        int doctortype;
        if (sourceType == 0) {
            doctortype = 0;
        } else {
            if (sourceType == 1 || sourceType == 2) {
                doctortype = 1;
            } else {
                doctortype = 0;
            }
        }

        ProdoctRequest request = new ProdoctRequest("1", doctortype, targetId, "0", selectedTagIds, new HttpResponse.Listener<GoodsListBean>() {
            @Override
            public void onResponse(HttpResponse<GoodsListBean> response) {
                GoodsListBean data = response.result;
                // Only a response with errorCode "0" replaces goodsList and products and redraws.
                // Any other code leaves the current rows as they are.
                if ("0".equals(data.errorCode)) {
                    goodsList = data;
                    hasMore = goodsList.has_more;
                    products = data.list;
                    notifyDataSetChanged();
                }
            }
        });
        HttpManager.send(request);
    }

    // header + products, plus a footer when more products exist
    @Override
    public int getItemCount() {
        // Counts one header plus the products, and one more for the footer when has_more is "1".
        // For example, 5 products with has_more "1" give 7 items. Null products give 0 even when
        // goodsList is set.
        if (goodsList == null) {
            return 0;
        }
        if ("1".equals(goodsList.has_more)) {
            return products != null ? products.size() + 2 : 0;
        } else {
            return products != null ? products.size() + 1 : 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 products and has_more "1", position 0 is the header, 1 to 5 are products and 6 is
        // the footer. Without has_more "1", every position after 0 is a product.
        if (position == 0) {
            return 0;
        }
        if ("1".equals(goodsList.has_more)) {
            if (position < products.size() + 1) {
                return 1;
            }
            return 2;
        }
        return 1;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            // Subtracts one to skip the header, so adapter position 1 binds products.get(0).
            bindItem((ViewHolder) holder, position - 1);
        } else if (getItemViewType(position) == 0) {
            bindTagHeader((FlowTagViewHolder) holder, position);
        } else {
            bindFooter((ViewHolderFooter) holder, position);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view_root = LayoutInflater.from(context).inflate(R.layout.item_goods, parent, false);
            return new ViewHolder(view_root);
        } else if (viewType == 0) {
            // Inflates the header without a parent, unlike the product and footer layouts.
            View view_root = LayoutInflater.from(context).inflate(R.layout.layout_flow_two_or_more, null);
            return new FlowTagViewHolder(view_root);
        }
        View view_root = LayoutInflater.from(context).inflate(R.layout.item_more_footer, parent, false);
        return new ViewHolderFooter(view_root);

    }

    /**
     * Caches the product row's views once per inflation. tagLayout is the R.id.des view that holds
     * the doctor tags.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TagFlowLayout tagLayout;
        public ImageView image;
        public SyTextView titleView, priceOnlineView, originalPriceView, saleNumView;
        public RelativeLayout itemLayout;
        public View bottomLine;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            image = (ImageView) itemView.findViewById(R.id.img);
            tagLayout = (TagFlowLayout) itemView.findViewById(R.id.des);
            titleView = (SyTextView) itemView.findViewById(R.id.title);
            priceOnlineView = (SyTextView) itemView.findViewById(R.id.price_online);
            originalPriceView = (SyTextView) itemView.findViewById(R.id.original_price);
            saleNumView = (SyTextView) itemView.findViewById(R.id.sale_num);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }
    }


}
