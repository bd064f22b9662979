/*
 * Gathers tag ids for an item, for a user's data or for a category by running extractor utilities
 * over one shared RoughTagIdCollection. Anonymous TagDataCollector callbacks hand the extractors
 * raw tag data read on demand from the user-data and category wrapper services. renderTags runs
 * the item feature, user data, category feature and SPU feature extractors in turn, then lets
 * every TagTypeEnum constant filter the rough collection into a sorted result. The other two
 * render methods run one extractor each and merge chosen buckets of the collection. The callbacks
 * use both setter-injected services, so these must be set before rendering.
 */
package com.taobao.taglib.service.impl;

import com.taobao.item.domain.ItemDO;
import com.taobao.item.domain.spu.FeatureDO;
import com.taobao.item.domain.spu.SpuDO;
import com.taobao.taglib.constant.TagTypeEnum;
import com.taobao.taglib.domain.CatTagCarrier;
import com.taobao.taglib.domain.RoughTagIdCollection;
import com.taobao.taglib.domain.TagDataCarrier;
import com.taobao.taglib.domain.UserDataTagCarrier;
import com.taobao.taglib.service.CategoryWrapperService;
import com.taobao.taglib.service.TagDataCollector;
import com.taobao.taglib.service.TagParseService;
import com.taobao.taglib.service.UserDataWrapperService;
import com.taobao.taglib.util.CategoryFeatureTagUtils;
import com.taobao.taglib.util.ItemFeatureTagUtils;
import com.taobao.taglib.util.SpuFeatureTagUtils;
import com.taobao.taglib.util.UserDataTagUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 标签渲染服务实现类
 *
 */
public class TagParseServiceImpl implements TagParseService {

    private static final Log logger = LogFactory.getLog(TagParseServiceImpl.class.getName());
    
    private UserDataWrapperService userDataWrapperService;

    private CategoryWrapperService categoryWrapperService;

    public Set<Integer> renderTags(final TagDataCarrier tds) {

        final ItemDO item = tds.getItemDO();
        final RoughTagIdCollection rtc = new RoughTagIdCollection();
        // ItemFeatureTagUtils ignores its collector, so null is passed; it reads the item's
        // features with no null check, so tds and its item must be non-null here.
        ItemFeatureTagUtils.extractTagIds(tds, null, rtc);
        UserDataTagUtils.extractTagIds(tds,
                new TagDataCollector() {

                    @Override
                    public String getTagDataOfUserData() {
                        // An ExtraUserDO already attached to the item is used directly; the userId
                        // overload would first read it through the extra-read client.
                        if (item.getUser() != null && item.getUser().getExtraUserDO() != null) {
                            return userDataWrapperService.getTagDataOfUserData(item.getUser().getExtraUserDO()); // 优先使用商品上已带的ExtraUser
                        }
                        else {
                            return userDataWrapperService.getTagDataOfUserData(item.getUserId());
                        }
                    }

                    @Override
                    public List<Long> getCategoryPath() {
                        return categoryWrapperService.getCategoryPath(item);
                    }
                }, rtc);

        // Category feature extraction calls only getTagDataOfCategoryFeature, so only that method
        // is overridden.
        CategoryFeatureTagUtils.extractTagIds(tds, new TagDataCollector() {

            @Override
            public String getTagDataOfCategoryFeature() {
                return categoryWrapperService.getTagDataOfCategoryFeature(item.getCategoryId());
            }
        }, rtc);

        SpuFeatureTagUtils.extractTagIds(tds, new TagDataCollector() {

            @Override
            public String getTagDataOfSpuFeature() {
                String tagDataOfSpuFeature = null;
                SpuDO spu = item.getSpu();
                // SPU tag data comes only from an item whose SPU exists and passes
                // isComfirmedByXiaoer; otherwise the collector returns null and the SPU step adds
                // nothing.
                if (spu != null && spu.isComfirmedByXiaoer()) {
                    FeatureDO feature = spu.getFeature(SpuFeatureTagUtils.SPU_FEATURE_TAG_KEY);
                    if (feature != null) {
                        tagDataOfSpuFeature = feature.getValue();
                    }
                }
                return tagDataOfSpuFeature;
            }
        }, rtc);

        // A TreeSet gives ascending ids; each enum constant adds the ids it accepts from the
        // shared collection.
        Set<Integer> result = new TreeSet<Integer>();
        for (TagTypeEnum tt : TagTypeEnum.values()) {
            tt.filterTags(rtc, result);
        }
        return result;
    }

    public void setUserDataWrapperService(UserDataWrapperService userDataWrapperService) {
        this.userDataWrapperService = userDataWrapperService;
    }

    public void setCategoryWrapperService(CategoryWrapperService categoryWrapperService) {
        this.categoryWrapperService = categoryWrapperService;
    }

    /**
     * No null check on the carrier, unlike renderCatDataTags; a null argument fails inside the
     * callbacks or the extractor.
     */
    public Set<Integer> renderUserDataTags(final UserDataTagCarrier userDataTagCarrier) {
        Set<Integer> userDataTagIds = new HashSet<Integer>();
        final RoughTagIdCollection rtc = new RoughTagIdCollection();
        UserDataTagUtils.extractAllTagIdsOnUserData(userDataTagCarrier, new TagDataCollector() {

            @Override
            public String getTagDataOfUserData() {
                // A non-positive user id skips the remote lookup and yields null tag data.
                return userDataTagCarrier.getUserId() > 0 ? userDataWrapperService
                        .getTagDataOfUserData(userDataTagCarrier.getUserId()) : null;
            }

            @Override
            public List<Long> getCategoryPath() {
                // The category path is built from the carrier's category id, not from an item as
                // in renderTags.
                return categoryWrapperService
                        .getCategoryPathWithCatId(userDataTagCarrier.getCategoryId());
            }
        }, rtc);
        // The three user-data buckets are merged into a HashSet, so the order is unspecified,
        // unlike the sorted result of renderTags.
        userDataTagIds.addAll(rtc.getTagIdsOnUserData());
        userDataTagIds.addAll(rtc.getTagIdsMatchCatIdOnUserData());
        userDataTagIds.addAll(rtc.getTagIdsMatchCatIdAndPvpairsOnUserData());
        return userDataTagIds;
    }

    public Set<Integer> renderCatDataTags(final CatTagCarrier catTagCarrier) {
        Set<Integer> catTagIds = new HashSet<Integer>();
        // A null carrier gives an empty set.
        if (catTagCarrier == null) {
            return catTagIds;
        }
        final RoughTagIdCollection rtc = new RoughTagIdCollection();
        CategoryFeatureTagUtils.extractTagIds(catTagCarrier, new TagDataCollector() {

            @Override
            public String getTagDataOfCategoryFeature() {
                return categoryWrapperService
                        .getTagDataOfCategoryFeature(catTagCarrier.getCategoryId());
            }
        }, rtc);
        // Only the category feature bucket is returned.
        catTagIds.addAll(rtc.getTagIdsOnCatFeature());
        return catTagIds;
    }

}
