/*
 * Data-binding mapper with no layouts of its own. Its tag-required and layout-id tables are empty,
 * so both getDataBinder variants return null and getLayoutId returns 0 for every tag. Real
 * bindings come from the base-adapters mapper returned by collectDependencies. convertBrIdToString
 * knows only id 0.
 */
package com.fenberex.common;

public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {

  private static final android.util.SparseIntArray tagRequiredIds;
  static {
    tagRequiredIds = new android.util.SparseIntArray(0);
  }

  @Override
  public java.util.List<android.databinding.DataBinderMapper> collectDependencies() {
    java.util.ArrayList<android.databinding.DataBinderMapper> result = new java.util.ArrayList<android.databinding.DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
    // The table is empty, so get returns the default 0 and the tag check never throws.
    if(tagRequiredIds.get(layoutId) > 0) {
      if(view.getTag() == null) throw new RuntimeException("view must have a tag");
    }
    return null;
  }
  @Override
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, android.view.View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    if(tagRequiredIds.get(layoutId) > 0) {
      if(views[0].getTag() == null) throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class InnerLayoutIdLookup {
    static final java.util.HashMap<String, Integer> layoutIds = new java.util.HashMap<String, Integer>(0);
  }

  @Override
  public String convertBrIdToString(int id) {
    // Only id 0 maps to "_all"; any other id gives null.
    return InnerBrLookup.brNames.get(id);
  }

  private static class InnerBrLookup {
    static final android.util.SparseArray<String> brNames = new android.util.SparseArray<String>(2);
    static {
      brNames.put(0, "_all");
    }
  }
}
