/*
 * Declares an empty class with no fields or methods.
 */
package com.selvarix.soyoungapp.ui.main.writepost.picture.showimage.presenter;

public class CropPresenter   {

}
