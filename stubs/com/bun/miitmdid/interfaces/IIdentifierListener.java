// Stand-in for the MIIT/MSA OAID SDK's result listener (called by MdidSdkHelper.InitSdk).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
