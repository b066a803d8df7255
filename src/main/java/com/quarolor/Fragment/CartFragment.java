/*
 * Shows the cart stored through DBAdapter, lets the user edit quantities, delete items and choose
 * home delivery or pickup, and keeps the order totals on screen in step. onCreateView wires the
 * views and listeners, loads the items into CartAdapter and calls FillOrderAmount once. Each later
 * quantity edit, delete or radio toggle writes to DBAdapter where needed and calls FillOrderAmount
 * again, which rereads the totals from DBAdapter rather than summing the list. The checkout
 * button's text doubles as state: for an empty cart it opens the category screen, otherwise it
 * passes the shown totals and the chosen option on to AddressInfoFragment.
 */
package com.quarolor.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quarolor.DBAdapter;
import com.quarolor.MainActivity;
import com.quarolor.Model.CartModel;
import com.quarolor.R;

import java.util.ArrayList;
import java.util.List;

public class CartFragment extends Fragment {

    ImageView img_backimage;
    CartAdapter adapter_nav;
    RecyclerView recyclerView_cart;
    RadioButton rdb_delivery,rdb_pickup;
    Button btn_checkout;
    /**
     * Replaced by a fresh list after a delete, not refilled; each CartAdapter keeps the list it
     * was given when constructed.
     */
    List<CartModel> cart_array=new ArrayList<>();
    TextView txt_cart_subtotal,txt_cart_delivery,txt_extra_charge,txt_cart_grand,txt_noitem,textView_minimum;
    /**
     * Empty until one of the radio buttons is checked, and checkout refuses to continue while it
     * is empty. It then holds "Home Delivery" or "Pickup"; an unchecked event never resets it.
     */
    String PickupType="";
    SharedPreferences sp;
    SharedPreferences.Editor spEdit;

    public static CartFragment newInstance() {
        return new CartFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);

        ((MainActivity) getActivity()).setActionbarCart();

        // The minimum order for free delivery and the shipping charge are both kept in the
        // "quarolor" preferences as strings and parsed to Double where they are used.
        sp = getActivity().getSharedPreferences("quarolor", Context.MODE_PRIVATE);
        spEdit = getActivity().getSharedPreferences("quarolor", Context.MODE_PRIVATE).edit();

        img_backimage=view.findViewById(R.id.img_backimage);
        img_backimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // ADJUST_PAN pans the window instead of resizing it, so a quantity field being edited
        // stays visible above the keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        textView_minimum=view.findViewById(R.id.textView_minimum);
        txt_cart_subtotal=view.findViewById(R.id.txt_cart_subtotal);
        txt_cart_delivery=view.findViewById(R.id.txt_cart_delivery);
        txt_extra_charge=view.findViewById(R.id.txt_extra_charge);
        txt_cart_grand=view.findViewById(R.id.txt_cart_grand);
        txt_noitem=view.findViewById(R.id.txt_noitem);
        rdb_delivery=view.findViewById(R.id.rdb_delivery);
        rdb_pickup=view.findViewById(R.id.rdb_pickup);
        txt_cart_delivery.setText("0.00");
        if (DBAdapter.getTotalTimeCharge()>0)
        {
            txt_cart_delivery.setText("0.00");
        }
        // The threshold falls back to "250.00" when no "minimum_amount" is stored; a stored "300"
        // shows as "Rs. 300.00".
        textView_minimum.setText("Free Delivery On Order Over Rs. "+String.format("%.2f", Double.parseDouble(sp.getString("minimum_amount", "250.00"))));
        btn_checkout=view.findViewById(R.id.btn_checkout);
        recyclerView_cart=view.findViewById(R.id.recyclerView_cart);
        recyclerView_cart.setLayoutManager(new LinearLayoutManager(getActivity()));



