/*
 * Works like the product price spinner, but over the price entries of the cake product model. Each
 * row shows a "weight type - Rs. price" label and keeps the id, weight, weight type and price in
 * separate TextViews of the detailed layout. getCount follows the list held by reference, while
 * getItem and getItemId return null and 0 for every position.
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

public class SpinnerProductCakeAdapter extends BaseAdapter {
    Context context;
    List<ProductDetailCakeModel.Productpricedata> productpricedata;
    LayoutInflater inflter;

    public SpinnerProductCakeAdapter(Context applicationContext, List<ProductDetailCakeModel.Productpricedata> productpricedata) {
        this.context = applicationContext;
        this.productpricedata = productpricedata;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return productpricedata.size();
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
        // Inflates with a null parent, so the root layout params from the XML are dropped; the
        // view passed in for reuse is not used.
        view = inflter.inflate(R.layout.adapter_spinner_detail, null);
        TextView txtitem=view.findViewById(R.id.txt_spinner_prod_name);
        TextView txt_prod_itemid=view.findViewById(R.id.txt_spinner_prod_itemid);
        TextView txt_prod_weight=view.findViewById(R.id.txt_spinner_prod_weight);
        TextView txt_prod_weighttype=view.findViewById(R.id.txt_spinner_weight_type);
        TextView txt_prod_price=view.findViewById(R.id.txt_spinner_prod_price);
        // The label joins the parts in a fixed order; for example, weight 1, type kg and price 600
        // give "1 kg - Rs. 600".
        txtitem.setText(productpricedata.get(i).getProd_weight() +" "+productpricedata.get(i).getWeight_type()+" - "+"Rs. "
                +productpricedata.get(i).getProd_price());
        txt_prod_itemid.setText(productpricedata.get(i).getId());
        txt_prod_weight.setText(productpricedata.get(i).getProd_weight());
        txt_prod_weighttype.setText(productpricedata.get(i).getWeight_type());
        txt_prod_price.setText(productpricedata.get(i).getProd_price());

        return view;
    }
}
