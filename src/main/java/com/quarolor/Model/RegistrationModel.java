package com.quarolor.Model;

/**
 * Gson response body of the registration call: the server's message and status code.
 */
public class RegistrationModel extends ContactUsModel {
}
