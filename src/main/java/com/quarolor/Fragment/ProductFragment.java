/*
 * Shows a category's products in a list, with one spinner to change category and another to narrow
 * the list to a subcategory. The chosen subcategory id is kept in the "quarolor" shared
 * preferences, not in a field. getProducts reads it on each load to pick between the two product
 * calls, and the subcategory listener compares against it to decide whether to reload.
 * onCreateView wires the spinners, empties arr_subcategory and loads. The first successful
 * response fills the subcategory spinner once, because fillSubcategories runs only while
 * arr_subcategory is empty.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quarolor.Adapter.ProductAdapter;
import com.quarolor.Adapter.SpinnerCategoryAdapter;
import com.quarolor.Adapter.SpinnerSubCategoryAdapter;
import com.quarolor.MainActivity;
import com.quarolor.Model.CategoryModel;
import com.quarolor.Model.ProductModel;
import com.quarolor.R;
import com.quarolor.controller.ApiClient;
import com.quarolor.custom.ServerCalls;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Products of one category, or of the subcategory stored under "subcategoryid" when it is not 0.
 * The category spinner switches category; the subcategory spinner stores the chosen subcategory's
 * id and name ("subcategory", which ProductDetailFragment reads) and reloads.
 */
public class ProductFragment extends Fragment {

    ImageView img_backimage;
    Spinner spinner_category, spinner_subcategory;
    RecyclerView recyclerView_product;
    TextView txt_noproduct;

    SharedPreferences sp;
    SharedPreferences.Editor spEdit;

    /**
     * The category listener compares against Cid and getProducts sends it; both values are
     * replaced when another category is picked.
     */
    String Cid, CategoryName;
    List<CategoryModel.Categorydata> arr_category = new ArrayList<>();
    /**
     * Rows of the subcategory spinner for the current category, with the "All" entry at index 0,
     * so a list index equals the spinner position; an empty list means the spinner still has to be
     * filled.
     */
    List<ProductModel.Subcategorydata> arr_subcategory = new ArrayList<>();

    /**
     * The categories are copied into an ArrayList because putSerializable needs a Serializable,
     * which the List interface is not.
     */
    public static ProductFragment newInstance(String Cid, String CategoryName, List<CategoryModel.Categorydata> categories) {
        ProductFragment fragment = new ProductFragment();
        Bundle args = new Bundle();
        args.putString("Cid", Cid);
        args.putString("CategoryName", CategoryName);
        args.putSerializable("Categories", new ArrayList<>(categories));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product, container, false);
        ((MainActivity) getActivity()).setActionbarCart();
        sp = getActivity().getSharedPreferences("quarolor", Context.MODE_PRIVATE);
        // Editor on the same preferences file; storeSubcategory commits through it synchronously,
        // so the next sp.getInt in getProducts already sees the new id.
        spEdit = getActivity().getSharedPreferences("quarolor", Context.MODE_PRIVATE).edit();

        // Without arguments Cid and CategoryName stay null and arr_category keeps its empty list,
        // so the category spinner has no rows.
        if (getArguments() != null) {
            Cid = getArguments().getString("Cid");
            CategoryName = getArguments().getString("CategoryName");
            arr_category = (List<CategoryModel.Categorydata>) getArguments().getSerializable("Categories");
        }

        img_backimage = view.findViewById(R.id.img_backimage);
        spinner_category = view.findViewById(R.id.spinner_category);
        spinner_subcategory = view.findViewById(R.id.spinner_subcategory);
        recyclerView_product = view.findViewById(R.id.recyclerView_product);
        txt_noproduct = view.findViewById(R.id.txt_noproduct);
        recyclerView_product.setLayoutManager(new LinearLayoutManager(getActivity()));

