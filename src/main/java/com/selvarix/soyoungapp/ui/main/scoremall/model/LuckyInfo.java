/*
 * Describes one award slot, with prize_id and its order position kept as strings, as in the
 * sample.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.model;

/**
 * @Description 抽奖方位
 */
public class LuckyInfo {

    /**
     * award_info : 抽中了可法娇水漾mini气垫霜
     * prize_id : 7
     * order : 0
     */

    public String award_info;
    public String img;
    public String prize_id;
    public String order;
    public String title;
}
