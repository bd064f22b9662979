/*
 * Holds one property id and one value id. equals compares both ids numerically, and toString
 * renders them as "pid:vid", the form UserDataHolder joins with ";" and later parses back by
 * splitting on ":".
 */
package com.taobao.taglib.domain.forest;

import com.taobao.taglib.domain.BaseDO;

import org.apache.commons.lang.builder.HashCodeBuilder;

public class PidVidPair extends BaseDO {

    private static final long serialVersionUID = 5562936385202988672L;

    private Long propertyId;

    private Long valueId;

    public PidVidPair(Long propertyId, Long valueId) {
        this.propertyId = propertyId;
        this.valueId = valueId;
    }

    public Long getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(Long propertyId) {
        this.propertyId = propertyId;
    }

    public Long getValueId() {
        return valueId;
    }

    public void setValueId(Long valueId) {
        this.valueId = valueId;
    }
    
    @Override
    public int hashCode() {
        // Hashes by reflection over the object's non-static, non-transient fields, which include
        // the two ids.
        return HashCodeBuilder.reflectionHashCode(this);
    }
    
    @Override
    public boolean equals(Object obj) {
        if ( obj instanceof PidVidPair ) {
            PidVidPair pvp = (PidVidPair) obj;
            return propertyId.longValue() == pvp.getPropertyId() && valueId.longValue() == pvp.getValueId();
        }
        return false;
    }
    
    @Override
    public String toString() {
        // Example: ids 12 and 340 give "12:340".
        return propertyId.longValue()+":"+valueId.longValue();
    }

}