        img_backimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        spinner_category.setAdapter(new SpinnerCategoryAdapter(getActivity(), arr_category));
        // Preselects the row whose id equals Cid. The selection callback the spinner delivers for
        // that row finds the same id as Cid and does nothing, so it causes no second load.
        for (int i = 0; i < arr_category.size(); i++) {
            if (arr_category.get(i).getId().equals(Cid)) {
                spinner_category.setSelection(i);
            }
        }
        // Another category drops the chosen subcategory and loads that category's products.
        spinner_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int i, long l) {
                if (!arr_category.get(i).getId().equals(Cid)) {
                    Cid = arr_category.get(i).getId();
                    CategoryName = arr_category.get(i).getEng_name();
                    // Storing 0 makes getProducts call get_product for the whole new category.
                    // Emptying arr_subcategory lets the response refill the subcategory spinner
                    // with this category's list.
                    storeSubcategory(0, "");
                    arr_subcategory.clear();
                    loadProducts();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        // Entry 0 is "All": subcategory id 0, the whole category.
        spinner_subcategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int i, long l) {
                // Ids are parsed as int, so a non-numeric id throws NumberFormatException here.
                int subcategoryid = Integer.parseInt(arr_subcategory.get(i).getId());
                // The comparison runs before storing because storeSubcategory overwrites the
                // value. When fillSubcategories preselects the stored row, the callback finds the
                // same id, stores it again and does not reload. Picking "All" stores 0 and reloads
                // the whole category.
                boolean changed = subcategoryid != sp.getInt("subcategoryid", 0);
                storeSubcategory(subcategoryid, arr_subcategory.get(i).getEng_name());
                if (changed) {
                    loadProducts();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        // A view shown again (Back from a detail) fills its new subcategory spinner afresh.
        arr_subcategory.clear();
        loadProducts();
        return view;
    }

    /**
     * Writes both keys and commits synchronously; id 0 with an empty name means no subcategory is
     * chosen.
     */
    void storeSubcategory(int subcategoryid, String subcategory) {
        spEdit.putInt("subcategoryid", subcategoryid);
        spEdit.putString("subcategory", subcategory);
        spEdit.commit();
    }

    void loadProducts() {
        // getProducts runs only through this Runnable, so ServerCalls.whenConnected decides when,
        // or whether, a request is sent.
        ServerCalls.whenConnected(getActivity(), new Runnable() {
            @Override
            public void run() {
                getProducts();
            }
        });
    }

    public void getProducts() {
        final ProgressDialog progressDialog = ServerCalls.showProgress(getActivity());
        // A value of 0, including a key that was never written, sends get_product for the whole
        // category. Any other id goes to get_productwithsubid as text, so 7 becomes "7".
        int subcategoryid = sp.getInt("subcategoryid", 0);
        Call<ProductModel> call = subcategoryid == 0
                ? ApiClient.getApiService().get_product(Cid)
                : ApiClient.getApiService().get_productwithsubid(Cid, String.valueOf(subcategoryid));
        call.enqueue(new Callback<ProductModel>() {
            @Override
            public void onResponse(Call<ProductModel> call, Response<ProductModel> response) {
                if (response.isSuccessful()) {
                    ProductModel productModel = response.body();
                    List<ProductModel.Productdata> products = new ArrayList<>();
                    // A status other than 1, or a missing product list, leaves products empty and
                    // shows txt_noproduct; the status must be numeric text or parseInt throws.
                    if (Integer.parseInt(productModel.getStatus_code()) == 1 && productModel.getProductdata() != null) {
                        products = productModel.getProductdata();
                    }
                    recyclerView_product.setAdapter(new ProductAdapter(getActivity(), products));
                    txt_noproduct.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
                    // Filled only while the list is empty, so a reload for a subcategory keeps the
                    // spinner and its selection.
                    if (arr_subcategory.isEmpty() && productModel.getSubcategorydata() != null) {
                        fillSubcategories(productModel.getSubcategorydata());
                    }
                }
                // Dismissed after every response, successful or not, just as onFailure does.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ProductModel> call, Throwable t) {
                progressDialog.dismiss();
                // getActivity returns null once the fragment is detached, and then no toast is
                // shown.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Some Error Occurred.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    void fillSubcategories(List<ProductModel.Subcategorydata> subcategories) {
        ProductModel.Subcategorydata all = new ProductModel.Subcategorydata();
        // The "All" row has id "0", which matches the stored default of 0, so it is preselected
        // when no subcategory is stored.
        all.setId("0");
        all.setEng_name("All");
        arr_subcategory.add(all);
        arr_subcategory.addAll(subcategories);
        spinner_subcategory.setAdapter(new SpinnerSubCategoryAdapter(getActivity(), arr_subcategory));
        for (int i = 0; i < arr_subcategory.size(); i++) {
            // Compares each text id with the stored int turned into text, so a stored 12 matches
            // "12". If ids repeat, the last match is selected.
            if (arr_subcategory.get(i).getId().equals(String.valueOf(sp.getInt("subcategoryid", 0)))) {
                spinner_subcategory.setSelection(i);
            }
        }
    }
}
