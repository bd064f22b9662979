/*
 * Wires the library's services over hand-filled user, user-data and category services, runs each
 * job once and prints what comes back. A seller's tag data, a three-level category tree and one
 * item with an SPU feed the three render calls of TagParseServiceImpl, which reads through
 * CategoryWrapperServiceImpl and UserDataWrapperServiceImpl. A category-server push through
 * TagAssembleBO then reaches CatserverWrapperServiceImpl via CatserverDataProcessor. The tag and
 * group maps it builds are printed in sorted order.
 */
package com.taobao.taglib.example;

import static com.taobao.taglib.TestData.group;
import static com.taobao.taglib.TestData.groupIds;
import static com.taobao.taglib.TestData.tag;

import com.taobao.common.category.biz.TagAssembleBO;
import com.taobao.forest.domain.dataobject.std.read.StdCategoryDO;
import com.taobao.forest.service.StdCategoryServices;
import com.taobao.item.domain.ItemDO;
import com.taobao.item.domain.spu.SpuDO;
import com.taobao.taglib.domain.CatTagCarrier;
import com.taobao.taglib.domain.TagDataCarrier;
import com.taobao.taglib.domain.TagGroup;
import com.taobao.taglib.domain.UserDataTagCarrier;
import com.taobao.taglib.service.impl.CatserverDataProcessor;
import com.taobao.taglib.service.impl.CatserverWrapperServiceImpl;
import com.taobao.taglib.service.impl.CategoryWrapperServiceImpl;
import com.taobao.taglib.service.impl.TagParseServiceImpl;
import com.taobao.taglib.service.impl.UserDataWrapperServiceImpl;
import com.taobao.uic.common.domain.ExtraUserDO;
import com.taobao.uic.common.service.userdata.client.UicDataServiceClient;
import com.taobao.uic.common.service.userinfo.client.UicExtraReadServiceClient;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Does the caller's part: fills the stand-ins of stubs/, wires the services by their setters and
 * runs the jobs, printing what the library computes. Not part of the library.
 */
public class TagLibExample {

