// Stand-in for the TalkingData ad-tracking SDK's Order (com.tendcloud.appcpa; the SDK can't be had).
package com.tendcloud.appcpa;

import java.util.ArrayList;
import java.util.List;

public class Order {
    final String orderId;
    final int total;
    final String currency;
    final List<String> items = new ArrayList<String>();

    private Order(String orderId, int total, String currency) {
        this.orderId = orderId;
        this.total = total;
        this.currency = currency;
    }

    public static Order createOrder(String orderId, int total, String currency) {
        return new Order(orderId, total, currency);
    }

    public Order addItem(String id, String category, String name, int unitPrice, int amount) {
        items.add(id + "," + category + "," + name + "," + unitPrice + "," + amount);
        return this;
    }

    @Override
    public String toString() {
        return "Order{" + orderId + ", " + total + " " + currency + ", " + items + "}";
    }
}
