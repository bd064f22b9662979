/*
 * Enumerates tag ids, each with a fixed integer id and a Chinese label kept in nameFYI, and
 * getTagIdByValue maps a raw int id back to its constant. The getters and setters read and change
 * state on the enum constants themselves. Each constant is a single instance shared by every
 * caller, so a setter call alters what all later lookups see.
 */
package com.taobao.taglib.constant;

public enum TagIdEnum {

	fenxiaoxianxiashangpin(2, "分销线下商品"),
	shandianfahuo(3, "闪电发货"),
	xijiepaishe(4, "细节拍摄"),
	pinpaishouquan(66, "品牌授权"),
	xieleisanbao(67, "鞋类三包"),
	jiayipeisan(260, "假一赔三"),
	yunfeixian(385, "运费险"),
	COD_fuwufei(387, "COD服务费"),
	alishangcheng(449, "阿里商城"),
	disanfangzhijian(451, "第三方质检"),

	dianqicheng(72, "电器城"),
	xiecheng(136,"鞋城"),
	huazhuangpin(264, "化妆品"),
	fushi(71, "服饰"),
	jiazhuang(200, "家装"),
	taotelaisi(328, "淘特莱斯"),
	shangchao(513, "商超"),
	wumingliangpin(322, "无名良品-优质商品"),
	zhifubaojifenbao(577, "支付宝积分宝"),
	pinpaisudi(386, "品牌速递"),
	huopiaotongxing(392, "货票同行"),
	zhejiangpiaowubao(641, "浙江票务宝"),
	jingxiaoshangpin(450,"经销商品"),
	pingtaidaichong(515, "平台代充"),
	IFC_xianxiadian(456, "IFC线下店"),
	peisonganzhuang(135, "配送安装"),
	yibaoyidian_taobaotianxia(1793, "壹报壹店(淘宝天下)"),
	zhubaojianding(520, "珠宝鉴定"),
	yuanpingjinkou(769, "原瓶进口"),
	yuanchuangsheji(648, "原创设计"),
	yijiuhuanxin(712, "以旧换新"),
	yizhanshigouwu(833, "一站式购物"),
	shunv(1025, "淑女"),
	remaibaojianpin(1032, "热卖保健品"),
	mianfeishiyong_pinchang(1160, "免费试用/品尝"),
	mianfeianzhuang(1224, "免费安装"),
	mamazhuang(1281, "妈妈装"),
	baoshunfengkuaidi(1665, "包顺丰快递"),

	caizhuangzhenrenxiu(199, "彩妆真人秀"),
	xinpin_jiazhuangyundonghuwai(776, "新品(家装运动户外)"),
	xinpin_shangchengfushi(961, "新品（商城服饰）"),
	songhuobanlouanzhuang(968, "送货搬楼安装"),
	mianfeishichi_chuan_yong(1217, "免费试吃/穿/用"),
	xiuxian(897, "休闲"),
	shaonv(1089, "少女"),
	shangwu(1153, "商务"),

	wuzhetehui(840, "五折特惠"),
	tuangouyouhui(904, "团购优惠"),
	mingxingkuan(1096, "明星款"),
	kucunqingcang(1288, "库存清仓"),
	jingpinshejishi(1352, "精品设计师"),
	jinkoushipin(1416, "进口食品"),
	hunshalifu(1345, "婚纱礼服"),
	dianpuyouhuiquan(1409, "商铺优惠券"),
	difangtechan(1473, "地方特产"),
	cirida(1480, "次日达"),
	chaoren(1537, "潮人"),
	chandizhixiao(1601, "产地直销"),
	baokuan(1544, "爆款"),

	shoucituihuomianyunfei(514, "首次退货免运费"),
	shangmentuihuanhuoqujian(642, "上门退换货取件"),
	mianfeishichuan(706, "免费试穿"),
	IFCxianxiadian(1729, "IFC线下店"),
	xianyanhuohouqianshou(770, "先验货后签收"),
	yiwaixian(327,"意外险"),
	yiwaixian_zengsong(391,"意外险（赠送）"),
	yanzhangbaoxiu_zengsong(1736,"延长保修（赠送）"),
	yanzhangbaoxiu(455,"延长保修"),
	disanfangzhijian_xin(132,"第三方质检（新）"),

	erweima(519, "二维码"),
	zhichianzhuang(584, "支持安装"),
	xinpinfushi(8, "新品服饰"),
	xinpindianqicheng(1672, "新品电器城"),
	;

	/**
	 * As listed, no two constants share an id, so getTagIdByValue can match at most one constant.
	 */
	private int id;
	private String nameFYI;

	/**
	 * The name argument is stored only as nameFYI, and no lookup in this enum reads it.
	 */
	private TagIdEnum(int id, String name) {
		this.id = id;
		this.nameFYI = name;
	}

	/**
	 * Scans values() in declaration order and returns the first constant whose current id equals
	 * v. It returns null when none does, e.g. for 9, so callers must handle a null result.
	 */
	public static TagIdEnum getTagIdByValue(int v) {
		for (TagIdEnum tid : TagIdEnum.values()) {
			if (tid.getId() == v) {
				return tid;
			}
		}
		return null;
	}

	public int getId() {
		return this.id;
	}

	/**
	 * Overwrites the id on the shared constant, so getTagIdByValue then finds it under the new
	 * value and no longer under the old one.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public String getNameFYI() {
		return nameFYI;
	}

	public void setNameFYI(String nameFYI) {
		this.nameFYI = nameFYI;
	}

}
