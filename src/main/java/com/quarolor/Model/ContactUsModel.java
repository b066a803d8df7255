package com.quarolor.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson response body of a form the server stores (inquiry, custom cake order): its message and
 * status code, both as text. The app's other new response bodies add their lists to it.
 */
public class ContactUsModel {

    @Expose
    @SerializedName("msg")
    private String msg;
    /**
     * Kept as text: callers compare or parse it themselves. Gson leaves it null when the reply
     * lacks the key.
     */
    @Expose
    @SerializedName("status_code")
    private String status_code;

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
}
