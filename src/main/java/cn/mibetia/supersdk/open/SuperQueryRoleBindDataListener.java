/*
 * Callbacks for a role-bind query: bound, not bound, or a failed query with its message.
 */
package cn.mibetia.supersdk.open;

/**
 * Result of querying whether the role is bound.
 */
public interface SuperQueryRoleBindDataListener {

    void roleBinded();

    void roleUnbind();

    void queryFailed(String msg);
}
