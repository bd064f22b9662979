/*
 * Stand-in for the user center's ExtraUserDO (outside system, not served by any registry): a
 * user's id and the userTag2 flag bits.
 */
package com.taobao.uic.common.domain;

public class ExtraUserDO {

    private long id;

    private long userTag2;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserTag2() {
        return userTag2;
    }

    public void setUserTag2(long userTag2) {
        this.userTag2 = userTag2;
    }
}
