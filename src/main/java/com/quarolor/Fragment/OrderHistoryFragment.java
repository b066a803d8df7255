/*
 * Looks up past orders for a mobile number the user types. The button checks for at least ten
 * characters, then getOrderHistory sends the number to get_orderhistory. Each result switches
 * between the list and the no-order text, so a new search replaces whatever the last one showed.
 */
package com.quarolor.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarolor.Adapter.OrderHistoryAdapter;
import com.quarolor.MainActivity;
import com.quarolor.Model.OrderHistoryModel;
import com.quarolor.R;
import com.quarolor.controller.ApiClient;
import com.quarolor.custom.ServerCalls;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Past orders of a mobile number, from get_orderhistory, listed with OrderHistoryAdapter; its View
 * link opens the order's detail dialog.
 */
public class OrderHistoryFragment extends Fragment {

    ImageView img_backimage;
    EditText edit_mobile;
    Button btn_showorders;
    RecyclerView recyclerView_orderhistory;
    TextView txt_noorder;

    public static OrderHistoryFragment newInstance() {
        return new OrderHistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orderhistory, container, false);
        ((MainActivity) getActivity()).setActionbarCart();

        img_backimage = view.findViewById(R.id.img_backimage);
        edit_mobile = view.findViewById(R.id.edit_mobile);
        btn_showorders = view.findViewById(R.id.btn_showorders);
        recyclerView_orderhistory = view.findViewById(R.id.recyclerView_orderhistory);
        txt_noorder = view.findViewById(R.id.txt_noorder);
        recyclerView_orderhistory.setLayoutManager(new LinearLayoutManager(getActivity()));

        img_backimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        btn_showorders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked, so any text of ten or more characters is sent as it
                // is.
                if (edit_mobile.getText().length() < 10) {
                    edit_mobile.setError("Enter valid mobile number");
                    edit_mobile.requestFocus();
                } else {
                    ServerCalls.whenConnected(getActivity(), new Runnable() {
                        @Override
                        public void run() {
                            getOrderHistory();
                        }
                    });
                }
            }
        });
        return view;
    }

    public void getOrderHistory() {
        final ProgressDialog progressDialog = ServerCalls.showProgress(getActivity());
        // The number is read when the request is built, so edits made while the request runs do
        // not change this search.
        ApiClient.getApiService().get_orderhistory(edit_mobile.getText().toString()).enqueue(new Callback<OrderHistoryModel>() {
            @Override
            public void onResponse(Call<OrderHistoryModel> call, Response<OrderHistoryModel> response) {
                if (response.isSuccessful()) {
                    OrderHistoryModel orderHistoryModel = response.body();
                    // Needs both a status of 1 and a non-null order list. An empty but non-null
                    // list still counts as found and shows an empty list.
                    boolean found = Integer.parseInt(orderHistoryModel.getStatus_code()) == 1 && orderHistoryModel.getOrder() != null;
                    if (found) {
                        recyclerView_orderhistory.setAdapter(new OrderHistoryAdapter(getActivity(), orderHistoryModel.getOrder()));
                    }
                    // Both views are set on every successful HTTP response, so a search with no
                    // orders hides the list left by an earlier search.
                    recyclerView_orderhistory.setVisibility(found ? View.VISIBLE : View.GONE);
                    txt_noorder.setVisibility(found ? View.GONE : View.VISIBLE);
                }
                // An unsuccessful HTTP response changes neither view and only closes the dialog.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<OrderHistoryModel> call, Throwable t) {
                progressDialog.dismiss();
                // getActivity returns null once the fragment is detached, and the toast is skipped
                // in that case.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Some Error Occurred.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
