/*
 * Binds the cake detail response as four lists, each from its own JSON key, added to the message
 * and status code from ContactUsModel. Price rows reuse ProductDetailModel's type, and
 * CityAreaModel's area entry extends the Cityarea here, so one area shape serves both this screen
 * and checkout. Any list whose key is missing stays null. A total that includes shape or time
 * charges needs each charge parsed first.
 */
package com.quarolor.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response body for a cake's detail: its price rows, the cake shapes with their charges, the
 * delivery areas and the delivery times with their charges, all values as text.
 */
public class ProductDetailCakeModel extends ContactUsModel {

    /**
     * The element type adds nothing to ProductDetailModel.Productpricedata, so code written for
     * ordinary price rows also reads these.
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

    @Expose
    @SerializedName("cakeshapedata")
    private List<Cakeshapedata> cakeshapedata;

    public List<Cakeshapedata> getCakeshapedata() {
        return cakeshapedata;
    }

    public void setCakeshapedata(List<Cakeshapedata> cakeshapedata) {
        this.cakeshapedata = cakeshapedata;
    }

    @Expose
    @SerializedName("cityarea")
    private List<Cityarea> cityarea;

    public List<Cityarea> getCityarea() {
        return cityarea;
    }

    public void setCityarea(List<Cityarea> cityarea) {
        this.cityarea = cityarea;
    }

    @Expose
    @SerializedName("deliverytime")
    private List<Deliverytime> deliverytime;

    public List<Deliverytime> getDeliverytime() {
        return deliverytime;
    }

    public void setDeliverytime(List<Deliverytime> deliverytime) {
        this.deliverytime = deliverytime;
    }

    /**
     * The same price row as an ordinary product's.
     */
    public static class Productpricedata extends ProductDetailModel.Productpricedata {
    }

    /**
     * One shape choice: charge is the extra cost for that shape as text, and note is free text
     * that goes with it.
     */
    public static class Cakeshapedata {

        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("cshape")
        private String cshape;
        @Expose
        @SerializedName("charge")
        private String charge;
        @Expose
        @SerializedName("note")
        private String note;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCshape() {
            return cshape;
        }

        public void setCshape(String cshape) {
            this.cshape = cshape;
        }

        public String getCharge() {
            return charge;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }

    /**
     * A delivery area with its id, display name and city. CityAreaModel.Cityarea extends it, so
     * changing a field here also changes the area entries used at checkout.
     */
    public static class Cityarea {

        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("city")
        private String city;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }

    /**
     * One delivery time choice with a name, a comment and its extra charge as text.
     */
    public static class Deliverytime {

        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("comment")
        private String comment;
        @Expose
        @SerializedName("charge")
        private String charge;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getCharge() {
            return charge;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }
    }
}