        btn_checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label set by FillOrderAmount decides the action: an empty cart replaces this
                // screen with the category list, without adding to the back stack.
                if (btn_checkout.getText().toString().equals("Add Item"))
                {
                    Fragment cat_fragment = CategoryFragment.newInstance();
                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = manager.beginTransaction();
                    ft.replace(R.id.container, cat_fragment,"Category Fragment");
                    ft.commit();
                }
                else {
                    // The totals are handed on as the strings currently shown, already formatted
                    // to two decimals by FillOrderAmount; this transaction goes on the back stack
                    // so Back returns to the cart.
                    if (!PickupType.equals("")) {
                        Fragment ship_fragment = AddressInfoFragment.newInstance(txt_cart_subtotal.getText().toString(), txt_cart_delivery.getText().toString(), txt_extra_charge.getText().toString(), txt_cart_grand.getText().toString(), PickupType);
                        FragmentManager manager = getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = manager.beginTransaction();
                        ft.addToBackStack(null);
                        ft.replace(R.id.container, ship_fragment, "Category Fragment");
                        ft.commit();
                    }
                    else
                    {
                        Toast.makeText(getActivity(), "Please Select Delivery Option", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        rdb_delivery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // The shipping charge set here is provisional: FillOrderAmount recomputes the
                // delivery field from rdb_delivery.isChecked() and the minimum amount, and may
                // turn it back to 0.00. PickupType is set after the recompute, which does not read
                // it.
                txt_cart_delivery.setText(sp.getString("shippingcharge", "50.00"));
                FillOrderAmount();
                if (isChecked)
                {
                    PickupType="Home Delivery";
                }
            }
        });

