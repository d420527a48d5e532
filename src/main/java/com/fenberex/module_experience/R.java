package com.fenberex.module_experience;

/**
 * The resource ids of this package: each one is the app's own id of the same name.
 */
public final class R {

    public static final class color {
        public static final int col_333333 = com.selvarix.soyoungapp.R.color.col_333333;
        public static final int col_f3f7f7 = com.selvarix.soyoungapp.R.color.col_f3f7f7;
        public static final int normal_color = com.selvarix.soyoungapp.R.color.normal_color;
    }

    public static final class dimen {
        public static final int d_10 = com.selvarix.soyoungapp.R.dimen.d_10;
        public static final int d_5 = com.selvarix.soyoungapp.R.dimen.d_5;
        public static final int dp_10 = com.selvarix.soyoungapp.R.dimen.dp_10;
    }

    public static final class drawable {
        public static final int error_no_search_circle = com.selvarix.soyoungapp.R.drawable.error_no_search_circle;
        public static final int experience_bottom_btn = com.selvarix.soyoungapp.R.drawable.experience_bottom_btn;
        public static final int free_experience_label1 = com.selvarix.soyoungapp.R.drawable.free_experience_label1;
        public static final int free_experience_label2 = com.selvarix.soyoungapp.R.drawable.free_experience_label2;
        public static final int free_experience_label3 = com.selvarix.soyoungapp.R.drawable.free_experience_label3;
        public static final int free_experience_label4 = com.selvarix.soyoungapp.R.drawable.free_experience_label4;
        public static final int free_experience_label5 = com.selvarix.soyoungapp.R.drawable.free_experience_label5;
        public static final int free_experience_label_shape = com.selvarix.soyoungapp.R.drawable.free_experience_label_shape;
        public static final int icon_my = com.selvarix.soyoungapp.R.drawable.icon_my;
        public static final int shape_corners_dedede = com.selvarix.soyoungapp.R.drawable.shape_corners_dedede;
        public static final int top_back_b = com.selvarix.soyoungapp.R.drawable.top_back_b;
    }

    public static final class id {
        public static final int apply_num = com.selvarix.soyoungapp.R.id.apply_num;
        public static final int current_price = com.selvarix.soyoungapp.R.id.current_price;
        public static final int distance = com.selvarix.soyoungapp.R.id.distance;
        public static final int doctor_name = com.selvarix.soyoungapp.R.id.doctor_name;
        public static final int dropDownMenu = com.selvarix.soyoungapp.R.id.dropDownMenu;
        public static final int end_date = com.selvarix.soyoungapp.R.id.end_date;
        public static final int experience_code = com.selvarix.soyoungapp.R.id.experience_code;
        public static final int experience_commit_tv = com.selvarix.soyoungapp.R.id.experience_commit_tv;
        public static final int experience_edit_text = com.selvarix.soyoungapp.R.id.experience_edit_text;
        public static final int experience_state = com.selvarix.soyoungapp.R.id.experience_state;
        public static final int experience_success_to_mine = com.selvarix.soyoungapp.R.id.experience_success_to_mine;
        public static final int hospital_name = com.selvarix.soyoungapp.R.id.hospital_name;
        public static final int icon = com.selvarix.soyoungapp.R.id.icon;
        public static final int item_layout = com.selvarix.soyoungapp.R.id.item_layout;
        public static final int iv_head = com.selvarix.soyoungapp.R.id.iv_head;
        public static final int label_layout = com.selvarix.soyoungapp.R.id.label_layout;
        public static final int main_content = com.selvarix.soyoungapp.R.id.main_content;
        public static final int original_price = com.selvarix.soyoungapp.R.id.original_price;
        public static final int recyclerView = com.selvarix.soyoungapp.R.id.recyclerView;
        public static final int recycler_view = com.selvarix.soyoungapp.R.id.recycler_view;
        public static final int refreshLayout = com.selvarix.soyoungapp.R.id.refreshLayout;
        public static final int root_item_free = com.selvarix.soyoungapp.R.id.root_item_free;
        public static final int smart_refresh_layout = com.selvarix.soyoungapp.R.id.smart_refresh_layout;
        public static final int tabs_layout = com.selvarix.soyoungapp.R.id.tabs_layout;
        public static final int title = com.selvarix.soyoungapp.R.id.title;
        public static final int title_layout = com.selvarix.soyoungapp.R.id.title_layout;
        public static final int tv_apply = com.selvarix.soyoungapp.R.id.tv_apply;
        public static final int tv_distance = com.selvarix.soyoungapp.R.id.tv_distance;
        public static final int tv_name = com.selvarix.soyoungapp.R.id.tv_name;
        public static final int tv_number = com.selvarix.soyoungapp.R.id.tv_number;
        public static final int tv_price = com.selvarix.soyoungapp.R.id.tv_price;
        public static final int tv_price_origin = com.selvarix.soyoungapp.R.id.tv_price_origin;
        public static final int tv_title = com.selvarix.soyoungapp.R.id.tv_title;
        public static final int view_pager = com.selvarix.soyoungapp.R.id.view_pager;
    }

    public static final class layout {
        public static final int activity_apply_if = com.selvarix.soyoungapp.R.layout.activity_apply_if;
        public static final int activity_experience_free = com.selvarix.soyoungapp.R.layout.activity_experience_free;
        public static final int activity_experience_success = com.selvarix.soyoungapp.R.layout.activity_experience_success;
        public static final int activity_my_free_experience = com.selvarix.soyoungapp.R.layout.activity_my_free_experience;
        public static final int experience_free_item_type = com.selvarix.soyoungapp.R.layout.experience_free_item_type;
        public static final int fragment_experience_free = com.selvarix.soyoungapp.R.layout.fragment_experience_free;
        public static final int fragment_free_experience = com.selvarix.soyoungapp.R.layout.fragment_free_experience;
        public static final int free_experience_item = com.selvarix.soyoungapp.R.layout.free_experience_item;
    }

    public static final class string {
        public static final int confirm_experience = com.selvarix.soyoungapp.R.string.confirm_experience;
        public static final int experience_success_str = com.selvarix.soyoungapp.R.string.experience_success_str;
        public static final int had_apply_no_data = com.selvarix.soyoungapp.R.string.had_apply_no_data;
        public static final int had_the_winn_no_data = com.selvarix.soyoungapp.R.string.had_the_winn_no_data;
        public static final int special_no_product = com.selvarix.soyoungapp.R.string.special_no_product;
    }
}
