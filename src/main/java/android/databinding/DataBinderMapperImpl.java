/*
 * Maps Android layout resource ids to the binding classes that wrap them, in both directions, and
 * maps integer binding-field ids back to their names. getDataBinder takes a layout id and an
 * inflated root view, checks that the view's tag names that same layout, and constructs the
 * matching BindingImpl. getLayoutId turns such a tag string back into the layout id.
 * convertBrIdToString indexes a fixed static name table. The class keeps no instance state, so the
 * only shared data is the static array in InnerBrLookup and the methods can be called in any
 * order. Unknown ids and tags yield null or 0, while a known layout id with a missing or
 * mismatched tag throws.
 */
package android.databinding;

import android.view.View;

import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.databinding.ActivityApplyitemBinding;
import com.selvarix.soyoungapp.databinding.ActivityCalendarNursingConfirmBinding;
import com.selvarix.soyoungapp.databinding.ActivityCalendarNursingListBinding;
import com.selvarix.soyoungapp.databinding.ActivityCalendarPostNursingBinding;
import com.selvarix.soyoungapp.databinding.ActivityDiaryRankBinding;
import com.selvarix.soyoungapp.databinding.ActivityDoctorCertificatesBinding;
import com.selvarix.soyoungapp.databinding.ActivityDoctorDataBinding;
import com.selvarix.soyoungapp.databinding.ActivityDoctorHonorBinding;
import com.selvarix.soyoungapp.databinding.ActivityEffecListBinding;
import com.selvarix.soyoungapp.databinding.ActivityPreferenTialPaySuccessBinding;
import com.selvarix.soyoungapp.databinding.ActivityPreferentialExplainBinding;
import com.selvarix.soyoungapp.databinding.ActivityPreferentialPayBinding;
import com.selvarix.soyoungapp.databinding.FragmentDrugsEffectListBinding;
import com.selvarix.soyoungapp.databinding.FragmentProjectEffectListBinding;
import com.selvarix.soyoungapp.databinding.FragmentSearchBaiKeBinding;
import com.selvarix.soyoungapp.databinding.GoodListViewBinding;
import com.selvarix.soyoungapp.databinding.ItemBaikeBinding;
import com.selvarix.soyoungapp.databinding.ItemBaikeSearchLikeBinding;
import com.selvarix.soyoungapp.databinding.ItemBaikeSearchProductBinding;
import com.selvarix.soyoungapp.databinding.ItemBaikeSearcheAll1Binding;
import com.selvarix.soyoungapp.databinding.ItemBaikeSearcheAll2Binding;
import com.selvarix.soyoungapp.databinding.ItemBaikeSearcheAllInclude1Type1Binding;
import com.selvarix.soyoungapp.databinding.ItemBaikeSearcheAllInclude1Type2Binding;
import com.selvarix.soyoungapp.databinding.ItemBaikeSearcheAllInclude3Binding;
import com.selvarix.soyoungapp.databinding.ItemCalendarCareBinding;
import com.selvarix.soyoungapp.databinding.ItemCalendarColorBinding;
import com.selvarix.soyoungapp.databinding.ItemCalendarNursingConfirmBinding;
import com.selvarix.soyoungapp.databinding.ItemCalendarNursingListBinding;
import com.selvarix.soyoungapp.databinding.ItemCalendarUserBinding;
import com.selvarix.soyoungapp.databinding.ItemDiaryRankBinding;
import com.selvarix.soyoungapp.databinding.ItemDoctorCentificatesBinding;
import com.selvarix.soyoungapp.databinding.ItemDoctorHonorBinding;
import com.selvarix.soyoungapp.databinding.ItemEffect1Binding;
import com.selvarix.soyoungapp.databinding.ItemEffect2Binding;
import com.selvarix.soyoungapp.databinding.ItemEffectInclude3Binding;
import com.selvarix.soyoungapp.databinding.ItemEffectIncludeType1Binding;
import com.selvarix.soyoungapp.databinding.ItemEffectIncludeType2Binding;
import com.selvarix.soyoungapp.databinding.ItemGoodListBinding;
import com.selvarix.soyoungapp.databinding.ItemHeaderFooter2Binding;
import com.selvarix.soyoungapp.databinding.ItemHeaderFooterBinding;
import com.selvarix.soyoungapp.databinding.ItemLikeBinding;
import com.selvarix.soyoungapp.databinding.ItemPhotoViewBinding;
import com.selvarix.soyoungapp.databinding.ItemProjectLayoutBinding;
import com.selvarix.soyoungapp.databinding.ItemSearchVideoBinding;
import com.selvarix.soyoungapp.databinding.PersonCardViewBinding;
import com.selvarix.soyoungapp.databinding.ProjectDetailLayoutNewBinding;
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

