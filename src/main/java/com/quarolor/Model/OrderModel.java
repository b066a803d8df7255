package com.quarolor.Model;

/**
 * Gson response body of the order call: the server's message and status code.
 */
public class OrderModel extends ContactUsModel {
}
