/*
 * Stand-in for the user object an item carries (user center, outside system, not served by any
 * registry): it hands on the seller's ExtraUserDO.
 */
package com.taobao.uic.common.domain;

public class UserDO {

    private ExtraUserDO extraUserDO;

    public ExtraUserDO getExtraUserDO() {
        return extraUserDO;
    }

    public void setExtraUserDO(ExtraUserDO extraUserDO) {
        this.extraUserDO = extraUserDO;
    }
}
