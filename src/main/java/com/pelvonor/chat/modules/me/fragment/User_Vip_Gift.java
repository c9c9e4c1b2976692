package com.pelvonor.chat.modules.me.fragment;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of user/get-vip-prize: its status and the prizes handed out (picture, name, count),
 * shown in the prize pop-up of the wealth and rank pages.
 */
public class User_Vip_Gift implements Serializable {

    private String status;
    private List<PrizeBean> prize;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<PrizeBean> getPrize() {
        return prize;
    }

    public void setPrize(List<PrizeBean> prize) {
        this.prize = prize;
    }

    public static class PrizeBean implements Serializable {
        private String name;
        private String pic;
        private int number;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
