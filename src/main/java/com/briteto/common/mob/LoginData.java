/*
 * Immutable holder for a third-party sign-in result: the type passed by the caller plus the user
 * id, nickname and avatar read from the platform database.
 */
package com.briteto.common.mob;

/**
 * 第三方登录得到的用户信息
 */
public class LoginData {
    private final String type;
    private final String openID;
    private final String nickName;
    private final String avatar;

    public LoginData(String type, String openID, String nickName, String avatar) {
        this.type = type;
        this.openID = openID;
        this.nickName = nickName;
        this.avatar = avatar;
    }
}
