/*
 * Plain result object for a user session, with public fields read and written directly and no
 * accessors or checks. ResultListenerHelper hands the same instance to the login or query
 * listener, to every registered callback and, on login, to EventTrackHelper.loginEvent, where
 * isLoginMode picks the tracking id.
 */
package com.zensavia.sdk.core.model.result;

public class UserInfo {
    /**
     * 用户凭证
     */
    public String userToken;
    /**
     * 用户id/dkid
     */
    public String userId;
    /**
     * 是否是登录模式
     */
    public boolean isLoginMode;
    /**
     * 是否绑定手机号,true:已经绑定手机号
     */
    public boolean isBindingMobile;
    /**
     * 是否需要进行实名
     */
    public boolean isNeedRealName;
    /**
     * 累计在线时长
     */
    public long onlineDuration;

    /**
     * 注册类型
     */
    public String userfrom;

    /**
     * 用户昵称
     */
    public String nickname;
    /**
     * 用户头像
     */
    public String portrait;
    /**
     * 用户性别
     */
    public String sex;
    /**
     * Location and birth date are free-form strings with no format enforced here; like the other
     * String fields they stay null unless assigned.
     */
    public String city;
    public String province;
    public String country;
    public String birthdate;

    @Override
    public String toString() {
        // Each String field is quoted and null ones print as 'null', while the booleans and
        // onlineDuration print as bare values, false and 0 when unset.
        return "UserInfo{" +
                "userToken='" + userToken + '\'' +
                ", userId='" + userId + '\'' +
                ", isLoginMode=" + isLoginMode +
                ", isBindingMobile=" + isBindingMobile +
                ", isNeedRealName=" + isNeedRealName +
                ", onlineDuration=" + onlineDuration +
                ", userfrom='" + userfrom + '\'' +
                ", nickname='" + nickname + '\'' +
                ", portrait='" + portrait + '\'' +
                ", sex='" + sex + '\'' +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", country='" + country + '\'' +
                ", birthdate='" + birthdate + '\'' +
                '}';
    }
}
