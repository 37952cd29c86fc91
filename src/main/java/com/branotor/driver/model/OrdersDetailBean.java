/*
 * Holds an order's details as a tree: the order carries a list of cargos, and each cargo carries a
 * list of route points typed start, midway or end. Totals, price and car time are text, so callers
 * parse them, while type stays an int. Getters and setters copy references, so the returned lists
 * are the bean's own and stay null when the answer omits them.
 */
package com.branotor.driver.model;

import java.util.List;

/**
 * An order's details (order/orderDetail).
 */
public class OrdersDetailBean {
    private String orderNumber;
    /**
     * 1 dedicated vehicle, 2 shared ride, 3 backhaul.
     */
    private int type;
    /**
     * Text totals. Summing the cargo weights means parsing each one, so "1.5" and "2" give 3.5.
     * Nothing here checks that such a sum equals totalWeight.
     */
    private String totalWeight;
    private String totalVolume;
    /**
     * Price as text, so "120.00" and "120" differ as strings; parse them before comparing.
     */
    private String driverPrice;
    private String carTime;
    /**
     * One entry per cargo; it is null or empty when the order has none.
     */
    private List<CargoInfoBean> cargoInfo;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getTotalVolume() {
        return totalVolume;
    }

    public void setTotalVolume(String totalVolume) {
        this.totalVolume = totalVolume;
    }

    public String getDriverPrice() {
        return driverPrice;
    }

    public void setDriverPrice(String driverPrice) {
        this.driverPrice = driverPrice;
    }

    public String getCarTime() {
        return carTime;
    }

    public void setCarTime(String carTime) {
        this.carTime = carTime;
    }

    public List<CargoInfoBean> getCargoInfo() {
        return cargoInfo;
    }

    public void setCargoInfo(List<CargoInfoBean> cargoInfo) {
        this.cargoInfo = cargoInfo;
    }

    /**
     * A cargo of the order and its route.
     */
    public static class CargoInfoBean {
        private String weight;
        private String volume;
        /**
         * Points keep the order the server sends; nothing here sorts them by type.
         */
        private List<PointInfoBean> pointInfo;

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public List<PointInfoBean> getPointInfo() {
            return pointInfo;
        }

        public void setPointInfo(List<PointInfoBean> pointInfo) {
            this.pointInfo = pointInfo;
        }

        /**
         * A point of the cargo's route.
         */
        public static class PointInfoBean {
            /**
             * 1 start, 2 midway, 3 end.
             */
            private int type;
            private String addr;

            /**
             * 1, 2 or 3 as in the field comment; nothing here rejects other values.
             */
            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }
        }
    }
}
