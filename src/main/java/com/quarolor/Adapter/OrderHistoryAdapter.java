/*
 * Shows past orders as rows of number, date and total. The total is the order amount plus the
 * shipping charge, both parsed from strings, and is printed with two decimals. Tapping a row's
 * view link builds a dialog that repeats the date and total, splits the amount into subtotal,
 * delivery and extra charge, and lists the order's items through a nested OrderDetailAdapter. Each
 * tap stores the newly built dialog in the alertDialog field, replacing the one stored before.
 */
package com.quarolor.Adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarolor.Model.OrderHistoryModel;
import com.quarolor.R;

import java.util.List;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.MyViewHolder> {
    Context context;
    List<OrderHistoryModel.Order> orders;
    /**
     * Holds only the most recently shown dialog.
     */
    AlertDialog alertDialog = null;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_order_no;
        TextView txt_order_date;
        TextView txt_order_amount;
        TextView txt_order_view;
        public MyViewHolder(View itemView) {
            super(itemView);
            txt_order_no =itemView.findViewById(R.id.txt_order_no);
            txt_order_date =itemView.findViewById(R.id.txt_order_date);
            txt_order_amount =itemView.findViewById(R.id.txt_order_amount);
            txt_order_view =itemView.findViewById(R.id.txt_order_view);
        }
    }

    public OrderHistoryAdapter(Context context, List<OrderHistoryModel.Order> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public OrderHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_orderhistory, parent, false);
        return new OrderHistoryAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Concatenating with "" turns the order number into a String, so setText takes the text
        // overload and not the resource-id one.
        holder.txt_order_no.setText(orders.get(position).getNo()+"");
        holder.txt_order_date.setText(orders.get(position).getOrderdate());
        // Both values go through Double.parseDouble, so a non-numeric string throws
        // NumberFormatException while the row is bound. An amount of "450" and shipping of "50.5"
        // show as "Rs. 500.50". String.format uses the default locale, so the decimal separator
        // follows the device setting.
        holder.txt_order_amount.setText("Rs. "+String.format("%.2f",Double.parseDouble(orders.get(position).getOrderamount())+Double.parseDouble(orders.get(position).getShippingcharge())));

        holder.txt_order_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog_builder = new AlertDialog.Builder(context);
                // The dialog layout is inflated with a null root, because the dialog supplies its
                // own window when setView attaches it.
                final View alertView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_orderdetail, null);
                alertDialog_builder.setView(alertView);

                TextView txt_orderdetail_date,txt_orderdetail_amount;
                TextView txt_order_subtotal,txt_order_delivery,txt_order_extra_charge,txt_order_grand;

                RecyclerView recyclerView_orderdetail;

                txt_orderdetail_date =alertView.findViewById(R.id.txt_orderdetail_date);
                txt_orderdetail_amount =alertView.findViewById(R.id.txt_orderdetail_amount);
                txt_order_subtotal =alertView.findViewById(R.id.txt_order_subtotal);
                txt_order_delivery =alertView.findViewById(R.id.txt_order_delivery);
                txt_order_extra_charge =alertView.findViewById(R.id.txt_order_extra_charge);
                txt_order_grand=alertView.findViewById(R.id.txt_order_grand);

                recyclerView_orderdetail=alertView.findViewById(R.id.recyclerView_orderdetail);
                // Each tap gives the nested list a new layout manager and a new detail adapter
                // bound to this order's item list.
                recyclerView_orderdetail.setLayoutManager(new LinearLayoutManager(context));
                recyclerView_orderdetail.setAdapter(new OrderDetailAdapter(context,orders.get(position).getOrderitem()));

                txt_orderdetail_date.setText(orders.get(position).getOrderdate());

                txt_orderdetail_amount.setText("Rs. "+String.format("%.2f",Double.parseDouble(orders.get(position).getOrderamount())+Double.parseDouble(orders.get(position).getShippingcharge())));

                // The subtotal is the order amount minus the extra charge; for example, 500 minus
                // 50 shows "450.00". The extra charge passes through String.valueOf first, so it
                // parses whether the getter returns a string or a number.
                txt_order_subtotal.setText(String.format("%.2f",Double.parseDouble(orders.get(position).getOrderamount())-Double.parseDouble(String.valueOf(orders.get(position).getExtracharge()))));
                // The delivery charge is shown as the raw string and is not reformatted to two
                // decimals.
                txt_order_delivery.setText(orders.get(position).getShippingcharge());
                txt_order_extra_charge.setText(String.format("%.2f",Double.parseDouble(String.valueOf(orders.get(position).getExtracharge()))));
                // The grand total uses the same amount-plus-shipping formula as the row and the
                // dialog header.
                txt_order_grand.setText(String.format("%.2f",Double.parseDouble(orders.get(position).getOrderamount())+Double.parseDouble(orders.get(position).getShippingcharge())));
                // A new dialog is created and shown on every tap.
                alertDialog = alertDialog_builder.create();
                alertDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }


}
