/*
 * Checkout screen logic: the arguments carry the cart totals and the pickup type, which fill the
 * summary and decide whether the address section and the area list are used. Typing a ten-digit
 * mobile number asks the server for that number's last address and fills the form, but the area
 * can only be matched once getCityArea has loaded arr_city_area. Place order runs Validation, then
 * either places a cash order at once or goes through PaymentActivity, whose OK result comes back
 * through onActivityResult. getOrder reads the cart from DBAdapter, sends it with the form, and on
 * success empties the cart and leaves checkout.
 */
package com.quarolor.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quarolor.Adapter.SpinnerCityAreaAdapter;
import com.quarolor.DBAdapter;
import com.quarolor.MainActivity;
import com.quarolor.Model.AddressModel;
import com.quarolor.Model.CartModel;
import com.quarolor.Model.CityAreaModel;
import com.quarolor.Model.OrderModel;
import com.quarolor.PaymentActivity;
import com.quarolor.R;
import com.quarolor.controller.ApiClient;
import com.quarolor.custom.Constant;
import com.quarolor.custom.ServerCalls;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checkout: shows the cart's totals, takes the customer's details (and the delivery address for
 * home delivery, filled from the last order of the mobile number entered) and places the whole
 * cart as one order, cash on delivery or after a successful online payment.
 */
public class AddressInfoFragment extends Fragment {

    /**
     * Joins each item field of the cart rows, in cart order, into one order parameter.
     */
    public static final String ITEM_SEPARATOR = "|";

    /**
     * Request code for PaymentActivity; onActivityResult places an order only for a result
     * carrying this code.
     */
    private static final int PAYMENT = 2;

    TextView txt_subtotal, txt_delivery, txt_extra_charge, txt_grand;
    EditText edit_name, edit_email, edit_mobile, edit_contactno, edit_city, edit_subarea, edit_address, edit_zipcode;
    Spinner spinner_cityarea;
    LinearLayout l_homedelivery;
    RadioButton rdb_cod, rdb_online;
    Button btn_placeorder;
    ImageView img_backimage;

    /**
     * Totals are kept as the strings passed to newInstance. getOrder parses GrandTotal and
     * Delivery as doubles, so both must hold plain numbers.
     */
    String SubTotal, Delivery, ExtraCharge, GrandTotal, PickupType;
    /**
     * Area choices behind the spinner, index for index: entry 0 is the placeholder added by
     * getCityArea, so a spinner position maps straight to an element here. The list stays empty
     * for pickup orders and until the area list arrives.
     */
    List<CityAreaModel.Cityarea> arr_city_area = new ArrayList<>();

