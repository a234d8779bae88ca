/*
 * A mutable bean the game fills before pay. SdkCore passes this same instance to
 * SuperSdkUtil.createOrder and to OrderPayHandler.
 */
package cn.mibetia.supersdk.open;

/**
 * What the game hands to SuperPlatform.pay. The object slot carries the server's order to the
 * channel.
 */
public class PayInfo {

    /**
     * A float, so decimal amounts such as 0.1 are held only approximately.
     */
    private float price;
    private String serverId;
    private String productName;
    private int productNumber;
    /**
     * Its accessors are getCutsomInfo and setCutsomInfo.
     */
    private String customInfo;
    /**
     * Empty until something stores the order in it.
     */
    private Object object;

    public PayInfo() {
    }

    /**
     * Copies field by field; object is shared by reference, not cloned.
     */
    public PayInfo(PayInfo other) {
        this.price = other.price;
        this.serverId = other.serverId;
        this.productName = other.productName;
        this.productNumber = other.productNumber;
        this.customInfo = other.customInfo;
        this.object = other.object;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(int productNumber) {
        this.productNumber = productNumber;
    }

    public String getCutsomInfo() {
        return customInfo;
    }

    public void setCutsomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
