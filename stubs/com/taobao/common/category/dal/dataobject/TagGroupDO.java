/*
 * Stand-in for the category server's TagGroupDO (outside system, not served by any registry): one
 * tag group record, its tag ids in an expression such as "1&2" or "1|2".
 */
package com.taobao.common.category.dal.dataobject;

public class TagGroupDO extends TagRecordDO {

    private String expression;

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }
}
