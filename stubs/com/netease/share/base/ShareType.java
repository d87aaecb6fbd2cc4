// Stand-in for the share library's targets.
package com.netease.share.base;

public enum ShareType {
    WEIXIN, WEIXIN_TIMELINE, QQ, QZONE, SINA
}