    public static void main(String[] args) {
        // user center: seller 1001 with the tagcenter bit (37) of userTag2 set and three segments
        ExtraUserDO seller = new ExtraUserDO();
        seller.setId(1001L);
        // The user-data wrapper reads a seller's stored data only when this bit is set.
        seller.setUserTag2(1L << 37);
        UicExtraReadServiceClient uicExtraReadServiceClient = new UicExtraReadServiceClient();
        uicExtraReadServiceClient.addExtraUser(seller);
        UicDataServiceClient uicDataServiceClient = new UicDataServiceClient();
        // Segments are split by "~": plain ids, then id-category entries, then id-category-pair
        // entries, as the parse service tests use them.
        uicDataServiceClient.putData(1001L, "tagcenter-sellersrv-userdata",
                "1793,451,71,72~132-20,73-a,76-a~197-30-20:200");

        // category tree root(10) -> child(20) -> leaf(30)
        StdCategoryDO root = new StdCategoryDO(10, null);
        // "73-a" stands for 73 in each item condition; the leaf's "-139" keeps the root's 139 out
        // of category 30's tags.
        root.setFeature("tags", "71,139,73-a");
        StdCategoryDO child = new StdCategoryDO(20, root);
        // 75-1 applies only to new items, condition 1.
        child.setFeature("tags", "75-1,72");
        StdCategoryDO leaf = new StdCategoryDO(30, child);
        leaf.setFeature("tags", "-139,74");
        StdCategoryServices stdCategoryServices = new StdCategoryServices();
        for (StdCategoryDO c : Arrays.asList(root, child, leaf)) {
            stdCategoryServices.addStdCategory(c);
        }

        // Each service gets its dependencies by setter before any call, and the parse service
        // reads categories and user data only through these two wrappers.
        CategoryWrapperServiceImpl categoryWrapperService = new CategoryWrapperServiceImpl();
        categoryWrapperService.setStdCategoryServices(stdCategoryServices);
        UserDataWrapperServiceImpl userDataWrapperService = new UserDataWrapperServiceImpl();
        userDataWrapperService.setUicExtraReadServiceClient(uicExtraReadServiceClient);
        userDataWrapperService.setUicDataServiceClient(uicDataServiceClient);
        TagParseServiceImpl tagParseService = new TagParseServiceImpl();
        tagParseService.setCategoryWrapperService(categoryWrapperService);
        tagParseService.setUserDataWrapperService(userDataWrapperService);

        TagAssembleBO tagAssembleBO = new TagAssembleBO();
        CatserverWrapperServiceImpl catserverWrapperService = new CatserverWrapperServiceImpl();
        catserverWrapperService.setTagAssembleBO(tagAssembleBO);
        // init is called after setTagAssembleBO, the same order the catserver test fixture uses.
        catserverWrapperService.init();
        CatserverDataProcessor catserverDataProcessor = new CatserverDataProcessor();
        catserverDataProcessor.setCatserverWrapperService(catserverWrapperService);
        // Registering the processor as the callback is what carries a refreshData push on to
        // catserverWrapperService.
        tagAssembleBO.setCallbackInterfaceAfterRefreshData(catserverDataProcessor);

        // an item of seller 1001, new (1), in the leaf category, with a confirmed SPU
        ItemDO item = new ItemDO();
        item.setItemId(5001L);
        item.setUserId(1001L);
        item.setCategoryId(30L);
        // 1 is NEW in ItemStuffStatusEnum.
        item.setStuffStatus(1);
        // These are the pairs that the seller's third-segment entries are matched against.
        item.setProperty("20:200;21:210");
        item.getFeatures().put("tags", "66,451,74");
        SpuDO spu = new SpuDO();
        // Only a confirmed SPU's tags count.
        spu.setComfirmedByXiaoer(true);
        spu.setFeature("tags", "72,76");
        item.setSpu(spu);

        System.out.println("item tags: " + tagParseService.renderTags(new TagDataCarrier(item)));
        // Only user data is read here; the seller's entries are kept when they fit category 30 and
        // the pair 20:200.
        System.out.println("seller tags in category 30 with 20:200: " + new TreeSet<Integer>(
                tagParseService.renderUserDataTags(new UserDataTagCarrier(1001L, 30L, "20:200"))));
        // Condition 2 is second-hand, so 75-1 is left out while 73-a still gives 73.
        System.out.println("category 30 tags for condition 2: " + new TreeSet<Integer>(
                tagParseService.renderCatDataTags(new CatTagCarrier(30L, 2))));

        // the category server pushes; afterRefreshData runs the refresh
        tagAssembleBO.refreshData(Arrays.asList(tag(1793, 0), tag(66, 0), tag(451, -1)),
                Arrays.asList(group(70, "66&451", 0), group(134, "71|72", 0), group(198, "1793&66", -1)));
        System.out.println("normal tag ids: " + new TreeSet<Integer>(catserverWrapperService.getTagIdsOfNormalStatus()));
        Map<Integer, Set<Integer>> tag2Groups = new TreeMap<Integer, Set<Integer>>();
        // Each group set is turned into its ids so that the map prints readably.
        for (Map.Entry<Integer, Set<TagGroup>> e : catserverWrapperService.getTag2TagGroupsMap().entrySet()) {
            tag2Groups.put(e.getKey(), groupIds(e.getValue()));
        }
        System.out.println("tag -> groups: " + tag2Groups);
        // Only AND groups appear here, so 70 maps to 66 and 451 and the OR group 134 is absent.
        System.out.println("AND group -> tags: " + new TreeMap<Integer, Set<Integer>>(
                catserverWrapperService.getTagGroup2TagsMapOfAndRelation()));
    }

}
