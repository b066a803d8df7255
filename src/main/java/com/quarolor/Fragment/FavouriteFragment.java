/*
 * Shows the favourite products. The ids come from DBAdapter.getFavouriteItem, and the server is
 * asked for their details only when that list is not empty. An empty list or a status other than 1
 * shows the no-favourites text instead of a list.
 */
package com.quarolor.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarolor.Adapter.FavouriteProductAdapter;
import com.quarolor.DBAdapter;
import com.quarolor.MainActivity;
import com.quarolor.Model.ProductModel;
import com.quarolor.R;
import com.quarolor.controller.ApiClient;
import com.quarolor.custom.ServerCalls;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The products kept in tbl_favorite: their ids, joined with commas, are loaded with
 * get_favourite_items and listed with FavouriteProductAdapter, whose heart removes one.
 */
public class FavouriteFragment extends Fragment {

    ImageView img_backimage;
    RecyclerView recyclerView_favourite;
    TextView txt_nofavourite;

    public static FavouriteFragment newInstance() {
        return new FavouriteFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourite, container, false);
        ((MainActivity) getActivity()).setActionbarCart();

        img_backimage = view.findViewById(R.id.img_backimage);
        recyclerView_favourite = view.findViewById(R.id.recyclerView_favourite);
        txt_nofavourite = view.findViewById(R.id.txt_nofavourite);
        recyclerView_favourite.setLayoutManager(new LinearLayoutManager(getActivity()));

        img_backimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Read once each time the view is created, so the list reflects the table as it was when
        // the screen opened.
        final ArrayList<String> favourites = DBAdapter.getFavouriteItem();
        // With no favourites no request is made, so the empty message appears without a progress
        // dialog.
        if (favourites.isEmpty()) {
            txt_nofavourite.setVisibility(View.VISIBLE);
        } else {
            ServerCalls.whenConnected(getActivity(), new Runnable() {
                @Override
                public void run() {
                    // Example: ids 4, 7 and 12 are sent as "4,7,12" in a single request.
                    getFavourite(TextUtils.join(",", favourites));
                }
            });
        }
        return view;
    }

    public void getFavourite(String prod_id) {
        final ProgressDialog progressDialog = ServerCalls.showProgress(getActivity());
        ApiClient.getApiService().get_favourite_items(prod_id).enqueue(new Callback<ProductModel>() {
            @Override
            public void onResponse(Call<ProductModel> call, Response<ProductModel> response) {
                if (response.isSuccessful()) {
                    ProductModel productModel = response.body();
                    if (Integer.parseInt(productModel.getStatus_code()) == 1) {
                        // The adapter receives the product list as the server returned it.
                        recyclerView_favourite.setAdapter(new FavouriteProductAdapter(getActivity(), productModel.getProductdata()));
                    } else {
                        txt_nofavourite.setVisibility(View.VISIBLE);
                    }
                }
                // An unsuccessful HTTP response shows neither the list nor the message; it only
                // dismisses the dialog.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ProductModel> call, Throwable t) {
                progressDialog.dismiss();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Some Error Occurred.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
