/*
 * Binds the reply to an address lookup: the message and status code come from ContactUsModel, and
 * one nested Address holds the customer and delivery fields. Each field is bound to the snake_case
 * JSON key of the same name, and any absent key leaves its field null. Callers must check
 * getAddress for null before reading any field.
 */
package com.quarolor.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response body for the address of the last order placed with a mobile number; address stays
 * null when that number has no order.
 */
public class AddressModel extends ContactUsModel {

    /**
     * The key "address" appears at two levels: here it is the whole object, and inside Address it
     * is the street text.
     */
    @Expose
    @SerializedName("address")
    private Address address;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * Every value is a String, including area_id, contact_no and zipcode, so any numeric use needs
     * parsing by the caller.
     */
    public static class Address {

        @Expose
        @SerializedName("customer_name")
        private String customer_name;
        @Expose
        @SerializedName("customer_email")
        private String customer_email;
        @Expose
        @SerializedName("contact_no")
        private String contact_no;
        @Expose
        @SerializedName("city")
        private String city;
        @Expose
        @SerializedName("area_id")
        private String area_id;
        @Expose
        @SerializedName("sub_area")
        private String sub_area;
        /**
         * Street text, distinct from the outer address object that holds it.
         */
        @Expose
        @SerializedName("address")
        private String address;
        @Expose
        @SerializedName("zipcode")
        private String zipcode;

        public String getCustomer_name() {
            return customer_name;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }

        public String getCustomer_email() {
            return customer_email;
        }

        public void setCustomer_email(String customer_email) {
            this.customer_email = customer_email;
        }

        public String getContact_no() {
            return contact_no;
        }

        public void setContact_no(String contact_no) {
            this.contact_no = contact_no;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getSub_area() {
            return sub_area;
        }

        public void setSub_area(String sub_area) {
            this.sub_area = sub_area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getZipcode() {
            return zipcode;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }
    }
}
