/*
 * Holds one snapshot of a game role's data: its server, role identity and level, a money amount
 * and an event name. Server id, level and money are ints that default to 0, while the string
 * fields default to null.
 */
package com.eltator.mobile.net.model;

/**
 * 游戏角色数据
 */
public class TwUserExtraData {
    private int serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private int moneyNum;
    /**
     * The underscore name carries into the accessor names getEvent_name and setEvent_name, so
     * renaming the field alone leaves those spellings unchanged.
     */
    private String event_name;

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }
}
