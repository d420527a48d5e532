/*
 * Serializable holder of four strings, cityId, cityName, notCity and nowProvince, each private
 * with a getter and setter. notCity is stored as a string that this class never interprets, and
 * all four read null until set.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;

public class MainPagePositionModel implements Serializable {
    private String cityId;
    private String cityName;
    private String notCity;
    private String nowProvince;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getNotCity() {
        return notCity;
    }

    public String getNowProvince() {
        return nowProvince;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setNotCity(String notCity) {
        this.notCity = notCity;
    }

    public void setNowProvince(String nowProvince) {
        this.nowProvince = nowProvince;
    }
}
