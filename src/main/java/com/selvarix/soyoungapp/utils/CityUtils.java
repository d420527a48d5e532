/*
 * Loads province, city and district entries from the citys.json asset into three static lists and
 * answers lookups by parent id. getAllCitys must run first, because the lookup methods only read
 * the lists and return empty results until it has. The lists are shared process-wide and are
 * filled only while provinces is empty.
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

public class CityUtils {

	/**
	 * Entries are split by level: 1 goes here, 2 into citys and 3 into areas, and each entry links
	 * to its parent through upid.
	 */
	public static List<CityModel> provinces = new ArrayList<CityModel>();
	public static List<CityModel> citys = new ArrayList<CityModel>();
	public static List<CityModel> areas = new ArrayList<CityModel>();

	public static String getJson(Context context,String fileName) {

		StringBuilder stringBuilder = new StringBuilder();
		BufferedReader bf = null;
		try {
			bf = new BufferedReader(new InputStreamReader(
					context.getAssets().open(fileName)));
			String line;
			// Lines are joined without separators. If opening or reading fails, the partial or
			// empty text read so far is returned.
			while ((line = bf.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bf != null) {
				try {
					bf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return stringBuilder.toString();
	}

	public static void getAllCitys(Context context){
		try {
			if(provinces.size() ==0){
				String json = getJson(context,"citys.json");
				// Empty or malformed text throws JSONException, which is caught below; an error
				// partway through keeps the entries already added.
				JSONArray citysArray = new JSONArray(json);

				for(int i=0,j=citysArray.length();i<j;i++){

					JSONObject city = citysArray.getJSONObject(i);
					CityModel model = new CityModel();
					model.setId(city.getInt("id"));
					String name = city.getString("name");

					// The short name is capped at 5 characters, so a 7-character name keeps its
					// first 5, while fullname keeps the whole string.
					if(name.length()>5){//最多5个字符
						name = name.substring(0,5);
					}
					model.setName(name);
					model.setFullname(city.getString("name"));
					model.setLevel(city.getString("level"));
					model.setUpid(city.getInt("upid"));

					// Entries with any other level are dropped.
					if("1".equalsIgnoreCase(model.getLevel())){
						provinces.add(model);
					}else if("2".equalsIgnoreCase(model.getLevel())){
						citys.add(model);
					}else if("3".equalsIgnoreCase(model.getLevel())){
						areas.add(model);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the shared static list itself, so changes made by a caller affect every later
	 * lookup.
	 */
	public static List<CityModel> getProvince(Context context){
		try {
			return provinces;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static List<CityModel> getCity(Context context,int provinceId){

		try {
			List<CityModel> results = new ArrayList<CityModel>();
			for(CityModel model : citys){

				// Linear scan matching upid against the province id; an unknown id gives an empty
				// list.
				if(provinceId == model.getUpid()){
					results.add(model);
				}
			}
			return results;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


	public static List<CityModel> getArea(Context context,int cityId){

		try {
			List<CityModel> results = new ArrayList<CityModel>();
			for(CityModel model : areas){

				if(cityId == model.getUpid()){
					results.add(model);
				}
			}
			return results;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the position of cityid within getCity's result for the province. A city that is not
	 * found also returns 0, the same as the first entry.
	 */
	public static int getCityIndex(Context context,int provinceId,int cityid){

		try {
			List<CityModel> results = getCity(context,provinceId);
			for(int i=0;i<results.size();i++)
			{
				if(provinceId == results.get(i).getUpid()
						&& cityid == results.get(i).getId())
					return i;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Same lookup for districts within a city, also returning 0 when not found.
	 */
	public static int getAreaIndex(Context context,int cityid,int area){

		try {
			List<CityModel> results = getArea(context,cityid);
			for(int i=0;i<results.size();i++)
			{
				if(cityid == results.get(i).getUpid()
						&& area == results.get(i).getId())
					return i;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}


}
