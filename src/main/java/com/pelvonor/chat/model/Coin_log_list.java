package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * Data holder filled from server JSON; fields follow the JSON keys its callers read and write.
 */
public class Coin_log_list implements Serializable {
    public static class CoinLogBean implements Serializable {
    }

    public static class CustomBean implements Serializable {
    }

    public static class Params implements Serializable {
    }

}
