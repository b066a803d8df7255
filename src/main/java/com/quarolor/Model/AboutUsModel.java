/*
 * Adds the staticpagedata list to the message and status code inherited from ContactUsModel, and
 * RegistrationMessageModel reuses the same shape. Gson leaves the list null when its key is
 * missing, so readers must check it before searching by name.
 */
package com.quarolor.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response body for the static pages; each entry is matched by its name ("About Us",
 * "Terms").
 */
public class AboutUsModel extends ContactUsModel {

    @Expose
    @SerializedName("staticpagedata")
    private List<Staticpagedata> staticpagedata;

    public List<Staticpagedata> getStaticpagedata() {
        return staticpagedata;
    }

    public void setStaticpagedata(List<Staticpagedata> staticpagedata) {
        this.staticpagedata = staticpagedata;
    }

    /**
     * One page: a name to match and the description text that goes with it.
     */
    public static class Staticpagedata {

        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("description")
        private String description;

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
    }
}
