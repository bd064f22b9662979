/*
 * Builds the library's user and category services over in-memory clients and offers two helpers
 * that fill those clients. JUnit creates a new test instance for each test method, so a fixture
 * held in a field starts empty in every test.
 */
package com.taobao.taglib.service.impl;

import com.taobao.forest.domain.dataobject.std.read.StdCategoryDO;
import com.taobao.forest.service.StdCategoryServices;
import com.taobao.uic.common.domain.ExtraUserDO;
import com.taobao.uic.common.service.userdata.client.UicDataServiceClient;
import com.taobao.uic.common.service.userinfo.client.UicExtraReadServiceClient;

/**
 * The services wired by their setters, as a caller wires them, over stand-ins the tests fill.
 */
class ServiceFixture {

    /**
     * Bit 37 of userTag2; UserDataWrapperServiceImpl reads a seller's tag data only when it is
     * set.
     */
    static final long TAG_BIT = 1L << 37;

    final StdCategoryServices stdCategoryServices = new StdCategoryServices();
    final UicExtraReadServiceClient users = new UicExtraReadServiceClient();
    final UicDataServiceClient userData = new UicDataServiceClient();
    final CategoryWrapperServiceImpl categoryService = new CategoryWrapperServiceImpl();
    final UserDataWrapperServiceImpl userService = new UserDataWrapperServiceImpl();
    final TagParseServiceImpl parseService = new TagParseServiceImpl();

    ServiceFixture() {
        categoryService.setStdCategoryServices(stdCategoryServices);
        userService.setUicExtraReadServiceClient(users);
        userService.setUicDataServiceClient(userData);
        parseService.setCategoryWrapperService(categoryService);
        parseService.setUserDataWrapperService(userService);
    }

    /**
     * Registers the category under its parent; a null tags string leaves it with no "tags"
     * feature.
     */
    StdCategoryDO category(int id, StdCategoryDO parent, String tags) {
        StdCategoryDO c = new StdCategoryDO(id, parent);
        if (tags != null) {
            c.setFeature("tags", tags);
        }
        stdCategoryServices.addStdCategory(c);
        return c;
    }

    /**
     * Registers the user and stores its tag data under the key the user-data wrapper reads;
     * tagData may be null for a seller with no data.
     */
    ExtraUserDO seller(long id, long userTag2, String tagData) {
        ExtraUserDO u = new ExtraUserDO();
        u.setId(id);
        u.setUserTag2(userTag2);
        users.addExtraUser(u);
        userData.putData(id, "tagcenter-sellersrv-userdata", tagData);
        return u;
    }
}
