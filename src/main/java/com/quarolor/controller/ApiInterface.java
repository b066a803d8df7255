/*
 * Declares the Retrofit HTTP endpoints the app calls. Each one is a POST to a script path resolved
 * against the Retrofit instance's base URL, and each returns a Call whose response body is
 * converted into one of the Model types. Nothing is sent until a caller executes or enqueues that
 * Call. Form-encoded methods put their fields in the request body, while the two multipart methods
 * carry their text values in the URL query string and only files or part maps in the body.
 */
package com.quarolor.controller;

import com.quarolor.Model.AboutUsModel;
import com.quarolor.Model.AddressModel;
import com.quarolor.Model.CategoryModel;
import com.quarolor.Model.CityAreaModel;
import com.quarolor.Model.ContactDynamicModel;
import com.quarolor.Model.ContactUsModel;
import com.quarolor.Model.OrderHistoryModel;
import com.quarolor.Model.OrderModel;
import com.quarolor.Model.ProductDetailCakeModel;
import com.quarolor.Model.ProductDetailModel;
import com.quarolor.Model.ProductModel;
import com.quarolor.Model.RegistrationMessageModel;
import com.quarolor.Model.RegistrationModel;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("get_contactus.php")
    Call<ContactUsModel> get_getcontactus(@Field("name") String name, @Field("email") String email, @Field("number") String number, @Field("inquiry") String inquiry);


    /**
     * This method, get_productwithsubid and get_favourite_items all decode into ProductModel, so
     * callers can handle their listings the same way.
     */
    @FormUrlEncoded
    @POST("get_product.php")
    Call<ProductModel> get_product(@Field("cid") String cid);

    @FormUrlEncoded
    @POST("get_prodcut_subcategory.php")
    Call<ProductModel> get_productwithsubid(@Field("cid") String cid,@Field("scid") String scid);

    @FormUrlEncoded
    @POST("get_favourite_product.php")
    Call<ProductModel> get_favourite_items(@Field("prod_id") String prod_id);


    @POST("get_category.php")
    Call<CategoryModel> get_category();

    @POST("get_contactusdetail.php")
    Call<ContactDynamicModel> get_dynamicdata();


    @POST("get_cityarea.php")
    Call<CityAreaModel> get_cityarea();



    @FormUrlEncoded
    @POST("get_product_detail.php")
    Call<ProductDetailModel> get_product_detail(@Field("pid") String pid);


    @FormUrlEncoded
    @POST("get_product_detail_cake.php")
    Call<ProductDetailCakeModel> get_product_cake_detail(@Field("pid") String pid);

    @FormUrlEncoded
    @POST("get_registration.php")
    Call<RegistrationModel> get_registration(@Field("name") String name, @Field("mobile") String mobile, @Field("email") String email, @Field("birth_date") String birth, @Field("anniversary_date") String anni);

    /**
     * The argument named email is posted under the form key mobile, and the order history method
     * below does the same.
     */
    @FormUrlEncoded
    @POST("get_address_from_mobile.php")
    Call<AddressModel> get_address_from_mobile(@Field("mobile") String email);

    @FormUrlEncoded
    @POST("get_order_from_mobile.php")
    Call<OrderHistoryModel> get_orderhistory(@Field("mobile") String email);


   @POST("get_home_screen_msg.php")
    Call<RegistrationMessageModel> get_staticmessage();

    @POST("get_aboutus.php")
    Call<AboutUsModel> get_aboutus();

    @POST("get_customcakesorder.php")
    @Multipart
    Call<ContactUsModel> get_customcakes(@Query("name") String name, @Query("mobile") String mobile,
                                    @Query("message") String message, @Part MultipartBody.Part image);


    /**
     * Every order and line-item value travels as a query parameter, and Retrofit omits any whose
     * argument is null. Each partMap entry becomes a part named by its key, and each element of
     * file is added as its own part, so an empty map and list send no parts.
     */
    @POST("get_order.php")
    @Multipart
    Call<OrderModel> get_order(@Query("customer_name") String name, @Query("customer_email") String email, @Query("city") String city,
                               @Query("area_id") String areaid, @Query("sub_area") String subarea, @Query("address") String address, @Query("zipcode") String zipcode,
                               @Query("mobile_no") String mobile, @Query("contact_no") String contactno, @Query("order_amount") String amount, @Query("discount") String discount,
                               @Query("shipping_charge") String shipping, @Query("payment") String payment, @Query("prod_id") String prodid, @Query("item_id") String itemid,
                               @Query("prod_name") String prodname, @Query("weight") String weight, @Query("weight_type") String weighttype, @Query("price") String price,
                               @Query("quantity") String quantity, @Query("amount") String proamount, @Query("shape") String shape, @Query("shape_charge") String shapecharge,
                               @Query("name_on_cake") String nameoncake, @Query("extra_remark") String extraremark, @Query("del_date") String deldate, @Query("del_time") String deltime,
                               @Query("del_time_charge") String deltimecharge, @Query("area") String area,@Query("area_name") String areaname,  @Query("ccavenue_id") String txnid, @Query("payment_status") String status, @Query("delivery_type") String deliverytype, @PartMap() Map<String, RequestBody> partMap, @Part List<MultipartBody.Part> file);

}
