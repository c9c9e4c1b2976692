// Stand-in for the MIIT/MSA OAID SDK's id supplier: what MdidSdkHelper hands to the listener.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
