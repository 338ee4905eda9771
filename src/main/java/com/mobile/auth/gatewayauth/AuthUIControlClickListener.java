/*
 * A marker interface that declares no methods.
 */
package com.mobile.auth.gatewayauth;

public interface AuthUIControlClickListener {
}
