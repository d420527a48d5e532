/*
 * Loads one page of a team list and returns it in a TeamPostModel, together with the circle header
 * and tag list. Unlike the zone requests, it extends HttpStringRequest and parses the raw response
 * text itself with fastjson. The type given at construction is sent to the server and also chooses
 * which class data.list is parsed into, so the two must agree.
 */
package com.selvarix.soyoungapp.net.zone;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.User_info;
import com.selvarix.soyoungapp.menuui.project.bean.CategoryInfo;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;
import com.selvarix.soyoungapp.ui.main.zone.model.TeamPostModel;
import com.selvarix.soyoungapp.ui.main.zone.model.ZoneDetailTag;
import com.selvarix.soyoungapp.ui.main.zone.model.ZoneDetailTitle;

import java.util.HashMap;
import java.util.List;

public class TeamPostRequest extends HttpStringRequest<TeamPostModel>
{

    private int 					mIndex;
    /**
     * Sent as the range parameter, which sets the page size.
     */
    private int 					mLange;
    private String 					mCity_id;
    private String 					mTypeId;
    private String 					mTeam_type;
    /**
     * Sent as type, and also used by parseResponse to pick the list's element class.
     */
    private int 	                mType;

    public TeamPostRequest(int index, int lange, String city_id, String tagId, String teamtype, int type,
        HttpResponse.Listener<TeamPostModel> listener)
    {
        super(listener);
        mIndex = index;
        mLange = lange;
        mCity_id = city_id;
        mTeam_type = teamtype;
        mTypeId = tagId;
        mType = type;
    }

    @Override
    protected int method()
    {
        return 1;
    }

    @Override
    protected String url()
    {
        // Built by appending a path to the base URL, not through getV4ServerUrl as the zone
        // requests do.
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/teampost";
    }

    @Override
    protected void onSetParameter(HashMap p)
    {
        p.put("index", String.valueOf(mIndex));
        p.put("range", String.valueOf(mLange));
        p.put("type", String.valueOf(mType));
        p.put("city_id", mCity_id);
        p.put("team_type", mTeam_type);
        // tag_id is sent only for a non-null, non-empty value. Both null and "" leave the key out
        // entirely.
        if (mTypeId != null && !"".equals(mTypeId)) {
            p.put("tag_id", mTypeId);
        }
    }

    @Override
    public HttpResponse parseResponse(String responseStr) throws Exception
    {
        TeamPostModel teamPostModel = new TeamPostModel();
        // This is fastjson's JSONObject, not org.json, so lookups use getString and getIntValue.
        JSONObject jsonObject = JSON.parseObject(responseStr);
        String rst = jsonObject.getString("responseData");

        // responseData is parsed again from its string form for info, tag and data separately.
        // Each parse assumes responseData is a JSON object.
        String infoStr = JSON.parseObject(rst).getString("info");
        ZoneDetailTitle mZoneDetail = JSON.parseObject(infoStr, ZoneDetailTitle.class);

        String tagStr = JSON.parseObject(rst).getString("tag");
        List<ZoneDetailTag> listTag = JSON.parseArray(tagStr, ZoneDetailTag.class);

        JSONObject datajs = JSON.parseObject(JSON.parseObject(rst).getString("data"));
        // getIntValue gives 0 when has_more is missing.
        int has_more = datajs.getIntValue("has_more");
        String listStr = datajs.getString("list");
        // Mapping: 1 is Post, 2 is User_info, 3 is RemarkHosModel, 4 is RemarkDocModel, 6 is
        // CategoryInfo. Any other value, such as 5, sets no list, but has_more, info and tag are
        // still set below.
        if (mType == 1) {
            List<Post> posts = JSON.parseArray(listStr, Post.class);
            teamPostModel.setListPost(posts);
        } else if (mType == 2) {
            List<User_info> user_infos = JSON.parseArray(listStr, User_info.class);
            teamPostModel.setListUser(user_infos);
        } else if (mType == 3) {
            List<RemarkHosModel> remarkHosModels = JSON.parseArray(listStr, RemarkHosModel.class);
            teamPostModel.setListHos(remarkHosModels);
        } else if (mType == 4) {
            List<RemarkDocModel> remarkDocModels = JSON.parseArray(listStr, RemarkDocModel.class);
            teamPostModel.setListDoc(remarkDocModels);
        } else if (mType == 6) {
            List<CategoryInfo> categoryInfos = JSON.parseArray(listStr, CategoryInfo.class);
            teamPostModel.setListItem(categoryInfos);
        }
        teamPostModel.setHas_more(has_more);
        teamPostModel.setInfo(mZoneDetail);
        teamPostModel.setTag(listTag);

        return HttpResponse.success(this, teamPostModel);
    }
}
