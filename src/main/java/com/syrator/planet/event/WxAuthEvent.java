/*
 * Wraps one SendAuth.Resp so LoginActivity's onWxAuthResp subscriber can receive it on the bus.
 */
package com.syrator.planet.event;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * wx登陆授权结果
 */
public class WxAuthEvent {
    /**
     * 授权结果
     */
    public SendAuth.Resp resp;

    public WxAuthEvent(SendAuth.Resp resp){
        this.resp = resp;
    }
}
