/*
 * Adds the contactus list to the message and status code inherited from ContactUsModel, and each
 * entry carries a name, description, phone number and email as text. Gson fills the list from the
 * "contactus" key and leaves it null when that key is missing, so a reader must check for null
 * before looping to find the entry to show.
 */
package com.quarolor.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response body for the shop's contact details; the entry named "Contact Us" is shown.
 */
public class ContactDynamicModel extends ContactUsModel {

    @Expose
    @SerializedName("contactus")
    private List<Contactus> contactus;

    public List<Contactus> getContactus() {
        return contactus;
    }

    public void setContactus(List<Contactus> contactus) {
        this.contactus = contactus;
    }

    /**
     * One contact entry; contact_no and email are plain text with no format check in this class.
     */
    public static class Contactus {

        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("description")
        private String description;
        @Expose
        @SerializedName("contact_no")
        private String contact_no;
        @Expose
        @SerializedName("email")
        private String email;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getContact_no() {
            return contact_no;
        }

        public void setContact_no(String contact_no) {
            this.contact_no = contact_no;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
