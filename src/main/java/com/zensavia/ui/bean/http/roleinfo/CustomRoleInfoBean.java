/*
 * Describes one game role: its type, server id and name, role id and name, party name, level, VIP
 * level, balance and two time strings, each with a getter and setter. CustomPayParamBean keeps one
 * of these beside an order, in a transient field. Numeric fields are boxed, so values never set
 * remain null.
 */
package com.zensavia.ui.bean.http.roleinfo;

/**
 * 角色信息
 */
public class CustomRoleInfoBean {

    /**
     * Integer and Float boxes: unboxing a null into int or float throws NullPointerException, so
     * check these before doing arithmetic with them.
     */
    private Integer role_type;
    private String server_id;
    private String server_name;
    private String role_id;
    private String role_name;
    private String party_name;
    private Integer role_level;
    private Integer role_vip;
    private Float role_balence;
    /**
     * Both time values are plain strings; this class neither checks nor parses their format.
     */
    private String rolelevel_ctime;
    private String rolelevel_mtime;

    public Integer getRole_type() {
        return role_type;
    }

    public void setRole_type(Integer role_type) {
        this.role_type = role_type;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getParty_name() {
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public Integer getRole_level() {
        return role_level;
    }

    public void setRole_level(Integer role_level) {
        this.role_level = role_level;
    }

    public Integer getRole_vip() {
        return role_vip;
    }

    public void setRole_vip(Integer role_vip) {
        this.role_vip = role_vip;
    }

    public Float getRole_balence() {
        return role_balence;
    }

    public void setRole_balence(Float role_balence) {
        this.role_balence = role_balence;
    }

    public String getRolelevel_ctime() {
        return rolelevel_ctime;
    }

    public void setRolelevel_ctime(String rolelevel_ctime) {
        this.rolelevel_ctime = rolelevel_ctime;
    }

    public String getRolelevel_mtime() {
        return rolelevel_mtime;
    }

    public void setRolelevel_mtime(String rolelevel_mtime) {
        this.rolelevel_mtime = rolelevel_mtime;
    }
}
