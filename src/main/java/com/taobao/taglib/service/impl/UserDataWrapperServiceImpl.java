/*
 * Fetches a user's raw tag data string and derives user-related tag ids from it. A lookup by id
 * reads the ExtraUserDO through the extra-read client, then hands it to the ExtraUserDO overload.
 * That overload reads the user data entry only when userTag2 carries the tag flag bits. Each
 * failure path logs and returns null. The private getTagIdsFromFirstSegment pair wraps that string
 * in a collector and parses it with UserDataTagUtils into a RoughTagIdCollection.
 * getTagsOfUserRelatedOnly filters that collection through TagTypeEnum.userService, and
 * isContainTag tests membership in its user-data bucket.
 */
package com.taobao.taglib.service.impl;

import com.taobao.taglib.constant.TagTypeEnum;
import com.taobao.taglib.domain.RoughTagIdCollection;
import com.taobao.taglib.service.TagDataCollector;
import com.taobao.taglib.service.UserDataWrapperService;
import com.taobao.taglib.util.UserDataTagUtils;
import com.taobao.uic.common.domain.ExtraUserDO;
import com.taobao.uic.common.domain.ResultDO;
import com.taobao.uic.common.service.userdata.client.UicDataServiceClient;
import com.taobao.uic.common.service.userinfo.client.UicExtraReadServiceClient;

import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 用户预定义数据封装服务实现类
 *
 */
public class UserDataWrapperServiceImpl implements UserDataWrapperService {

    private static final Log logger = LogFactory.getLog(UserDataWrapperServiceImpl.class.getName());

    private UicDataServiceClient         uicDataServiceClient;

    private UicExtraReadServiceClient    uicExtraReadServiceClient;

    public String getTagDataOfUserData(Long userId) {
        // Null or non-positive ids return null at once, with no remote call.
        if (userId == null || userId <= 0) {
            return null;
        }
        ResultDO<ExtraUserDO> result = uicExtraReadServiceClient.getExtraUserByUserId(userId);
        // A failed call and a successful call with no user are both logged and end in null below.
        if (result.isSuccess()) {
            ExtraUserDO extraUserDO = result.getModule();
            if (extraUserDO != null) {
                return getTagDataOfUserData(extraUserDO);
            } else {
                logger.warn("userId=[" + userId + "], extraUserDO is null!");
            }
        } else {
            logger.warn("userId=[" + userId + "], error=[" + result.getErrMsg() + "]");
        }
        // userId 查询 uic 为空的处理
        return null;
    }

    /**
     * extraUserDO must be non-null, because getId is read first.
     */
    public String getTagDataOfUserData(ExtraUserDO extraUserDO) {
        long userId = extraUserDO.getId();
        // All bits of USERTAG2_OPTION_FOR_TAG must be set; with a mask of 4, userTag2 of 6 passes
        // (6 & 4 == 4) and 2 fails (2 & 4 == 0).
        long userTag2 = extraUserDO.getUserTag2();
        if (logger.isDebugEnabled()) {
            logger.debug("get userTag2 ok! userId=[" + userId + "], userTag2=[" + userTag2 + "]");
        }
        // userTag2 中的 tagcenterflag 位
        if ((userTag2 & UserDataTagUtils.USERTAG2_OPTION_FOR_TAG) == UserDataTagUtils.USERTAG2_OPTION_FOR_TAG) {
            if (logger.isDebugEnabled()) {
                logger.debug("userTag2 match tagcenterflag! userId=[" + userId + "], userTag2=["
                        + userTag2 + "]");
            }
        } else {
            if (logger.isDebugEnabled()) {
                logger.debug("userTag2 not match tagcenterflag! userId=[" + userId + "], userTag2=["
                        + userTag2 + "]");
            }
            // Without the flag the user data read is skipped and there is no tag data.
            return null;
        }
        // Reads the single entry stored under USER_DATA_KEY_FOR_SELLER_SERVICE for this user.
        ResultDO<String> userDataResult = uicDataServiceClient.getData(userId,
                UserDataTagUtils.USER_DATA_KEY_FOR_SELLER_SERVICE);
        if (userDataResult.isSuccess()) {
           
            if (logger.isDebugEnabled()) {
                logger.debug("get userdata ok! userId=["+userId+"], userData=["+userDataResult.getModule()+"]");
            }
            // The module is returned as it is, and may still be null on success.
            return userDataResult.getModule();
        } else {
            if (logger.isWarnEnabled()) {
                logger.warn("get userdata failed! userId=[" + userId + "], error=["+userDataResult.getErrMsg()+"]");           
            }
        }
        return null;
    }

    /**
     * The string is fetched before extraction, so the collector only returns the captured value,
     * which is null when any lookup step failed.
     */
    private RoughTagIdCollection getTagIdsFromFirstSegment(long userId) {
        final RoughTagIdCollection rtc = new RoughTagIdCollection();
        final String uds = getTagDataOfUserData(userId);
        UserDataTagUtils.extractTagIdsOnUserData(userId, new TagDataCollector() {
            
            @Override
            public String getTagDataOfUserData() {
                return uds;
            }
        }, rtc);
        
        return rtc;
    }   
    
    /**
     * Same as the userId variant, but starts from an ExtraUserDO and so skips the extra-read
     * lookup.
     */
    private RoughTagIdCollection getTagIdsFromFirstSegment(ExtraUserDO extraUserDO) {
        final RoughTagIdCollection rtc = new RoughTagIdCollection();
        final String uds = getTagDataOfUserData(extraUserDO);
        UserDataTagUtils.extractTagIdsOnUserData(extraUserDO.getId(), new TagDataCollector() {
            
            @Override
            public String getTagDataOfUserData() {
                return uds;
            }
        }, rtc);
        
        return rtc;
    }   
    
    /**
     * Returns an ascending set holding only the ids the userService tag type accepts.
     */
    public Set<Integer> getTagsOfUserRelatedOnly(long userId) {
        RoughTagIdCollection rtc = getTagIdsFromFirstSegment(userId);
        Set<Integer> result = new TreeSet<Integer>();
        TagTypeEnum.userService.filterTags(rtc, result);
        return result;
    }

    public Set<Integer> getTagsOfUserRelatedOnly(ExtraUserDO extraUserDO) {
        RoughTagIdCollection rtc = getTagIdsFromFirstSegment(extraUserDO);
        Set<Integer> result = new TreeSet<Integer>();
        TagTypeEnum.userService.filterTags(rtc, result);
        return result;
    }
    
    /**
     * Only getTagIdsOnUserData is checked; ids in the category-matched user-data buckets do not
     * count here.
     */
    public boolean isContainTag(int tagId, long userId) {
        RoughTagIdCollection rtc = getTagIdsFromFirstSegment(userId);
        return rtc.getTagIdsOnUserData().contains(tagId);
    }

    public boolean isContainTag(int tagId, ExtraUserDO extraUserDO) {
        RoughTagIdCollection rtc = getTagIdsFromFirstSegment(extraUserDO);
        return rtc.getTagIdsOnUserData().contains(tagId);
    }

    public void setUicDataServiceClient(UicDataServiceClient uicDataServiceClient) {
        this.uicDataServiceClient = uicDataServiceClient;
    }

    public void setUicExtraReadServiceClient(UicExtraReadServiceClient uicExtraReadServiceClient) {
        this.uicExtraReadServiceClient = uicExtraReadServiceClient;
    }

}
