/*
 * A checked exception with a message and an optional cause; RechargeLibUtils passes a null cause
 * for non-200 answers.
 */
package com.dalreren.recharge.net.core;

/**
 * A request to the recharge server that failed.
 */
public class HttpRequestException extends Exception {

    public HttpRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