    /**
     * Puts the totals in the argument bundle, which onCreateView reads back, so they are available
     * again whenever the view is created.
     */
    public static AddressInfoFragment newInstance(String SubTotal, String Delivery, String ExtraCharge, String GrandTotal, String PickupType) {
        AddressInfoFragment fragment = new AddressInfoFragment();
        Bundle args = new Bundle();
        args.putString("SubTotal", SubTotal);
        args.putString("Delivery", Delivery);
        args.putString("ExtraCharge", ExtraCharge);
        args.putString("GrandTotal", GrandTotal);
        args.putString("PickupType", PickupType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_addressinfo, container, false);
        ((MainActivity) getActivity()).setActionbarCart();

        // Without arguments all five fields stay null: the summary then shows empty text and
        // isHomeDelivery returns false.
        if (getArguments() != null) {
            SubTotal = getArguments().getString("SubTotal");
            Delivery = getArguments().getString("Delivery");
            ExtraCharge = getArguments().getString("ExtraCharge");
            GrandTotal = getArguments().getString("GrandTotal");
            PickupType = getArguments().getString("PickupType");
        }

        txt_subtotal = view.findViewById(R.id.txt_subtotal);
        txt_delivery = view.findViewById(R.id.txt_delivery);
        txt_extra_charge = view.findViewById(R.id.txt_extra_charge);
        txt_grand = view.findViewById(R.id.txt_grand);
        edit_name = view.findViewById(R.id.edit_name);
        edit_email = view.findViewById(R.id.edit_email);
        edit_mobile = view.findViewById(R.id.edit_mobile);
        edit_contactno = view.findViewById(R.id.edit_contactno);
        edit_city = view.findViewById(R.id.edit_city);
        edit_subarea = view.findViewById(R.id.edit_subarea);
        edit_address = view.findViewById(R.id.edit_address);
        edit_zipcode = view.findViewById(R.id.edit_zipcode);
        spinner_cityarea = view.findViewById(R.id.spinner_cityarea);
        l_homedelivery = view.findViewById(R.id.l_homedelivery);
        rdb_cod = view.findViewById(R.id.rdb_cod);
        rdb_online = view.findViewById(R.id.rdb_online);
        btn_placeorder = view.findViewById(R.id.btn_placeorder);
        img_backimage = view.findViewById(R.id.img_backimage);

        txt_subtotal.setText(SubTotal);
        txt_delivery.setText(Delivery);
        txt_extra_charge.setText(ExtraCharge);
        txt_grand.setText(GrandTotal);

        img_backimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // The address is asked for only for home delivery.
        if (isHomeDelivery()) {
            l_homedelivery.setVisibility(View.VISIBLE);
            ServerCalls.whenConnected(getActivity(), new Runnable() {
                @Override
                public void run() {
                    getCityArea();
                }
            });
        } else {
            l_homedelivery.setVisibility(View.GONE);
        }

        // A complete mobile number brings the details of that number's last order into the form.
        edit_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(final Editable s) {
                // Runs after every edit, so the lookup fires each time the text becomes exactly
                // ten characters long, for example after deleting and retyping the last digit.
                // When offline nothing happens and no message is shown.
                if (s.length() == 10 && Constant.isConnectedToNetwork(getActivity())) {
                    getAddress(s.toString());
                }
            }
        });

        btn_placeorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payment choice is read only after validation passes. With online payment the
                // order is placed later from onActivityResult, not here.
                if (Validation()) {
                    ServerCalls.whenConnected(getActivity(), new Runnable() {
                        @Override
                        public void run() {
                            if (rdb_online.isChecked()) {
                                startPayment();
                            } else {
                                // Cash orders have no transaction id or payment status, so both
                                // are sent empty.
                                getOrder("Cash On Delivery", "", "");
                            }
                        }
                    });
                }
            }
        });
        return view;
    }

    /**
     * Compares the exact string passed as PickupType; any other value, or null, counts as pickup
     * and skips every address check and field.
     */
    boolean isHomeDelivery() {
        return "Home Delivery".equals(PickupType);
    }

    /**
     * Checks fields in order and stops at the first failure.
     */
    public boolean Validation() {
        // Lengths are raw character counts, so spaces count toward the name's three characters.
        // The email test only needs an '@' and a '.' somewhere in the text.
        if (edit_name.getText().length() < 3) {
            edit_name.setError("Enter valid name");
            edit_name.requestFocus();
        } else if (!edit_email.getText().toString().contains("@") || !edit_email.getText().toString().contains(".")) {
            edit_email.setError("Enter valid email id");
            edit_email.requestFocus();
        } else if (edit_mobile.getText().length() < 10) {
            edit_mobile.setError("Enter valid mobile number");
            edit_mobile.requestFocus();
        } else if (edit_contactno.getText().length() < 10) {
            edit_contactno.setError("Enter valid contact number");
            edit_contactno.requestFocus();
        } else if (isHomeDelivery() && edit_city.getText().toString().trim().length() == 0) {
            edit_city.setError("Enter city");
            edit_city.requestFocus();
        } else if (isHomeDelivery() && spinner_cityarea.getSelectedItemPosition() <= 0) {
            Toast.makeText(getActivity(), "Please Select Area", Toast.LENGTH_LONG).show();
        } else if (isHomeDelivery() && edit_subarea.getText().toString().trim().length() == 0) {
            edit_subarea.setError("Enter sub area");
            edit_subarea.requestFocus();
        } else if (isHomeDelivery() && edit_address.getText().toString().trim().length() < 5) {
            edit_address.setError("Enter valid address");
            edit_address.requestFocus();
        } else if (isHomeDelivery() && edit_zipcode.getText().length() < 6) {
            edit_zipcode.setError("Enter valid zip code");
            edit_zipcode.requestFocus();
        } else if (!rdb_cod.isChecked() && !rdb_online.isChecked()) {
            Toast.makeText(getActivity(), "Please Select Payment Method", Toast.LENGTH_LONG).show();
        } else {
            return true;
        }
        // Each failing branch falls through to here after setting an error or showing a toast, so
        // the user sees why.
        return false;
    }

    /**
     * Online payment opens the payment screen for the grand total; only a successful payment comes
     * back to place the order, with its status and tracking id.
     */
    void startPayment() {
        Intent intent = new Intent(getActivity(), PaymentActivity.class);
        // The order id given to the payment screen is the current time in milliseconds; it is not
        // passed on to getOrder.
        intent.putExtra(PaymentActivity.ORDER_ID, String.valueOf(System.currentTimeMillis()));
        intent.putExtra(PaymentActivity.AMOUNT, GrandTotal);
        startActivityForResult(intent, PAYMENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or a result without data, places no order and leaves the form as
        // it was filled.
        if (requestCode == PAYMENT && resultCode == Activity.RESULT_OK && data != null) {
            // The tracking id and status come from PaymentActivity's result extras and are passed
            // on as txnid and status.
            getOrder("Online", data.getStringExtra(PaymentActivity.TRACKING_ID), data.getStringExtra(PaymentActivity.ORDER_STATUS));
        }
    }

    public void getCityArea() {
        // The dialog is dismissed on every path of both callbacks, including a non-successful
        // response or a status other than 1.
        final ProgressDialog progressDialog = ServerCalls.showProgress(getActivity());
        ApiClient.getApiService().get_cityarea().enqueue(new Callback<CityAreaModel>() {
            @Override
            public void onResponse(Call<CityAreaModel> call, Response<CityAreaModel> response) {
                if (response.isSuccessful()) {
                    CityAreaModel cityAreaModel = response.body();
                    // A status other than 1 leaves the spinner without an adapter, so the area
                    // check in Validation cannot pass.
                    if (Integer.parseInt(cityAreaModel.getStatus_code()) == 1) {
                        // Entry 0 is the "Select Area" placeholder that Validation rejects.
                        CityAreaModel.Cityarea select = new CityAreaModel.Cityarea();
                        select.setId("0");
                        select.setName("Select Area");
                        select.setCity("");
                        // Clearing first keeps the placeholder at index 0 if the list is loaded
                        // again.
                        arr_city_area.clear();
                        arr_city_area.add(select);
                        arr_city_area.addAll(cityAreaModel.getCityarea());
                        spinner_cityarea.setAdapter(new SpinnerCityAreaAdapter(getActivity(), arr_city_area));
                    }
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<CityAreaModel> call, Throwable t) {
                progressDialog.dismiss();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Some Error Occurred.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void getAddress(String mobile) {
        ApiClient.getApiService().get_address_from_mobile(mobile).enqueue(new Callback<AddressModel>() {
            @Override
            public void onResponse(Call<AddressModel> call, Response<AddressModel> response) {
                // A failure status or a missing address leaves the form untouched. A match
                // overwrites whatever the user had already typed into these fields.
                if (response.isSuccessful() && Integer.parseInt(response.body().getStatus_code()) == 1 && response.body().getAddress() != null) {
                    AddressModel.Address address = response.body().getAddress();
                    edit_name.setText(address.getCustomer_name());
                    edit_email.setText(address.getCustomer_email());
                    edit_contactno.setText(address.getContact_no());
                    edit_city.setText(address.getCity());
                    edit_subarea.setText(address.getSub_area());
                    edit_address.setText(address.getAddress());
                    edit_zipcode.setText(address.getZipcode());
                    // Selects the area whose id equals the stored area_id. If the area list has
                    // not arrived yet, the loop finds nothing and the spinner keeps its current
                    // selection.
                    for (int i = 0; i < arr_city_area.size(); i++) {
                        if (arr_city_area.get(i).getId().equals(address.getArea_id())) {
                            spinner_cityarea.setSelection(i);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AddressModel> call, Throwable t) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Some Error Occurred.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Sends every cart row in one order: each item field is joined in cart order with
     * ITEM_SEPARATOR, and each cake photo goes as the file part "image_<row>". The order amount is
     * the grand total less delivery, so it holds the extra charges.
     */
    public void getOrder(String payment, String txnid, String status) {
        final ProgressDialog progressDialog = ServerCalls.showProgress(getActivity());

        // The cart rows are read fresh from the database at order time, not taken from this
        // screen's arguments.
        List<CartModel> cart = DBAdapter.getCartItem();
        // One slot for each item field, in the order of values below. items[0] to items[16] are
        // passed to get_order as separate parameters, so the count and the order must match that
        // call.
        String[] items = new String[17];
        List<MultipartBody.Part> files = new ArrayList<>();
        for (int i = 0; i < cart.size(); i++) {
            CartModel c = cart.get(i);
            String[] values = {c.getProd_id(), c.getItem_id(), c.getProd_name(), c.getWeight(), c.getWeight_type(), c.getPrice(),
                    c.getQuantity(), c.getAmount(), c.getShape(), c.getShape_charge(), c.getName_on_cake(), c.getExtra_remark(),
                    c.getDel_date(), c.getDel_time(), c.getDel_time_charge(), c.getArea(), c.getAreaname()};
            for (int f = 0; f < values.length; f++) {
                // The first row sets each slot and later rows append to it. For example, two rows
                // with product ids 5 and 9 give items[0] = "5|9". An empty cart leaves every slot
                // null and sends item_count "0".
                items[f] = i == 0 ? values[f] : items[f] + ITEM_SEPARATOR + values[f];
            }
            // Rows with an empty photo path send no file, so the image_<row> names can skip
            // numbers; for example, only image_1 is sent when row 0 has no photo. The row index
            // ties each photo to its place in the joined fields.
            if (!c.getUp_pro_img().equals("")) {
                File file = new File(c.getUp_pro_img());
                files.add(MultipartBody.Part.createFormData("image_" + i, file.getName(), RequestBody.create(MediaType.parse("image/*"), file)));
            }
        }
        Map<String, RequestBody> partMap = new HashMap<>();
        partMap.put("item_count", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(cart.size())));

        boolean home = isHomeDelivery();
        // Reads the id behind the current spinner position, which Validation has already checked
        // is above 0 for home delivery.
        String areaId = home ? arr_city_area.get(spinner_cityarea.getSelectedItemPosition()).getId() : "";
        // Example: a grand total of 550 and a delivery charge of 50 give an amount of "500.00";
        // Delivery is sent as its own parameter.
        String amount = String.format("%.2f", Double.parseDouble(GrandTotal) - Double.parseDouble(Delivery));
        ApiClient.getApiService().get_order(edit_name.getText().toString(), edit_email.getText().toString(),
                home ? edit_city.getText().toString() : "", areaId, home ? edit_subarea.getText().toString() : "",
                home ? edit_address.getText().toString() : "", home ? edit_zipcode.getText().toString() : "",
                edit_mobile.getText().toString(), edit_contactno.getText().toString(), amount, "0", Delivery, payment,
                items[0], items[1], items[2], items[3], items[4], items[5], items[6], items[7], items[8], items[9], items[10],
                items[11], items[12], items[13], items[14], items[15], items[16], txnid, status, PickupType, partMap, files)
                .enqueue(new Callback<OrderModel>() {
                    @Override
                    public void onResponse(Call<OrderModel> call, Response<OrderModel> response) {
                        if (response.isSuccessful()) {
                            OrderModel orderModel = response.body();
                            Toast.makeText(getActivity(), orderModel.getMsg(), Toast.LENGTH_LONG).show();
                            // Only a status of 1 counts as placed; any other status shows the
                            // server's message and keeps both the cart and the form.
                            if (Integer.parseInt(orderModel.getStatus_code()) == 1) {
                                // Clears the cart table before the action bar is refreshed, so the
                                // cart indicator it sets reflects the emptied cart.
                                DBAdapter.DeleteTables(DBAdapter.TABLE_CART);
                                ((MainActivity) getActivity()).setActionbarCart();
                                // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack
                                // entry, leaving checkout and every screen that led to it.
                                getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            }
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<OrderModel> call, Throwable t) {
                        progressDialog.dismiss();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Some Error Occurred.", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
