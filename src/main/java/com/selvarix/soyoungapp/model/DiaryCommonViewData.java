/*
 * Data for the diary comment view: error fields and a payload holding notice texts, a satisfaction
 * score, an explain block and two tag lists. In the comment's sample the notice texts carry HTML
 * font tags. money_yn_submit_notice also carries positional placeholders {0} to {4}. Every scalar
 * value is held as a string, even where the sample shows a number.
 */
package com.selvarix.soyoungapp.model;

import java.util.List;

/**
 * @description 日记评论查看信息
 */

public class DiaryCommonViewData {

    /**
     * errorCode : 0
     * errorMsg :
     * responseData : {"money_yn_default_html_notice":"100字以上单图高清<font color=#FF576B>分享攻略</font>,10-50积分奖励","money_yn_default_keyword":"分享攻略","money_yn_default_notice":"100字以上单图/无图<font color=#FF576B>分享攻略</font>,10-50积分奖励","money_yn_submit_notice":"当前字数{0}不足{1};单图品质{2};多图高清占比{3},多图模糊占比{4},多图高清图片占比55.56%,切忌不要一味删除模糊图片,以免审核后评论变成无图<font color=#FF576B>[分享攻略]</font>评论;亲，您当前评论不满足<font color=#18C3E8>[分享攻略]</font>攻略的<font color=#FF576B>评论标准</font>，评论献上不要灰心，若后期状态变更，界面实时更新,请关注.欲获得积分奖励，请重新编辑满足<font color=#18C3E8>[分享攻略]</font>评论标准的攻略内容评论","explain":"","tag":[{"seq":0,"tag_name":"医生服务","status":0,"add_cnt":0,"img":"","type":0},{"seq":1,"tag_name":"态度好","status":1,"add_cnt":22,"img":"","type":0},{"seq":2,"tag_name":"技术高","status":1,"add_cnt":0,"img":"","type":0},{"seq":3,"tag_name":"细心负责","status":1,"add_cnt":0,"img":"","type":0},{"seq":4,"tag_name":"专业","status":1,"add_cnt":0,"img":"","type":0},{"seq":5,"tag_name":"审美好","status":1,"add_cnt":0,"img":"","type":0},{"seq":6,"tag_name":"有信心","status":1,"add_cnt":0,"img":"","type":0},{"seq":7,"tag_name":"实话实说","status":1,"add_cnt":0,"img":"","type":0},{"seq":8,"tag_name":"沟通好","status":1,"add_cnt":0,"img":"","type":0},{"seq":9,"tag_name":"再次预约","status":1,"add_cnt":0,"img":"","type":0}],"tag_bad":[{"seq":0,"tag_name":"技术不好","status":0,"add_cnt":0,"img":"","type":0},{"seq":1,"tag_name":"忽悠","status":0,"add_cnt":0,"img":"","type":0},{"seq":2,"tag_name":"太忙草率","status":0,"add_cnt":0,"img":"","type":0},{"seq":3,"tag_name":"不负责","status":0,"add_cnt":0,"img":"","type":0},{"seq":4,"tag_name":"乱放炮","status":0,"add_cnt":0,"img":"","type":0},{"seq":5,"tag_name":"贵","status":0,"add_cnt":0,"img":"","type":0},{"seq":6,"tag_name":"消除效果差","status":0,"add_cnt":0,"img":"","type":0}]}
     */

    public String errorCode;
    public String errorMsg;
    /**
     * Unlike DiaryCommSuccessData, this class does not pre-create responseData, so it stays null
     * until filled.
     */
    public ResponseDataBean responseData;

