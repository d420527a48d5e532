package com.selvarix.soyoungapp.ui.main.model;

import java.io.Serializable;
import java.util.List;

/**
 * One picture of a diary.
 */
public class DiaryImgs implements Serializable {
}
