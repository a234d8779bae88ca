/*
 * Maps each role event to the int stored as CollectInfo's data type;
 * getCollectRoleDataType(createRole) returns 2, and a null argument throws NullPointerException.
 */
package cn.mibetia.supersdk.open;

/**
 * The kinds of role data the game reports, and the data type each is sent as.
 */
public enum SuperCollectRoleData {

    loginRole(1),
    createRole(2);

    private final int type;

    SuperCollectRoleData(int type) {
        this.type = type;
    }

    public static int getCollectRoleDataType(SuperCollectRoleData data) {
        return data.type;
    }
}
