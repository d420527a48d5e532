/*
 * Drives a paged list of items tied to one efficacy: it sends EffectsRequest pages, fills the view
 * model's observable items list, sets a text header above the list, and opens a detail web page
 * when a row is tapped. A pull-down refresh resets mIndex to 0 and fetches the first page, while
 * load-more fetches page mIndex only when the last response said more rows exist. Only the
 * response callback advances mIndex and sets canLoadMore, and these fields are shared between the
 * refresh listener and that callback. The owning fragment shows the empty and failure states when
 * this class calls it.
 */
package com.selvarix.soyoungapp.projecttreasures.effectslist.listener;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.BooleanUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.databinding.FragmentDrugsEffectListBinding;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.effectslist.entity.EffectModel;
import com.selvarix.soyoungapp.projecttreasures.effectslist.entity.ItemEffectEntity;
import com.selvarix.soyoungapp.projecttreasures.effectslist.fragment.DrugsEffectListFragment;
import com.selvarix.soyoungapp.projecttreasures.effectslist.req.EffectsRequest;
import com.selvarix.soyoungapp.projecttreasures.effectslist.viewmodel.DrugsEffectViewModel;

public class DrugsEffectListener {

    private DrugsEffectViewModel mModel;
    private FragmentDrugsEffectListBinding mBinding;
    private DrugsEffectListFragment drugsEffectListFragment;
    private String efficacyid, info_type;
    /**
     * Next page index to request; while it is 0 the next successful response replaces the list,
     * and any higher value makes it append.
     */
    private int mIndex = 0;
    /**
     * Set only from the server's hasmore flag; while false, onLoadMore sends no request.
     */
    private boolean canLoadMore = false;
    private TextView header;
    /**
     * Noun set by initView and inserted into the empty-list message; it stays null until a first
     * page arrives.
     */
    private String nodata_value;
    String cn_name;

    public DrugsEffectListener(DrugsEffectListFragment drugsEffectListFragment, FragmentDrugsEffectListBinding binding,
                               DrugsEffectViewModel viewModel, String efficacyid, String info_type) {
        this.mBinding = binding;
        this.mModel = viewModel;
        this.drugsEffectListFragment = drugsEffectListFragment;
        this.efficacyid = efficacyid;
        this.info_type = info_type;
        // This class sends no request of its own until the refresh layout calls onRefresh or
        // onLoadMore.
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(mOnRefreshLoadmoreListener);
        initHeader();
    }

    /**
     * Merges the reply according to mIndex when the reply arrives, not the id that was sent. For
     * example, after a first page with hasmore true, mIndex becomes 1, so the next load-more sends
     * 1 and its rows are appended.
     */
    private void getDate(int id) {
        HttpManager.send(new EffectsRequest(efficacyid, info_type, id, new HttpResponse.Listener<EffectModel>() {
            @Override
            public void onResponse(HttpResponse<EffectModel> response) {
                EffectModel model = response.result;

                // A null result is handled like a failed request: the fragment shows its failure
                // state and both spinners stop.
                if (model == null) {
                    hideProgressFaile();
                    return;
                }
                // Success is an errorCode string that BooleanUtils reads as false; EffectsRequest
                // fills the model's data only when that code is "0".
                if (BooleanUtils.isFalseString(model.errorCode)) {
                    hideProgressSuc();
                    // On the first page the header is rebuilt from efficacyinfo and the list is
                    // replaced, so a refresh leaves no rows from before.
                    if (mIndex == 0) {
                        initView(model.efficacyinfo.getCn_name());
                        if (model.list != null && model.list.size() > 0) {
                            mModel.items.clear();
                            mModel.items.addAll(model.list);
                        } else {
                            // An empty first page asks the fragment for its no-data view, with
                            // nodata_value, set by initView just above, filling the message
                            // placeholder.
                            drugsEffectListFragment.onLoadNodata(R.drawable.nodata_baike, String.format(ResUtils.getString(R.string.nodate_effect), nodata_value));
                        }
                    } else {
                        // Later pages only append; an empty later page leaves the list as it was.
                        if (model.list != null && model.list.size() > 0) {
                            mModel.items.addAll(model.list);
                        }
                    }
                    // mIndex moves forward only when more data exists, so after the last page it
                    // still holds that page's index.
                    if (BooleanUtils.isTrueString(model.hasmore)) {
                        canLoadMore = true;
                        mIndex++;
                    } else {
                        canLoadMore = false;
                    }
                    // Tells the refresh layout to stop offering load-more whenever hasmore is not
                    // true.
                    mBinding.refreshLayout.setNoMoreData(!BooleanUtils.isTrueString(model.hasmore) ? true : false);
                } else {
                    hideProgressFaile();
                    // A server error shows errorMsg as a toast after the fragment's failure state.
                    ToastUtils.showShortToast(mBinding.getRoot().getContext(), model.errorMsg);
                }

            }
        }));
    }

