/*
 * Maps a product-listing JSON response that carries two independent lists, products and
 * subcategories, next to a message and a status code. Gson fills each list with its own nested
 * type by reflection, keyed by @SerializedName. Both nested types carry a cid, and Productdata
 * also has a sub_id, but the code never links the two lists; any grouping by those values is left
 * to the caller. Neither the outer class nor its nested classes are Serializable.
 */
package com.quarolor.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductModel {


    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("status_code")
    private String status_code;
    /**
     * Either list may be null on its own when its key is absent, so one list being filled says
     * nothing about the other.
     */
    @Expose
    @SerializedName("productdata")
    private List<Productdata> productdata;
    @Expose
    @SerializedName("subcategorydata")
    private List<Subcategorydata> subcategorydata;

    public List<Productdata> getProductdata() {
        return productdata;
    }

    public void setProductdata(List<Productdata> productdata) {
        this.productdata = productdata;
    }

    public List<Subcategorydata> getSubcategorydata() {
        return subcategorydata;
    }

    public void setSubcategorydata(List<Subcategorydata> subcategorydata) {
        this.subcategorydata = subcategorydata;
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

    /**
     * Static nested with no outer reference. cid is kept as text, so matching it against another
     * id is an exact String comparison in which "07" and "7" differ.
     */
    public static class Subcategorydata {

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
        @SerializedName("cid")
        private String cid;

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

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Holds one product. Every field, including flags and rank, is a String, so checks on
     * out_of_stock or home_disp are text comparisons whose accepted values this class does not
     * define.
     */
    public static class Productdata {

        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("cid")
        private String cid;
        @Expose
        @SerializedName("eng_name")
        private String eng_name;
        @Expose
        @SerializedName("up_pro_img")
        private String up_pro_img;
        @Expose
        @SerializedName("prod_code")
        private String prod_code;
        @Expose
        @SerializedName("eng_desc")
        private String eng_desc;
        /**
         * A single String; ProductDetailModel.Productpricedata also has a prod_price, but no code
         * connects the two.
         */
        @Expose
        @SerializedName("prod_price")
        private String prod_price;
        @Expose
        @SerializedName("shape")
        private String shape;
        @Expose
        @SerializedName("home_disp")
        private String home_disp;
        @Expose
        @SerializedName("out_of_stock")
        private String out_of_stock;
        /**
         * Compared as text, "10" sorts before "9", so ordering by rank needs Integer.parseInt or
         * similar first.
         */
        @Expose
        @SerializedName("rank")
        private String rank;
        @Expose
        @SerializedName("sub_id")
        private String sub_id;

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getHome_disp() {
            return home_disp;
        }

        public void setHome_disp(String home_disp) {
            this.home_disp = home_disp;
        }

        public String getShape() {
            return shape;
        }

        public void setShape(String shape) {
            this.shape = shape;
        }

        public String getUp_pro_img() {
            return up_pro_img;
        }

        public void setUp_pro_img(String up_pro_img) {
            this.up_pro_img = up_pro_img;
        }

        public String getOut_of_stock() {
            return out_of_stock;
        }

        public void setOut_of_stock(String out_of_stock) {
            this.out_of_stock = out_of_stock;
        }

        public String getEng_desc() {
            return eng_desc;
        }

        public void setEng_desc(String eng_desc) {
            this.eng_desc = eng_desc;
        }

        public String getProd_price() {
            return prod_price;
        }

        public void setProd_price(String prod_price) {
            this.prod_price = prod_price;
        }

        public String getProd_code() {
            return prod_code;
        }

        public void setProd_code(String prod_code) {
            this.prod_code = prod_code;
        }

        public String getEng_name() {
            return eng_name;
        }

        public void setEng_name(String eng_name) {
            this.eng_name = eng_name;
        }

        public String getSub_id() {
            return sub_id;
        }

        public void setSub_id(String sub_id) {
            this.sub_id = sub_id;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        /**
         * Returns the raw id text, which is null if the JSON lacked the key. Without equals or
         * hashCode, two Productdata with the same id are still distinct in sets and maps.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
