/*
 * Gathers the sections of one combined search result in public fields: official accounts, circles,
 * posts, products, live, doctors, hospitals, users, questions, diaries, items, effects, wiki,
 * video and single hit entries. Most sections are a nested static class pairing total and has_more
 * strings with its list; PostMode and ZoneMode put the list one level down in child. Nothing here
 * has logic or an initializer, so any section not set stays null and every hit int stays 0.
 */
package com.selvarix.soyoungapp.model;

import com.fenberex.component_data.entity.User_info;
import com.selvarix.soyoungapp.main.home.search.entity.BaikeModel;
import com.selvarix.soyoungapp.main.home.search.entity.ItemBaikeEntity;
import com.selvarix.soyoungapp.main.home.search.entity.ItemBaseBaikeEntity;
import com.selvarix.soyoungapp.main.home.search.entity.ItemMirrorEntity;
import com.selvarix.soyoungapp.main.home.search.entity.ItemQaModel;
import com.selvarix.soyoungapp.main.home.search.entity.SearchVideoModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.ui.main.model.RemarkHosModel;
import com.selvarix.soyoungapp.ui.main.model.SearchAllProductInfo;
import com.selvarix.soyoungapp.ui.main.model.calendar.CalendarRisk;
import com.selvarix.soyoungapp.ui.main.zone.model.AllZoneDetailModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;

import java.util.List;

public class SearchAllMode {

    public OfficialAccountMode officialAccountMode;

    public static class OfficialAccountMode {
        public String title;
        public String total;
        public String has_more;
        //1表示有合适内容下用
        public int hit;
        /**
         * Accounts use the shared User_info type, as do user_arr and official_account.
         */
        public List<User_info> official_account_arr;
    }

    /**
     * Shares ZoneMode with item_arr, so both reach their list through child.item.
     */
    public ZoneMode circle_arr;

    //贴子
    public PostMode post_arr;

    public static class PostMode {

        public String total;
        public String has_more;
        /**
         * Posts sit at post_arr.child.post; a null child means no list even when total is set.
         */
        public PostModeSon child;
    }

    public static class PostModeSon {
        public List<Post> post;
    }

    //圈子
    public static class ZoneMode {

        public String title;
        public String total;
        public String has_more;
        public ZoneModeSon child;
    }

    public static class ZoneModeSon {
        public List<AllZoneDetailModel> item;
    }

    //产品
    public ProductMode arr_product;

    public static class ProductMode {
        public String title;
        public String total;
        public String has_more;
        /**
         * The product list lives directly on the section, with no child level.
         */
        public List<SearchAllProductInfo> product;
    }


    //直播 live_arr

    public LiveMode live_arr;

    public static class LiveMode {
        public String title;
        public String total;
        public String has_more;
        /**
         * Same name as the outer live_arr field, so the list is reached as live_arr.live_arr.
         */
        public List<LiveContentModel> live_arr;
    }


    //医生
    public static class DocMode {
        public String title;
        public String total;
        //1表示有合适内容下用
        public int hit;
        public String has_more;
        public List<RemarkDocModel> doctor_list;
    }

    /**
     * Doctor and hospital sections carry hit like the official account section, reading 0 until
     * set.
     */
    public DocMode doctor_arr;

    //医院
    public static class HosMode {
        public String title;
        public String total;
        //1表示有合适内容下用
        public int hit;
        public String has_more;
        public List<RemarkHosModel> hospital_list;
    }

    public HosMode hospital_arr;

    //搜索内容
    public String content;
    public String sys;
    public String lver;
    public String district_id;

    public UserInfoMode user_arr;

    //user_arr 用户
    public static class UserInfoMode {
        public String total;
        public String has_more;
        public List<User_info> user_info;
    }

    //问答 question_arr
    public QuestionMode question_arr;

    public static class QuestionMode {
        public String total;
        public String has_more;
        public String display_summary;
        /**
         * Question items; this display_summary is separate from the top-level display_summary.
         */
        public List<ItemQaModel> list;
    }
    //日记 diary_arr

    public DiaryMode diary_arr;

    public static class DiaryMode {

        public String total;
        public String has_more;
        /**
         * Diary entries sit in group, not in a field named list.
         */
        public List<DiaryListModelNew> group;
    }

    //条目 item_arr
    public ZoneMode item_arr;

    //效果 effectTag_arr

    public EffectMode effectTag_arr;

    public static class EffectMode {

        /**
         * cnt is held beside total; nothing here relates the two.
         */
        public String cnt;
        public String total;
        public String has_more;
        public List<CalendarRisk> list;
    }

    public String display_summary;

    //是否显示 美+ 运营
    public String search_yn;
    //    arr_order
    public List<String> arrOrder;

    // Baike_arr 百科知识

    public BaikeModel wiki_arr;

    //百科命中1，0未命中
    public int hitType;
    /**
     * Single hit entries, each independent of the section lists and null unless set.
     */
    public CardBean hitEffectCard;
    public CardBean hitIndicationCard;
    public ItemBaikeEntity hitBaiKeProduct;
    public ItemBaseBaikeEntity hitBaiKeProject;
    public ItemMirrorEntity hitMirror;
    public User_info official_account;

    /**
     * The video section uses its own SearchVideoModel type rather than a nested class here.
     */
    public SearchVideoModel video_arr;
}
