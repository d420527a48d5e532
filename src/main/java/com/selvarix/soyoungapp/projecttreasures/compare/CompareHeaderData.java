package com.selvarix.soyoungapp.projecttreasures.compare;

import java.util.List;

/**
 * One compared field: its name, the value of each compared product (array) and, per product,
 * whether the value is the same for all of them ("1") or differs (sameFlag).
 */
public class CompareHeaderData {

    private String name;
    private List<String> array;
    private List<String> sameFlag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getArray() {
        return array;
    }

    public void setArray(List<String> array) {
        this.array = array;
    }

    public List<String> getSameFlag() {
        return sameFlag;
    }

    public void setSameFlag(List<String> sameFlag) {
        this.sameFlag = sameFlag;
    }
}
