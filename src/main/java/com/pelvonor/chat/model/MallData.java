package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class MallData implements Serializable {
    private List<MallDataBean> mall_data;

    public List<MallDataBean> getMall_data() {
        return mall_data;
    }

    public void setMall_data(List<MallDataBean> mall_data) {
        this.mall_data = mall_data;
    }

    public static class MallDataBean implements Serializable {
        private String action;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }
    }
}
