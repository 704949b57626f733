package com.kf.ttjsq.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop carousel's cards, one list for the whole app.
 */
public class Shop {
    private static Shop shop;

    private List<Item> data = new ArrayList<>();

    public static Shop get() {
        if (shop == null) {
            shop = new Shop();
        }
        return shop;
    }

    public List<Item> getData() {
        return data;
    }
}
