/*
 * Maps Android layout resource ids and root-view tags to the binding classes for 46 layouts, so
 * that a view inflated from one of them can be wrapped in its binding object. A caller can turn a
 * tag string into a layout resource id with getLayoutId, then pass the view and that id to
 * getDataBinder. getDataBinder translates the resource id to a small internal number through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the view's tag against the expected string and constructs the
 * binding. convertBrIdToString resolves binding-variable ids to their names, and
 * collectDependencies returns two further mappers for layouts outside these tables. All tables are
 * static, filled once during class initialization and only read afterwards in the shown code.
 */
package com.selvarix.soyoungapp;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.selvarix.soyoungapp.databinding.ActivityApplyitemBindingImpl;
import com.selvarix.soyoungapp.databinding.ActivityCalendarNursingConfirmBindingImpl;
import com.selvarix.soyoungapp.databinding.ActivityCalendarNursingListBindingImpl;
import com.selvarix.soyoungapp.databinding.ActivityCalendarPostNursingBindingImpl;
import com.selvarix.soyoungapp.databinding.ActivityDiaryRankBindingImpl;
import com.selvarix.soyoungapp.databinding.ActivityDoctorCertificatesBindingImpl;
import com.selvarix.soyoungapp.databinding.ActivityDoctorDataBindingImpl;
import com.selvarix.soyoungapp.databinding.ActivityDoctorHonorBindingImpl;
import com.selvarix.soyoungapp.databinding.ActivityEffecListBindingImpl;
import com.selvarix.soyoungapp.databinding.ActivityPreferenTialPaySuccessBindingImpl;
import com.selvarix.soyoungapp.databinding.ActivityPreferentialExplainBindingImpl;
import com.selvarix.soyoungapp.databinding.ActivityPreferentialPayBindingImpl;
import com.selvarix.soyoungapp.databinding.FragmentDrugsEffectListBindingImpl;
import com.selvarix.soyoungapp.databinding.FragmentProjectEffectListBindingImpl;
import com.selvarix.soyoungapp.databinding.FragmentSearchBaiKeBindingImpl;
import com.selvarix.soyoungapp.databinding.GoodListViewBindingImpl;
import com.selvarix.soyoungapp.databinding.ItemBaikeBindingImpl;
import com.selvarix.soyoungapp.databinding.ItemBaikeSearchLikeBindingImpl;
import com.selvarix.soyoungapp.databinding.ItemBaikeSearchProductBindingImpl;
import com.selvarix.soyoungapp.databinding.ItemBaikeSearcheAll1BindingImpl;
import com.selvarix.soyoungapp.databinding.ItemBaikeSearcheAll2BindingImpl;
import com.selvarix.soyoungapp.databinding.ItemBaikeSearcheAllInclude1Type1BindingImpl;
import com.selvarix.soyoungapp.databinding.ItemBaikeSearcheAllInclude1Type2BindingImpl;
import com.selvarix.soyoungapp.databinding.ItemBaikeSearcheAllInclude3BindingImpl;
import com.selvarix.soyoungapp.databinding.ItemCalendarCareBindingImpl;
import com.selvarix.soyoungapp.databinding.ItemCalendarColorBindingImpl;
import com.selvarix.soyoungapp.databinding.ItemCalendarNursingConfirmBindingImpl;
import com.selvarix.soyoungapp.databinding.ItemCalendarNursingListBindingImpl;
import com.selvarix.soyoungapp.databinding.ItemCalendarUserBindingImpl;
import com.selvarix.soyoungapp.databinding.ItemDiaryRankBindingImpl;
import com.selvarix.soyoungapp.databinding.ItemDoctorCentificatesBindingImpl;
import com.selvarix.soyoungapp.databinding.ItemDoctorHonorBindingImpl;
import com.selvarix.soyoungapp.databinding.ItemEffect1BindingImpl;
import com.selvarix.soyoungapp.databinding.ItemEffect2BindingImpl;
import com.selvarix.soyoungapp.databinding.ItemEffectInclude3BindingImpl;
import com.selvarix.soyoungapp.databinding.ItemEffectIncludeType1BindingImpl;
import com.selvarix.soyoungapp.databinding.ItemEffectIncludeType2BindingImpl;
import com.selvarix.soyoungapp.databinding.ItemGoodListBindingImpl;
import com.selvarix.soyoungapp.databinding.ItemHeaderFooter2BindingImpl;
import com.selvarix.soyoungapp.databinding.ItemHeaderFooterBindingImpl;
import com.selvarix.soyoungapp.databinding.ItemLikeBindingImpl;
import com.selvarix.soyoungapp.databinding.ItemPhotoViewBindingImpl;
import com.selvarix.soyoungapp.databinding.ItemProjectLayoutBindingImpl;
import com.selvarix.soyoungapp.databinding.ItemSearchVideoBindingImpl;
import com.selvarix.soyoungapp.databinding.PersonCardViewBindingImpl;
import com.selvarix.soyoungapp.databinding.ProjectDetailLayoutNewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the data binding library's DataBinderMapper for this module's layouts. It keeps no
 * instance state, so every instance gives the same answers from the static tables below. Adding a
 * layout means changing five places together: an import, a LAYOUT_ constant, an
 * INTERNAL_LAYOUT_ID_LOOKUP entry, a case in getDataBinder's switch and an InnerLayoutIdLookup
 * entry. Leaving one out either fails to compile or makes getDataBinder return null, or
 * getLayoutId return 0, for that layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal layout numbers run densely from 1 to 46, one per layout. Zero is never used because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as "not one of these
   * layouts". A new layout would take the next unused positive number, 47.
   */
  private static final int LAYOUT_ACTIVITYAPPLYITEM = 1;

  private static final int LAYOUT_ACTIVITYCALENDARNURSINGCONFIRM = 2;

  private static final int LAYOUT_ACTIVITYCALENDARNURSINGLIST = 3;

  private static final int LAYOUT_ACTIVITYCALENDARPOSTNURSING = 4;

  private static final int LAYOUT_ACTIVITYDIARYRANK = 5;

  private static final int LAYOUT_ACTIVITYDOCTORCERTIFICATES = 6;

  private static final int LAYOUT_ACTIVITYDOCTORDATA = 7;

  private static final int LAYOUT_ACTIVITYDOCTORHONOR = 8;

  private static final int LAYOUT_ACTIVITYEFFECLIST = 9;

  private static final int LAYOUT_ACTIVITYPREFERENTIALPAYSUCCESS = 10;

  private static final int LAYOUT_ACTIVITYPREFERENTIALEXPLAIN = 11;

  private static final int LAYOUT_ACTIVITYPREFERENTIALPAY = 12;

  private static final int LAYOUT_FRAGMENTDRUGSEFFECTLIST = 13;

  private static final int LAYOUT_FRAGMENTPROJECTEFFECTLIST = 14;

  private static final int LAYOUT_FRAGMENTSEARCHBAIKE = 15;

  private static final int LAYOUT_GOODLISTVIEW = 16;

  private static final int LAYOUT_ITEMBAIKE = 17;

  private static final int LAYOUT_ITEMBAIKESEARCHLIKE = 18;

  private static final int LAYOUT_ITEMBAIKESEARCHPRODUCT = 19;

  private static final int LAYOUT_ITEMBAIKESEARCHEALL1 = 20;

  private static final int LAYOUT_ITEMBAIKESEARCHEALL2 = 21;

  private static final int LAYOUT_ITEMBAIKESEARCHEALLINCLUDE1TYPE1 = 22;

  private static final int LAYOUT_ITEMBAIKESEARCHEALLINCLUDE1TYPE2 = 23;

  private static final int LAYOUT_ITEMBAIKESEARCHEALLINCLUDE3 = 24;

  private static final int LAYOUT_ITEMCALENDARCARE = 25;

  private static final int LAYOUT_ITEMCALENDARCOLOR = 26;

  private static final int LAYOUT_ITEMCALENDARNURSINGCONFIRM = 27;

  private static final int LAYOUT_ITEMCALENDARNURSINGLIST = 28;

  private static final int LAYOUT_ITEMCALENDARUSER = 29;

  private static final int LAYOUT_ITEMDIARYRANK = 30;

  private static final int LAYOUT_ITEMDOCTORCENTIFICATES = 31;

  private static final int LAYOUT_ITEMDOCTORHONOR = 32;

  private static final int LAYOUT_ITEMEFFECT1 = 33;

  private static final int LAYOUT_ITEMEFFECT2 = 34;

  private static final int LAYOUT_ITEMEFFECTINCLUDE3 = 35;

  private static final int LAYOUT_ITEMEFFECTINCLUDETYPE1 = 36;

  private static final int LAYOUT_ITEMEFFECTINCLUDETYPE2 = 37;

  private static final int LAYOUT_ITEMGOODLIST = 38;

  private static final int LAYOUT_ITEMHEADERFOOTER = 39;

  private static final int LAYOUT_ITEMHEADERFOOTER2 = 40;

  private static final int LAYOUT_ITEMLIKE = 41;

  private static final int LAYOUT_ITEMPHOTOVIEW = 42;

  private static final int LAYOUT_ITEMPROJECTLAYOUT = 43;

  private static final int LAYOUT_ITEMSEARCHVIDEO = 44;

  private static final int LAYOUT_PERSONCARDVIEW = 45;

  private static final int LAYOUT_PROJECTDETAILLAYOUTNEW = 46;

  /**
   * Translates an R.layout resource id into the internal LAYOUT_ number that getDataBinder
   * switches on. Resource ids are large, sparse integers, so a SparseIntArray keyed by them gives
   * a compact lookup. The initial capacity of 46 equals the number of entries put in the static
   * block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(46);

  static {
    // Each put pairs one resource id with one constant, and the order of the puts does not affect
    // lookups. No two resource ids should share a constant: the shared case checks only one tag
    // string, so views from the other layout would be rejected with an IllegalArgumentException.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_applyitem, LAYOUT_ACTIVITYAPPLYITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_calendar_nursing_confirm, LAYOUT_ACTIVITYCALENDARNURSINGCONFIRM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_calendar_nursing_list, LAYOUT_ACTIVITYCALENDARNURSINGLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_calendar_post_nursing, LAYOUT_ACTIVITYCALENDARPOSTNURSING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_diary_rank, LAYOUT_ACTIVITYDIARYRANK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doctor_certificates, LAYOUT_ACTIVITYDOCTORCERTIFICATES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doctor_data, LAYOUT_ACTIVITYDOCTORDATA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doctor_honor, LAYOUT_ACTIVITYDOCTORHONOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_effec_list, LAYOUT_ACTIVITYEFFECLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preferen_tial_pay_success, LAYOUT_ACTIVITYPREFERENTIALPAYSUCCESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preferential_explain, LAYOUT_ACTIVITYPREFERENTIALEXPLAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preferential_pay, LAYOUT_ACTIVITYPREFERENTIALPAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_drugs_effect_list, LAYOUT_FRAGMENTDRUGSEFFECTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_project_effect_list, LAYOUT_FRAGMENTPROJECTEFFECTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_bai_ke, LAYOUT_FRAGMENTSEARCHBAIKE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.good_list_view, LAYOUT_GOODLISTVIEW);
        // The item layouts start here and go through the same tag check as the activity and
        // fragment layouts above.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_baike, LAYOUT_ITEMBAIKE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_baike_search_like, LAYOUT_ITEMBAIKESEARCHLIKE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_baike_search_product, LAYOUT_ITEMBAIKESEARCHPRODUCT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_baike_searche_all_1, LAYOUT_ITEMBAIKESEARCHEALL1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_baike_searche_all_2, LAYOUT_ITEMBAIKESEARCHEALL2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_baike_searche_all_include1_type1, LAYOUT_ITEMBAIKESEARCHEALLINCLUDE1TYPE1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_baike_searche_all_include1_type2, LAYOUT_ITEMBAIKESEARCHEALLINCLUDE1TYPE2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_baike_searche_all_include3, LAYOUT_ITEMBAIKESEARCHEALLINCLUDE3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_calendar_care, LAYOUT_ITEMCALENDARCARE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_calendar_color, LAYOUT_ITEMCALENDARCOLOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_calendar_nursing_confirm, LAYOUT_ITEMCALENDARNURSINGCONFIRM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_calendar_nursing_list, LAYOUT_ITEMCALENDARNURSINGLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_calendar_user, LAYOUT_ITEMCALENDARUSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_diary_rank, LAYOUT_ITEMDIARYRANK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_doctor_centificates, LAYOUT_ITEMDOCTORCENTIFICATES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_doctor_honor, LAYOUT_ITEMDOCTORHONOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_effect_1, LAYOUT_ITEMEFFECT1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_effect_2, LAYOUT_ITEMEFFECT2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_effect_include3, LAYOUT_ITEMEFFECTINCLUDE3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_effect_include_type1, LAYOUT_ITEMEFFECTINCLUDETYPE1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_effect_include_type2, LAYOUT_ITEMEFFECTINCLUDETYPE2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_good_list, LAYOUT_ITEMGOODLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_header_footer, LAYOUT_ITEMHEADERFOOTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_header_footer_2, LAYOUT_ITEMHEADERFOOTER2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_like, LAYOUT_ITEMLIKE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_photo_view, LAYOUT_ITEMPHOTOVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_project_layout, LAYOUT_ITEMPROJECTLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_video, LAYOUT_ITEMSEARCHVIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.person_card_view, LAYOUT_PERSONCARDVIEW);
        // This is the last of the 46 puts. A new layout's entry would follow it, using constant
        // 47.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.project_detail_layout_new, LAYOUT_PROJECTDETAILLAYOUTNEW);
  }

  /**
   * Builds the binding for a single root view inflated from layoutId. An id missing from
   * INTERNAL_LAYOUT_ID_LOOKUP gives null, which tells the caller this mapper does not handle it. A
   * known id whose view has a missing or mismatching tag throws instead of returning a binding for
   * the wrong view. For example, R.layout.item_like maps to 41, the view's tag must equal
   * "layout/item_like_0", and an ItemLikeBindingImpl is then constructed over component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id from another module, or from a layout not in this table, is absent here, so
    // get returns its default of 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive numbers are real entries, which keeps 0 free as the not-found value.
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so a view from a foreign layout may carry any tag,
      // or none, without causing an exception here.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to a binding. This is reported
      // as a RuntimeException rather than a null return, because callers would take null to mean
      // "not handled".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string: the layout name wrapped as "layout/<name>_0".
      // The same string is the key that getLayoutId resolves back to this layout's resource id
      // through InnerLayoutIdLookup.
      switch(localizedLayoutId) {
        // equals is called on the literal, not on the tag. A tag that is not a String, or a String
        // with different text, compares false and reaches the IllegalArgumentException below
        // instead of failing with a cast error.
        case  LAYOUT_ACTIVITYAPPLYITEM: {
          if ("layout/activity_applyitem_0".equals(tag)) {
            return new ActivityApplyitemBindingImpl(component, view);
          }
          // Every case ends in a throw when the tag does not match, so control never falls through
          // into the next case. For instance, a view tagged "layout/item_like_0" passed with
          // R.layout.activity_applyitem is reported here, with both the expected layout and the
          // received tag in the message.
          throw new IllegalArgumentException("The tag for activity_applyitem is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCALENDARNURSINGCONFIRM: {
          if ("layout/activity_calendar_nursing_confirm_0".equals(tag)) {
            return new ActivityCalendarNursingConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_calendar_nursing_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCALENDARNURSINGLIST: {
          if ("layout/activity_calendar_nursing_list_0".equals(tag)) {
            return new ActivityCalendarNursingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_calendar_nursing_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCALENDARPOSTNURSING: {
          if ("layout/activity_calendar_post_nursing_0".equals(tag)) {
            return new ActivityCalendarPostNursingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_calendar_post_nursing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDIARYRANK: {
          if ("layout/activity_diary_rank_0".equals(tag)) {
            return new ActivityDiaryRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_diary_rank is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOCTORCERTIFICATES: {
          if ("layout/activity_doctor_certificates_0".equals(tag)) {
            return new ActivityDoctorCertificatesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_doctor_certificates is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOCTORDATA: {
          if ("layout/activity_doctor_data_0".equals(tag)) {
            return new ActivityDoctorDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_doctor_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOCTORHONOR: {
          if ("layout/activity_doctor_honor_0".equals(tag)) {
            return new ActivityDoctorHonorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_doctor_honor is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEFFECLIST: {
          if ("layout/activity_effec_list_0".equals(tag)) {
            return new ActivityEffecListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_effec_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREFERENTIALPAYSUCCESS: {
          if ("layout/activity_preferen_tial_pay_success_0".equals(tag)) {
            return new ActivityPreferenTialPaySuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preferen_tial_pay_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREFERENTIALEXPLAIN: {
          if ("layout/activity_preferential_explain_0".equals(tag)) {
            return new ActivityPreferentialExplainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preferential_explain is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREFERENTIALPAY: {
          if ("layout/activity_preferential_pay_0".equals(tag)) {
            return new ActivityPreferentialPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preferential_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDRUGSEFFECTLIST: {
          if ("layout/fragment_drugs_effect_list_0".equals(tag)) {
            return new FragmentDrugsEffectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_drugs_effect_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROJECTEFFECTLIST: {
          if ("layout/fragment_project_effect_list_0".equals(tag)) {
            return new FragmentProjectEffectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_project_effect_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHBAIKE: {
          if ("layout/fragment_search_bai_ke_0".equals(tag)) {
            return new FragmentSearchBaiKeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_bai_ke is invalid. Received: " + tag);
        }
        case  LAYOUT_GOODLISTVIEW: {
          if ("layout/good_list_view_0".equals(tag)) {
            return new GoodListViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for good_list_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBAIKE: {
          // The comparison is on the whole string, so item_baike's tag does not accept views
          // tagged for item_baike_search_like or item_baike_search_product, even though they share
          // a prefix.
          if ("layout/item_baike_0".equals(tag)) {
            return new ItemBaikeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_baike is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBAIKESEARCHLIKE: {
          if ("layout/item_baike_search_like_0".equals(tag)) {
            return new ItemBaikeSearchLikeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_baike_search_like is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBAIKESEARCHPRODUCT: {
          if ("layout/item_baike_search_product_0".equals(tag)) {
            return new ItemBaikeSearchProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_baike_search_product is invalid. Received: " + tag);
        }
        // The trailing 1 belongs to the layout name itself, and the tag still appends "_0", giving
        // "layout/item_baike_searche_all_1_0".
        case  LAYOUT_ITEMBAIKESEARCHEALL1: {
          if ("layout/item_baike_searche_all_1_0".equals(tag)) {
            return new ItemBaikeSearcheAll1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_baike_searche_all_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBAIKESEARCHEALL2: {
          if ("layout/item_baike_searche_all_2_0".equals(tag)) {
            return new ItemBaikeSearcheAll2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_baike_searche_all_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBAIKESEARCHEALLINCLUDE1TYPE1: {
          if ("layout/item_baike_searche_all_include1_type1_0".equals(tag)) {
            return new ItemBaikeSearcheAllInclude1Type1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_baike_searche_all_include1_type1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBAIKESEARCHEALLINCLUDE1TYPE2: {
          if ("layout/item_baike_searche_all_include1_type2_0".equals(tag)) {
            return new ItemBaikeSearcheAllInclude1Type2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_baike_searche_all_include1_type2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBAIKESEARCHEALLINCLUDE3: {
          if ("layout/item_baike_searche_all_include3_0".equals(tag)) {
            return new ItemBaikeSearcheAllInclude3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_baike_searche_all_include3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCALENDARCARE: {
          if ("layout/item_calendar_care_0".equals(tag)) {
            return new ItemCalendarCareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_calendar_care is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCALENDARCOLOR: {
          if ("layout/item_calendar_color_0".equals(tag)) {
            return new ItemCalendarColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_calendar_color is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCALENDARNURSINGCONFIRM: {
          if ("layout/item_calendar_nursing_confirm_0".equals(tag)) {
            return new ItemCalendarNursingConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_calendar_nursing_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCALENDARNURSINGLIST: {
          if ("layout/item_calendar_nursing_list_0".equals(tag)) {
            return new ItemCalendarNursingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_calendar_nursing_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCALENDARUSER: {
          if ("layout/item_calendar_user_0".equals(tag)) {
            return new ItemCalendarUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_calendar_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIARYRANK: {
          if ("layout/item_diary_rank_0".equals(tag)) {
            return new ItemDiaryRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_diary_rank is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOCTORCENTIFICATES: {
          if ("layout/item_doctor_centificates_0".equals(tag)) {
            return new ItemDoctorCentificatesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_doctor_centificates is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOCTORHONOR: {
          if ("layout/item_doctor_honor_0".equals(tag)) {
            return new ItemDoctorHonorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_doctor_honor is invalid. Received: " + tag);
        }
        // As with the other numbered names, item_effect_1 and item_effect_2 have separate
        // constants, separate tags and separate binding classes.
        case  LAYOUT_ITEMEFFECT1: {
          if ("layout/item_effect_1_0".equals(tag)) {
            return new ItemEffect1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_effect_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEFFECT2: {
          if ("layout/item_effect_2_0".equals(tag)) {
            return new ItemEffect2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_effect_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEFFECTINCLUDE3: {
          if ("layout/item_effect_include3_0".equals(tag)) {
            return new ItemEffectInclude3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_effect_include3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEFFECTINCLUDETYPE1: {
          if ("layout/item_effect_include_type1_0".equals(tag)) {
            return new ItemEffectIncludeType1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_effect_include_type1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEFFECTINCLUDETYPE2: {
          if ("layout/item_effect_include_type2_0".equals(tag)) {
            return new ItemEffectIncludeType2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_effect_include_type2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGOODLIST: {
          if ("layout/item_good_list_0".equals(tag)) {
            return new ItemGoodListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_good_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHEADERFOOTER: {
          if ("layout/item_header_footer_0".equals(tag)) {
            return new ItemHeaderFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_header_footer is invalid. Received: " + tag);
        }
        // "layout/item_header_footer_2_0" differs from item_header_footer's
        // "layout/item_header_footer_0", so neither case accepts the other layout's views.
        case  LAYOUT_ITEMHEADERFOOTER2: {
          if ("layout/item_header_footer_2_0".equals(tag)) {
            return new ItemHeaderFooter2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_header_footer_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIKE: {
          if ("layout/item_like_0".equals(tag)) {
            return new ItemLikeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_like is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHOTOVIEW: {
          if ("layout/item_photo_view_0".equals(tag)) {
            return new ItemPhotoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_photo_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROJECTLAYOUT: {
          if ("layout/item_project_layout_0".equals(tag)) {
            return new ItemProjectLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_project_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHVIDEO: {
          if ("layout/item_search_video_0".equals(tag)) {
            return new ItemSearchVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_video is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONCARDVIEW: {
          if ("layout/person_card_view_0".equals(tag)) {
            return new PersonCardViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for person_card_view is invalid. Received: " + tag);
        }
        // This is the last case, internal number 46. INTERNAL_LAYOUT_ID_LOOKUP yields no positive
        // value without a case here, so every known layout either returns a binding or throws
        // before reaching the end of the switch.
        case  LAYOUT_PROJECTDETAILLAYOUTNEW: {
          if ("layout/project_detail_layout_new_0".equals(tag)) {
            return new ProjectDetailLayoutNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for project_detail_layout_new is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids not in INTERNAL_LAYOUT_ID_LOOKUP. The null tells the caller that
    // this mapper does not handle the id, so the caller can look elsewhere.
    return null;
  }

  /**
   * Variant for a binding built from an array of root views, keyed by the tag on the first view.
   * None of the 46 layouts has a case here, so every input that gets past the checks returns null.
   * The only other outcome is a RuntimeException for a known layout whose first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, since reading it would otherwise
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method; ids not in the table skip the tag check
    // entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; tags on the other views in the array are never
      // read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null.
    return null;
  }

  /**
   * Resolves a root-view tag string back to its R.layout resource id, the reverse of the tag check
   * in getDataBinder. A null tag, or any string that is not one of the 46 keys, yields 0, so
   * callers test for 0 rather than catch an exception. For example, "layout/person_card_view_0"
   * returns R.layout.person_card_view, and passing that id to getDataBinder with a view carrying
   * the same tag builds a PersonCardViewBindingImpl.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 straight away without touching InnerLayoutIdLookup, so this path does
    // not trigger that holder class's initialization.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that nested class's static block, so the
    // map is filled on first use rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check; unboxing the null from a missing key
    // directly would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name of a binding-variable id, for example 95 gives "name" and 0 gives "_all".
   * SparseArray.get returns null for an id with no entry, such as a negative id or one above 123,
   * and that null is passed straight back to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here initializes InnerBrLookup, building its 124 entries once.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers of two other modules whose layouts and variables this mapper does not
   * know, so they can be consulted for ids that this mapper answers with null or 0. Each call
   * builds a new list holding newly created mapper instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below, and the list keeps the order of the adds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The base adapters library's mapper comes first, followed by the mapper from the common
    // package on the next line.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenberex.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the table from binding-variable ids to their names for convertBrIdToString. Because it
   * is a nested static class, it is initialized on first use, so its strings are created only when
   * a name is first asked for.
   */
  private static class InnerBrLookup {
    /**
     * Keys run densely from 0 to 123. The capacity is given up front so the puts in the static
     * block do not need to grow the arrays.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(125);

    static {
      // Id 0 is named "_all", so 0 is a real entry here, unlike in the layout tables where 0 means
      // no match.
      sKeys.put(0, "_all");
      // Keys are put in ascending order, which lets SparseArray place each new entry at the end of
      // its sorted arrays instead of shifting earlier ones.
      sKeys.put(1, "expert");
      sKeys.put(2, "crowd");
      sKeys.put(3, "createdate");
      sKeys.put(4, "price_min");
      sKeys.put(5, "type");
      sKeys.put(6, "pay_money");
      sKeys.put(7, "discount_rate");
      sKeys.put(8, "cfda_ico");
      sKeys.put(9, "score");
      sKeys.put(10, "issue_evaluate");
      sKeys.put(11, "is_hot");
      sKeys.put(12, "authtime");
      sKeys.put(13, "item_product_notice");
      sKeys.put(14, "model");
      sKeys.put(15, "consume_like");
      sKeys.put(16, "id");
      sKeys.put(17, "over_time");
      sKeys.put(18, "item");
      sKeys.put(19, "method");
      sKeys.put(20, "is_open");
      sKeys.put(21, "ip");
      sKeys.put(22, "hospital_consume");
      sKeys.put(23, "sharecontent");
      sKeys.put(24, "item_product_id");
      sKeys.put(25, "order_id");
      sKeys.put(26, "pre_time");
      sKeys.put(27, "name_cn");
      sKeys.put(28, "price_max");
      sKeys.put(29, "info_type");
      sKeys.put(30, "gender");
      sKeys.put(31, "platform_place_count");
      sKeys.put(32, "city");
      sKeys.put(33, "user_name");
      sKeys.put(34, "sharetitle");
      sKeys.put(35, "hot");
      sKeys.put(36, "cycle");
      sKeys.put(37, "differ_day");
      sKeys.put(38, "view_minute");
      sKeys.put(39, "positionName");
      sKeys.put(40, "uid");
      sKeys.put(41, "feature");
      sKeys.put(42, "order_cnt");
      sKeys.put(43, "is_chai");
      sKeys.put(44, "balance_order_cnt");
      sKeys.put(45, "consult");
      sKeys.put(46, "bannerfileurl");
      sKeys.put(47, "hospital_name");
      sKeys.put(48, "discount_money");
      sKeys.put(49, "product");
      sKeys.put(50, "end_time");
      sKeys.put(51, "item_name");
      sKeys.put(52, "avatar");
      sKeys.put(53, "img_cover");
      sKeys.put(54, "consume_rank");
      sKeys.put(55, "private_hospital");
      sKeys.put(56, "price_unit");
      sKeys.put(57, "balance_discount_money");
      sKeys.put(58, "time_to_market");
      sKeys.put(59, "videoDuration");
      sKeys.put(60, "is_cfda_auth");
      sKeys.put(61, "item_like_dict");
      sKeys.put(62, "ip_city");
      sKeys.put(63, "original_money");
      sKeys.put(64, "returned");
      sKeys.put(65, "entity");
      sKeys.put(66, "view_count");
      sKeys.put(67, "use_date");
      sKeys.put(68, "left_view_times");
      sKeys.put(69, "date");
      sKeys.put(70, "view_cnt");
      sKeys.put(71, "doctor_photo");
      sKeys.put(72, "listener");
      sKeys.put(73, "backgroundcolor");
      sKeys.put(74, "view_cnt_str");
      sKeys.put(75, "order_amount");
      sKeys.put(76, "talent");
      sKeys.put(77, "intro");
      sKeys.put(78, "sns_evaluate");
      sKeys.put(79, "tip");
      sKeys.put(80, "widthName");
      sKeys.put(81, "is_new");
      sKeys.put(82, "level");
      sKeys.put(83, "public_hospital");
      sKeys.put(84, "balancepayment_info");
      sKeys.put(85, "list");
      sKeys.put(86, "product_name");
      sKeys.put(87, "sns_impact");
      sKeys.put(88, "start_time");
      sKeys.put(89, "tese_notice");
      sKeys.put(90, "month");
      sKeys.put(91, "img_url");
      sKeys.put(92, "area_like_dict");
      sKeys.put(93, "consult_organization");
      sKeys.put(94, "is_confirm");
      sKeys.put(95, "name");
      sKeys.put(96, "viewModel");
      sKeys.put(97, "has_more");
      sKeys.put(98, "position");
      sKeys.put(99, "calendarlistbannerurl");
      sKeys.put(100, "new_order_id");
      sKeys.put(101, "img");
      sKeys.put(102, "color");
      sKeys.put(103, "hospital_place_count");
      sKeys.put(104, "title");
      sKeys.put(105, "content");
      sKeys.put(106, "total");
      sKeys.put(107, "sns_publish");
      sKeys.put(108, "company");
      sKeys.put(109, "post_video_img");
      sKeys.put(110, "summary");
      sKeys.put(111, "shareimgfileurl");
      sKeys.put(112, "cycle_id");
      sKeys.put(113, "item_id");
      sKeys.put(114, "average_price");
      sKeys.put(115, "platform_consume");
      sKeys.put(116, "money");
      sKeys.put(117, "groupids");
      sKeys.put(118, "cycle_name");
      sKeys.put(119, "is_current");
      sKeys.put(120, "user");
      sKeys.put(121, "balance_order_amount");
      sKeys.put(122, "age");
      // This is the highest id in the table; convertBrIdToString returns null for any larger id.
      sKeys.put(123, "balance_ids");
    }
  }

  /**
   * Holds the map from tag strings to R.layout resource ids used by getLayoutId. Its keys are the
   * same tag literals tested in getDataBinder's switch, so any tag that getLayoutId accepts is
   * also accepted by getDataBinder for the returned id. Like InnerBrLookup, it is initialized only
   * on first access.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap is used because the keys are strings; the initial capacity of 46 equals the number
     * of entries put below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(46);

    static {
      // Each key is "layout/" plus the layout name plus "_0". A key spelled differently from the
      // matching case literal would break the round trip: views carrying the case's tag would get
      // 0 from getLayoutId, and views carrying the key's tag would be rejected by getDataBinder.
      sKeys.put("layout/activity_applyitem_0", com.selvarix.soyoungapp.R.layout.activity_applyitem);
      sKeys.put("layout/activity_calendar_nursing_confirm_0", com.selvarix.soyoungapp.R.layout.activity_calendar_nursing_confirm);
      sKeys.put("layout/activity_calendar_nursing_list_0", com.selvarix.soyoungapp.R.layout.activity_calendar_nursing_list);
      sKeys.put("layout/activity_calendar_post_nursing_0", com.selvarix.soyoungapp.R.layout.activity_calendar_post_nursing);
      sKeys.put("layout/activity_diary_rank_0", com.selvarix.soyoungapp.R.layout.activity_diary_rank);
      sKeys.put("layout/activity_doctor_certificates_0", com.selvarix.soyoungapp.R.layout.activity_doctor_certificates);
      sKeys.put("layout/activity_doctor_data_0", com.selvarix.soyoungapp.R.layout.activity_doctor_data);
      sKeys.put("layout/activity_doctor_honor_0", com.selvarix.soyoungapp.R.layout.activity_doctor_honor);
      sKeys.put("layout/activity_effec_list_0", com.selvarix.soyoungapp.R.layout.activity_effec_list);
      sKeys.put("layout/activity_preferen_tial_pay_success_0", com.selvarix.soyoungapp.R.layout.activity_preferen_tial_pay_success);
      sKeys.put("layout/activity_preferential_explain_0", com.selvarix.soyoungapp.R.layout.activity_preferential_explain);
      sKeys.put("layout/activity_preferential_pay_0", com.selvarix.soyoungapp.R.layout.activity_preferential_pay);
      sKeys.put("layout/fragment_drugs_effect_list_0", com.selvarix.soyoungapp.R.layout.fragment_drugs_effect_list);
      sKeys.put("layout/fragment_project_effect_list_0", com.selvarix.soyoungapp.R.layout.fragment_project_effect_list);
      sKeys.put("layout/fragment_search_bai_ke_0", com.selvarix.soyoungapp.R.layout.fragment_search_bai_ke);
      sKeys.put("layout/good_list_view_0", com.selvarix.soyoungapp.R.layout.good_list_view);
      sKeys.put("layout/item_baike_0", com.selvarix.soyoungapp.R.layout.item_baike);
      sKeys.put("layout/item_baike_search_like_0", com.selvarix.soyoungapp.R.layout.item_baike_search_like);
      sKeys.put("layout/item_baike_search_product_0", com.selvarix.soyoungapp.R.layout.item_baike_search_product);
      sKeys.put("layout/item_baike_searche_all_1_0", com.selvarix.soyoungapp.R.layout.item_baike_searche_all_1);
      sKeys.put("layout/item_baike_searche_all_2_0", com.selvarix.soyoungapp.R.layout.item_baike_searche_all_2);
      sKeys.put("layout/item_baike_searche_all_include1_type1_0", com.selvarix.soyoungapp.R.layout.item_baike_searche_all_include1_type1);
      sKeys.put("layout/item_baike_searche_all_include1_type2_0", com.selvarix.soyoungapp.R.layout.item_baike_searche_all_include1_type2);
      sKeys.put("layout/item_baike_searche_all_include3_0", com.selvarix.soyoungapp.R.layout.item_baike_searche_all_include3);
      sKeys.put("layout/item_calendar_care_0", com.selvarix.soyoungapp.R.layout.item_calendar_care);
      sKeys.put("layout/item_calendar_color_0", com.selvarix.soyoungapp.R.layout.item_calendar_color);
      sKeys.put("layout/item_calendar_nursing_confirm_0", com.selvarix.soyoungapp.R.layout.item_calendar_nursing_confirm);
      sKeys.put("layout/item_calendar_nursing_list_0", com.selvarix.soyoungapp.R.layout.item_calendar_nursing_list);
      sKeys.put("layout/item_calendar_user_0", com.selvarix.soyoungapp.R.layout.item_calendar_user);
      sKeys.put("layout/item_diary_rank_0", com.selvarix.soyoungapp.R.layout.item_diary_rank);
      sKeys.put("layout/item_doctor_centificates_0", com.selvarix.soyoungapp.R.layout.item_doctor_centificates);
      sKeys.put("layout/item_doctor_honor_0", com.selvarix.soyoungapp.R.layout.item_doctor_honor);
      sKeys.put("layout/item_effect_1_0", com.selvarix.soyoungapp.R.layout.item_effect_1);
      sKeys.put("layout/item_effect_2_0", com.selvarix.soyoungapp.R.layout.item_effect_2);
      sKeys.put("layout/item_effect_include3_0", com.selvarix.soyoungapp.R.layout.item_effect_include3);
      sKeys.put("layout/item_effect_include_type1_0", com.selvarix.soyoungapp.R.layout.item_effect_include_type1);
      sKeys.put("layout/item_effect_include_type2_0", com.selvarix.soyoungapp.R.layout.item_effect_include_type2);
      sKeys.put("layout/item_good_list_0", com.selvarix.soyoungapp.R.layout.item_good_list);
      sKeys.put("layout/item_header_footer_0", com.selvarix.soyoungapp.R.layout.item_header_footer);
      sKeys.put("layout/item_header_footer_2_0", com.selvarix.soyoungapp.R.layout.item_header_footer_2);
      sKeys.put("layout/item_like_0", com.selvarix.soyoungapp.R.layout.item_like);
      sKeys.put("layout/item_photo_view_0", com.selvarix.soyoungapp.R.layout.item_photo_view);
      sKeys.put("layout/item_project_layout_0", com.selvarix.soyoungapp.R.layout.item_project_layout);
      sKeys.put("layout/item_search_video_0", com.selvarix.soyoungapp.R.layout.item_search_video);
      sKeys.put("layout/person_card_view_0", com.selvarix.soyoungapp.R.layout.person_card_view);
      sKeys.put("layout/project_detail_layout_new_0", com.selvarix.soyoungapp.R.layout.project_detail_layout_new);
    }
  }
}
