package com.taobao.taglib.service;

import com.taobao.taglib.domain.CatTagCarrier;
import com.taobao.taglib.domain.TagDataCarrier;
import com.taobao.taglib.domain.UserDataTagCarrier;

import java.util.Set;

/**
 * 标签用于解析的核心逻辑服务。
 */
public interface TagParseService {
    /**
     * 根据tagDataCarrier内的数据，和规则服务提取，生成对应的标签内容<br>
     * 此接口为标签解析的核心接口<br>
     *
     * @param tagDataCarrier 对外应用的数据
     *
     * @return
     */
    Set<Integer> renderTags(TagDataCarrier tagDataCarrier);

    /**
     * 同 renderTags 功能相同，主要用于用户数据相关的逻辑处理
     *
     * @param userDataTagCarrier user data carrier
     *
     * @return
     */
    Set<Integer> renderUserDataTags(UserDataTagCarrier userDataTagCarrier);

    /**
     * 同 renderTags 功能相同，主要用于item和标签的离线打标
     *
     * @param catTagCarrier
     *
     * @return
     */
    Set<Integer> renderCatDataTags(CatTagCarrier catTagCarrier);
}
