/*
 * Parses a recharge way string, so "10" gives 10; null also throws NumberFormatException.
 */
package com.dalreren.recharge.utils;

public class MonthRechargeWayUtils {

    /** The recharge way as a number; a way that is not one throws NumberFormatException. */
    public static int getInt(String way) {
        return Integer.parseInt(way);
    }
}
