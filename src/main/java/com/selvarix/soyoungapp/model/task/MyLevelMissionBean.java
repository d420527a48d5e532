/*
 * Holds one task as public fields matching the documented attributes. Nearly all of them are
 * strings, so counts, limits, thresholds and dates must be parsed before any comparison. region is
 * a list of ids, and more points to a TaskMore holding one extra image url. TaskMore is a
 * non-static inner class, so each instance keeps a hidden reference to its enclosing bean, and
 * Java serialization of a TaskMore writes that bean too.
 */
package com.selvarix.soyoungapp.model.task;

import java.io.Serializable;
import java.util.List;

public class MyLevelMissionBean implements Serializable{

    /**
     * 任务id
     */
    public String id;
    /**
     * 类型(枚举)
     */
    public String type;
    /**
     * 任务大类(枚举)
     */
    public String attribute;

    /**
     * 用户等级
     */
    public String user_level;

    /**
     * 地域id(枚举)
     */
    public List<String> region;

    /**
     * 标题
     */
    public String title;

    /**
     * 奖励积分
     */
    public String award_jingyan;
    /**
     * 奖励 油元
     */
    public String award_yangfen;
    /**
     * 限制次数
     */
    public String count_cnt;
    /**
     * icon地址
     */
    public String icon;

    /**
     * 创建时间
     */
    public String create_date;

    /**
     * 更新时间
     */
    public String update_date;

    /**
     * 每日限制
     */
    public String daily_limit;
    /**
     * 完成任务
     */
    public String finish_task;
    /**
     * 任务阈值
     */
    public String threshold;
    /**
     * 开始时间
     */
    public String start_date;

    /**
     * 结束时间
     */
    public String end_date;

    /**
     * 是否重复(枚举)
     */
    public String repeat;
    /**
     * 是否重复文案
     */
    public String repeat_text;
    /**
     * 类型文本
     */
    public String type_text;
    /**
     * 任务类型文本
     */
    public String attribute_text;
    /**
     * 是否已经领取
     */
    public String status;
    /**
     * 动作
     */
    public String action_url;
    /**
     * 显示顺序
     */
    public String display_order;

    /**
     * 积分使用注意事项
     */
    public String note;
    /**
     * 已完成次数
     */
    public String finish_counter;

    /**
     * 左上图
     */
    public String ui_img_top_left;

    /**
     * Null until set. Because TaskMore is not static, building one directly needs an enclosing
     * bean, as in bean.new TaskMore().
     */
    public TaskMore more;
    /**
     * 额外图片字段
     */
    public  class TaskMore implements Serializable {

        /**
         * 额外途左上角
         */
        public String top_left_img;




    }

}
