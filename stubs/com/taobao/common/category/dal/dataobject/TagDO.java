/*
 * Stand-in for the category server's TagDO (outside system, not served by any registry): one tag
 * record as the category server pushes it.
 */
package com.taobao.common.category.dal.dataobject;

public class TagDO extends TagRecordDO {

    private String classifications;

    private String applyRules;

    public String getClassifications() {
        return classifications;
    }

    public void setClassifications(String classifications) {
        this.classifications = classifications;
    }

    public String getApplyRules() {
        return applyRules;
    }

    public void setApplyRules(String applyRules) {
        this.applyRules = applyRules;
    }
}
