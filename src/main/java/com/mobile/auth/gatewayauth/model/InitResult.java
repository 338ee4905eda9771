/*
 * An empty model class with no fields or methods.
 */
package com.mobile.auth.gatewayauth.model;

public class InitResult {
}