    /**
     * The header is a plain TextView added once, from the constructor; initView only changes its
     * text and icon, so list position 0 is always this header.
     */
    private void initHeader() {
        header = (TextView) LayoutInflater.from(mBinding.getRoot().getContext()).inflate(R.layout.fragment_drugs_effect_list_header,
                null);
        mBinding.list.addHeaderView(header);
    }

    /**
     * Picks an icon, a label suffix and the no-data noun from info_type "1" to "4", then shows the
     * name followed by that label.
     */
    private void initView(String name) {
        this.cn_name = name;
        String type = "";
        Drawable drawable = null;
        if ("1".equals(info_type)) {
            drawable = ResUtils.getDrawable(R.drawable.icon_detail_01);
            type = "相关项目";
            nodata_value = "项目";
        } else if ("2".equals(info_type)) {
            drawable = ResUtils.getDrawable(R.drawable.icon_detail_04);
            type = "相关药品";
            nodata_value = "药品";
        } else if ("3".equals(info_type)) {
            drawable = ResUtils.getDrawable(R.drawable.icon_detail_06);
            type = "相关仪器";
            nodata_value = "仪器";
        } else if ("4".equals(info_type)) {
            drawable = ResUtils.getDrawable(R.drawable.icon_detail_15);
            type = "相关材料";
            nodata_value = "材料";
        }

        // Bounds must be set first because setCompoundDrawables draws the drawable at its existing
        // bounds and does not size it.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        header.setCompoundDrawables(drawable, null, null, null);
        header.setText(name + type);
    }

    /**
     * Used on every failure path: it notifies the fragment and stops both the refresh and
     * load-more animations, whichever one is running.
     */
    public void hideProgressFaile() {
        drugsEffectListFragment.onLoadFail();
        mBinding.refreshLayout.finishLoadMore();
        mBinding.refreshLayout.finishRefresh();
    }

    public void hideProgressSuc() {
        mBinding.refreshLayout.finishLoadMore();
        mBinding.refreshLayout.finishRefresh();
    }


    public OnRefreshLoadMoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadMoreListener() {

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // a refresh starts again from the first page, which replaces the list
            mIndex = 0;
            getDate(0);
        }

        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // Sends nothing when no more pages are expected.
            if (canLoadMore) {
                getDate(mIndex);
            }
        }
    };

    public BaseOnItemClickListener itemListenr = new BaseOnItemClickListener() {
        @Override
        public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the header view, so rows are offset by one when indexing mModel.items.
            if (position == 0) {
                return;
            }
            ItemEffectEntity data = mModel.items.get(position - 1);
            String params = "";
            // Type "1" links to an item detail page by item_id; every other type links to a
            // product detail page by the item product id.
            if (info_type.equals("1")) {
                params = AppBaseUrlConfig.getInstance().getMmainUrl("/item/detail?item_id=") + data.item_id;
            } else {
                params = AppBaseUrlConfig.getInstance().getMmainUrl("/itemproduct/detail?product_id=") + data.getItem_product_id();
            }

            // The route receives the detail URL and a type equal to info_type minus one, so
            // info_type "2" is passed as "1"; Integer.parseInt throws if info_type is not numeric.
            new Router("/app/web_common")
                    .build()
                    .withString("url", params)
                    .withBoolean("isPK", true)
                    .withString("type", String.valueOf(Integer.parseInt(info_type) - 1))
                    .navigation(mBinding.getRoot().getContext());
            
            // Event names use the one-based row: tab 2 at list position 3 gives "effect.tab2.4",
            // while serial_num below keeps the raw position.
            TongJiUtils.onEvent("effect.tab" + info_type + "." + (position + 1));
            FenberexStatistic.Builder builder = FenberexStatisticHelper.createBuilder();
            // The tracked id falls back to the product id when item_id is empty.
            builder.setFromAction("efficiency:item").setStatus("1").setFromActionExt("serial_num", String.valueOf(position), "content", data.getName(), "id", TextUtils.isEmpty(data.item_id) ? data.getItem_product_id() : data.item_id);
            FenberexStatistic.getInstance().track(builder.build());

        }
    };
}
