/*
 * Classifies integer tag ids by their low six bits into twelve tag types and lets each type pull
 * its own ids out of a RoughTagIdCollection. Each constant's filterTags scans one source set,
 * takes ids whose type value equals its own, adds them to the caller's result set and removes them
 * through the iterator. Combined types also require the id in one or two further sets and remove
 * it there too. Because an id's low bits select a single type, an id can pass only one constant's
 * check. The static predicates group types by the sets their filterTags reads.
 */
package com.taobao.taglib.constant;

import com.taobao.taglib.domain.RoughTagIdCollection;

import java.util.Iterator;
import java.util.Set;

public enum TagTypeEnum {

	userService(1, "【卖家服务】标签") {
		@Override
		public void filterTags(RoughTagIdCollection rtc, Set<Integer> result) {
			Iterator<Integer> iter = rtc.getTagIdsOnUserData().iterator();
			while(iter.hasNext()) {
				Integer tagId = iter.next();
				if(getTagTypeValue(tagId) == this.getType()) {
					result.add(tagId);
					// Removing through the iterator is how an element is dropped from a standard
					// set mid-iteration without ConcurrentModificationException.
					iter.remove();
				}
			}
		}
	},
	itemFeature(2, "【商品feature】标签") {
		@Override
		public void filterTags(RoughTagIdCollection rtc, Set<Integer> result) {
			Iterator<Integer> iter = rtc.getTagIdsOnItemFeature().iterator();
			while(iter.hasNext()) {
				Integer tagId = iter.next();
				if(getTagTypeValue(tagId) == this.getType()) {
					result.add(tagId);
					iter.remove();
				}
			}
		}
	},
	/**
	 * Intersection type: an id of type 3 is taken only when it is in both the user data set and
	 * the item feature set. It is then removed from both, while an id found in just one of them is
	 * left where it is.
	 */
	userServiceAndItemFeature(3, "【卖家服务+商品feature】标签") {
		@Override
		public void filterTags(RoughTagIdCollection rtc, Set<Integer> result) {
			Iterator<Integer> iter = rtc.getTagIdsOnUserData().iterator();
			while(iter.hasNext()) {
				Integer tagId = iter.next();
				if( getTagTypeValue(tagId) == this.getType()
					&& rtc.getTagIdsOnItemFeature().contains(tagId) ) {
					result.add(tagId);
					iter.remove();
					// This removal targets a different set than the one iter walks, so it does not
					// disturb the loop.
					rtc.getTagIdsOnItemFeature().remove(tagId);
				}
			}
		}
	},
	/**
	 * Type 4 reads the category-matched user data set from getTagIdsMatchCatIdOnUserData, not the
	 * plain user data set.
	 */
	userServiceAndCatId(4, "【卖家服务+授权类目id】标签") {
		@Override
		public void filterTags(RoughTagIdCollection rtc, Set<Integer> result) {
			Iterator<Integer> iter = rtc.getTagIdsMatchCatIdOnUserData().iterator();
			while(iter.hasNext()) {
				Integer tagId = iter.next();
				if(getTagTypeValue(tagId) == this.getType()) {
					result.add(tagId);
					iter.remove();
				}
			}
		}
	},
	userServiceAndCatIdAndItemProperty(5, "【卖家服务+授权类目id+绑定商品属性】标签") {
		@Override
		public void filterTags(RoughTagIdCollection rtc, Set<Integer> result) {
			Iterator<Integer> iter = rtc.getTagIdsMatchCatIdAndPvpairsOnUserData().iterator();
			while(iter.hasNext()) {
				Integer tagId = iter.next();
				if(getTagTypeValue(tagId) == this.getType()) {
					result.add(tagId);
					iter.remove();
				}
			}
		}
	},
	tagGroup(6, "标签组") {
		/**
		 * 标签组的标签在筛选的时候，排除
		 */
		@Override
		public void filterTags(RoughTagIdCollection rtc, Set<Integer> result) {
		}
	},
	userServiceAndCatFeature(7, "【卖家服务+类目feature】标签") {
		@Override
		public void filterTags(RoughTagIdCollection rtc, Set<Integer> result) {
			/*卖家服务+类目feature 取交集*/
			Iterator<Integer> iter = rtc.getTagIdsOnUserData().iterator();
			while(iter.hasNext()) {
				Integer tagId = iter.next();
				if( getTagTypeValue(tagId) == this.getType()
					&& rtc.getTagIdsOnCatFeature().contains(tagId) ) {
					result.add(tagId);
					iter.remove();
					rtc.getTagIdsOnCatFeature().remove(tagId);
				}
			}
		}
	},
	/**
	 * Three-way intersection: a type-8 id must be in the user data, category feature and SPU
	 * feature sets, and is then removed from all three. If any one of them lacks it, none is
	 * touched.
	 */
	userServiceAndCatFeatureAndSpuFeature(8, "【卖家服务+类目feature+产品（spu）feature】标签") {
		@Override
		public void filterTags(RoughTagIdCollection rtc, Set<Integer> result) {
			Iterator<Integer> iter = rtc.getTagIdsOnUserData().iterator();
			while(iter.hasNext()) {
				Integer tagId = iter.next();
				if( getTagTypeValue(tagId) == this.getType()
					&& rtc.getTagIdsOnCatFeature().contains(tagId) && rtc.getTagIdsOnSpuFeature().contains(tagId) ) {
					result.add(tagId);
					iter.remove();
					rtc.getTagIdsOnCatFeature().remove(tagId);
					rtc.getTagIdsOnSpuFeature().remove(tagId);
				}
			}
		}
	},
	/**
	 * Works like type 7, but draws from the category-matched user data set instead of plain user
	 * data.
	 */
	userServiceBindCatIdAndCatFeatureBindStuffStatus(9, "【卖家服务(+授权类目id)+类目feature(+商品新旧程度)】标签") {
		@Override
		public void filterTags(RoughTagIdCollection rtc, Set<Integer> result) {
			Iterator<Integer> iter = rtc.getTagIdsMatchCatIdOnUserData().iterator();
			while(iter.hasNext()) {
				Integer tagId = iter.next();
				if( getTagTypeValue(tagId) == this.getType()
					&& rtc.getTagIdsOnCatFeature().contains(tagId) ) {
					result.add(tagId);
					iter.remove();
					rtc.getTagIdsOnCatFeature().remove(tagId);
				}
				
			}
		} 
	},
	catFeatureAndItemFeature(10, "【类目feature+商品feature】标签") {
		@Override
		public void filterTags(RoughTagIdCollection rtc, Set<Integer> result) {
			Iterator<Integer> iter = rtc.getTagIdsOnCatFeature().iterator();
			while(iter.hasNext()) {
				Integer tagId = iter.next();
				if( getTagTypeValue(tagId) == this.getType()
					&& rtc.getTagIdsOnItemFeature().contains(tagId) ) {
					result.add(tagId);
					iter.remove();
					rtc.getTagIdsOnItemFeature().remove(tagId);
				}
			}
		} 
	},
	catFeature(11, "【类目feature】标签") {
		@Override
		public void filterTags(RoughTagIdCollection rtc, Set<Integer> result) {
			Iterator<Integer> iter = rtc.getTagIdsOnCatFeature().iterator();
			while(iter.hasNext()) {
				Integer tagId = iter.next();
				if( getTagTypeValue(tagId) == this.getType() ) {
					result.add(tagId);
					iter.remove();
				}
			}
		} 
	},
	/**
	 * Type 12 intersects the category-matched user data set with the SPU feature set.
	 */
	userServiceBindCatIdAndSpuFeature(12, "【卖家服务+授权类目id+产品（spu）feature】标签") {
		@Override
		public void filterTags(RoughTagIdCollection rtc, Set<Integer> result) {
			Iterator<Integer> iter = rtc.getTagIdsMatchCatIdOnUserData().iterator();
			while(iter.hasNext()) {
				Integer tagId = iter.next();
				if( getTagTypeValue(tagId) == this.getType()
					&& rtc.getTagIdsOnSpuFeature().contains(tagId) ) {
					result.add(tagId);
					iter.remove();
					rtc.getTagIdsOnSpuFeature().remove(tagId);
				}
			}
		} 
	},;

