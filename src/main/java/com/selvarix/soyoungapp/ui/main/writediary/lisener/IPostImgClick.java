package com.selvarix.soyoungapp.ui.main.writediary.lisener;

/**
 * Callback that receives the long id passed on a click.
 */
public interface IPostImgClick {
    void click(long id);
}
