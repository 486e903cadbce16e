/*
 * Mutable holder for one game role's report: the caller fills in the server, role, guild and
 * balance fields and picks a dataType from the TYPE_ constants.
 * EventTrackHelper.submitRoleInfoEvent reads only dataType to choose which tracking event to send.
 * No field is checked or required, so an unset int stays 0 and an unset String stays null.
 */
package com.zensavia.sdk.core.model.param;

public class RoleInfoParams {

    /**
     * These five values are the dataType codes that submitRoleInfoEvent tells apart; a new
     * instance has dataType 0 and so reports as TYPE_DEFAULT unless setDataType is called.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_ENTER_GAME = 1;
    public static final int TYPE_CREATE_ROLE = 2;
    public static final int TYPE_LEVEL_UP = 3;
    public static final int TYPE_EXIT_GAME = 4;

    /**
     * Any int is accepted, including values outside 0 to 4; submitRoleInfoEvent sends those under
     * the same event id as TYPE_DEFAULT, so for example 7 ends up as id 6.
     */
    private int dataType;//数据上传类型 0:默认上传 1:进入游戏 2:角色创建 3:角色升级 4:退出游戏
    private String serverId;//服务器ID
    private String serverName;//服务器名称
    private String roleId;//角色ID
    private String roleName;//角色名称
    private int roleLevel;//角色等级
    private int roleVip;//VIP等级
    private String rolePartyId;//帮派ID
    private String rolePartyName;//帮派名称
    private float roleBalance;//平台货币余额

    public int getDataType() {
        return dataType;
    }

    /**
     * No range check here; the value is stored as given and only interpreted later by the switch
     * in EventTrackHelper.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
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

    public int getRoleVip() {
        return roleVip;
    }

    public void setRoleVip(int roleVip) {
        this.roleVip = roleVip;
    }

    public String getRolePartyId() {
        return rolePartyId;
    }

    public void setRolePartyId(String rolePartyId) {
        this.rolePartyId = rolePartyId;
    }

    public String getRolePartyName() {
        return rolePartyName;
    }

    public void setRolePartyName(String rolePartyName) {
        this.rolePartyName = rolePartyName;
    }

    public float getRoleBalance() {
        return roleBalance;
    }

    public void setRoleBalance(float roleBalance) {
        this.roleBalance = roleBalance;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, and an unset String
        // prints as 'null'; a fresh instance gives RoleInfoParams{dataType=0, serverId='null',
        // ..., roleBalance=0.0}.
        return "RoleInfoParams{" +
                "dataType=" + dataType +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", roleVip=" + roleVip +
                ", rolePartyId='" + rolePartyId + '\'' +
                ", rolePartyName='" + rolePartyName + '\'' +
                ", roleBalance=" + roleBalance +
                '}';
    }
}
