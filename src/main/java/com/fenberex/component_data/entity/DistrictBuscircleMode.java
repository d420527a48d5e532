/*
 * Holds a named group with a list of child entries, each carrying a name, an id, district values
 * and a default flag. The fields are public and also have accessors, so direct access and the
 * getters reach the same values.
 */
package com.fenberex.component_data.entity;

import java.io.Serializable;
import java.util.List;

public class DistrictBuscircleMode implements Serializable {

    public String name;
    public List<DistrictBuscircleSonMode> son;



    public String getName() {
        return name;
    }

    public List<DistrictBuscircleSonMode> getSon() {
        return son;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSon(List<DistrictBuscircleSonMode> son) {
        this.son = son;
    }


    /**
     * One child entry; district_2 has no getter or setter, so it can be reached only as a public
     * field.
     */
    public static class DistrictBuscircleSonMode implements Serializable {
        public String name;
        public String district_2;
        public String district_3;
        public String dist;
        public String id;
        /**
         * A String flag, so checks on it need equals; nothing here ensures that only one entry in
         * son is marked as default.
         */
        public String is_default;

        public String getDist() {
            return dist;
        }

        public String getDistrict_3() {
            return district_3;
        }

        public String getId() {
            return id;
        }

        public String getIs_default() {
            return is_default;
        }

        public String getName() {
            return name;
        }

        public void setDist(String dist) {
            this.dist = dist;
        }

        public void setDistrict_3(String district_3) {
            this.district_3 = district_3;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
