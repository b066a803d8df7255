/*
 * Holds fixed values for the payment gateway flow: the key-fetch and transaction URLs, the
 * merchant identifiers, the return URL and the currency.
 */
package com.quarolor.utility;

/** Class for storing ccavenue credentials **/
public class Constants {

    //ALL CONSTANTS ***************************************************************************************
    public  static final String RSA_URL = com.quarolor.controller.ApiClient.BASE_URL + "GetRSA.php";
    public  static final String TRANS_URL = "https://secure.ccavenue.com/transaction/initTrans";

    /**
     * These two separators form request strings shaped key=value&key=value.
     */
    public  static final  String PARAMETER_SEP = "&";
    public  static final  String PARAMETER_EQUALS = "=";
    public  static final  String ACCESS_CODE = "YOUR_ACCESS_CODE";
    public  static final  String MERCHANT_ID = "YOUR_MERCHANT_ID";
    public  static final  String REDIRECT_URL = "https://shop.example/ccavResponseMobile.php";


    /**
     * INR is the ISO 4217 code for the Indian rupee.
     */
    public  static final  String CURRENCY = "INR";
  



}
