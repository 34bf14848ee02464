/*
 * Stand-in for the recharge server, a billing service that can't be had here. A small HTTP server
 * that tests and the example start on 127.0.0.1 with a free port; recharge.server points the
 * library at url(). It answers from its input: a month order for a money id is placed, one without
 * is refused; a placed order stays unpaid unless a test's own markOrders call says otherwise.
 */
package com.dalreren.recharge.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeServerStub {

    private final HttpServer server;
    private final AtomicInteger lastOrderId = new AtomicInteger();
    /** order id to money id */
    private final Map<String, String> orders = new ConcurrentHashMap<>();
    /** money id to the state its orders report: "0" paid, "2" processing */
    private final Map<String, String> states = new ConcurrentHashMap<>();

    public RechargeServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/month/order", new Handler() {
            @Override
            JSONObject answer(Map<String, String> form) throws JSONException {
                String moneyId = form.get("moneyId");
                if (moneyId == null || moneyId.isEmpty()) {
                    return new JSONObject().put("pubStatus", "1").put("repMsg", "缺少包月计费点");
                }
                String orderId = "M" + lastOrderId.incrementAndGet();
                orders.put(orderId, moneyId);
                return new JSONObject(form).put("pubStatus", "0").put("orderId", orderId);
            }
        });
        server.createContext("/month/notify", new Handler() {
            @Override
            JSONObject answer(Map<String, String> form) throws JSONException {
                String moneyId = orders.get(form.get("orderId"));
                if (moneyId == null) {
                    return new JSONObject().put("pubStatus", "1").put("tips", "订单不存在");
                }
                String state = states.getOrDefault(moneyId, "1");
                JSONObject answer = new JSONObject().put("pubStatus", state);
                if ("0".equals(state)) {
                    return answer.put("userSub", form.get("orderId") + ":" + moneyId);
                }
                return answer.put("tips", "2".equals(state) ? "订单处理中" : "订单未支付");
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** From now on, orders for moneyId report state: "0" paid, "2" processing. */
    public void markOrders(String moneyId, String state) {
        states.put(moneyId, state);
    }

    public void stop() {
        server.stop(0);
    }

    abstract static class Handler implements HttpHandler {

        abstract JSONObject answer(Map<String, String> form) throws JSONException;

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(pair.substring(0, eq),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            byte[] answer;
            try {
                answer = answer(form).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        }
    }
}
