/*
 * Holds the parsed body of a JSON response as plain fields that Gson fills by reflection, with
 * each @SerializedName giving the exact JSON key. Renaming a Java field keeps the mapping, but
 * changing an annotation string breaks it. Next to the category list, the top level carries a
 * message, a status code and several other string values. Nested Categorydata entries are
 * Serializable, so a single entry can be written with Java serialization on its own.
 */
package com.quarolor.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Not Serializable itself, unlike its nested entry class. Gson builds it through the implicit
 * no-argument constructor, so any key missing from the JSON leaves its field null.
 */
public class CategoryModel {


    /**
     * Null, not an empty list, when the key is absent or JSON null, so code that iterates it needs
     * a null check first. When the key is present, Gson fills it with an ArrayList of
     * Categorydata.
     */
    @Expose
    @SerializedName("categorydata")
    private List<Categorydata> categorydata;
    @Expose
    @SerializedName("msg")
    private String msg;
    /**
     * Kept as a String even when the JSON holds a number: Gson's String adapter reads 1 and stores
     * "1", so comparisons are done on text or after parsing.
     */
    @Expose
    @SerializedName("status_code")
    private String status_code;

    /**
     * This value and the ones below are all text; parsing is left to the caller, and
     * Double.parseDouble throws NumberFormatException on an empty or non-numeric value.
     */
    @Expose
    @SerializedName("minimum_amount")
    private String minimum_amount;
    @Expose
    @SerializedName("shippingcharge")
    private String shippingcharge;
    @Expose
    @SerializedName("version")
    private String version;
    @Expose
    @SerializedName("isfourceupdate")
    private String isfourceupdate;
    @Expose
    @SerializedName("updatemsg")
    private String updatemsg;
    @Expose
    @SerializedName("ratepopup")
    private String ratepopup;
    @Expose
    @SerializedName("ratemsg")
    private String ratemsg;
    @Expose
    @SerializedName("appsharemsg")
    private String appsharemsg;


    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by every
     * holder of this model.
     */
    public List<Categorydata> getCategorydata() {
        return categorydata;
    }

    public void setCategorydata(List<Categorydata> categorydata) {
        this.categorydata = categorydata;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public String getAppsharemsg() {
        return appsharemsg;
    }

    public void setAppsharemsg(String appsharemsg) {
        this.appsharemsg = appsharemsg;
    }

    public String getRatemsg() {
        return ratemsg;
    }

    public void setRatemsg(String ratemsg) {
        this.ratemsg = ratemsg;
    }

    public String getRatepopup() {
        return ratepopup;
    }

    public void setRatepopup(String ratepopup) {
        this.ratepopup = ratepopup;
    }

    public String getUpdatemsg() {
        return updatemsg;
    }

    public void setUpdatemsg(String updatemsg) {
        this.updatemsg = updatemsg;
    }

    /**
     * Returned exactly as received; the class gives no boolean view, so any flag check is a String
     * comparison defined by the caller.
     */
    public String getIsfourceupdate() {
        return isfourceupdate;
    }

    public void setIsfourceupdate(String isfourceupdate) {
        this.isfourceupdate = isfourceupdate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getShippingcharge() {
        return shippingcharge;
    }

    public void setShippingcharge(String shippingcharge) {
        this.shippingcharge = shippingcharge;
    }

    public String getMinimum_amount() {
        return minimum_amount;
    }

    public void setMinimum_amount(String minimum_amount) {
        this.minimum_amount = minimum_amount;
    }

    /**
     * Static nested, so it holds no reference to an outer CategoryModel and can be serialized
     * alone; every field is a String, so Java serialization of an entry needs nothing further.
     */
    public static class Categorydata implements Serializable {

        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("eng_name")
        private String eng_name;
        @Expose
        @SerializedName("up_pro_img")
        private String up_pro_img;
        @Expose
        @SerializedName("app_img")
        private String app_img;

        public String getApp_img() {
            return app_img;
        }

        public void setApp_img(String app_img) {
            this.app_img = app_img;
        }

        public String getUp_pro_img() {
            return up_pro_img;
        }

        public void setUp_pro_img(String up_pro_img) {
            this.up_pro_img = up_pro_img;
        }

        public String getEng_name() {
            return eng_name;
        }

        public void setEng_name(String eng_name) {
            this.eng_name = eng_name;
        }

        /**
         * There is no equals or hashCode, so two entries with the same id are still distinct in
         * sets and as map keys.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }


    }
}
