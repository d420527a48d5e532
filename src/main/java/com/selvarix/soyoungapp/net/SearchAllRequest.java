/*
 * Runs the combined search for a keyword and returns either a feed page or a sectioned result.
 * Which parameters are sent depends on the locally stored search_gray_level preference: when it is
 * non-zero, part and page go out too. On reply, part "2" selects the feed parse, and the feed's
 * model type again depends on that preference as read at reply time. Any other part parses each
 * result section by its key into a SearchAllMode, and parseHitDetail then adds the keyword-hit
 * card.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.main.home.search.entity.BaikeModel;
import com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity;
import com.selvarix.soyoungapp.main.home.search.entity.ItemBaseBaikeEntity;
import com.selvarix.soyoungapp.main.home.search.entity.ItemMirrorEntity;
import com.selvarix.soyoungapp.main.home.search.entity.SearchVideoModel;
import com.selvarix.soyoungapp.model.CardBean;
import com.selvarix.soyoungapp.model.SearchAllFeedModel;
import com.selvarix.soyoungapp.model.SearchAllFeedStaggeredModel;
import com.selvarix.soyoungapp.model.SearchAllMode;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchAllRequest extends HttpJsonRequest<SearchAllMode> {

	/**
	 * Sent URL-encoded as UTF-8; the "" default is replaced by the constructor argument.
	 */
	private String keyword = "";

	public SearchAllRequest(String keyword, String searchSource, String searchTag, String part, String page, HttpResponse.Listener<SearchAllMode> listener) {
		super(listener);

		this.searchSource = searchSource;
		this.searchTag = searchTag;
		this.keyword = keyword;
		this.part = part;
		this.page = page;
	}

	/**
	 * These fields are declared after the constructor but are still assigned by it. part's "0"
	 * default is replaced by the argument, and a null part is treated as the non-feed case when
	 * the reply is parsed.
	 */
	private String searchTag;
	private String searchSource;
	private String part = "0";
	private String page;

	@Override
	protected String url() {
		// Uses the unversioned server URL helper with "/search/result-new".
		return AppBaseUrlConfig.getInstance().getServerUrl("/search/result-new");
	}

	@Override
	protected int method() {
		return 1;
	}

	@Override
	protected void onSetParameter(HashMap<String, String> params) {

		try {
			// The keyword is put first inside the try; an UnsupportedEncodingException skips every
			// parameter after it and is only logged.
			params.put("keyword", URLEncoder.encode(keyword, "UTF-8"));

			// Defaults to "0". For example, a stored "1" sends search_gray_level=1 and the given
			// part, plus page only when page is non-empty, while "0" or an empty value sends the
			// keyword alone.
			String searchGrayLevel = AppPreferencesHelper.getString("search_gray_level", "0");
			if (!TextUtils.isEmpty(searchGrayLevel) && !"0".equals(searchGrayLevel)) {//灰度值非0时，传search_gray_level、part及page
				params.put("search_gray_level", searchGrayLevel);
				params.put("part", part);
				if (!TextUtils.isEmpty(page)) {
					params.put("page", page);
				}
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	@Override
	public HttpResponse onResponseSuccess(org.json.JSONObject response)
			throws Exception {

		String responseData = response.getString("responseData");
		// Only part "2" takes the feed path; null, "0" or any other value falls through to the
		// sectioned result.
		if (!TextUtils.isEmpty(part) && "2".equals(part)) {//判断是否流式接口

			// Read again here rather than remembered from the request, so a preference change
			// between sending and receiving switches the model type.
			String searchGrayLevel = AppPreferencesHelper.getString("search_gray_level", "0");
			// Levels "2" and "1" both map responseData directly onto SearchAllFeedStaggeredModel.
			if ("2".equals(searchGrayLevel)) {
				SearchAllFeedStaggeredModel model = JSON.parseObject(responseData, SearchAllFeedStaggeredModel.class);

				return HttpResponse.success(this, model);
			} else if ("1".equals(searchGrayLevel)) {

				SearchAllFeedStaggeredModel feedModel = JSON.parseObject(responseData, SearchAllFeedStaggeredModel.class);
				return HttpResponse.success(this, feedModel);
			} else {
				// Any other level, including the default "0", builds a SearchAllFeedModel by hand
				// from the feel array and has_more. org.json getString throws if either key is
				// missing.
				SearchAllFeedModel model = new SearchAllFeedModel();
				JSON.parseObject(responseData);
				org.json.JSONObject jsonObject = new org.json.JSONObject(responseData);

				model.setFeel(JSON.parseArray(jsonObject.getString("feel"), SearchAllFeedModel.SearchALlFeedlItemModel.class));
				model.setHas_more(jsonObject.getString("has_more"));

				return HttpResponse.success(this, model);
			}
		} else {
			SearchAllMode allMode = new SearchAllMode();
			SearchAllMode.DiaryMode diaryMode = new SearchAllMode.DiaryMode();
			SearchAllMode.ZoneMode circle_zone = new SearchAllMode.ZoneMode();
			SearchAllMode.ZoneMode productMode = new SearchAllMode.ZoneMode();
			SearchAllMode.ProductMode arr_prodcut = new SearchAllMode.ProductMode();
			SearchAllMode.UserInfoMode user_arr = new SearchAllMode.UserInfoMode();
			SearchAllMode.DocMode docMode = new SearchAllMode.DocMode();
			SearchAllMode.HosMode hosMode = new SearchAllMode.HosMode();
			SearchAllMode.EffectMode effectMode = new SearchAllMode.EffectMode();
			SearchAllMode.PostMode postMode = new SearchAllMode.PostMode();
			SearchAllMode.LiveMode live_arr = new SearchAllMode.LiveMode();
			SearchAllMode.OfficialAccountMode officialAccountMode = new SearchAllMode.OfficialAccountMode();
			SearchAllMode.QuestionMode questionMode = new SearchAllMode.QuestionMode();
			BaikeModel mBaikeModel = new BaikeModel();
			SearchVideoModel mVideoModel = new SearchVideoModel();
			new ArrayList<>();

			// Each section is read from its own key; fastjson returns null for a missing key, so
			// that section is stored as null.
			List<String> arrOrder = JSON.parseArray(JSON.parseObject(responseData).getString("arrOrder"), String.class);
			SearchAllMode.QuestionMode questionModel = JSON.parseObject(JSON.parseObject(responseData).getString("question_arr"), SearchAllMode.QuestionMode.class);
			SearchAllMode.DiaryMode diarymode = JSON.parseObject(JSON.parseObject(responseData).getString("diary_arr"), SearchAllMode.DiaryMode.class);
			SearchAllMode.PostMode postModel = JSON.parseObject(JSON.parseObject(responseData).getString("post_arr"), SearchAllMode.PostMode.class);
			SearchAllMode.ZoneMode circleMode = JSON.parseObject(JSON.parseObject(responseData).getString("circle_arr"), SearchAllMode.ZoneMode.class);
			SearchAllMode.ZoneMode itemMode = JSON.parseObject(JSON.parseObject(responseData).getString("item_arr"), SearchAllMode.ZoneMode.class);
			SearchAllMode.UserInfoMode userMode = JSON.parseObject(JSON.parseObject(responseData).getString("user_arr"), SearchAllMode.UserInfoMode.class);
			SearchAllMode.DocMode docModel = JSON.parseObject(JSON.parseObject(responseData).getString("doctor_arr"), SearchAllMode.DocMode.class);
			SearchAllMode.HosMode hosModel = JSON.parseObject(JSON.parseObject(responseData).getString("hospital_arr"), SearchAllMode.HosMode.class);
			SearchAllMode.EffectMode effectModel = JSON.parseObject(JSON.parseObject(responseData).getString("effectTag_arr"), SearchAllMode.EffectMode.class);
			SearchAllMode.OfficialAccountMode OfficialAccountModel = JSON.parseObject(JSON.parseObject(responseData).getString("official_account_arr"), SearchAllMode.OfficialAccountMode.class);
			BaikeModel mBaikeModel1 = JSON.parseObject(JSON.parseObject(responseData).getString("wiki_arr"), BaikeModel.class);
			SearchVideoModel mVideoModel1 = JSON.parseObject(JSON.parseObject(responseData).getString("video_arr"), SearchVideoModel.class);
			// live_arr is assigned only when the key exists; without it the field keeps the value
			// SearchAllMode gives it on construction.
			if (JSON.parseObject(responseData).containsKey("live_arr")) {
				allMode.live_arr = JSON.parseObject(JSON.parseObject(responseData).getString("live_arr"), SearchAllMode.LiveMode.class);
			}
			allMode.content = JSON.parseObject(responseData).getString("content");
			allMode.display_summary = JSON.parseObject(responseData).getString("display_summary");
			allMode.search_yn = JSON.parseObject(responseData).getString("search_yn");
			// The product_arr key is stored in the arr_product field, with the word order swapped
			// between key and field name.
			arr_prodcut = JSON.parseObject(JSON.parseObject(responseData).getString("product_arr"), SearchAllMode.ProductMode.class);
			//命中关键字
			parseHitDetail(responseData, allMode);

			// Hit details are filled before these lines. These lines set only section fields, so
			// they leave hitType and the hit cards as parseHitDetail set them.
			allMode.question_arr = questionModel;
			allMode.arrOrder = arrOrder;
			allMode.circle_arr = circleMode;
			allMode.item_arr = itemMode;
			allMode.diary_arr = diarymode;
			allMode.post_arr = postModel;
			allMode.doctor_arr = docModel;
			allMode.arr_product = arr_prodcut;
			allMode.user_arr = userMode;
			allMode.hospital_arr = hosModel;
			allMode.effectTag_arr = effectModel;
			allMode.wiki_arr = mBaikeModel1;
			allMode.video_arr = mVideoModel1;
			allMode.officialAccountMode = OfficialAccountModel;

			return HttpResponse.success(this, allMode);
		}
	}

	/**
	 * Reads hit_detail from the reply and stores its type plus at most one card per type on
	 * allMode. An absent or empty hit_detail returns before hitType is set. Types other than 14,
	 * 3, 11, 7 and 8 set hitType and nothing else.
	 */
	private void parseHitDetail(String jsonData, SearchAllMode allMode) {
		String jsonString = JSON.parseObject(jsonData).getString("hit_detail");
		if (TextUtils.isEmpty(jsonString)) {
			return;
		}
		JSONObject jsonObject = JSON.parseObject(jsonString);
		// getIntValue yields 0 when type is missing, and 0 falls to the default case.
		int type = jsonObject.getIntValue("type");
		List<CardBean.Content> list = null;
		// relate supplies an extra content list and its title. Only types 7 and 8 use them, and
		// they stay null and "" when relate is empty.
		String relate = jsonObject.getString("relate");
		String subHead = "";
		if (!TextUtils.isEmpty(relate)) {
			list = JSON.parseArray(JSON.parseObject(relate).getString("content"), CardBean.Content.class);
			subHead = JSON.parseObject(relate).getString("title");
		}
		allMode.hitType = type;
		switch (type) {
			case 14://穿戴镜
				String mirror = jsonObject.getString("card");
				if (!TextUtils.isEmpty(mirror)) {
					List<ItemMirrorEntity> arrMirror = JSON.parseArray(mirror, ItemMirrorEntity.class);
					// For type 14 only the first mirror entry is kept, even when that entry is
					// null.
					if (arrMirror != null && arrMirror.size() > 0) {
						allMode.hitMirror = arrMirror.get(0);
					}
				}
				break;
			case 3://项目百科
				List<ItemBaseBaikeEntity> listBaiKeProjects = JSON.parseArray(jsonObject.getString("card"), ItemBaseBaikeEntity.class);
				if (listBaiKeProjects != null && listBaiKeProjects.size() > 0) {
					// Types 3 and 11 keep the first non-null entry and skip nulls; for example, a
					// card array of [null, A, B] stores A.
					for (ItemBaseBaikeEntity bean : listBaiKeProjects) {
						if (bean != null) {
							allMode.hitBaiKeProject = bean;
							break;
						}
					}
				}
				break;

			case 11://药品百科
				List<ItemBaikeEntity> listBaiKeProducts = JSON.parseArray(jsonObject.getString("card"), ItemBaikeEntity.class);
				if (listBaiKeProducts != null && listBaiKeProducts.size() > 0) {
					for (ItemBaikeEntity bean : listBaiKeProducts) {
						if (bean != null) {
							allMode.hitBaiKeProduct = bean;
							break;
						}
					}
				}
				break;

			case 7://效果知识
				List<CardBean> cardList = JSON.parseArray(jsonObject.getString("card"), CardBean.class);
				if (cardList != null && cardList.size() > 0) {
					for (CardBean bean : cardList) {
						if (bean != null) {
							allMode.hitEffectCard = bean;
							break;
						}
					}
				}
				// When relate has content, the card gets that list, isTarget and the relate title.
				// A blank card with empty intro and name is created first if no usable card was
				// found. Example: card [null, C] and relate with two items titled "T" leave
				// hitEffectCard as C with those two items, isTarget true and title "T".
				if (list != null && list.size() > 0) {
					if (allMode.hitEffectCard == null) {
						allMode.hitEffectCard = new CardBean();
						allMode.hitEffectCard.setIntro("");
						allMode.hitEffectCard.setName("");
					}
					allMode.hitEffectCard.setContent(list);
					allMode.hitEffectCard.isTarget = true;
					allMode.hitEffectCard.title = subHead;
				}
				break;

			case 8://适应症
				List<CardBean> cardList1 = JSON.parseArray(jsonObject.getString("card"), CardBean.class);

				if (cardList1 != null && cardList1.size() > 0) {
					for (CardBean bean : cardList1) {
						if (bean != null) {
							allMode.hitIndicationCard = bean;
							break;
						}
					}
				}
				// Same handling as the effect card above, applied to hitIndicationCard.
				if (list != null && list.size() > 0) {
					if (allMode.hitIndicationCard == null) {
						allMode.hitIndicationCard = new CardBean();
						allMode.hitIndicationCard.setIntro("");
						allMode.hitIndicationCard.setName("");
					}
					allMode.hitIndicationCard.setContent(list);
					allMode.hitIndicationCard.isTarget = true;
					allMode.hitIndicationCard.title = subHead;
				}
				break;

			default:
				break;
		}
	}
}
