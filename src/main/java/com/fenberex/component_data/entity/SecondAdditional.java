/*
 * Groups three public lists of SecondMaterial, each null until assigned.
 */
package com.fenberex.component_data.entity;

import java.util.List;

public class SecondAdditional {
    public List<SecondMaterial> instrument;
    public List<SecondMaterial> drug;
    public List<SecondMaterial> material;
}