        rdb_pickup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Delivery is set to zero and then recomputed; FillOrderAmount derives the charge
                // from whether rdb_delivery is checked, not from this button.
                txt_cart_delivery.setText("0.00");
                FillOrderAmount();
                if (isChecked)
                {
                    PickupType="Pickup";
                }
            }
        });

        // Initial load; the FillOrderAmount call below also sets the empty-cart view and the
        // button label, so it has to run after every view has been found.
        cart_array=DBAdapter.getCartItem();
        adapter_nav=new CartAdapter(getActivity(),cart_array);
        recyclerView_cart.setAdapter(adapter_nav);
        FillOrderAmount();
        return view;
    }

    /**
     * Recomputes the four total fields from DBAdapter totals and the delivery choice. Delivery is
     * zero when getTotalTimeCharge is positive, when rdb_delivery is unchecked, or when the total
     * amount reaches the minimum; otherwise it is the stored shipping charge (default 50.00).
     * Example: total 200, extra 20, minimum 250, delivery checked gives delivery 50.00, subtotal
     * 180.00, extra 20.00 and grand 250.00; a total of 300 gives delivery 0.00, subtotal 280.00
     * and grand 300.00.
     */
    void FillOrderAmount()
    {
        if (DBAdapter.getTotalItem()==0)
        {
            txt_noitem.setVisibility(View.VISIBLE);
            recyclerView_cart.setVisibility(View.GONE);
            btn_checkout.setText("Add Item");
        }
        else
        {
            txt_noitem.setVisibility(View.GONE);
            recyclerView_cart.setVisibility(View.VISIBLE);
            btn_checkout.setText("Checkout");
        }

        if (DBAdapter.getTotalItem()>0)
        {
            if (DBAdapter.getTotalTimeCharge()>0)
            {
                txt_cart_delivery.setText("0.00");
            }
            else
            {
                if (rdb_delivery.isChecked())
                {
                    Double MinimumAmount=Double.parseDouble(sp.getString("minimum_amount","250.00"));
                    Double OrderAmount=Double.parseDouble(DBAdapter.getTotalAmount());
                    if (OrderAmount>=MinimumAmount)
                    {
                        txt_cart_delivery.setText("0.00");
                    }
                    else
                    {
                        txt_cart_delivery.setText(sp.getString("shippingcharge", "50.00"));
                    }
                }
                else
                {
                    txt_cart_delivery.setText("0.00");
                }
            }
            Double ItemAmount=Double.parseDouble(DBAdapter.getTotalAmount());
            Double ExtraCharge=Double.parseDouble(DBAdapter.getShapeAndMidningCharge());
            // The delivery charge is read back from the field the branch above just set, so that
            // branch must run first; the field is then rewritten in two-decimal form.
            Double DeliveryCharge=Double.parseDouble(txt_cart_delivery.getText().toString());
            // The total amount already includes the extra charge: the subtotal removes it and the
            // grand total adds only delivery, so subtotal plus extra plus delivery equals grand.
            txt_cart_subtotal.setText(String.format("%.2f",(ItemAmount-ExtraCharge)));
            txt_cart_delivery.setText(String.format("%.2f",DeliveryCharge));
            txt_extra_charge.setText(String.format("%.2f",ExtraCharge));
            txt_cart_grand.setText(String.format("%.2f",(ItemAmount+DeliveryCharge)));
        }
        else
        {
            // An empty cart shows zeros in all four fields whatever delivery option is checked.
            txt_cart_subtotal.setText("00.00");
            txt_cart_delivery.setText("00.00");
            txt_extra_charge.setText("00.00");
            txt_cart_grand.setText("00.00");
        }
    }


    /**
     * Binds each CartModel to a row with a quantity field and a delete button; edits and deletes
     * go straight to DBAdapter and then refresh the fragment's totals through FillOrderAmount.
     */
    class CartAdapter extends RecyclerView.Adapter<CartAdapter.MyViewHolder>
    {

        Context c;
        List<CartModel> cart_item;

        public CartAdapter(Context c, List<CartModel> cart_item) {
            this.c = c;
            this.cart_item = cart_item;
        }

        @Override
        public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cart, parent, false);
            MyViewHolder vh = new MyViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final CartModel cartModel = cart_item.get(position);
            holder.item_name.setText(cartModel.getProd_name());
            holder.cart_amount.setText("Rs. "+cartModel.getAmount());
            holder.qty.removeTextChangedListener(holder.watcher);
            holder.qty.setText(cartModel.getQuantity());
            holder.cart_weight.setText("("+cartModel.getWeight()+" "+cartModel.getWeight_type()+")");
            // The watcher of the item the holder showed before is removed ahead of setText above,
            // and this item's watcher is attached after it, so binding does not write to the
            // database.
            holder.qty.addTextChangedListener(holder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Double price;
                    // An emptied quantity field is stored as quantity "0" and amount 0.0 rather
                    // than removing the item, so the row stays until it is deleted.
                    if (holder.qty.getText().length() > 0)
                    {
                        price=Double.parseDouble(cartModel.getPrice());
                        Integer quantity=Integer.parseInt(holder.qty.getText().toString());
                        // Example: price "40" and quantity "3" give 120.0, which is stored with
                        // the quantity text and shown as "Rs. 120.0" because the Double is
                        // concatenated without formatting.
                        Double amount=price*quantity;
                        DBAdapter.UpdateOrderAmount(cartModel.get_id(), holder.qty.getText().toString(), amount);
                        holder.cart_amount.setText("Rs. " + amount);
                        ((MainActivity) getActivity()).setActionbarCart();
                        FillOrderAmount();
                    }
                    else
                    {
                        DBAdapter.UpdateOrderAmount(cartModel.get_id(),"0",0.0);
                        holder.cart_amount.setText("Rs. "+0.0);
                        ((MainActivity)getActivity()).setActionbarCart();
                        FillOrderAmount();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            holder.cart_delete_item.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Are you sure to delete this item ?");
                    builder.setTitle("Confirmation");
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            String prod_name = cartModel.getProd_name();
                            // After the database delete the list is reloaded and a new adapter is
                            // set instead of notifying the current one, so every row is rebound to
                            // fresh CartModel objects.
                            DBAdapter.DeleteOrder(cartModel.get_id());
                            cart_array.clear();
                            cart_array=DBAdapter.getCartItem();
                            adapter_nav=new CartAdapter(getActivity(),cart_array);
                            recyclerView_cart.setAdapter(adapter_nav);
                            Toast.makeText(getActivity(), "Successfully remove "+prod_name+" from cart.", Toast.LENGTH_SHORT).show();
                            ((MainActivity) getActivity()).setActionbarCart();
                            FillOrderAmount();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                        }
                    });
                    builder.show();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the list given to the constructor; a reload of cart_array reaches the screen
            // only through the new adapter created on delete.
            return cart_item.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            EditText qty;
            /**
             * The listener now attached to qty, kept so that the next bind can detach it before
             * setting new text.
             */
            TextWatcher watcher;
            TextView item_name,cart_amount,cart_weight;
            ImageView  cart_delete_item;

            public MyViewHolder(View itemView) {
                super(itemView);
                qty=itemView.findViewById(R.id.cart_qty);
                item_name=itemView.findViewById(R.id.cart_item_name);
                cart_weight=itemView.findViewById(R.id.cart_weight);
                cart_amount=itemView.findViewById(R.id.cart_amount);
                cart_delete_item=itemView.findViewById(R.id.cart_delete_item);
            }
        }
    }
}
