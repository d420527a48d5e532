/*
 * Holds a comparison result as nested string lists under a parent_id, with plain accessors that
 * store and return the given references unchanged.
 */
package com.selvarix.soyoungapp.projecttreasures.main.domain.model;

import com.selvarix.soyoungapp.projecttreasures.main.base.ProjectBaseBean;

import java.util.List;

public class PKResultBean extends ProjectBaseBean{



    private String parent_id;
    /**
     * Two levels: a list of rows, each row a list of strings.
     */
    private List<List<String>> compareFieldInfo;
    /**
     * Three levels of lists; infoDiff below has the same shape.
     */
    private List<List<List<String>>> info;
    private List<List<List<String>>> infoDiff;
    /**
     * Same two-level shape as compareFieldInfo; null until its setter runs.
     */
    private List<List<String>> compareResult;

    public List<List<String>> getCompareFieldInfo() {
        return compareFieldInfo;
    }

    public List<List<String>> getCompareResult() {
        return compareResult;
    }

    public List<List<List<String>>> getInfo() {
        return info;
    }

    public List<List<List<String>>> getInfoDiff() {
        return infoDiff;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setCompareFieldInfo(List<List<String>> compareFieldInfo) {
        this.compareFieldInfo = compareFieldInfo;
    }

    public void setCompareResult(List<List<String>> compareResult) {
        this.compareResult = compareResult;
    }

    public void setInfo(List<List<List<String>>> info) {
        this.info = info;
    }

    public void setInfoDiff(List<List<List<String>>> infoDiff) {
        this.infoDiff = infoDiff;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }
}