    public static class ResponseDataBean {
        /**
         * money_yn_default_html_notice : 100字以上单图高清<font color=#FF576B>分享攻略</font>,10-50积分奖励
         * money_yn_default_keyword : 分享攻略
         * money_yn_default_notice : 100字以上单图/无图<font color=#FF576B>分享攻略</font>,10-50积分奖励
         * money_yn_submit_notice : 当前字数{0}不足{1};单图品质{2};多图高清占比{3},多图模糊占比{4},多图高清图片占比55.56%,切忌不要一味删除模糊图片,以免审核后评论变成无图<font color=#FF576B>[分享攻略]</font>评论;亲，您当前评论不满足<font color=#18C3E8>[分享攻略]</font>攻略的<font color=#FF576B>评论标准</font>，评论献上不要灰心，若后期状态变更，界面实时更新,请关注.欲获得积分奖励，请重新编辑满足<font color=#18C3E8>[分享攻略]</font>评论标准的攻略内容评论
         * explain :
         * tag : [{"seq":0,"tag_name":"医生服务","status":0,"add_cnt":0,"img":"","type":0},{"seq":1,"tag_name":"态度好","status":1,"add_cnt":22,"img":"","type":0},{"seq":2,"tag_name":"技术高","status":1,"add_cnt":0,"img":"","type":0},{"seq":3,"tag_name":"细心负责","status":1,"add_cnt":0,"img":"","type":0},{"seq":4,"tag_name":"专业","status":1,"add_cnt":0,"img":"","type":0},{"seq":5,"tag_name":"审美好","status":1,"add_cnt":0,"img":"","type":0},{"seq":6,"tag_name":"有信心","status":1,"add_cnt":0,"img":"","type":0},{"seq":7,"tag_name":"实话实说","status":1,"add_cnt":0,"img":"","type":0},{"seq":8,"tag_name":"沟通好","status":1,"add_cnt":0,"img":"","type":0},{"seq":9,"tag_name":"再次预约","status":1,"add_cnt":0,"img":"","type":0}]
         * tag_bad : [{"seq":0,"tag_name":"技术不好","status":0,"add_cnt":0,"img":"","type":0},{"seq":1,"tag_name":"忽悠","status":0,"add_cnt":0,"img":"","type":0},{"seq":2,"tag_name":"太忙草率","status":0,"add_cnt":0,"img":"","type":0},{"seq":3,"tag_name":"不负责","status":0,"add_cnt":0,"img":"","type":0},{"seq":4,"tag_name":"乱放炮","status":0,"add_cnt":0,"img":"","type":0},{"seq":5,"tag_name":"贵","status":0,"add_cnt":0,"img":"","type":0},{"seq":6,"tag_name":"消除效果差","status":0,"add_cnt":0,"img":"","type":0}]
         */

        public String money_yn_default_html_notice;
        public String money_yn_default_keyword;
        public String money_yn_default_notice;
        public String money_yn_submit_notice;
        public ExplainBean explain;
        /**
         * tag and tag_bad share TagBean, so both lists carry the same fields.
         */
        public List<TagBean> tag;
        /**
         * In the sample, tag has ten entries with seq 0 to 9 and tag_bad has seven with seq 0 to
         * 6.
         */
        public List<TagBean> tag_bad;
        /**
         * Held as a string such as "4.56", so any numeric use needs parsing first.
         */
        public String man_yi_du;// 满意度值，准确的评分，如 4.56

        /**
         * The constructor creates explain, so it is non-null on a new instance, while tag and
         * tag_bad start null.
         */
        public ResponseDataBean() {
            explain = new ExplainBean();
        }

        /**
         * Five string lists, none pre-created, so each is null when not filled.
         */
        public static class ExplainBean {
            public List<String> f;
            public List<String> h;
            public List<String> m;
            public List<String> x;
            public List<String> z;
        }

        /**
         * Fields are strings although the sample's seq, status, add_cnt and type are numbers; the
         * sample's img key has no field here.
         */
        public static class TagBean {
            /**
             * seq : 0
             * tag_name : 医生服务
             * status : 0
             * add_cnt : 0
             * img :
             * type : 0
             */

            public String seq;
            public String tag_name;
            /**
             * status values in the sample are "0" or "1".
             */
            public String status;
            /**
             * add_cnt is a count held as a string, e.g. "22" for the second sample entry of tag.
             */
            public String add_cnt;
            public String type;
        }
    }
}
