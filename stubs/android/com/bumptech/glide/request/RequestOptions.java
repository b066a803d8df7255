/*
 * Stand-in for Glide 4's RequestOptions, which no registry here serves without androidx: keeps the
 * placeholder and error images that Glide's stand-in hands on to Picasso.
 */
package com.bumptech.glide.request;

public class RequestOptions {
    private int placeholder;
    private int error;

    public RequestOptions placeholder(int resourceId) {
        placeholder = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        error = resourceId;
        return this;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getError() {
        return error;
    }
}
