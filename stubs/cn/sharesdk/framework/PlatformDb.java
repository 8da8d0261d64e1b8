/*
 * Stand-in for ShareSDK's signed-in user (cn.sharesdk.framework): the stand-in's one test account.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserId() {
        return "o6_test_openid";
    }

    public String getUserName() {
        return "测试用户";
    }

    public String getUserIcon() {
        return "test_avatar.png";
    }
}
