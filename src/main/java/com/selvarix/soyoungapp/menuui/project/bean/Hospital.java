package com.selvarix.soyoungapp.menuui.project.bean;

import java.io.Serializable;

/**
 * A hospital of a project's detail list. The callers only carry the list; they read no field of
 * it.
 */
public class Hospital implements Serializable {
}
