package com.syrator.time.model;

import com.syrator.planet.base.http.model.BaseObject;

public enum SendMsgType implements BaseObject {
    moment, // 朋友圈
    touser,  // 发给某个用户的
    tostar, // 发给 自己关注的明星
    question, // 向某个人提问
    answer,

}