	/**
	 * Mask of the low six bits, so type values range from 0 to 63 and only 1 to 12 map to a
	 * constant. For example, 1736 & 0x3f = 8 and 1793 & 0x3f = 1.
	 */
	private static final int maxTagType = 0x3f; 
	private int type;
	private String description;

	private TagTypeEnum(int type, String description) {
		this.type = type;
		this.description = description;
	}

	private static int getTagTypeValue(int tagId) {
		return tagId & maxTagType;
	}
	
	/**
	 * Each constant overrides this. result belongs to the caller and only grows, and matched ids
	 * are removed from the sets that constant's override reads.
	 */
	public abstract void filterTags(RoughTagIdCollection rtc, Set<Integer> result);
	
	public static boolean isTagGroup(int tagId) {
		return getTagTypeValue(tagId) == tagGroup.getType();
	}
	
	/**
	 * Returns null for type values with no constant, e.g. 128 & 0x3f = 0. A null type makes every
	 * is...RelatedTagType check return false.
	 */
	public static TagTypeEnum getTagType(int tagId) {
		int t = getTagTypeValue(tagId);
		for(TagTypeEnum tt : TagTypeEnum.values()) {
			if(t == tt.getType()) {
				return tt;
			}
		}
		return null;
	}
	
	public static boolean isUserServiceRelatedTag(int tagId) {
		TagTypeEnum tt = getTagType(tagId);
		return isUserServiceRelatedTagType(tt);
	}