/**
 * Concrete mapper for this app's layouts; every lookup is a constant switch or an array index, so
 * a call does no allocation beyond the binding object it returns.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Takes no arguments and sets nothing, because the class has no fields; one instance can serve
   * any number of calls from any caller.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Builds the binding for a single root view by pairing the caller's layout id with the tag
   * stored on that view; both must name the same layout or the call throws, and an id outside this
   * mapper gives null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Case labels must be compile-time constants for this switch to compile, so each R.layout
    // field used here has to be a constant int; each case ends in a return or a throw, so control
    // never falls from one case into the next.
    switch(layoutId) {
      // Every case below follows the same three steps: read the tag, reject a null tag, then
      // accept only the exact tag string for this layout and otherwise throw with the tag in the
      // message.
      case  R.layout.activity_applyitem: {
        // The tag is read as a plain Object; nothing here casts it, so a tag of any type reaches
        // the comparison below without a ClassCastException.
        final Object tag = view.getTag();
        // A null tag means the view carries no layout marker at all, which is reported as a
        // RuntimeException rather than as a mismatch.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // The string literal is the receiver of equals, so a tag that is not a String, such as an
        // Integer, compares false and falls to the throw below instead of failing with a cast or
        // null error.
        if ("layout/activity_applyitem_0".equals(tag)) {
          // The binding receives the same component and root view the caller passed in; this
          // mapper keeps no reference to the returned object.
          return new ActivityApplyitemBindingImpl(bindingComponent, view);
        }
        // For example, a view tagged "layout/item_like_0" passed with R.layout.activity_applyitem
        // reaches this line and the message ends with "Received: layout/item_like_0".
        throw new IllegalArgumentException("The tag for activity_applyitem is invalid. Received: " + tag);
      }
      // Case order has no effect on which case runs; a new layout can be added anywhere in this
      // switch as long as its id, tag string and binding class all agree.
      case  R.layout.activity_calendar_nursing_confirm: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_calendar_nursing_confirm_0".equals(tag)) {
          return new ActivityCalendarNursingConfirmBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_calendar_nursing_confirm is invalid. Received: " + tag);
      }
      case  R.layout.activity_calendar_nursing_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_calendar_nursing_list_0".equals(tag)) {
          return new ActivityCalendarNursingListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_calendar_nursing_list is invalid. Received: " + tag);
      }
      case  R.layout.activity_calendar_post_nursing: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_calendar_post_nursing_0".equals(tag)) {
          return new ActivityCalendarPostNursingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_calendar_post_nursing is invalid. Received: " + tag);
      }
      // The tag string is the layout name with a "layout/" prefix and a "_0" suffix, so renaming a
      // layout means changing the case label, this literal, the error text and the matching entry
      // in getLayoutId together.
      case  R.layout.activity_diary_rank: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_diary_rank_0".equals(tag)) {
          return new ActivityDiaryRankBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_diary_rank is invalid. Received: " + tag);
      }
      case  R.layout.activity_doctor_certificates: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_doctor_certificates_0".equals(tag)) {
          return new ActivityDoctorCertificatesBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_doctor_certificates is invalid. Received: " + tag);
      }
      case  R.layout.activity_doctor_data: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_doctor_data_0".equals(tag)) {
          return new ActivityDoctorDataBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_doctor_data is invalid. Received: " + tag);
      }
      case  R.layout.activity_doctor_honor: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_doctor_honor_0".equals(tag)) {
          return new ActivityDoctorHonorBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_doctor_honor is invalid. Received: " + tag);
      }
      // The spelling "activity_effec_list" must match exactly in the id, the tag and getLayoutId;
      // the comparison is case-sensitive and allows no near matches.
      case  R.layout.activity_effec_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_effec_list_0".equals(tag)) {
          return new ActivityEffecListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_effec_list is invalid. Received: " + tag);
      }
      case  R.layout.activity_preferential_explain: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_preferential_explain_0".equals(tag)) {
          return new ActivityPreferentialExplainBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_preferential_explain is invalid. Received: " + tag);
      }
      case  R.layout.activity_preferential_pay: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_preferential_pay_0".equals(tag)) {
          return new ActivityPreferentialPayBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_preferential_pay is invalid. Received: " + tag);
      }
      // This layout keeps its unusual spelling in all three places, and the binding class name
      // ActivityPreferenTialPaySuccessBindingImpl follows the same split.
      case  R.layout.activity_preferen_tial_pay_success: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_preferen_tial_pay_success_0".equals(tag)) {
          return new ActivityPreferenTialPaySuccessBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_preferen_tial_pay_success is invalid. Received: " + tag);
      }
      case  R.layout.fragment_drugs_effect_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_drugs_effect_list_0".equals(tag)) {
          return new FragmentDrugsEffectListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_drugs_effect_list is invalid. Received: " + tag);
      }
      case  R.layout.fragment_project_effect_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_project_effect_list_0".equals(tag)) {
          return new FragmentProjectEffectListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_project_effect_list is invalid. Received: " + tag);
      }
      case  R.layout.fragment_search_bai_ke: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_search_bai_ke_0".equals(tag)) {
          return new FragmentSearchBaiKeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_bai_ke is invalid. Received: " + tag);
      }
      // For a matching tag the method returns at once, so the view is wrapped at most once per
      // call; calling again with the same view constructs a second, separate binding object.
      case  R.layout.good_list_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/good_list_view_0".equals(tag)) {
          return new GoodListViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for good_list_view is invalid. Received: " + tag);
      }
      case  R.layout.item_baike: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_baike_0".equals(tag)) {
          return new ItemBaikeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_baike is invalid. Received: " + tag);
      }
      case  R.layout.item_baike_search_like: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_baike_search_like_0".equals(tag)) {
          return new ItemBaikeSearchLikeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_baike_search_like is invalid. Received: " + tag);
      }
      case  R.layout.item_baike_search_product: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_baike_search_product_0".equals(tag)) {
          return new ItemBaikeSearchProductBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_baike_search_product is invalid. Received: " + tag);
      }
      // Layout names that already end in a digit still get the "_0" suffix, giving
      // "layout/item_baike_searche_all_1_0"; the trailing "_1" is part of the name, not the
      // suffix.
      case  R.layout.item_baike_searche_all_1: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_baike_searche_all_1_0".equals(tag)) {
          return new ItemBaikeSearcheAll1BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_baike_searche_all_1 is invalid. Received: " + tag);
      }
      case  R.layout.item_baike_searche_all_2: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_baike_searche_all_2_0".equals(tag)) {
          return new ItemBaikeSearcheAll2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_baike_searche_all_2 is invalid. Received: " + tag);
      }
      // Similar names stay distinct: item_baike_searche_all_include1_type1 and
      // item_baike_searche_all_include1_type2 differ only in the final digit, and each tag is
      // accepted only under its own id.
      case  R.layout.item_baike_searche_all_include1_type1: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_baike_searche_all_include1_type1_0".equals(tag)) {
          return new ItemBaikeSearcheAllInclude1Type1BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_baike_searche_all_include1_type1 is invalid. Received: " + tag);
      }
      case  R.layout.item_baike_searche_all_include1_type2: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_baike_searche_all_include1_type2_0".equals(tag)) {
          return new ItemBaikeSearcheAllInclude1Type2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_baike_searche_all_include1_type2 is invalid. Received: " + tag);
      }
      case  R.layout.item_baike_searche_all_include3: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_baike_searche_all_include3_0".equals(tag)) {
          return new ItemBaikeSearcheAllInclude3BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_baike_searche_all_include3 is invalid. Received: " + tag);
      }
      case  R.layout.item_calendar_care: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_calendar_care_0".equals(tag)) {
          return new ItemCalendarCareBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_calendar_care is invalid. Received: " + tag);
      }
      case  R.layout.item_calendar_color: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_calendar_color_0".equals(tag)) {
          return new ItemCalendarColorBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_calendar_color is invalid. Received: " + tag);
      }
      case  R.layout.item_calendar_nursing_confirm: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_calendar_nursing_confirm_0".equals(tag)) {
          return new ItemCalendarNursingConfirmBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_calendar_nursing_confirm is invalid. Received: " + tag);
      }
      case  R.layout.item_calendar_nursing_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_calendar_nursing_list_0".equals(tag)) {
          return new ItemCalendarNursingListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_calendar_nursing_list is invalid. Received: " + tag);
      }
      case  R.layout.item_calendar_user: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_calendar_user_0".equals(tag)) {
          return new ItemCalendarUserBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_calendar_user is invalid. Received: " + tag);
      }
      case  R.layout.item_diary_rank: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_diary_rank_0".equals(tag)) {
          return new ItemDiaryRankBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_diary_rank is invalid. Received: " + tag);
      }
      // item_doctor_centificates is a separate layout from activity_doctor_certificates, with its
      // own spelling and its own tag; a view from one passed with the other's id throws
      // IllegalArgumentException.
      case  R.layout.item_doctor_centificates: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_doctor_centificates_0".equals(tag)) {
          return new ItemDoctorCentificatesBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_doctor_centificates is invalid. Received: " + tag);
      }
      case  R.layout.item_doctor_honor: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_doctor_honor_0".equals(tag)) {
          return new ItemDoctorHonorBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_doctor_honor is invalid. Received: " + tag);
      }
      case  R.layout.item_effect_1: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_effect_1_0".equals(tag)) {
          return new ItemEffect1BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_effect_1 is invalid. Received: " + tag);
      }
      case  R.layout.item_effect_2: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_effect_2_0".equals(tag)) {
          return new ItemEffect2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_effect_2 is invalid. Received: " + tag);
      }
      case  R.layout.item_effect_include3: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_effect_include3_0".equals(tag)) {
          return new ItemEffectInclude3BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_effect_include3 is invalid. Received: " + tag);
      }
      case  R.layout.item_effect_include_type1: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_effect_include_type1_0".equals(tag)) {
          return new ItemEffectIncludeType1BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_effect_include_type1 is invalid. Received: " + tag);
      }
      case  R.layout.item_effect_include_type2: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_effect_include_type2_0".equals(tag)) {
          return new ItemEffectIncludeType2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_effect_include_type2 is invalid. Received: " + tag);
      }
      case  R.layout.item_good_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_good_list_0".equals(tag)) {
          return new ItemGoodListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_good_list is invalid. Received: " + tag);
      }
      // item_header_footer accepts only "layout/item_header_footer_0"; the tag
      // "layout/item_header_footer_2_0" belongs to the next case and is rejected here.
      case  R.layout.item_header_footer: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_header_footer_0".equals(tag)) {
          return new ItemHeaderFooterBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_header_footer is invalid. Received: " + tag);
      }
      // Passing this id with a view tagged "layout/item_header_footer_0" gives
      // IllegalArgumentException, since equals tests the whole string rather than a prefix.
      case  R.layout.item_header_footer_2: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_header_footer_2_0".equals(tag)) {
          return new ItemHeaderFooter2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_header_footer_2 is invalid. Received: " + tag);
      }
      case  R.layout.item_like: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_like_0".equals(tag)) {
          return new ItemLikeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_like is invalid. Received: " + tag);
      }
      case  R.layout.item_photo_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_photo_view_0".equals(tag)) {
          return new ItemPhotoViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_photo_view is invalid. Received: " + tag);
      }
      case  R.layout.item_project_layout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_project_layout_0".equals(tag)) {
          return new ItemProjectLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_project_layout is invalid. Received: " + tag);
      }
      case  R.layout.item_search_video: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/item_search_video_0".equals(tag)) {
          return new ItemSearchVideoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_search_video is invalid. Received: " + tag);
      }
      case  R.layout.person_card_view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/person_card_view_0".equals(tag)) {
          return new PersonCardViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for person_card_view is invalid. Received: " + tag);
      }
      // Last layout handled by this method; an id not listed in any case skips the whole switch.
      case  R.layout.project_detail_layout_new: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/project_detail_layout_new_0".equals(tag)) {
          return new ProjectDetailLayoutNewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for project_detail_layout_new is invalid. Received: " + tag);
      }
    }
    // Reached only when layoutId matched no case, so no tag was read; null tells the caller this
    // mapper has no binding for that layout, and nothing is thrown.
    return null;
  }

  /**
   * Variant for a layout whose content spans several root views passed as an array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returns null for every array and layout id, without reading the views.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: turns a "layout/<name>_0" tag into the layout
   * resource id that the first method switches on.
   */
  @Override
  public int getLayoutId(String tag) {
    // Switching on a null String throws NullPointerException in Java, so null is caught first and
    // mapped to the same 0 used for unknown tags.
    if (tag == null) {
      return 0;
    }
    // A String switch compares by hashCode and then equals, so only an exact, case-sensitive match
    // of the full tag selects a case.
    switch(tag) {
      // Example: "layout/activity_applyitem_0" returns R.layout.activity_applyitem, and passing
      // that id with the same view to getDataBinder yields ActivityApplyitemBindingImpl.
      case "layout/activity_applyitem_0":
        return R.layout.activity_applyitem;
      case "layout/activity_calendar_nursing_confirm_0":
        return R.layout.activity_calendar_nursing_confirm;
      case "layout/activity_calendar_nursing_list_0":
        return R.layout.activity_calendar_nursing_list;
      case "layout/activity_calendar_post_nursing_0":
        return R.layout.activity_calendar_post_nursing;
      case "layout/activity_diary_rank_0":
        return R.layout.activity_diary_rank;
      case "layout/activity_doctor_certificates_0":
        return R.layout.activity_doctor_certificates;
      case "layout/activity_doctor_data_0":
        return R.layout.activity_doctor_data;
      case "layout/activity_doctor_honor_0":
        return R.layout.activity_doctor_honor;
      case "layout/activity_effec_list_0":
        return R.layout.activity_effec_list;
      case "layout/activity_preferential_explain_0":
        return R.layout.activity_preferential_explain;
      case "layout/activity_preferential_pay_0":
        return R.layout.activity_preferential_pay;
      // Tag and id both carry the same unusual spelling, so the round trip between this method and
      // getDataBinder holds for this layout too.
      case "layout/activity_preferen_tial_pay_success_0":
        return R.layout.activity_preferen_tial_pay_success;
      case "layout/fragment_drugs_effect_list_0":
        return R.layout.fragment_drugs_effect_list;
      case "layout/fragment_project_effect_list_0":
        return R.layout.fragment_project_effect_list;
      case "layout/fragment_search_bai_ke_0":
        return R.layout.fragment_search_bai_ke;
      case "layout/good_list_view_0":
        return R.layout.good_list_view;
      case "layout/item_baike_0":
        return R.layout.item_baike;
      case "layout/item_baike_search_like_0":
        return R.layout.item_baike_search_like;
      case "layout/item_baike_search_product_0":
        return R.layout.item_baike_search_product;
      case "layout/item_baike_searche_all_1_0":
        return R.layout.item_baike_searche_all_1;
      case "layout/item_baike_searche_all_2_0":
        return R.layout.item_baike_searche_all_2;
      case "layout/item_baike_searche_all_include1_type1_0":
        return R.layout.item_baike_searche_all_include1_type1;
      case "layout/item_baike_searche_all_include1_type2_0":
        return R.layout.item_baike_searche_all_include1_type2;
      case "layout/item_baike_searche_all_include3_0":
        return R.layout.item_baike_searche_all_include3;
      case "layout/item_calendar_care_0":
        return R.layout.item_calendar_care;
      case "layout/item_calendar_color_0":
        return R.layout.item_calendar_color;
      case "layout/item_calendar_nursing_confirm_0":
        return R.layout.item_calendar_nursing_confirm;
      case "layout/item_calendar_nursing_list_0":
        return R.layout.item_calendar_nursing_list;
      case "layout/item_calendar_user_0":
        return R.layout.item_calendar_user;
      case "layout/item_diary_rank_0":
        return R.layout.item_diary_rank;
      case "layout/item_doctor_centificates_0":
        return R.layout.item_doctor_centificates;
      case "layout/item_doctor_honor_0":
        return R.layout.item_doctor_honor;
      case "layout/item_effect_1_0":
        return R.layout.item_effect_1;
      case "layout/item_effect_2_0":
        return R.layout.item_effect_2;
      case "layout/item_effect_include3_0":
        return R.layout.item_effect_include3;
      case "layout/item_effect_include_type1_0":
        return R.layout.item_effect_include_type1;
      case "layout/item_effect_include_type2_0":
        return R.layout.item_effect_include_type2;
      case "layout/item_good_list_0":
        return R.layout.item_good_list;
      case "layout/item_header_footer_0":
        return R.layout.item_header_footer;
      // The "_2" belongs to the layout name and "_0" is the suffix, so
      // "layout/item_header_footer_2_0" maps to item_header_footer_2 and never to
      // item_header_footer.
      case "layout/item_header_footer_2_0":
        return R.layout.item_header_footer_2;
      case "layout/item_like_0":
        return R.layout.item_like;
      case "layout/item_photo_view_0":
        return R.layout.item_photo_view;
      case "layout/item_project_layout_0":
        return R.layout.item_project_layout;
      case "layout/item_search_video_0":
        return R.layout.item_search_video;
      case "layout/person_card_view_0":
        return R.layout.person_card_view;
      case "layout/project_detail_layout_new_0":
        return R.layout.project_detail_layout_new;
      // Any unmatched tag, including an empty string or a tag from a layout that this class does
      // not list, leaves the switch here.
      default:
        break;
    }
    // 0 is the single result for both null and unknown tags, so callers test for 0 to learn the
    // tag is not handled here.
    return 0;
  }

  /**
   * Turns an integer binding-field id into its name by using the id directly as an index into
   * InnerBrLookup.sKeys.
   */
  @Override
  public String convertBrIdToString(int id) {
    // The bounds check makes out-of-range ids return null instead of throwing
    // ArrayIndexOutOfBoundsException: -1 gives null, and so does any id equal to or above the
    // array length.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // Example: 0 returns "_all" and 1 returns "age"; the last valid index returns "widthName".
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Nested holder for the name table, so the array is created when this class is first initialized
   * rather than when the outer mapper is.
   */
  private static class InnerBrLookup {
    /**
     * Position is the id: the name at index i is what convertBrIdToString(i) returns. The entries
     * run in ascending character order, with "_all" first because '_' sorts before lowercase
     * letters, so inserting a name anywhere but the end shifts the index of every later name.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"age"
      ,"area_like_dict"
      ,"authtime"
      ,"avatar"
      ,"average_price"
      ,"backgroundcolor"
      ,"balance_discount_money"
      ,"balance_ids"
      ,"balance_order_amount"
      ,"balance_order_cnt"
      ,"balancepayment_info"
      ,"bannerfileurl"
      ,"calendarlistbannerurl"
      ,"cfda_ico"
      ,"city"
      ,"color"
      ,"company"
      ,"consult"
      ,"consult_organization"
      ,"consume_like"
      ,"consume_rank"
      ,"content"
      ,"createdate"
      ,"crowd"
      ,"cycle"
      ,"cycle_id"
      ,"cycle_name"
      ,"date"
      ,"differ_day"
      ,"discount_money"
      ,"discount_rate"
      ,"doctor_photo"
      ,"end_time"
      ,"entity"
      ,"expert"
      ,"feature"
      ,"gender"
      ,"groupids"
      ,"has_more"
      ,"hospital_consume"
      ,"hospital_name"
      ,"hospital_place_count"
      ,"hot"
      ,"id"
      ,"img"
      ,"img_cover"
      ,"img_url"
      ,"info_type"
      ,"intro"
      ,"ip"
      ,"ip_city"
      ,"is_cfda_auth"
      ,"is_chai"
      ,"is_confirm"
      ,"is_current"
      ,"is_hot"
      ,"is_new"
      ,"is_open"
      ,"issue_evaluate"
      ,"item"
      ,"item_id"
      ,"item_like_dict"
      ,"item_name"
      ,"item_product_id"
      ,"item_product_notice"
      ,"left_view_times"
      ,"level"
      ,"list"
      ,"listener"
      ,"method"
      ,"model"
      ,"money"
      ,"month"
      ,"name"
      ,"name_cn"
      ,"new_order_id"
      ,"order_amount"
      ,"order_cnt"
      ,"order_id"
      ,"original_money"
      ,"over_time"
      ,"pay_money"
      ,"platform_consume"
      ,"platform_place_count"
      ,"position"
      ,"positionName"
      ,"post_video_img"
      ,"pre_time"
      ,"price_max"
      ,"price_min"
      ,"price_unit"
      ,"private_hospital"
      ,"product"
      ,"product_name"
      ,"public_hospital"
      ,"returned"
      ,"score"
      ,"sharecontent"
      ,"shareimgfileurl"
      ,"sharetitle"
      ,"sns_evaluate"
      ,"sns_impact"
      ,"sns_publish"
      ,"start_time"
      ,"summary"
      ,"talent"
      ,"tese_notice"
      ,"time_to_market"
      ,"tip"
      ,"title"
      ,"total"
      ,"type"
      ,"uid"
      ,"use_date"
      ,"user"
      ,"user_name"
      ,"videoDuration"
      ,"viewModel"
      ,"view_cnt"
      ,"view_cnt_str"
      ,"view_count"
      ,"view_minute"
      ,"widthName"
    };
  }
}
