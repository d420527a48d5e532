/*
 * Loads the region list from the citys.json asset into three shared static lists, split by level
 * "1", "2" and "3", and answers lookups against them. One of the two loaders must run first; the
 * getters only read the lists and give empty results otherwise. Children point to their parent
 * through upid, so getCity and getArea filter by parent id, and the index methods give a position
 * within that filtered list.
 */
package com.selvarix.soyoungapp.utils;

import android.content.Context;

import com.fenberex.component_data.entity.CityModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZoneCityUtils {
    /**
     * Public and mutable, and shared by every caller and both loaders.
     */
    public static List<CityModel> provinces = new ArrayList<>();
    public static List<CityModel> citys = new ArrayList<>();
    public static List<CityModel> areas = new ArrayList<>();

    public static void getAllCitys(Context context) {
        try {
            // Only provinces is checked, so once it holds an entry, later calls of either loader
            // do nothing and the first loader's exclusions stay in effect.
            if(provinces.size() == 0) {
                String json = getJson(context, "citys.json");
                JSONArray regions = new JSONArray(json);
                int size = regions.length();
                for (int i = 0; i < size; i++) {
                    JSONObject region = regions.getJSONObject(i);
                    CityModel zone = new CityModel();
                    zone.setId(region.getInt("id"));
                    String name =  region.getString("name");
                    // The short name keeps only the first three characters; fullname keeps the
                    // original name.
                    if(name.length()>3)
                         name =  name.substring(0,3);
                    zone.setName(name);
                    zone.setFullname(region.getString("name"));
                    zone.setLevel(region.getString("level"));
                    zone.setUpid(region.getInt("upid"));
                    // These nine full names are parsed but never added to any list.
                    if ("北京市".equalsIgnoreCase(region.getString("name")) || "上海市".equalsIgnoreCase(region.getString("name"))
                            || "天津市".equalsIgnoreCase(region.getString("name")) || "重庆市".equalsIgnoreCase(region.getString("name"))
                            || "海外".equalsIgnoreCase(region.getString("name")) || "其他".equalsIgnoreCase(region.getString("name"))
                            || "香港特别行政区".equalsIgnoreCase(region.getString("name")) || "澳门特别行政区".equalsIgnoreCase(region.getString("name"))
                            || "台湾省".equalsIgnoreCase(region.getString("name")))
                          continue;
                   // Levels other than "1", "2" or "3" are dropped.
                   if("1".equalsIgnoreCase(zone.getLevel()))
                        provinces.add(zone);
                    else  if("2".equalsIgnoreCase(zone.getLevel()))
                        citys.add(zone);
                    else if("3".equalsIgnoreCase(zone.getLevel()))
                        areas.add(zone);
                }
            }
        } catch (JSONException e) {
            // A missing key or malformed JSON stops the loop here, leaving the lists holding the
            // entries added so far.
            e.printStackTrace();
        }
    }
    /**
     * Same as getAllCitys, but it skips only the first four of those names, so the other five stay
     * in the lists.
     */
    public static void getAllCitys4zone(Context context) {
        try {
            if(provinces.size() == 0) {
                String json = getJson(context, "citys.json");
                JSONArray regions = new JSONArray(json);
                int size = regions.length();
                for (int i = 0; i < size; i++) {
                    JSONObject region = regions.getJSONObject(i);
                    CityModel zone = new CityModel();
                    zone.setId(region.getInt("id"));
                    String name =  region.getString("name");
                    if(name.length()>3)
                        name =  name.substring(0,3);
                    zone.setName(name);
                    zone.setFullname(region.getString("name"));
                    zone.setLevel(region.getString("level"));
                    zone.setUpid(region.getInt("upid"));
                    if ("北京市".equalsIgnoreCase(region.getString("name")) || "上海市".equalsIgnoreCase(region.getString("name"))
                            || "天津市".equalsIgnoreCase(region.getString("name")) || "重庆市".equalsIgnoreCase(region.getString("name")))
                        continue;
                    if("1".equalsIgnoreCase(zone.getLevel()))
                        provinces.add(zone);
                    else  if("2".equalsIgnoreCase(zone.getLevel()))
                        citys.add(zone);
                    else if("3".equalsIgnoreCase(zone.getLevel()))
                        areas.add(zone);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the shared list itself, so a caller's changes alter the cache.
     */
    public static List<CityModel> getProvince(Context context) {
        List<CityModel> modelList = null;
        try {
              return provinces;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelList;
    }


    /**
     * Builds a new list of level-2 entries whose upid equals prodId, in file order; it is empty if
     * none match or nothing is loaded.
     */
    public static List<CityModel> getCity(Context context,int prodId) {
        List<CityModel> modelList = null;
        try {
           List<CityModel> model = new ArrayList<>();
           for(CityModel city:citys)
               if(prodId == city.getUpid())
                   model.add(city);
            return model;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelList;
    }

    /**
     * Returns id's position among the cities of upId: ids 10, 11, 12 under upId 5 give 2 for id
     * 12. A missing id returns 0, the same as the first entry.
     */
    public static int getCityIndex(Context context,int upId,int id) {
        try {
            List<CityModel> citylist = getCity(context,upId);
            for (int i = 0; i < citylist.size(); i++) {
                if(upId == citylist.get(i).getUpid()){
                    if(id == citylist.get(i).getId())return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same filter as getCity, applied to the level-3 list.
     */
    public static List<CityModel> getArea(Context context,int prodId) {
        List<CityModel> modelList = null;
        try {
            List<CityModel> model = new ArrayList<>();
            for(CityModel city:areas)
                if(prodId == city.getUpid())
                      model.add(city);
             return model;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelList;
    }

    /**
     * Position of id among the areas of upId, with 0 for a missing id as in getCityIndex.
     */
    public static int getAreaIndex(Context context,int upId,int id) {
        try {
            List<CityModel> modelList = getArea(context,upId);
            for (int i = 0; i < modelList.size(); i++) {
                if(upId == modelList.get(i).getUpid()) {

                    if(id == modelList.get(i).getId()) return i;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Joins the asset's lines without separators, which is harmless for JSON. If opening or
     * reading fails, the error is printed and the text read so far, possibly none, is returned for
     * the loaders to parse.
     */
    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    // Closed in finally so the asset stream is released on success and on failure.
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

}