	/**
	 * Types 1, 3, 4, 5, 7, 8, 9 and 12, whose filterTags reads user data in its plain,
	 * category-matched or category-and-pvpairs-matched form.
	 */
	public static boolean isUserServiceRelatedTagType(TagTypeEnum tt) {
		return tt == userService || tt == userServiceAndItemFeature || tt == userServiceAndCatFeature ||
				tt == userServiceAndCatFeatureAndSpuFeature || tt == userServiceAndCatId || 
				tt == userServiceAndCatIdAndItemProperty || tt == userServiceBindCatIdAndCatFeatureBindStuffStatus || 
				tt == userServiceBindCatIdAndSpuFeature;
	}
	
	public static boolean isItemFeatureRelatedTag(int tagId) {
		TagTypeEnum tt = getTagType(tagId);
		return isItemFeatureRelatedTagType(tt);
	}

	/**
	 * Types 2, 3 and 10 are exactly those whose filterTags reads the item feature set.
	 */
	public static boolean isItemFeatureRelatedTagType(TagTypeEnum tt) {
		return tt == itemFeature || tt == userServiceAndItemFeature || tt == catFeatureAndItemFeature;
	}

	public static boolean isCatFeatureRelatedTag(int tagId) {
		TagTypeEnum tt = getTagType(tagId);
		return isCatFeatureRelatedTagType(tt);
	}

	/**
	 * Types 7, 8, 9, 10 and 11 are exactly those whose filterTags reads the category feature set.
	 */
	public static boolean isCatFeatureRelatedTagType(TagTypeEnum tt) {
		return  tt == userServiceAndCatFeature || tt == userServiceAndCatFeatureAndSpuFeature || 
				tt == userServiceBindCatIdAndCatFeatureBindStuffStatus || tt == catFeatureAndItemFeature || 
				tt == catFeature;
	}

	public static boolean isSpuFeatureRelatedTag(int tagId) {
		TagTypeEnum tt = getTagType(tagId);
		return isSpuFeatureRelatedTagType(tt);
	}
	
	/**
	 * Types 8 and 12 are exactly those whose filterTags reads the SPU feature set.
	 */
	public static boolean isSpuFeatureRelatedTagType(TagTypeEnum tt) {
		return tt == userServiceAndCatFeatureAndSpuFeature || tt == userServiceBindCatIdAndSpuFeature;
	}
	
	/**
	 * Takes a type value, not a tag id, and applies no masking, so 66 returns false even though
	 * getTagType(66) finds type 2.
	 */
	public static boolean isValidType(int type) {
		for(TagTypeEnum tt : TagTypeEnum.values()) {
			if(type == tt.getType()) {
				return true;
			}
		}
		return false;
	}

	public int getType() {
		return type;
	}

	/**
	 * Changes the shared constant's type, which every type comparison in filterTags, getTagType
	 * and isTagGroup reads.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
}
