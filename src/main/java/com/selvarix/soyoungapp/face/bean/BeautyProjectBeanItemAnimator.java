/*
 * Adds a ValueAnimator for the move animation to a BeautyProjectBeanItem.
 */
package com.selvarix.soyoungapp.face.bean;

import android.animation.ValueAnimator;

public class BeautyProjectBeanItemAnimator extends BeautyProjectBeanItem {
        //动画需要
        public ValueAnimator moveAnimator;//移动动画
}
