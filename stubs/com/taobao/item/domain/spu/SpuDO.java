/*
 * Stand-in for the item domain's SpuDO (outside system, not served by any registry): an SPU's
 * features by key and whether an operator confirmed it.
 */
package com.taobao.item.domain.spu;

import java.util.HashMap;
import java.util.Map;

public class SpuDO {

    private boolean comfirmedByXiaoer;

    private final Map<String, FeatureDO> features = new HashMap<String, FeatureDO>();

    public boolean isComfirmedByXiaoer() {
        return comfirmedByXiaoer;
    }

    public void setComfirmedByXiaoer(boolean comfirmedByXiaoer) {
        this.comfirmedByXiaoer = comfirmedByXiaoer;
    }

    /** null when the SPU has no feature of that key */
    public FeatureDO getFeature(String key) {
        return features.get(key);
    }

    public void setFeature(String key, String value) {
        FeatureDO feature = new FeatureDO();
        feature.setKey(key);
        feature.setValue(value);
        features.put(key, feature);
    }

    public void removeFeature(String key) {
        features.remove(key);
    }
}
