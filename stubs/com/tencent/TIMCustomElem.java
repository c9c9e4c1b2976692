// Stand-in for the old Tencent IM SDK (TIM): custom element carrying app-defined bytes.
package com.tencent;

public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];
    private String desc;
    private String ext;

    public TIMCustomElem() {
        type = TIMElemType.Custom;
    }

    public byte[] getData() { return data; }
    public void setData(byte[] data) { this.data = data != null ? data : new byte[0]; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getExt() { return ext; }
    public void setExt(String ext) { this.ext = ext; }
}
