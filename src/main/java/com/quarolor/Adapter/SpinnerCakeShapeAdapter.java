/*
 * Supplies cake shapes to a spinner using the shared detail-spinner row layout. Each row shows the
 * shape name, its id, its note, the shape name again and its charge, in the layout's five text
 * fields in that order. getItem returns null and getItemId returns 0, so the chosen shape can only
 * be found by indexing the list with the selected position.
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

public class SpinnerCakeShapeAdapter extends BaseAdapter {
    Context context;
    List<ProductDetailCakeModel.Cakeshapedata> cakeshapedata;
    LayoutInflater inflter;

    public SpinnerCakeShapeAdapter(Context applicationContext, List<ProductDetailCakeModel.Cakeshapedata> cakeshapedata) {
        this.context = applicationContext;
        this.cakeshapedata = cakeshapedata;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        // One spinner entry per list element; an empty list gives an empty spinner.
        return cakeshapedata.size();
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

        txt_spinner_prod_name.setText(cakeshapedata.get(i).getCshape());
        txt_spinner_prod_itemid.setText(cakeshapedata.get(i).getId());
        txt_spinner_prod_weight.setText(cakeshapedata.get(i).getNote());
        txt_spinner_weight_type.setText(cakeshapedata.get(i).getCshape());
        // The charge is shown exactly as returned, with no "Rs. " prefix or decimal formatting,
        // unlike the prices in the product lists.
        txt_spinner_prod_price.setText(cakeshapedata.get(i).getCharge());
        return view;
    }
}
