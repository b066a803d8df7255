/*
 * Shows one product's details and lets the user add it to the local cart, with extra cake-ordering
 * controls when the category id is "1". newInstance packs the product values into arguments, and
 * onCreateView reads them back, binds the views and toggles the favourite row in the local table.
 * It then either fetches price data with getProductDetail or getProductCakeDetail or, when
 * offline, opens a retry dialog that calls the same fetch. The fetch callbacks fill the spinners
 * and the delivery-time radio buttons, and their listeners copy each choice into the Item*, Area*
 * and Delivery* fields. The add-to-cart click validates those fields and passes them to
 * DBAdapter.AddToCart, while showPictureDialog and onActivityResult store a chosen photo's file
 * path in img_photo.
 */
package com.quarolor.Fragment;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quarolor.Adapter.SpinnerAreaAdapter;
import com.quarolor.Adapter.SpinnerCakeShapeAdapter;
import com.quarolor.Adapter.SpinnerProductAdapter;
import com.quarolor.Adapter.SpinnerProductCakeAdapter;
import com.quarolor.DBAdapter;
import com.quarolor.MainActivity;
import com.quarolor.Model.ProductDetailCakeModel;
import com.quarolor.Model.ProductDetailModel;
import com.quarolor.R;
import com.quarolor.controller.ApiClient;
import com.quarolor.controller.ApiInterface;
import com.quarolor.custom.Constant;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Its fields act as shared state: spinner, radio and date listeners write them, and the
 * add-to-cart click reads them, so a value is only as current as the last selection event.
 */
public class ProductDetailFragment extends Fragment {

    TextView txt_date,txt_imagename, txt_title_product,txt_productname,txt_prodcutprice,txt_instock,txt_productoverview,txt_plus,txt_minus;
    EditText edit_qty,edit_nameoncake,edit_extraremark;
    ImageView img_backimage,img_product,img_fav;
    LinearLayout l_weight,l_overview,l_uploadphoto,l_addtocart,l_extraremark,l_nameoncake,l_deliveryarea,l_deliverytime,l_deliverydate,l_cakeshape,l_fav;
    View view_weight,view_addtocart,view_deliveryarea,view_deliverydate;
    Button btn_addtocart,btn_chooseimage;

    Spinner spinner_weight,spinner_shape,spinner_area;
    RadioGroup radiogroup_time;

    SharedPreferences.Editor spEdit;
    SharedPreferences sp;


    /**
     * img_photo holds a local file path for a photo cake and is sent as the last AddToCart
     * argument. It is cleared whenever a shape other than "Photo" is selected. ProductPrice is
     * parsed as a double in onCreateView, so it must be a numeric string.
     */
    String  img_photo="",ProductName,ProductImage,ProductId,ProductDescription,ProductPrice,Cid,Shape;
    /**
     * Filled from the selected weight row. ItemType "GM" changes both which shape list is offered
     * and how a Heart shape's charge is computed.
     */
    String  ItemID="",ItemWeight="",ItemType="";
    Double  ItemPrice=0.0;
    Integer ItemQuantity=0;
    Double  ItemAmount=0.0;
    String  ItemShape="";
    /**
     * TempItemShapeCharge is the raw charge read from the selected shape row, and ItemShapeCharge
     * is the amount derived from it that goes to the cart.
     */
    Double  ItemShapeCharge=0.0,TempItemShapeCharge=0.0;
    String  NameOnCake="",ExtraRemark="",DeliveryDate="",DeliveryTime="";
    /**
     * Parsed from the tag of the checked delivery-time radio button, which holds the charge string
     * from the cake response.
     */
    Double  DeliveryTimeCharge=0.0;
    /**
     * Set by the area spinner. The placeholder row carries the name "Select Area", which
     * ValidationCake rejects.
     */
    String  AreaID="",AreaName="";
    String ImageName="";
    /**
     * Request codes for startActivityForResult. onActivityResult tells gallery and camera results
     * apart only by these values, so they must differ.
     */
    private int GALLERY = 0, CAMERA = 1;

    /**
     * Weight and price rows for non-cake products. The list object is replaced by the response
     * list on a successful fetch.
     */
    List<ProductDetailModel.Productpricedata> arr_product_weight = new ArrayList<>();
    /**
     * Weight and price rows for cakes, replaced by the response list in getProductCakeDetail.
     */
    List<ProductDetailCakeModel.Productpricedata> arr_product_cake_weight = new ArrayList<>();
    /**
     * Full shape list: the "Select Cake Shape" placeholder followed by every shape from the
     * response.
     */
    List<ProductDetailCakeModel.Cakeshapedata> arr_product_cake_shape = new ArrayList<>();
    /**
     * The same list with its last element removed. It is offered when the selected weight type is
     * "GM".
     */
    List<ProductDetailCakeModel.Cakeshapedata> arr_product_cake_shape_without_photo = new ArrayList<>();
    /**
     * The placeholder plus only the last element of the full list. It is offered for non-GM
     * weights when the saved subcategory is "Photo Cake".
     */
    List<ProductDetailCakeModel.Cakeshapedata> arr_product_cake_shape_only_photo = new ArrayList<>();
    /**
     * Delivery areas with a "Select Area" placeholder at position 0.
     */
    List<ProductDetailCakeModel.Cityarea> arr_city_area = new ArrayList<>();
    /**
     * Kept from the response, but the radio buttons are built by reading the response directly.
     */
    List<ProductDetailCakeModel.Deliverytime> arr_deliverytime = new ArrayList<>();

