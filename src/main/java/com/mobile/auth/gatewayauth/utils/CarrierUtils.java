/*
 * Maps the SIM operator code to a small carrier number and its abbreviation, and produces random
 * tracking ids.
 */
package com.mobile.auth.gatewayauth.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class CarrierUtils {

    /**
     * @return the SIM carrier's type by its operator code (MCC+MNC): 1 (CUCC), 2 (CMCC),
     * 3 (CTCC), or 0 when there is no SIM or the carrier is unknown.
     */
    public static int getCarrierType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // An empty operator string, given when no SIM is ready, falls to the default branch and
        // gives 0.
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) {
            return 0;
        }
        switch (op) {
            case "46001": case "46006": case "46009":
                return 1;
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 0;
        }
    }

    /**
     * @return the carrier's abbreviation for its type, "" when unknown.
     */
    public static String getVendorKey(Context context) {
        // getCarrierType only ever returns 0 to 3, matching this array. For example, "46001" gives
        // 1 and so "CUCC".
        return new String[]{"", "CUCC", "CMCC", "CTCC"}[getCarrierType(context)];
    }

    public static String getTrackingId(Context context) {
        // The context is not used; every call returns a new random UUID string.
        return UUID.randomUUID().toString();
    }
}
