/*
 * Feeds the product model's subcategory entries to an AdapterView, using the same two-field row as
 * the category spinner. The English name is shown, and the id is kept in the second TextView. The
 * row count follows the list held by reference.
 */
package com.quarolor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarolor.Model.ProductModel;
import com.quarolor.R;

import java.util.List;

public class SpinnerSubCategoryAdapter extends BaseAdapter {
    Context context;
    List<ProductModel.Subcategorydata> subcategorydata;
    LayoutInflater inflter;

    public SpinnerSubCategoryAdapter(Context applicationContext, List<ProductModel.Subcategorydata> subcategorydata) {
        this.context = applicationContext;
        this.subcategorydata = subcategorydata;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return subcategorydata.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a new row and ignores the view offered for reuse, so every displayed
        // row costs one inflation.
        view = inflter.inflate(R.layout.adapter_spinner, null);
        TextView txtitem=view.findViewById(R.id.txt_spinneritem);
        TextView txtitemid=view.findViewById(R.id.txt_spinneritemid);


        // Both fields are read from the entry at position i; an index outside the list's size
        // throws from List.get.
        txtitem.setText(subcategorydata.get(i).getEng_name());
        txtitemid.setText(subcategorydata.get(i).getId());


        return view;
    }
}
