/*
 * Base callback for filter choices: subclasses must handle a picked city and a sort order, and may
 * override the project, diary, circle and filter hooks, which do nothing by default. All its
 * methods are package-private.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

public abstract class VlayoutGetValueLisener {
      abstract void getFilterCity(String city);
      void getDiaryFilter(String project,String city,String sort){
      }
      void getFilterProject(String project,String plan,String product){

      }
     void getFilterCircle(String plan, String product, String city,String district,String circle){
     }
     abstract   void getFilterSort(String sort);
     void  clickFilter(String attr_id,String attr_person,String price,String med_type,String hospital_city,String hospital){


     };


  }
