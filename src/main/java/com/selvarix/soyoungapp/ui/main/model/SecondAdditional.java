/*
 * Groups SecondMaterial entries into three separate public lists.
 */
package com.selvarix.soyoungapp.ui.main.model;

import java.util.List;

public class SecondAdditional {
    public List<SecondMaterial> material;
    public List<SecondMaterial> drug;
    public List<SecondMaterial> instrument;
}
