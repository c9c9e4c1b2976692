/*
 * Carries exchange data from server JSON: one MoneyExchangeDataBean holding a ratio string and a
 * list of coin and money pairs.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class Money_exchange implements Serializable {
    /**
     * Null when the response lacks this key, so callers must check it before reaching ratio or
     * list.
     */
    private MoneyExchangeDataBean money_exchange_data;

    public MoneyExchangeDataBean getMoney_exchange_data() {
        return money_exchange_data;
    }

    public void setMoney_exchange_data(MoneyExchangeDataBean money_exchange_data) {
        this.money_exchange_data = money_exchange_data;
    }

    public static class MoneyExchangeDataBean implements Serializable {
        /**
         * Text, so converting with it requires parsing first.
         */
        private String ratio;
        private List<ListBean> list;

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            /**
             * Has a getter but no setter, so only something writing the field directly can fill
             * it; otherwise getCoin returns null.
             */
            private String coin;
            private String money;

            public String getCoin() {
                return coin;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }
    }
}
