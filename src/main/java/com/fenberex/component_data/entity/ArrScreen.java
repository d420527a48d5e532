package com.fenberex.component_data.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The "arrScreen" block of a product list answer: the brands a list can be narrowed to.
 */
public class ArrScreen implements Serializable {

    private ArrayList<Brand> brand;

    public ArrayList<Brand> getBrand() {
        return brand;
    }

    public void setBrand(ArrayList<Brand> brand) {
        this.brand = brand;
    }

    /** One brand: its name, its logo and the id (value) a list is filtered by. */
    public static class Brand implements Serializable {
        private String name;
        private String value;
        private String img;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
