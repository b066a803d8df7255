/*
 * Feeds a list of category entries to a spinner or similar AdapterView, one row per entry. Each
 * row shows the entry's English name and carries its id in a second TextView of the same layout.
 * The list is held by reference, so the row count follows its current size.
 */
package com.quarolor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarolor.Model.CategoryModel;
import com.quarolor.R;

import java.util.List;

public class SpinnerCategoryAdapter extends BaseAdapter {
    Context context;
    List<CategoryModel.Categorydata> categorydata;
    LayoutInflater inflter;

    public SpinnerCategoryAdapter(Context applicationContext, List<CategoryModel.Categorydata> categorydata) {
        this.context = applicationContext;
        this.categorydata = categorydata;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return categorydata.size();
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
        // A fresh row is inflated on every call and the view passed in for reuse is ignored; with
        // a null parent, the root layout params from the XML are not applied.
        view = inflter.inflate(R.layout.adapter_spinner, null);
        TextView txtitem=view.findViewById(R.id.txt_spinneritem);
        TextView txtitemid=view.findViewById(R.id.txt_spinneritemid);


        txtitem.setText(categorydata.get(i).getEng_name());
        txtitemid.setText(categorydata.get(i).getId());


        return view;
    }
}
