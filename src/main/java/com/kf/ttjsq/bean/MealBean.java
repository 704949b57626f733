package com.kf.ttjsq.bean;

import java.util.List;

/**
 * Reply of the package list operation (AppConstants.mealListUrl).
 */
public class MealBean {
    private String error;
    private List<ProductListBean> productList;

    public String getError() {
        return error;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public static class ProductListBean {
        private String id;
        private String name;
        private String memo;
        private String day;
        private double discount;
        private double discountCost;
        private double originalCost;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMemo() {
            return memo;
        }

        public String getDay() {
            return day;
        }

        public double getDiscount() {
            return discount;
        }

        public double getDiscountCost() {
            return discountCost;
        }

        public double getOriginalCost() {
            return originalCost;
        }
    }
}
