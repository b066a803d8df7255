/*
 * Shows products with picture, English name and price, and lets the user toggle favourites stored
 * in tbl_favorite through DBAdapter. Each bind reads the favourite state from the database and
 * stores it in the heart view's tag. A click then flips the icon, the tag and the database row
 * together without querying again. The price is hidden when it parses to zero or less. The detail
 * button replaces the activity's container with a product detail fragment on the back stack, so
 * the context must be a FragmentActivity.
 */
package com.quarolor.Adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarolor.DBAdapter;
import com.quarolor.Fragment.ProductDetailFragment;
import com.quarolor.Model.ProductModel;
import com.quarolor.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.MyViewHolder> {
    Context context;
    /**
     * The caller's list, used as is; this adapter reads it by position and never changes it.
     */
    List<ProductModel.Productdata> products;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_item;
        ImageView img_fav;
        TextView txt_itemname;
        TextView txt_itemprice;
        Button btn_viewdetail;
        public MyViewHolder(View itemView) {
            super(itemView);
            img_item =itemView.findViewById(R.id.img_itemimage);
            img_fav =itemView.findViewById(R.id.img_fav);
            txt_itemname =itemView.findViewById(R.id.txt_itemname);
            txt_itemprice =itemView.findViewById(R.id.txt_itemprice);
            btn_viewdetail =itemView.findViewById(R.id.btn_viewdetail);
        }
    }

    public ProductAdapter(Context context, List<ProductModel.Productdata> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public ProductAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product, parent, false);
        return new ProductAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Picasso.with(context).load("https://bakery.example/products_img/"+products.get(position).getUp_pro_img())
                .error(R.mipmap.loading_product)
                .placeholder(R.mipmap.loading_product)
                .into(holder.img_item);
        holder.txt_itemname.setText(products.get(position).getEng_name());
        // The text is set before the visibility check, so a hidden price view still holds its
        // text.
        holder.txt_itemprice.setText("Rs. "+products.get(position).getProd_price());

        // INVISIBLE keeps the view's space, so rows with and without a price keep the same layout.
        // "0" or "0.00" hide the price, while "250" shows "Rs. 250". A price that does not parse
        // throws NumberFormatException while the row is bound.
        if(Double.parseDouble(products.get(position).getProd_price())>0){
            holder.txt_itemprice.setVisibility(View.VISIBLE);
        }
        else {
            holder.txt_itemprice.setVisibility(View.INVISIBLE);
        }
        // sqlEscapeString quotes the id, so an id of 7 is compared as the literal '7'. A count
        // above 0 means the product is already a favourite.
        Cursor cursor = DBAdapter.getData("select * from tbl_favorite where prod_id="+DatabaseUtils.sqlEscapeString(String.valueOf(products.get(position).getId())));
        // Both branches set the icon, so a recycled row that showed a favourite shows the plain
        // heart once it is rebound to a non-favourite.
        if(cursor.getCount()>0){
            holder.img_fav.setBackgroundResource(R.mipmap.icon_favourite_remove);
            holder.img_fav.setTag("unfav");
        }
        else{
            holder.img_fav.setBackgroundResource(R.mipmap.icon_favourite);
            holder.img_fav.setTag("fav");
        }
        cursor.close();

        // The handler trusts the tag that the bind set, so each tap reverses the previous one:
        // "unfav" removes the favourite row and "fav" adds one.
        holder.img_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.img_fav.getTag().equals("unfav")){
                    holder.img_fav.setBackgroundResource(R.mipmap.icon_favourite);
                    holder.img_fav.setTag("fav");
                    DBAdapter.RemoveToFavourite(products.get(position).getId());
                }
                else {
                    holder.img_fav.setBackgroundResource(R.mipmap.icon_favourite_remove);
                    holder.img_fav.setTag("unfav");
                    DBAdapter.AddToFavourite(products.get(position).getId());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        holder.btn_viewdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail fragment receives the row's id, English name, description, price,
                // image name, shape and cid.
                Fragment fragment = ProductDetailFragment.newInstance(products.get(position).getId(),products.get(position).getEng_name(),products.get(position).getEng_desc(),products.get(position).getProd_price(),products.get(position).getUp_pro_img(),products.get(position).getShape(),products.get(position).getCid());
                FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                // The swap is added to the back stack, so Back returns to this product list.
                ft.addToBackStack(null);
                ft.replace(R.id.container, fragment, "Category Fragment");
                ft.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
