/*
 * A Serializable list of operations, kept as a concrete ArrayList that starts empty.
 */
package com.selvarix.soyoungapp.face.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FacerResultBean implements Serializable{

    public ArrayList<OperatBean> faceResultItemBeans = new ArrayList<>();
}
