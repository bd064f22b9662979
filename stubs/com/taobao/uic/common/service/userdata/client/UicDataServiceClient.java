/*
 * Stand-in for the user center's user-data client (outside system, not served by any registry):
 * answers from the data it holds per user and key; absent data is a success with no module.
 */
package com.taobao.uic.common.service.userdata.client;

import com.taobao.uic.common.domain.ResultDO;

import java.util.HashMap;
import java.util.Map;

public class UicDataServiceClient {

    private final Map<String, String> data = new HashMap<String, String>();

    public void putData(long userId, String key, String value) {
        data.put(userId + "/" + key, value);
    }

    public ResultDO<String> getData(long userId, String key) {
        return ResultDO.success(data.get(userId + "/" + key));
    }
}
