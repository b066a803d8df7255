/*
 * Binds each item of one order into a row of four text fields: item names, weight with its unit in
 * parentheses, quantity, and amount prefixed "Rs. ". The only state it keeps is the context and
 * the list. The order-history adapter builds one for each order whose detail dialog it shows.
 */
package com.quarolor.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarolor.Model.OrderHistoryModel;
import com.quarolor.R;

import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.MyViewHolder>{

    Context context;
    List<OrderHistoryModel.Orderitem> ordersOrderitems;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_itemname_order;
        TextView txt_itemnameweight_order;
        TextView txt_quantity_order;
        TextView txt_amount_order;
        public MyViewHolder(View itemView) {
            super(itemView);
            txt_itemname_order =itemView.findViewById(R.id.txt_itemname_order);
            txt_itemnameweight_order =itemView.findViewById(R.id.txt_itemnameweight_order);
            txt_quantity_order =itemView.findViewById(R.id.txt_quantity_order);
            txt_amount_order =itemView.findViewById(R.id.txt_amount_order);
        }
    }

    public OrderDetailAdapter(Context context, List<OrderHistoryModel.Orderitem> ordersOrderitems) {
        this.context = context;
        this.ordersOrderitems = ordersOrderitems;
    }

    @Override
    public OrderDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_detail, parent, false);
        return new OrderDetailAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.txt_itemname_order.setText(ordersOrderitems.get(position).getItem_names());
        // For example, a weight of "500" with type "gm" shows as " (500 gm)". The leading space
        // sits inside the text itself.
        holder.txt_itemnameweight_order.setText(" ("+ordersOrderitems.get(position).getWeight()+" "+ordersOrderitems.get(position).getWeight_type()+")");
        // Quantity goes to setText unchanged, so the getter's type picks the overload: a
        // CharSequence shows as text, and an int would be looked up as a string resource id.
        holder.txt_quantity_order.setText(ordersOrderitems.get(position).getQuantity());
        // The amount is shown exactly as returned, without the two-decimal formatting that the
        // history dialog applies to its totals.
        holder.txt_amount_order.setText("Rs. "+ordersOrderitems.get(position).getAmount());
    }

    @Override
    public int getItemCount() {
        return ordersOrderitems.size();
    }
}
