/*
 * Serialised with Gson as the roleInfo field of an order request.
 */
package com.fenrotec.entity;

/**
 * The game's role, sent with role info and orders.
 */
public class QGRoleInfo {
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
}
