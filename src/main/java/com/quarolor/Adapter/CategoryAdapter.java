/*
 * Shows one row per category, with a picture that Picasso loads from a remote folder keyed by the
 * category's app image name and with the English name as the label. Tapping a row swaps the
 * activity's container for another fragment and adds the swap to the back stack, so Back returns
 * to this list. A category whose English name is empty opens the custom-cake fragment. Any other
 * category first resets the shared "subcategoryid" preference to 0, then opens the product
 * fragment for that category. The context must be a FragmentActivity, because the click handler
 * casts it to reach the fragment manager.
 */
package com.quarolor.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarolor.Fragment.CustomCakeFragment;
import com.quarolor.Fragment.ProductFragment;
import com.quarolor.Model.CategoryModel;
import com.quarolor.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {
    Context context;
    /**
     * Kept as the same list object the caller passed, not a copy; every bind and click reads it by
     * position, and the whole list goes to the product fragment.
     */
    List<CategoryModel.Categorydata> categories;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor spEditor;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_categoryname;
        ImageView img_categoryimage;
        public MyViewHolder(View itemView) {
            super(itemView);
            txt_categoryname =itemView.findViewById(R.id.txt_categoryname);
            img_categoryimage =itemView.findViewById(R.id.img_categoryimage);
        }
    }

    public CategoryAdapter(Context context, List<CategoryModel.Categorydata> categories) {
        this.context = context;
        this.categories = categories;
        // Both the reader and the editor open the same "quarolor" preferences file, so a value
        // written through spEditor shows up in sharedPreferences.
        sharedPreferences = context.getSharedPreferences("quarolor",Context.MODE_PRIVATE);
        spEditor = context.getSharedPreferences("quarolor",Context.MODE_PRIVATE).edit();
    }

    @Override
    public CategoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself;
        // passing the parent still lets the layout's width and height params apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_category, parent, false);
        return new CategoryAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The same loading image serves as placeholder and error image, so a row shows it while
        // the picture downloads and keeps it if the download fails.
        Picasso.with(context).load("https://bakery.example/app_category_img/"+categories.get(position).getApp_img())
                .error(R.mipmap.loading)
                .placeholder(R.mipmap.loading)
                .into(holder.img_categoryimage);
        holder.txt_categoryname.setText(categories.get(position).getEng_name());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test is an exact equals against the empty string, so a name made only of
                // spaces still takes the product branch.
                if(categories.get(position).getEng_name().equals("")){
                    Fragment fragment = CustomCakeFragment.newInstance();
                    FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                    ft.addToBackStack(null);
                    ft.replace(R.id.container, fragment, "Category Fragment");
                    ft.commit();
                }
                else {
                    // commit() writes synchronously, so the reset value is already stored when the
                    // product fragment is created and shown.
                    spEditor.putInt("subcategoryid", 0);
                    spEditor.commit();
                    // The product fragment receives the category's id, its English name and the
                    // full category list.
                    Fragment fragment = ProductFragment.newInstance(categories.get(position).getId(), categories.get(position).getEng_name(), categories);
                    FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                    // The swap is added to the back stack, so pressing Back undoes the replace and
                    // shows the category list again.
                    ft.addToBackStack(null);
                    ft.replace(R.id.container, fragment, "Category Fragment");
                    ft.commit();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
