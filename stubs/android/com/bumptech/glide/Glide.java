/*
 * Stand-in for Glide 4, which no registry here serves without androidx: the
 * with(...).load(url).apply(options).into(view) chain hands on to Picasso.
 */
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class Glide {
    private final Context context;
    private String url;
    private RequestOptions options = new RequestOptions();

    private Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    public Glide load(String url) {
        this.url = url;
        return this;
    }

    public Glide apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    /**
     * Glide's into returns a Target; here it returns nothing and the load runs through Picasso,
     * not Glide.
     */
    public void into(ImageView view) {
        RequestCreator request = Picasso.with(context).load(url);
        if (options.getPlaceholder() != 0) {
            request = request.placeholder(options.getPlaceholder());
        }
        if (options.getError() != 0) {
            request = request.error(options.getError());
        }
        request.into(view);
    }
}
