/*
 * Shows a pull-to-refresh grid of products belonging either to a hospital or to an item, depending
 * on which extra the launching intent carries. getIntentData picks the source; getData then builds
 * the matching request for one page and remembers that page in requested_index. The listener from
 * getListener merges each answer into products and refreshes the shared adapter. A pull refresh
 * asks for page 0, scrolling to the end asks for index + 1, and reload asks again for the last
 * requested page, so index, has_more and loading_more together decide what the next request is.
 */
package com.selvarix.soyoungapp.ui.yuehui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshGridView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.net.ItemProductRequest;
import com.selvarix.soyoungapp.net.YhHospitalProductRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;
import com.selvarix.soyoungapp.ui.main.adapter.YueHuiGridViewAdapter;
import com.selvarix.soyoungapp.ui.main.model.yuehui.Product4Gridview;
import com.selvarix.soyoungapp.ui.yuehui.model.YueHuiInfoModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/yue_hui_hos_more")
public class YuehuiHosMoreActivity extends BaseActivity {
   private final int FROM_ITEM = 1;
   private final int FROM_HOS = 2;
   /**
    * Stays 0 until getIntentData finds an extra, and getData sends nothing while it is 0, so
    * getIntentData must run before the first getData.
    */
   private int from_type = 0;
   /**
    * The last page that came back successfully. It changes only on success, so after a failed page
    * the next scroll asks for that same page again.
    */
   int index = 0;
   PullToRefreshGridView gridView;
   /**
    * Copied from every successful response; only the value 1 lets scrolling fetch another page.
    */
   int has_more = 0;
   /**
    * Page most recently requested; reload retries it.
    */
   int requested_index = 0;
   /**
    * True while a next-page request started by scrolling is pending.
    */
   boolean loading_more = false;
   String hospital_id = "0";
   String item_id = "0";
   List<Product4Gridview> products = new ArrayList();
   YueHuiGridViewAdapter yuehuiAdapter;
   TopBar topBar;

   /**
    * Sends the request for page i to the hospital or item source chosen in getIntentData, with a
    * listener bound to i; for example getData(2) with from_type 2 asks for the hospital's page 2.
    */
   private void getData(int i) {
      this.requested_index = i;
      HttpStringRequest request;
      if (this.from_type == 1) {
         request = new ItemProductRequest(this.item_id, i, this.getListener(i));
      } else if (this.from_type == 2) {
         request = new YhHospitalProductRequest(this.hospital_id, i, this.getListener(i));
      } else {
         return;
      }

      this.sendRequest(request);
   }

   private void getIntentData() {
      Intent intent = this.getIntent();
      if (intent != null) {
         if (intent.hasExtra("hospital_id")) {
            this.from_type = 2;
            this.hospital_id = intent.getStringExtra("hospital_id");
         } else if (intent.hasExtra("item_id")) {
            this.from_type = 1;
            this.item_id = intent.getStringExtra("item_id");
         }
      }

   }

   /**
    * Binding pageIndex into each listener lets the answer tell which page it belongs to, because
    * refresh, scroll and reload requests all share this one handler.
    */
   private HttpResponse.Listener<YueHuiInfoModel> getListener(final int pageIndex) {
      return new HttpResponse.Listener<YueHuiInfoModel>() {
         public void onResponse(HttpResponse<YueHuiInfoModel> response) {
            // These run on every answer, failed or not, so a failed scroll load does not block
            // later ones and the pull-to-refresh spinner always stops.
            YuehuiHosMoreActivity.this.loading_more = false;
            YuehuiHosMoreActivity.this.onLoadingSucc();
            YuehuiHosMoreActivity.this.gridView.onRefreshComplete();
            if (response != null && response.isSuccess()) {
               YuehuiHosMoreActivity.this.index = pageIndex;
               YueHuiInfoModel data = response.result;
               YuehuiHosMoreActivity.this.has_more = data.getHas_more();
               // Page 0 replaces the list instead of appending to it; after pages 0 and 1 have
               // loaded, a pull refresh clears both and then adds the new page 0.
               if (pageIndex == 0) {
                  YuehuiHosMoreActivity.this.products.clear();
               }

               YuehuiHosMoreActivity.this.products.addAll(data.getProduct());
               YuehuiHosMoreActivity.this.yuehuiAdapter.notifyDataSetChanged();
            } else {
               YuehuiHosMoreActivity.this.onLoadFail();
            }

         }
      };
   }

   private void initView() {
      this.gridView = (PullToRefreshGridView)this.findViewById(R.id.gridView);
      this.gridView.setOnRefreshListener(new com.fenberex.common.pulltorefresh.PullToRefreshBase.OnRefreshListener<GridView>() {
         public void onRefresh(PullToRefreshBase<GridView> refreshView) {
            YuehuiHosMoreActivity.this.getData(0);
         }
      });
      this.gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
         public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
         }

         // Scroll state 0 is AbsListView's idle state. With 20 items, the last visible position 19
         // equals getCount() - 1, so when has_more is 1 the next page is requested.
         public void onScrollStateChanged(AbsListView view, int scrollState) {
            // load the next page once scrolling stops at the last item
            if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1 && YuehuiHosMoreActivity.this.has_more == 1 && !YuehuiHosMoreActivity.this.loading_more) {
               // Set before sending, so further idle events at the bottom cannot start a second
               // request for the same page before the first answers.
               YuehuiHosMoreActivity.this.loading_more = true;
               YuehuiHosMoreActivity.this.getData(YuehuiHosMoreActivity.this.index + 1);
            }

         }
      });
      this.yuehuiAdapter = new YueHuiGridViewAdapter(this.context, this.products);
      this.gridView.setAdapter(this.yuehuiAdapter);
      this.gridView.setOnItemClickListener(new BaseOnItemClickListener() {
         public void onViewItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
               // The clicked position is used directly as an index into products, and the
               // product's pid is passed on to the detail route; any exception thrown here is only
               // printed.
               new Router("/app/yue_huinfo_new").build().withString("pid", YuehuiHosMoreActivity.this.products.get(position).getPid()).navigation(YuehuiHosMoreActivity.this.context);
            } catch (Exception e) {
               e.printStackTrace();
            }

         }
      });
      this.topBar = (TopBar)this.findViewById(R.id.topBar);
      this.topBar.setLeftImg(this.getResources().getDrawable(R.drawable.top_back_b));
      this.topBar.setCenterTitle(R.string.yuehui_online);
      this.topBar.setLeftClick(new BaseOnClickListener() {
         public void onViewClick(View view) {
            YuehuiHosMoreActivity.this.finish();
         }
      });
   }

   protected int getContentID() {
      return R.id.gridView;
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.yuehuiinfo_hos_more);
      // Reads the intent before the first request, which needs from_type.
      this.getIntentData();
      this.initView();
      this.getData(0);
   }

   protected void onPause() {
      super.onPause();
   }

   protected void onReloadClick() {
      super.onReloadClick();
      // Requests the page most recently asked for, so a failed page is retried.
      this.getData(this.requested_index);
   }

   protected void onResume() {
      super.onResume();
      // Names the page by its class and the current user key, then sends the built record to the
      // statistics tracker each time the screen resumes.
      this.statisticBuilder.setCurrentPage(this.context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setPageParams(new String[0]);
      FenberexStatistic.getInstance().track(this.statisticBuilder.build());
   }
}
