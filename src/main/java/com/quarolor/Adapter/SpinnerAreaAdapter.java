/*
 * Supplies city areas to a spinner using the shared detail-spinner row layout, which has five text
 * fields. The area's name fills the first field, its id the second, and its city each of the
 * remaining three. getItem returns null and getItemId returns 0, so the chosen area can only be
 * found by indexing the list with the selected position.
 */
package com.quarolor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarolor.Model.ProductDetailCakeModel;
import com.quarolor.R;

import java.util.List;

public class SpinnerAreaAdapter extends BaseAdapter {
    Context context;
    List<ProductDetailCakeModel.Cityarea> cityareas;
    LayoutInflater inflter;

    public SpinnerAreaAdapter(Context applicationContext, List<ProductDetailCakeModel.Cityarea> cityareas) {
        this.context = applicationContext;
        this.cityareas = cityareas;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        // The spinner shows exactly as many entries as the list holds; an empty list gives an
        // empty spinner.
        return cityareas.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // The row is inflated with a null root on every call, so a new view is built even when a
        // recycled convertView is offered.
        View view = inflter.inflate(R.layout.adapter_spinner_detail, null);
        TextView txt_spinner_prod_name = view.findViewById(R.id.txt_spinner_prod_name);
        TextView txt_spinner_prod_itemid = view.findViewById(R.id.txt_spinner_prod_itemid);
        TextView txt_spinner_prod_weight = view.findViewById(R.id.txt_spinner_prod_weight);
        TextView txt_spinner_weight_type = view.findViewById(R.id.txt_spinner_weight_type);
        TextView txt_spinner_prod_price = view.findViewById(R.id.txt_spinner_prod_price);

        txt_spinner_prod_name.setText(cityareas.get(i).getName());
        // The id goes to setText unchanged, so its type picks the overload: a CharSequence shows
        // as text, and an int would be looked up as a string resource id.
        txt_spinner_prod_itemid.setText(cityareas.get(i).getId());
        txt_spinner_prod_weight.setText(cityareas.get(i).getCity());
        txt_spinner_weight_type.setText(cityareas.get(i).getCity());
        txt_spinner_prod_price.setText(cityareas.get(i).getCity());
        return view;
    }
}
