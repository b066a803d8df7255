/*
 * Supplies area entries to an AdapterView through the same detailed five-field row layout that the
 * product price spinners use. The entry's name goes in the visible name field and its id in the id
 * field. getCount tracks the list held by reference, while getItem and getItemId return null and 0
 * for every position.
 */
package com.quarolor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarolor.Model.CityAreaModel;
import com.quarolor.R;

import java.util.List;

public class SpinnerCityAreaAdapter extends BaseAdapter {
    Context context;
    List<CityAreaModel.Cityarea> cityareas;
    LayoutInflater inflter;

    public SpinnerCityAreaAdapter(Context applicationContext, List<CityAreaModel.Cityarea> cityareas) {
        this.context = applicationContext;
        this.cityareas = cityareas;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a new row on each call instead of reusing the passed-in view, so position i
        // always maps straight to cityareas.get(i).
        view = inflter.inflate(R.layout.adapter_spinner_detail, null);
        TextView txtitem=view.findViewById(R.id.txt_spinner_prod_name);
        TextView txt_prod_itemid=view.findViewById(R.id.txt_spinner_prod_itemid);
        TextView txt_prod_weight=view.findViewById(R.id.txt_spinner_prod_weight);
        TextView txt_prod_weighttype=view.findViewById(R.id.txt_spinner_weight_type);
        TextView txt_prod_price=view.findViewById(R.id.txt_spinner_prod_price);
        txtitem.setText(cityareas.get(i).getName());
        txt_prod_itemid.setText(cityareas.get(i).getId());
        txt_prod_weight.setText(cityareas.get(i).getCity());
        txt_prod_weighttype.setText(cityareas.get(i).getCity());
        txt_prod_price.setText(cityareas.get(i).getCity());

        return view;
    }
}
