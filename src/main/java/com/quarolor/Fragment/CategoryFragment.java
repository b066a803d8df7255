/*
 * Loads the category list through ServerCalls.whenConnected and get_category each time the view is
 * created, and shows it with CategoryAdapter. On a status of 1 it also saves two delivery settings
 * in the "quarolor" preferences for later screens.
 */
package com.quarolor.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quarolor.Adapter.CategoryAdapter;
import com.quarolor.MainActivity;
import com.quarolor.Model.CategoryModel;
import com.quarolor.R;
import com.quarolor.controller.ApiClient;
import com.quarolor.custom.ServerCalls;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The first screen: the shop's categories. The response's minimum order amount for free delivery
 * and its shipping charge are stored for CartFragment.
 */
public class CategoryFragment extends Fragment {

    RecyclerView recyclerView_category;
    /**
     * Editor on the "quarolor" preferences, opened in onCreateView and used in the response
     * callback; these values must be read back from the same file name.
     */
    SharedPreferences.Editor spEdit;

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        ((MainActivity) getActivity()).setActionbarCart();
        spEdit = getActivity().getSharedPreferences("quarolor", Context.MODE_PRIVATE).edit();

        recyclerView_category = view.findViewById(R.id.recyclerView_category);
        recyclerView_category.setLayoutManager(new LinearLayoutManager(getActivity()));

        ServerCalls.whenConnected(getActivity(), new Runnable() {
            @Override
            public void run() {
                getCategory();
            }
        });
        return view;
    }

    public void getCategory() {
        final ProgressDialog progressDialog = ServerCalls.showProgress(getActivity());
        ApiClient.getApiService().get_category().enqueue(new Callback<CategoryModel>() {
            @Override
            public void onResponse(Call<CategoryModel> call, Response<CategoryModel> response) {
                if (response.isSuccessful()) {
                    CategoryModel categoryModel = response.body();
                    // With any status other than 1, or an unsuccessful HTTP response, the stored
                    // settings keep their earlier values and no list is shown.
                    if (Integer.parseInt(categoryModel.getStatus_code()) == 1) {
                        spEdit.putString("minimum_amount", categoryModel.getMinimum_amount());
                        spEdit.putString("shippingcharge", categoryModel.getShippingcharge());
                        // commit writes synchronously, so the values are saved before the list is
                        // shown and a user can move on from this screen.
                        spEdit.commit();
                        recyclerView_category.setAdapter(new CategoryAdapter(getActivity(), categoryModel.getCategorydata()));
                    }
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<CategoryModel> call, Throwable t) {
                progressDialog.dismiss();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Some Error Occurred.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