    /**
     * onCreateView reads these values back under the same string keys, so a key renamed here must
     * be renamed there too. onCreateView calls equals or parseDouble on ProductPrice,
     * ProductDescription, Cid and Shape, so those values are used as non-null strings.
     */
    public static ProductDetailFragment newInstance(
                                                    String ProductId,
                                                    String ProductName,
                                                    String ProductDesc,
                                                    String ProductPrice,
                                                    String ProductImage,
                                                    String Shape,
                                                    String Cid
                                                    )
    {
        // Arguments are stored on the fragment rather than passed to a constructor, so the system
        // can recreate the fragment with the same values.
        ProductDetailFragment fragment = new ProductDetailFragment();
        Bundle args = new Bundle();
        args.putString("ProductId", ProductId);
        args.putString("ProductName", ProductName);
        args.putString("ProductDescription", ProductDesc);
        args.putString("ProductPrice", ProductPrice);
        args.putString("ProductImage", ProductImage);
        args.putString("Shape", Shape);
        args.putString("Cid", Cid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prodcutdetail, container, false);
        // Both objects point at the same "quarolor" preferences. The weight listener reads
        // "subcategory" from sp to choose the shape list.
        sp              = getActivity().getSharedPreferences("quarolor", getActivity().MODE_PRIVATE);
        spEdit          = getActivity().getSharedPreferences("quarolor", getActivity().MODE_PRIVATE).edit();

        // These fields are filled only from the arguments that newInstance set.
        if (getArguments() != null) {
            ProductId          = getArguments().getString("ProductId");
            ProductName        = getArguments().getString("ProductName");
            ProductDescription = getArguments().getString("ProductDescription");
            ProductPrice       = getArguments().getString("ProductPrice");
            ProductImage       = getArguments().getString("ProductImage");
            Shape              = getArguments().getString("Shape");
            Cid                = getArguments().getString("Cid");
        }
        ((MainActivity)getActivity()).setActionbarCart();

        txt_title_product       = view.findViewById(R.id.txt_title_product);
        // The header title shows the same product name as the detail text further down.
        txt_title_product.setText(ProductName);

        //FindViewById
        img_backimage           = view.findViewById(R.id.img_backimage);
        img_product             = view.findViewById(R.id.img_product);
        txt_productname         = view.findViewById(R.id.txt_productname);
        txt_prodcutprice        = view.findViewById(R.id.txt_prodcutprice);
        txt_instock             = view.findViewById(R.id.txt_instock);
        txt_productoverview     = view.findViewById(R.id.txt_productoverview);
        txt_date                = view.findViewById(R.id.txt_date);
        txt_imagename           = view.findViewById(R.id.txt_imagename);
        txt_plus                = view.findViewById(R.id.txt_plus);
        edit_qty                = view.findViewById(R.id.edit_qty);
        edit_nameoncake         = view.findViewById(R.id.edit_nameoncake);
        edit_extraremark        = view.findViewById(R.id.edit_extraremark);
        txt_minus               = view.findViewById(R.id.txt_minus);

        radiogroup_time         = view.findViewById(R.id.radiogroup_time);

        spinner_weight          = view.findViewById(R.id.spinner_weight);
        spinner_shape           = view.findViewById(R.id.spinner_shape);
        spinner_area            = view.findViewById(R.id.spinner_area);

        btn_addtocart           = view.findViewById(R.id.btn_addtocart);
        btn_chooseimage         = view.findViewById(R.id.btn_chooseimage);

        l_overview              =view.findViewById(R.id.l_overview);
        l_cakeshape             =view.findViewById(R.id.l_cakeshape);
        l_uploadphoto           =view.findViewById(R.id.l_uploadphoto);
        l_deliveryarea          =view.findViewById(R.id.l_deliveryarea);
        l_deliverydate          =view.findViewById(R.id.l_deliverydate);
        l_deliverytime          =view.findViewById(R.id.l_deliverytime);
        l_nameoncake            =view.findViewById(R.id.l_nameoncake);
        l_extraremark           =view.findViewById(R.id.l_extraremark);
        l_weight                =view.findViewById(R.id.l_weight);
        l_addtocart             =view.findViewById(R.id.l_addtocart);

        view_weight             =  view.findViewById(R.id.view_weight);
        view_deliveryarea       =  view.findViewById(R.id.view_deliveryarea);
        view_deliverydate       =  view.findViewById(R.id.view_deliverydate);
        view_addtocart          =  view.findViewById(R.id.view_addtocart);

        l_fav                    =view.findViewById(R.id.l_fav);
        img_fav                 = view.findViewById(R.id.img_fav);

        // Checks whether this product already has a favourite row. Doubling each single quote
        // keeps an id that contains ' inside the SQL string literal.
        Cursor cursor = DBAdapter.getData("select * from tbl_favorite where prod_id='"+String.valueOf(ProductId).replace("'", "''")+"'");

        // The tag records the current state that the click listener reads. "unfav" means the
        // product is a favourite, so a click removes it, and "fav" means it is not, so a click
        // adds it.
        if(cursor.getCount()>0){
            img_fav.setBackgroundResource(R.mipmap.icon_favourite_remove);
            img_fav.setTag("unfav");
        }else{
            img_fav.setTag("fav");
        }
        // The cursor is used only for its row count, so it is closed right after the check.
        cursor.close();

        l_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The icon, the tag and the database row all change together, so the next click
                // reads a tag that matches the stored state.
                if(img_fav.getTag().equals("unfav")){
                    img_fav.setBackgroundResource(R.mipmap.icon_favourite);
                    img_fav.setTag("fav");
                    DBAdapter.RemoveToFavourite(ProductId);
                }else{
                    img_fav.setBackgroundResource(R.mipmap.icon_favourite_remove);
                    img_fav.setTag("unfav");
                    DBAdapter.AddToFavourite(ProductId);
                }
            }
        });


        // IF CID=1 THAN ITS CAKE ELSE OTHER PRODUCTS
        // PRODUCTS WITHOUT A PRICE HIDE ALL ORDER OPTIONS

        if(Double.parseDouble(ProductPrice)>0){
            // For cakes, the delivery, name and remark sections are shown and the cake endpoint is
            // used. Every other product uses the plain endpoint with those sections hidden.
            if(Cid.equals("1")){
                l_deliveryarea.setVisibility(View.VISIBLE);
                l_deliverydate.setVisibility(View.VISIBLE);
                l_deliverytime.setVisibility(View.VISIBLE);
                l_nameoncake.setVisibility(View.VISIBLE);
                l_extraremark.setVisibility(View.VISIBLE);

                // The same Shape flag also decides in the weight listener whether a shape adapter
                // is set, and in ValidationCake whether a shape must be chosen.
                if(Shape.equals("yes")){
                    l_cakeshape.setVisibility(View.VISIBLE);
                }

                // When offline, no request is made; networkconnected1 shows a dialog whose "Try
                // again" button checks the network again and then calls getProductCakeDetail.
                if(Constant.isConnectedToNetwork(getActivity())){
                    getProductCakeDetail(ProductId);
                }else{
                    networkconnected1(ProductId);
                }

            }else{

                l_cakeshape.setVisibility(View.GONE);
                l_deliveryarea.setVisibility(View.GONE);
                l_deliverydate.setVisibility(View.GONE);
                l_deliverytime.setVisibility(View.GONE);
                l_nameoncake.setVisibility(View.GONE);
                l_extraremark.setVisibility(View.GONE);

                if(Constant.isConnectedToNetwork(getActivity())){
                    getProductDetail(ProductId);
                }else{
                    networkconnected(ProductId);
                }
            }
        }else{
            l_cakeshape.setVisibility(View.GONE);
            l_deliveryarea.setVisibility(View.GONE);
            l_deliverydate.setVisibility(View.GONE);
            l_deliverytime.setVisibility(View.GONE);
            l_nameoncake.setVisibility(View.GONE);
            l_extraremark.setVisibility(View.GONE);
            l_weight.setVisibility(View.GONE);
            l_addtocart.setVisibility(View.GONE);
            txt_prodcutprice.setVisibility(View.GONE);
            txt_instock.setVisibility(View.GONE);
        }

        // Loads the product image from the server's product image path joined with ProductImage.
        // The loading image is shown while waiting and also when the load fails.
        Picasso.with(getActivity()).load("https://shop.example/products_img/"+ProductImage).error(R.mipmap.loading_product).placeholder(R.mipmap.loading_product).into(img_product);
        // ON IMAGE CLICK DIALOG IMAGE SHOW
        img_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens a full-screen, titleless dialog with a larger copy of the same image,
                // loaded through Glide with the same placeholder and error image. Being
                // cancelable, it closes on back.
                final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog_notifaction);
                ImageView img = dialog.findViewById(R.id.dialog_notifaction_img);
                dialog.show();

                Glide.with(getActivity())
                        .load("https://shop.example/products_img/"+ProductImage)
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.loading_product)
                                .error(R.mipmap.loading_product))
                        .into(img);
            }
        });
        txt_productname.setText(ProductName);
        // The price string is shown as received, without formatting; for example "250" appears as
        // "Rs. 250".
        txt_prodcutprice.setText("Rs. "+ProductPrice);

        // CHECK PRODUCT DESCRIPTION: IF IT IS EMPTY HIDE THE OVERVIEW ELSE SHOW IT
        if(!ProductDescription.equals("")){
            l_overview.setVisibility(View.VISIBLE);
            // The two-argument Html.fromHtml exists from API 24 (N) on, so older devices use the
            // single-argument form. Either way the description's HTML tags become styled text.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                Spanned spanned = Html.fromHtml(ProductDescription, Html.FROM_HTML_MODE_LEGACY);
                txt_productoverview.setText(spanned);
            }else
            {
                Spanned spanned = Html.fromHtml(ProductDescription);
                txt_productoverview.setText(spanned);
            }
        }else{
            l_overview.setVisibility(View.GONE);
        }

        img_backimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation is handed to the activity, so it behaves like the system back
                // button.
                getActivity().onBackPressed();
            }
        });

        txt_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty text becomes "1"; otherwise the number is parsed and raised by one, so "3"
                // becomes "4".
                if(!edit_qty.getText().toString().trim().equals("")){
                    int q = Integer.parseInt(edit_qty.getText().toString());
                    q=q+1;
                    edit_qty.setText(""+q);
                }else{
                    edit_qty.setText("1");
                }
            }
        });

        txt_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!edit_qty.getText().toString().trim().equals("")){
                    int q = Integer.parseInt(edit_qty.getText().toString());
                    // Quantity never goes below zero: "0" stays "0", "2" becomes "1", and empty
                    // text becomes "0". Zero is then rejected by both validation methods.
                    if(q==0){
                        edit_qty.setText("0");
                    }else{
                        q=q-1;
                        edit_qty.setText(""+q);
                    }
                }else{
                    edit_qty.setText("0");
                }
            }
        });



        // WHEN USER CHOOSE WEIGHT THAN GET SELECTED WEIGHT ADDITIONAL DETAIL FROM LIST
        spinner_weight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected values are read from the row view's text views, not from the list.
                // Both SpinnerProductAdapter and SpinnerProductCakeAdapter rows must therefore
                // contain these ids, and the price text must parse as a double.
                TextView txtItemid      = view.findViewById(R.id.txt_spinner_prod_itemid);
                TextView txtWeight      = view.findViewById(R.id.txt_spinner_prod_weight);
                TextView txtWeightType  = view.findViewById(R.id.txt_spinner_weight_type);
                TextView txtWeightPrice = view.findViewById(R.id.txt_spinner_prod_price);

                ItemID      = txtItemid.getText().toString();
                ItemWeight  = txtWeight.getText().toString();
                ItemType    = txtWeightType.getText().toString();
                ItemPrice   = Double.parseDouble(txtWeightPrice.getText().toString());

                // Picks the shape list. If the server sends shapes A, B and C, the full list is
                // [Select, A, B, C]. For "GM" it is [Select, A, B]. For other types with the
                // "Photo Cake" subcategory it is [Select, C]. Setting a new adapter replaces
                // whatever shape was chosen before.
                if(Shape.equals("yes")){
                    // CHOOSE THE CAKE SHAPE LIST BY WEIGHT TYPE AND SUBCATEGORY
                    if(ItemType.equals("GM")){
                        SpinnerCakeShapeAdapter s = new SpinnerCakeShapeAdapter(getActivity(),arr_product_cake_shape_without_photo);
                        spinner_shape.setAdapter(s);
                    }else{
                        if(sp.getString("subcategory","").equals("Photo Cake")){
                            SpinnerCakeShapeAdapter s = new SpinnerCakeShapeAdapter(getActivity(),arr_product_cake_shape_only_photo);
                            spinner_shape.setAdapter(s);
                        }else{
                            SpinnerCakeShapeAdapter s = new SpinnerCakeShapeAdapter(getActivity(),arr_product_cake_shape);
                            spinner_shape.setAdapter(s);
                        }
                    }
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // WHEN THE USER CHOOSE CAKE SHAPE THAN GET SELECTED CAKE SHAPE PRICE FROM LIST
        spinner_shape.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Shape rows reuse the weight-type and price text view ids for the shape name and
                // its charge, so the charge text must parse as a double.
                TextView txt_name = view.findViewById(R.id.txt_spinner_weight_type);
                TextView txt_price = view.findViewById(R.id.txt_spinner_prod_price);

                ItemShape = txt_name.getText().toString();
                TempItemShapeCharge = Double.valueOf(txt_price.getText().toString());

                // Resetting to zero on every selection stops a Heart or Photo charge from carrying
                // over to a plainer shape.
                ItemShapeCharge = 0.0;
                // Heart costs its listed charge once for gram weights. Other weights are charged
                // per half unit: weight "1.5" with charge 100 gives 1.5 / 0.5 = 3, so 3 × 100 =
                // 300.
                if(ItemShape.equals("Heart")){
                    if(ItemType.equals("GM")){
                        ItemShapeCharge=TempItemShapeCharge;
                    }else{
                        Double totalwt = Double.parseDouble(ItemWeight)/0.5;
                        ItemShapeCharge=totalwt*TempItemShapeCharge;
                    }
                }

                // Only the Photo shape shows the upload section. Any other shape hides it and
                // clears img_photo, so a photo chosen earlier is not sent with a non-photo cake.
                if(ItemShape.equals("Photo")){
                    ItemShapeCharge=TempItemShapeCharge;
                    l_uploadphoto.setVisibility(View.VISIBLE);
                }else{
                    l_uploadphoto.setVisibility(View.GONE);
                    img_photo="";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        // WHEN USER CHOOSE AREA THAN GET SELECTED AREA DETAILS FROM LIST
        spinner_area.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Area rows expose the name and id through these views. The placeholder row yields
                // id "0" and name "Select Area".
                TextView txt_name = view.findViewById(R.id.txt_spinner_prod_name);
                TextView txt_id =view.findViewById(R.id.txt_spinner_prod_itemid);

                AreaID=txt_id.getText().toString();
                AreaName=txt_name.getText().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        // WHEN USER CHOOSE TIME THAN GET SELECTED TIME DETAILS FROM LIST
        radiogroup_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's text becomes the delivery time label, which is name and
                // comment together. Its tag, set from the server's charge, must parse as a double.
                RadioButton radioButton = group.findViewById(group.getCheckedRadioButtonId());
                DeliveryTime=radioButton.getText().toString();
                DeliveryTimeCharge=Double.parseDouble(radioButton.getTag().toString());

            }
        });

        // GET SELECTED DELIVERY DATE
        txt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Month values from the picker start at 0, so 1 is added. Day 5
                                // with month index 2 gives "5-3-" followed by the year, with no
                                // zero padding.
                                txt_date.setText(dayOfMonth + "-"
                                        + (monthOfYear + 1) + "-" + year);
                                DeliveryDate=dayOfMonth + "-"+ (monthOfYear + 1) + "-" + year;
                                // Clears any error indicator on the date text once a date is
                                // picked.
                                txt_date.setError(null);
                            }
                        }, mYear, mMonth, mDay);

                // The minimum is ten seconds before now, which blocks earlier days while today
                // stays selectable.
                datePickerDialog.getDatePicker().setMinDate(new Date().getTime() - 10000);
                datePickerDialog.show();
            }
        });

        btn_addtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // IF CID=1 THAN ITS CAKE ELSE OTHER PRODUCTS
                if(Cid.equals("1")){
                    // The cake path runs the full ValidationCake checks and reads the name and
                    // remark fields only after they pass. Nothing is added when validation fails.
                    if(ValidationCake()){
                        NameOnCake=edit_nameoncake.getText().toString();
                        ExtraRemark=edit_extraremark.getText().toString();

                        ItemQuantity=Integer.parseInt(edit_qty.getText().toString());
                        // The line amount is quantity times the unit price only; the shape and
                        // delivery-time charges go to the cart as separate values. For example, 2
                        // × 450.0 gives 900.0, stored as "900.0".
                        ItemAmount=ItemQuantity*ItemPrice;

                        // Arguments are matched by position, so their order must follow
                        // DBAdapter.AddToCart's parameter order. Numbers become strings through
                        // concatenation with "".
                        DBAdapter.AddToCart(
                                ProductId,ItemID,ProductName,
                                ItemWeight,ItemType,""+ItemPrice,""+ItemQuantity,""+ItemAmount,
                                ItemShape,""+ItemShapeCharge,NameOnCake,ExtraRemark,DeliveryDate,
                                DeliveryTime,""+DeliveryTimeCharge,AreaID,AreaName,img_photo);


                        Toast.makeText(getActivity(),"Successfully Added In Cart",Toast.LENGTH_LONG).show();
                        ((MainActivity)getActivity()).setActionbarCart();
                    }
                }else{
                    // Other products only need a quantity. They still pass every shape, delivery
                    // and photo field, using whatever values those fields currently hold.
                    if(Validation()){

                        ItemQuantity=Integer.parseInt(edit_qty.getText().toString());
                        ItemAmount=ItemQuantity*ItemPrice;

                        DBAdapter.AddToCart(
                                ProductId,ItemID,ProductName,
                                ItemWeight,ItemType,""+ItemPrice,""+ItemQuantity,""+ItemAmount,
                                ItemShape,""+ItemShapeCharge,NameOnCake,ExtraRemark,DeliveryDate,
                                DeliveryTime,""+DeliveryTimeCharge,AreaID,AreaName,img_photo);

                        Toast.makeText(getActivity(),"Successfully Added In Cart",Toast.LENGTH_LONG).show();
                        ((MainActivity)getActivity()).setActionbarCart();
                    }
                }
            }
        });

        btn_chooseimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog();
            }
        });
        return view;
    }

    // SHOW PICTURE DIALOG FOR IMAGES
    private void showPictureDialog() {
        // The position of each item in the array is the which value in the click handler: 0 opens
        // the gallery and 1 opens the camera.
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(getActivity());
        pictureDialog.setTitle("Select Action");
        String[] pictureDialogItems = {"Select photo from gallery","Capture photo from camera"};
        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                choosePhotoFromGallary();
                                break;
                            case 1:
                                takePhotoFromCamera();
                                break;
                        }
                    }
                });
        pictureDialog.show();
    }

    // CHOOSE IMAGE FROM GALLERY
    public void choosePhotoFromGallary() {
        // Picks an image from external media storage. Because the fragment itself calls
        // startActivityForResult, the result arrives in this fragment's onActivityResult with the
        // GALLERY code.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, GALLERY);
    }

    // TAKE IMAGE FROM CAMERA
    private void takePhotoFromCamera() {
        // Without an output URI, the camera app returns a small bitmap in the "data" extra, and
        // that is what the CAMERA branch reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA);
    }

    // STORE THE FILE PATH OF THE CHOSEN OR CAPTURED IMAGE AND SHOW ITS FILE NAME
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or capture leaves img_photo and the shown file name as they were.
        if (resultCode == getActivity().RESULT_CANCELED)
        {
            return;
        }
        if (requestCode == GALLERY)
        {
            if (data != null)
            {
                Uri contentURI = data.getData();
                try {

                    // Constant.getImagePath1 is tried first and getPath is used when it returns
                    // null. The shown name is the last segment after "/", so
                    // "/storage/x/IMG_1.jpg" shows "IMG_1.jpg". A null path from both makes split
                    // throw, and the catch turns that into the "Failed!" toast.
                    String s1=Constant.getImagePath1(getActivity(),contentURI);
                    if(s1==null){
                        img_photo=getPath(getActivity(),contentURI);
                    }else{
                        img_photo=s1;
                    }

                    String[] segments=img_photo.split("/");
                    txt_imagename.setText(segments[segments.length-1]);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Failed!", Toast.LENGTH_SHORT).show();
                }
            }
        }
        else if (requestCode == CAMERA)
        {
            // The returned bitmap is compressed to JPEG at quality 90 in memory and then written
            // to a new file in the external storage root. The file is named with the current time
            // in milliseconds, so each capture gets a separate name.
            Bitmap thumbnail = (Bitmap) data.getExtras().get("data");

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");

            try
            {
                destination.createNewFile();
                FileOutputStream fo = new FileOutputStream(destination);
                fo.write(bytes.toByteArray());
                fo.close();
                // img_photo is set only once the file is written, so a failed write keeps the
                // earlier choice.
                img_photo=destination.getPath();

                String[] segments=img_photo.split("/");
                txt_imagename.setText(segments[segments.length-1]);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Failed!", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Failed!", Toast.LENGTH_SHORT).show();
            }

        }
    }

    // IMAGE PATH CONVERT INTO LOCATION WHICH IS COME WITH INTENT
    @TargetApi(19)
    public static String getPath( final Context context, final Uri uri ) throws URISyntaxException {
        String filePath = null;
        try {
            String wholeID = DocumentsContract.getDocumentId(uri);

            // Split at colon, use second item in the array
            String id = wholeID.split(":")[1];

            String[] column = {MediaStore.Images.Media.DATA};

            // where id is equal to
            String sel = MediaStore.Images.Media._ID + "=?";

            Cursor cursor = context.getContentResolver().
                    query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            column, sel, new String[]{ id }, null);

            // With no matching row, moveToFirst fails and filePath stays null. Any exception on
            // the way, such as an id without a colon, is caught and also yields null.
            int columnIndex = cursor.getColumnIndex(column[0]);

            if (cursor.moveToFirst()) {
                filePath = cursor.getString(columnIndex);
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return filePath;
    }

    // CAKE PRODUCT VALIDATION
    public boolean ValidationCake(){
        // Checks run in a fixed order and stop at the first failure, so the user sees only one
        // toast per tap. The order is shape, area, date, time, name, then quantity.
        boolean check=true;

        // CHECK IF SHAPE = YES AND NO CAKE SHAPE IS SELECTED THAN SHOW MESSAGE
        if(Shape.equals("yes") && ItemShape.equals("Select Cake Shape")){
            check=false;
            Toast.makeText(getActivity(),"Please Select Cake Shape",Toast.LENGTH_LONG).show();
        }
        // CHECK IF NO DELIVERY AREA IS SELECTED THAN SHOW MESSAGE
        else if(AreaName.equals("Select Area")){
            check=false;
            Toast.makeText(getActivity(),"Please Select Delivery Area",Toast.LENGTH_LONG).show();
        }
        // CHECK IF DELIVERY DATE IS EMPTY THAN SHOW MESSAGE
        else if(DeliveryDate.equals("")){
            check=false;
            Toast.makeText(getActivity(),"Please Select Delivery Date",Toast.LENGTH_LONG).show();
        }
        // CHECK IF DELIVERY TIME IS EMPTY THAN SHOW MESSAGE
        else if(DeliveryTime.equals("")) {
            check=false;
            Toast.makeText(getActivity(),"Please Select Delivery Time",Toast.LENGTH_LONG).show();
        }
        // CHECK IF NAME ON CAKE IS EMPTY THAN SHOW MESSAGE
        else if(edit_nameoncake.getText().toString().equals("")){
            check=false;
            Toast.makeText(getActivity(),"Please Enter Name On Cake",Toast.LENGTH_LONG).show();
        }
        // CHECK IF QTY IS EMPTY OR QTY IN ZERO  THEN SHOW THIS MESSAGE
        else if(edit_qty.getText().length()<=0 || edit_qty.getText().toString().equals("0")){
            check=false;
            Toast.makeText(getActivity(), "Enter Quantity More Then Zero",Toast.LENGTH_LONG).show();
            edit_qty.requestFocus();
        }

        return check;
    }

    // NORMAL PRODUCT VALIDATION WHICH IS NOT BELONGS TO CAKE PRODUCT
    public boolean Validation(){
        // Only the quantity is checked here, with the same rule as the last cake check.
        boolean check=true;
        // CHECK IF QTY IS EMPTY OR ZERO THAN SHOW MESSAGE USER
        if (edit_qty.getText().length()<=0 || edit_qty.getText().toString().equals("0") ){
            check=false;
            Toast.makeText(getActivity(), "Enter Quantity More Then Zero",Toast.LENGTH_LONG).show();
            edit_qty.requestFocus();
        }
        return check;
    }

    /**
     * Offline fallback for the plain product fetch. "Try again" checks the connection again,
     * fetching if it is back or opening a fresh copy of this dialog if not. "Cancel" just closes
     * it, leaving the weight spinner without data.
     */
    public void networkconnected(final String pid) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(getResources().getString(R.string.dialog_internet));
        builder.setPositiveButton("Try again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(Constant.isConnectedToNetwork(getActivity())){
                    getProductDetail(pid);
                }else{
                    networkconnected(pid);
                }

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }


    /**
     * Same retry loop as networkconnected, but it retries the cake fetch.
     */
    public void networkconnected1(final String pid) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(getResources().getString(R.string.dialog_internet));
        builder.setPositiveButton("Try again", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(Constant.isConnectedToNetwork(getActivity())){
                    getProductCakeDetail(pid);
                }else{
                    networkconnected1(pid);
                }

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }


    // API CALLING NORMAL PRODUCT
    public void getProductDetail(String ItemId) {
        // The progress dialog cannot be cancelled and blocks the screen until the callback
        // dismisses it, on either success or failure.
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        pd.setIndeterminate(true);
        pd.show();

        ApiInterface apiService = ApiClient.getApiService();
        arr_product_weight.clear();

        apiService.get_product_detail(ItemId).enqueue(new Callback<ProductDetailModel>() {
            @Override
            public void onResponse(Call<ProductDetailModel> call, Response<ProductDetailModel> response) {
                if (response.isSuccessful()) {
                    ProductDetailModel productDetailModel = response.body();
                    // Only status code "1" fills the weight spinner. A different code, or an
                    // unsuccessful HTTP response, just closes the dialog and leaves the spinner
                    // without an adapter.
                    if (Integer.parseInt(productDetailModel.getStatus_code()) == 1) {
                        arr_product_weight = productDetailModel.getProductpricedata();
                        SpinnerProductAdapter s = new SpinnerProductAdapter(getActivity(),arr_product_weight);
                        spinner_weight.setAdapter(s);
                    }
                }
                pd.dismiss();
            }
            @Override
            public void onFailure(Call<ProductDetailModel> call, Throwable t) {
                pd.dismiss();
                // The callback can run after the fragment has left its activity, so the toast is
                // shown only while an activity is still attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),"Some Error Occurred.",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    // API CALLING CAKE PRODUCT
    public void getProductCakeDetail(String ItemId) {
        // Same blocking progress dialog as the plain fetch, dismissed in both callbacks.
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        pd.setIndeterminate(true);
        pd.show();
        ApiInterface apiService = ApiClient.getApiService();
        // The shape and area lists are cleared before the call because the code below appends to
        // them.
        arr_city_area.clear();
        arr_product_cake_weight.clear();
        arr_product_cake_shape.clear();
        arr_product_cake_shape_without_photo.clear();
        arr_product_cake_shape_only_photo.clear();

        apiService.get_product_cake_detail(ItemId).enqueue(new Callback<ProductDetailCakeModel>() {
            @Override
            public void onResponse(Call<ProductDetailCakeModel> call, Response<ProductDetailCakeModel> response) {
                if (response.isSuccessful()) {
                    ProductDetailCakeModel productDetailCakeModel = response.body();
                    // Status code "1" is the only value that builds the lists and controls below.
                    if (Integer.parseInt(productDetailCakeModel.getStatus_code()) == 1) {
                        arr_product_cake_weight = productDetailCakeModel.getProductpricedata();

                        // A single placeholder object is shared by all three shape lists, with
                        // charge "0.0" and the name that ValidationCake checks for.
                        ProductDetailCakeModel.Cakeshapedata cakeshapedata = new ProductDetailCakeModel.Cakeshapedata();
                        cakeshapedata.setId("0");
                        cakeshapedata.setCshape("Select Cake Shape");
                        cakeshapedata.setCharge("0.0");
                        cakeshapedata.setNote("");

                        arr_product_cake_shape.add(cakeshapedata);
                        arr_product_cake_shape.addAll(productDetailCakeModel.getCakeshapedata());

                        arr_product_cake_shape_without_photo.add(cakeshapedata);
                        arr_product_cake_shape_without_photo.addAll(productDetailCakeModel.getCakeshapedata());

                        // This check always passes because the placeholder was just added. It
                        // drops the last server shape; if the server sent no shapes, it removes
                        // the placeholder itself and leaves the list empty.
                        if(arr_product_cake_shape_without_photo.size()>0){
                            arr_product_cake_shape_without_photo.remove(arr_product_cake_shape_without_photo.size()-1);
                        }

                        // PHOTO-ONLY LIST: "SELECT CAKE SHAPE" ENTRY PLUS THE LAST SHAPE OF THE FULL LIST
                        if(arr_product_cake_shape.size()>0){
                            arr_product_cake_shape_only_photo.add(cakeshapedata);
                            arr_product_cake_shape_only_photo.add(arr_product_cake_shape.get(arr_product_cake_shape.size()-1));
                        }

                        // The area placeholder has id "0" and the "Select Area" name that
                        // ValidationCake rejects.
                        ProductDetailCakeModel.Cityarea s = new ProductDetailCakeModel.Cityarea();
                        s.setId("0");
                        s.setName("Select Area");
                        s.setCity("Jamnagar");

                        arr_city_area.add(s);
                        arr_city_area.addAll(productDetailCakeModel.getCityarea());

                        // The shape lists are complete before the weight adapter is set, so when
                        // the weight listener runs it chooses from filled lists.
                        SpinnerProductCakeAdapter s1 = new SpinnerProductCakeAdapter(getActivity(),arr_product_cake_weight);
                        spinner_weight.setAdapter(s1);

                        SpinnerAreaAdapter s2 = new SpinnerAreaAdapter(getActivity(),arr_city_area);
                        spinner_area.setAdapter(s2);

                        arr_deliverytime = productDetailCakeModel.getDeliverytime();
                        // Each delivery time becomes one radio button appended to the group. The
                        // button id is the server id parsed as an integer, its text is the name
                        // and comment rendered as HTML, and its tag is the charge string read back
                        // by the group's listener.
                        for(int i=0;i<productDetailCakeModel.getDeliverytime().size();i++){
                            ProductDetailCakeModel.Deliverytime st=productDetailCakeModel.getDeliverytime().get(i);
                            RadioButton rb = new RadioButton(getActivity());
                            rb.setId(Integer.parseInt(st.getId()));
                            // SET RADIOBUTTON TEXT
                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                                rb.setText(Html.fromHtml(st.getName()+" "+st.getComment(), Html.FROM_HTML_MODE_LEGACY));
                            }else{
                                rb.setText(Html.fromHtml(st.getName()+" "+st.getComment()));
                            }
                            rb.setTag(st.getCharge());
                            radiogroup_time.addView(rb);
                        }
                    }
                }
                // Dismissed on every response path, including unsuccessful HTTP responses and
                // other status codes.
                pd.dismiss();
            }
            @Override
            public void onFailure(Call<ProductDetailCakeModel> call, Throwable t) {
                // Network or parsing failures close the dialog, and the toast appears only while
                // the fragment is still attached.
                pd.dismiss();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),"Some Error Occurred.",Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
