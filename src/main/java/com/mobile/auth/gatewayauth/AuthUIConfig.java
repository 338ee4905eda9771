/*
 * An empty class that declares nothing beyond its type name.
 */
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {
}
