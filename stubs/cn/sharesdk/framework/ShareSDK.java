/*
 * Stand-in for the ShareSDK sign-in SDK (cn.sharesdk.framework): no sign-in service is here. See Platform.
 */
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform();
    }
}
