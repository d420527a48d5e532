/*
 * Holds one diary-info answer: the errorCode and errorMsg envelope plus a responseData object.
 * Inside responseData are flat string fields for hospital, doctor, day and order, and two lists of
 * nested beans for projects and pictures. Every value, ids and flags included, is kept as the
 * server's string. No method does more than get or set, so comparing values such as "1" and
 * checking lists for null or emptiness is up to the code that reads the model. The outer and inner
 * classes can be built empty and filled through the setters by a parser that matches field names.
 */
package com.selvarix.soyoungapp.ui.diary.model;

import java.util.List;

/**
 * Diary group info: the hospital, doctor, day, order, projects and pictures of a diary. Parsed from
 * the server's responseData by field name, so the field names follow the server's keys.
 */
public class DiaryInfoModel {
    /**
     * Kept as a string, so callers compare it to text such as "0", not to a number.
     */
    private String errorCode;
    private String errorMsg;
    /**
     * Null when the answer carries no responseData.
     */
    private ResponseDataBean responseData;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public ResponseDataBean getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseDataBean responseData) {
        this.responseData = responseData;
    }

    public static class ResponseDataBean {
        /**
         * Ids are strings, so an empty or absent id is "" or null, never 0.
         */
        private String hospital_id;
        private String hospital_name;
        private String doctor_id;
        private String doctor_name;
        /**
         * The day is kept as the server's string; no parsing happens here.
         */
        private String day;
        private String order_id;
        private String order_name;
        /**
         * "1" when the hospital and doctor of the diary may still be changed.
         */
        public String change_relation_yn;
        /**
         * Not initialised, so it is null rather than an empty list when the key is absent.
         */
        private List<ItemBean> item;
        /**
         * Also null when absent; each entry holds one picture with its slot and cover flag.
         */
        private List<ImgsBean> imgs;

        public String getHospital_id() {
            return hospital_id;
        }

        public void setHospital_id(String hospital_id) {
            this.hospital_id = hospital_id;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public void setHospital_name(String hospital_name) {
            this.hospital_name = hospital_name;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_name() {
            return order_name;
        }

        public void setOrder_name(String order_name) {
            this.order_name = order_name;
        }

        /**
         * Returns the stored list itself, so changes to it show in this model.
         */
        public List<ItemBean> getItem() {
            return item;
        }

        public void setItem(List<ItemBean> item) {
            this.item = item;
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsBean> imgs) {
            this.imgs = imgs;
        }

        /**
         * One project of the diary: its id and display name, both strings.
         */
        public static class ItemBean {
            private String item_id;
            private String name;

            public String getItem_id() {
                return item_id;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * One diary picture: the image value, its slot and its cover flag.
         */
        public static class ImgsBean {
            private String img;
            /**
             * "1", "2" or "3": the picture slot, front, 45-degree side and side.
             */
            private String display_order;
            /**
             * Kept as the server's string; nothing here checks its value.
             */
            private String cover_yn;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getDisplay_order() {
                return display_order;
            }

            public void setDisplay_order(String display_order) {
                this.display_order = display_order;
            }

            public String getCover_yn() {
                return cover_yn;
            }

            public void setCover_yn(String cover_yn) {
                this.cover_yn = cover_yn;
            }
        }
    }
}
