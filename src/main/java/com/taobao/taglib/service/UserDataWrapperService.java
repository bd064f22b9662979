package com.taobao.taglib.service;

import com.taobao.uic.common.domain.ExtraUserDO;

import java.util.Set;

/**
 * User-side lookups; each query comes in two forms, one keyed by user id and one by an
 * ExtraUserDO.
 */
public interface UserDataWrapperService {
    /**
     * 标签特征ID 为userId 添加relation
     * 用户相关的标签 transit 的rule是and关系（and_to）
     *
     * @param userId user id
     *
     * @return tagdata
     */
    String getTagDataOfUserData(Long userId);

    /**
     * get tag data of user data
     *
     * @param user user data
     *
     * @return tag data
     */
    String getTagDataOfUserData(ExtraUserDO user);

    /**
     * is exist the user has such tag or not
     *
     * @param tagId  tag id
     * @param userId user id
     *
     * @return true:contain the tag<br> false:not contain the tag
     */
    boolean isContainTag(int tagId, long userId);

    /**
     * is exist the user has such tag or not
     *
     * @param tagId tag id
     * @param user  user data
     *
     * @return true:contain the tag<br> false:not contain the tag
     */
    boolean isContainTag(int tagId, ExtraUserDO user);

    /**
     * 获取userId关联的所有的userData tag ids
     *
     * @param userId
     *
     * @return
     */
    Set<Integer> getTagsOfUserRelatedOnly(long userId);

    /**
     * 获取user关联的所有的userData tag ids
     *
     * @param extraUserDO
     *
     * @return
     */
    Set<Integer> getTagsOfUserRelatedOnly(ExtraUserDO extraUserDO);
}
