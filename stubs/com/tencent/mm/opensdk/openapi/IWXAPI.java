/*
 * Stand-in for the WeChat SDK's API (com.tencent.mm.opensdk): see WXAPIFactory.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    /**
     * @return whether the request reached WeChat
     */
    boolean sendReq(PayReq req);
}
