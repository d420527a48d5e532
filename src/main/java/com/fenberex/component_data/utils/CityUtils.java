/*
 * Loads a bundled JSON asset of administrative regions into three shared static lists, one per
 * level, and answers lookups of a region's children from those lists. loadCityData reads the asset
 * through readAssetText, turns each record into a CityModel and files it by its level field.
 * getChildCities filters the level-2 list by parent id, so it finds nothing until loadCityData has
 * run. The lists are public and mutable, and every caller shares them.
 */
package com.fenberex.component_data.utils;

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

public class CityUtils {

    /**
     * Filled only by loadCityData. Its being non-empty is the signal that the data is already
     * loaded.
     */
    public static List<CityModel> provinces = new ArrayList<>();// 省  
    public static List<CityModel> cities = new ArrayList<>();// 市  
    public static List<CityModel> districts = new ArrayList<>();// 区  

    /**
     * Lines are joined without separators, which does not matter for JSON. On an IOException the
     * text read so far is returned, possibly an empty string.
     */
    public static String readAssetText(Context context, String file) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader reader = null;
        String line;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(file)));
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }


    /**
     * 获取市
     */
    public static List<CityModel> getChildCities(Context context, int id) {
        try {
            List<CityModel> list_citys = new ArrayList<>();
            for (CityModel c : cities) {
                // Matches on the parent id, so a province id yields its level-2 entries. No match
                // gives an empty list.
                if (id == c.getUpid()) {
                    list_citys.add(c);
                }
            }
            return list_citys;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    public static void loadCityData(Context context) {
        try {
            if (provinces.size() == 0) {
                String citys = readAssetText(context, "citys.json");
                JSONArray jsonObjs = new JSONArray(citys);
                for (int i = 0, max = jsonObjs.length(); i < max; i++) {
                    JSONObject jsonObj = jsonObjs.getJSONObject(i);
                    CityModel p = new CityModel();
                    p.setId(jsonObj.getInt("id"));
                    String provinceName = jsonObj.getString("name");
                    // Display names keep at most five characters, so a seven-character name keeps
                    // its first five. The untruncated name goes to fullname.
                    if (provinceName.length() > 5) {
                        provinceName = provinceName.substring(0, 5);
                    }
                    p.setName(provinceName);
                    p.setFullname(jsonObj.getString("name"));
                    p.setLevel(jsonObj.getString("level"));
                    p.setUpid(jsonObj.getInt("upid"));
                    // Level is compared as text. Records whose level is not 1, 2 or 3 are parsed
                    // but not stored.
                    if ("1".equalsIgnoreCase(p.getLevel())) {
                        provinces.add(p);
                    }
                    if ("2".equalsIgnoreCase(p.getLevel())) {
                        cities.add(p);
                    }
                    if ("3".equalsIgnoreCase(p.getLevel())) {
                        districts.add(p);
                    }

                }
            }

        } catch (JSONException e) {
            // An empty or malformed asset stops parsing at the bad record. Any entries added
            // before it stay in the lists.
            e.printStackTrace();
        }
    }
}
