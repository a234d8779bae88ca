/*
 * A mutable bean the game fills through setters before init. SdkCore keeps this same instance,
 * hands it to SuperSdkUtil, and through prepareSession hands it to the channel.
 */
package cn.mibetia.supersdk.open;

/**
 * What the game hands to SuperPlatform.init. The object slot carries the server's init answer to
 * the channel.
 */
public class InitInfo {

    private String appId;
    private String signKey;
    private String packetid;
    /**
     * The default of 0 counts as the test environment.
     */
    private int debugMode;
    private Object object;

    public InitInfo() {
    }

    /**
     * Copies field by field; the object slot is shared between the two copies, not cloned.
     */
    public InitInfo(InitInfo other) {
        this.appId = other.appId;
        this.signKey = other.signKey;
        this.packetid = other.packetid;
        this.debugMode = other.debugMode;
        this.object = other.object;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getPacketid() {
        return packetid;
    }

    public void setPacketid(String packetid) {
        this.packetid = packetid;
    }

    /** 0 and 2 are the test environment, 1 is release. */
    public int getDebugMode() {
        return debugMode;
    }

    public void setDebugMode(int debugMode) {
        this.debugMode = debugMode;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
