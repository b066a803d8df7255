/*
 * Lists favourite products, each with its picture, English name and a price prefixed "Rs. ". On
 * each bind it queries the local tbl_favorite table through DBAdapter and records the result in
 * the heart view's tag as "unfav" or "fav". The click handler later reads that tag and does not
 * query the database again. Tapping a heart tagged "unfav" deletes the favourite row, removes the
 * product from the list and redraws every row. The detail button opens the product detail fragment
 * in the activity's container, so the context must be a FragmentActivity.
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

public class FavouriteProductAdapter extends RecyclerView.Adapter<FavouriteProductAdapter.MyViewHolder> {
    Context context;
    /**
     * This is the caller's own list object, so removing a favourite here also shrinks the list the
     * caller holds.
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

    public FavouriteProductAdapter(Context context, List<ProductModel.Productdata> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public FavouriteProductAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_product, parent, false);
        return new FavouriteProductAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The image URL is the fixed products-image folder plus the product's uploaded image name.
        // The loading image serves both as placeholder and as error image.
        Picasso.with(context).load("https://bakery.example/products_img/"+products.get(position).getUp_pro_img())
                .error(R.mipmap.loading_product)
                .placeholder(R.mipmap.loading_product)
                .into(holder.img_item);
        holder.txt_itemname.setText(products.get(position).getEng_name());
        holder.txt_itemprice.setText("Rs. "+products.get(position).getProd_price());

        // sqlEscapeString wraps the id in quotes, so an id of 42 becomes the literal '42' in the
        // where clause. A count above 0 means the product is stored as a favourite.
        Cursor cursor = DBAdapter.getData("select * from tbl_favorite where prod_id="+DatabaseUtils.sqlEscapeString(String.valueOf(products.get(position).getId())));
        if(cursor.getCount()>0){
            holder.img_fav.setBackgroundResource(R.mipmap.icon_favourite_remove);
            // The tag records the bound state so the click handler can decide what a tap means.
            holder.img_fav.setTag("unfav");
        }
        else{
            holder.img_fav.setTag("fav");
        }
        // Only the row count is needed, so the cursor is closed right after reading it.
        cursor.close();

        holder.img_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a heart tagged "unfav" reacts; a tap on one tagged "fav" does nothing here.
                if(holder.img_fav.getTag().equals("unfav")){
                    holder.img_fav.setBackgroundResource(R.mipmap.icon_favourite);
                    holder.img_fav.setTag("fav");
                    DBAdapter.RemoveToFavourite(products.get(position).getId());
                    // Removing from the list and then calling notifyDataSetChanged rebinds every
                    // row at its new position. Removing index 1 of 3 items leaves 2, and the
                    // former index 2 is bound at 1.
                    products.remove(position);
                    notifyDataSetChanged();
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
                // The swap is added to the back stack, so Back returns to the favourites list.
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
