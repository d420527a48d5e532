package com.selvarix.soyoungapp.face.view;

/**
 * Which side of the face an analysis item points to.
 */
public enum AiFaceDirect {
    LEFT, RIGHT
}
