/*
 * Stand-in for the user center's extra-user read client (outside system, not served by any
 * registry): answers from the users it holds; an unknown id fails with a message.
 */
package com.taobao.uic.common.service.userinfo.client;

import com.taobao.uic.common.domain.ExtraUserDO;
import com.taobao.uic.common.domain.ResultDO;

import java.util.HashMap;
import java.util.Map;

public class UicExtraReadServiceClient {

    private final Map<Long, ExtraUserDO> users = new HashMap<Long, ExtraUserDO>();

    public void addExtraUser(ExtraUserDO user) {
        users.put(user.getId(), user);
    }

    public ResultDO<ExtraUserDO> getExtraUserByUserId(long userId) {
        ExtraUserDO user = users.get(userId);
        if (user == null) {
            return ResultDO.failure("user not found: " + userId);
        }
        return ResultDO.success(user);
    }
}
