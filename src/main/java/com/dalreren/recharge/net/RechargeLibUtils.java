/*
 * Sends form-encoded POST requests to the address from RechargeNetHelper.getServerUrl plus a path:
 * one call places a month order and one asks for its result. Both copy commonParams into a fresh
 * form, add their own fields and go through post. post returns the whole body as a UTF-8 string,
 * or throws HttpRequestException on any failure. A single shared instance serves all callers and
 * keeps no state.
 */
package com.dalreren.recharge.net;

import android.content.Context;

import com.dalreren.recharge.net.core.HttpRequestException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The recharge server's calls. Each posts a form and returns the answer's body.
 */
public class RechargeLibUtils {

    private static final RechargeLibUtils INSTANCE = new RechargeLibUtils();

    /** Needs no Context: the server's address and common parameters come from RechargeNetHelper. */
    public static RechargeLibUtils getInstance(Context context) {
        return INSTANCE;
    }

    /** Places a month order. */
    public String monthMakeOrderBeanInfo(String moneyId, HashMap commonParams, String isSafe)
            throws HttpRequestException {
        // Copying keeps moneyId and isSafe out of the caller's map; a common parameter with the
        // same name is overwritten.
        HashMap form = new HashMap(commonParams);
        form.put("moneyId", moneyId);
        form.put("isSafe", isSafe);
        return post("/month/order", form);
    }

    /** Asks for a month order's result. */
    public String monthOrderNotifyBeanInfo(String orderId, HashMap commonParams)
            throws HttpRequestException {
        HashMap form = new HashMap(commonParams);
        form.put("orderId", orderId);
        return post("/month/notify", form);
    }

    private String post(String path, HashMap form) throws HttpRequestException {
        try {
            StringBuilder body = new StringBuilder();
            // Entries with null values are left out. Keys go in as they stand and only values are
            // URL-encoded, so a="x y" becomes a=x+y; pairs are joined by & in HashMap order.
            for (Object o : form.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                if (entry.getValue() != null) {
                    body.append(body.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
                            .append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
                }
            }
            // If recharge.server is unset, the address starts with null and has no protocol. The
            // URL constructor then throws, and the call fails as an HttpRequestException.
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    RechargeNetHelper.getServerUrl() + path).openConnection();
            // Connecting and each read wait at most 10 seconds before giving up with an
            // IOException.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                // HttpRequestException is not an IOException, so it passes the catch below
                // unchanged, keeping its HTTP status message.
                throw new HttpRequestException("HTTP " + status, null);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Bytes are gathered first and decoded once at the end, so a UTF-8 character split
            // across two 4096-byte reads stays whole.
            for (int n; (n = in.read(buffer)) != -1; ) {
                answer.write(buffer, 0, n);
            }
            in.close();
            return answer.toString("UTF-8");
        } catch (IOException e) {
            // Any IO failure, timeouts included, is wrapped with the exception's text as its
            // message.
            throw new HttpRequestException(e.toString(), e);
        }
    }
}
