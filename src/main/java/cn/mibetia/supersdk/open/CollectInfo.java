/*
 * An immutable record of one role report; SdkCore.collectData passes it unchanged to the channel
 * and to the SuperSDK server.
 */
package cn.mibetia.supersdk.open;

/**
 * A role event the game reports: its type (see SuperCollectRoleData), server and role.
 */
public class CollectInfo {

    /**
     * The int from SuperCollectRoleData.getCollectRoleDataType: 1 for loginRole, 2 for createRole.
     */
    private final int dataType;
    private final String serverId;
    private final String serverName;
    private final String roleId;
    private final String roleName;
    private final int roleLevel;
    /**
     * Free extra text from the game, stored and returned exactly as given.
     */
    private final String extend;

    public CollectInfo(int dataType, String serverId, String serverName, String roleId, String roleName,
            int roleLevel, String extend) {
        this.dataType = dataType;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.extend = extend;
    }

    public int getDataType() {
        return dataType;
    }

    public String getServerid() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRolename() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getExtend() {
        return extend;
    }
}
