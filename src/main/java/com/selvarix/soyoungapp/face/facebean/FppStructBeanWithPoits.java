/*
 * Adds x and y int arrays to a face result; nothing here keeps their lengths equal.
 */
package com.selvarix.soyoungapp.face.facebean;

public class FppStructBeanWithPoits extends FppStructBean{
			public int[] pointx;
			public int[] pointy;
}
