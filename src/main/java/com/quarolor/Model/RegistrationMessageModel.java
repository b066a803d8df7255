package com.quarolor.Model;

/**
 * Gson response body for the registration screen's header message, a static page list like the
 * About Us one.
 */
public class RegistrationMessageModel extends AboutUsModel {
}
