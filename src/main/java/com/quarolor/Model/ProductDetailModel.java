/*
 * Maps a product price response made of a message, a status code and a list of Productpricedata
 * rows, each pairing a price with a weight and a weight type. Gson fills the fields by reflection
 * from the @SerializedName keys, so the setters play no part in parsing.
 */
package com.quarolor.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductDetailModel {


    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("status_code")
    private String status_code;
    /**
     * Null when the key is missing. Each row carries its own pid, and nothing here checks that
     * rows in one list share the same pid.
     */
    @Expose
    @SerializedName("productpricedata")
    private List<Productpricedata> productpricedata;

    public List<Productpricedata> getProductpricedata() {
        return productpricedata;
    }

    public void setProductpricedata(List<Productpricedata> productpricedata) {
        this.productpricedata = productpricedata;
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
     * Not Serializable, unlike the nested classes of the category and order models, so a row
     * cannot be passed through Java serialization as it stands.
     */
    public static class Productpricedata {

        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("pid")
        private String pid;
        /**
         * Price and weight both arrive as text. Sorting rows by prod_price as Strings puts "100"
         * before "20", so parse the values before ordering.
         */
        @Expose
        @SerializedName("prod_price")
        private String prod_price;
        @Expose
        @SerializedName("prod_weight")
        private String prod_weight;
        @Expose
        @SerializedName("weight_type")
        private String weight_type;

        public String getProd_price() {
            return prod_price;
        }

        public void setProd_price(String prod_price) {
            this.prod_price = prod_price;
        }

        public String getWeight_type() {
            return weight_type;
        }

        public void setWeight_type(String weight_type) {
            this.weight_type = weight_type;
        }

        public String getProd_weight() {
            return prod_weight;
        }

        public void setProd_weight(String prod_weight) {
            this.prod_weight = prod_weight;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
