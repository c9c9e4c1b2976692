/*
 * Record of gift fields in public fields: resource_name, resource_url, resource_number and
 * gift_coin, with the ints defaulting to 0.
 */
package com.pelvonor.chat.model;

public class Gift_log {
    public String resource_name;
    public String resource_url;
    public int resource_number;
    public int gift_coin;

}
