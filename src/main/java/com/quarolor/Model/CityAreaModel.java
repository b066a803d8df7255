package com.quarolor.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response body for the delivery areas offered at checkout.
 */
public class CityAreaModel extends ContactUsModel {

    /**
     * Entries carry id, name and city from ProductDetailCakeModel.Cityarea. The list is null when
     * the reply has no cityarea key.
     */
    @Expose
    @SerializedName("cityarea")
    private List<Cityarea> cityarea;

    public List<Cityarea> getCityarea() {
        return cityarea;
    }

    public void setCityarea(List<Cityarea> cityarea) {
        this.cityarea = cityarea;
    }

    /**
     * The same area entry as the one in a cake's detail.
     */
    public static class Cityarea extends ProductDetailCakeModel.Cityarea {
    }
}
