/*
 * Holds one page of MyScoreModel entries grouped as a list of lists, with has_more, sign_yn and
 * money totals kept beside them as strings.
 */
package com.selvarix.soyoungapp.model.net;

import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.ui.main.model.MyScoreModel;

import java.util.List;

public class PersonMoneyLogModel implements BaseMode {
    public int has_more;

    public List<List<MyScoreModel>> list;
    public String money;
    public String total_cost;
    public String total_earn;
    public int sign_yn;
}
