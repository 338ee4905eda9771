/*
 * Has no fields or methods; only the class name exists for other code to refer to.
 */
package com.mobile.auth.gatewayauth;

public class AuthRegisterXmlConfig {
}
