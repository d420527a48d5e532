/*
 * Holds the tip-style sections that DetailInfo also carries: the nursing, tip, stage, care,
 * problem and risk lists and str_tip. It has none of DetailInfo's other fields, and its accessors
 * just store and return references.
 */
package com.selvarix.soyoungapp.menuui.project.bean;

import java.util.List;

public class Tag2Model {


    private List<TipModel> nursing;
    private List<TipModel> tip;
    /**
     * The only list of StageModel; the other five lists hold TipModel.
     */
    private List<StageModel> stage;
    private List<TipModel> care;
    private List<TipModel> problem;
    private List<TipModel> risk;
    /**
     * A single string kept beside the tip list; it reads null until setStr_tip is called.
     */
    private String str_tip;

    public List<TipModel> getCare() {
        return care;
    }

    public List<TipModel> getNursing() {
        return nursing;
    }

    public List<TipModel> getProblem() {
        return problem;
    }

    public List<TipModel> getRisk() {
        return risk;
    }

    public List<StageModel> getStage() {
        return stage;
    }

    public String getStr_tip() {
        return str_tip;
    }

    public List<TipModel> getTip() {
        return tip;
    }

    public void setCare(List<TipModel> care) {
        this.care = care;
    }

    public void setNursing(List<TipModel> nursing) {
        this.nursing = nursing;
    }

    public void setProblem(List<TipModel> problem) {
        this.problem = problem;
    }

    public void setRisk(List<TipModel> risk) {
        this.risk = risk;
    }

    /**
     * Takes the list as given, with no copy or null check.
     */
    public void setStage(List<StageModel> stage) {
        this.stage = stage;
    }

    public void setStr_tip(String str_tip) {
        this.str_tip = str_tip;
    }

    public void setTip(List<TipModel> tip) {
        this.tip = tip;
    }
}
