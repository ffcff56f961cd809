/*
 * Collects the server addresses the program calls as public string constants, grouped by feature
 * area such as login, shop settings, goods management, distribution, assets, withdrawals and the
 * lucky draw. Most fields are built by appending a relative path to one private base address that
 * ends in a slash, so the server host is set in a single place. The receipt-publishing field is
 * the exception: it carries its own host and does not follow the base. The class holds no mutable
 * state and has no methods, so callers just read a field to get a full address. Each field is a
 * constant expression, so code that reads one keeps the value it was built with until that code is
 * rebuilt too.
 */
package com.renvatra.flylamp.util;

/**
 * Only static final String fields are declared, so nothing here needs an instance; with no
 * explicit constructor Java supplies a public no-argument one, but an instance carries no data. A
 * new endpoint is added as base plus a relative path written without a leading slash, because the
 * base already ends with one. For example base plus "mall_shop/name" gives the host, one slash,
 * then mall_shop/name, while a path starting with a slash would put two slashes in the joined
 * address.
 */
public class UrlData {

	//===============================接口域名===============================
	 private static final String REQUEST_URL = "https://api.mall-service.example/";


	// 登录
	public static final String LOGIN_URL = REQUEST_URL + "user_user/login";
	//三方登录
	public static final String LOGIN_3_URL = REQUEST_URL + "user_user/quick";

	//获取验证码
	public static final String LOGIN_VERIFY_CODE_URL = REQUEST_URL + "user_user/validate";
	//绑定手机号
	public static final String BIND_PHONE_URL = REQUEST_URL + "user_user/bind";
	// 注册
	public static final String REGISTER_URL = REQUEST_URL + "user_user/register";
	// 发布领取票据接口
	public static final String PUBLIC_RECEIPT_ADD_URL = "https://receipts.example/receipt_my/add";

	//短信验证码
	public static final String REQUEST_VERIFY_URL = REQUEST_URL + "user_user/code";

	//验证码检查
	public static final String URL_CHECK_REGISTER_URL = REQUEST_URL + "user_user/check";

	//扫描三方二维码
	public static final String SCAN_CODE_URL = REQUEST_URL + "zbh_point/point";

	// 环信token
	public static final String DEVICE_TOKEN_URL = REQUEST_URL + "user_user/setpushtoken";

	//分销商申请
	public static final String APPLY_TO_DISTRIBUTOR_URL = REQUEST_URL + "distribute_distributor/apply";

	//申请
	public static final String FLY_LAMP_APPLY_URL = REQUEST_URL + "user_user/apply";

	//==================================login===============================


	//===============================id:1 订阅号===========================================================================
	//首页
	public static final String PLATFORM_INDEX_URL = REQUEST_URL + "index/index";

	//推荐订阅号至首页
	public static final String PLATFORM_SUBSCRIBE_URL = REQUEST_URL + "platform/follow";

	//取消订阅
	public static final String PLATFORM_UNSUBSCRIBE_URL = REQUEST_URL + "platform/unfollow";

	//推荐
	public static final String PLATFORM_RECOMMEND_URL = REQUEST_URL + "platform/recommend";

	//订阅号
	public static final String PLATFORM_HOME_URL = REQUEST_URL + "platform/index";

	//文章详情
	public static final String PLATFORM_DETAIL_URL = REQUEST_URL + "platform_item/item";

	//文章详情-商品详情
	public static final String PLATFORM_ITEM_DETAIL_URL = REQUEST_URL + "platform_item/info";

	//分销能手日榜
	public static final String PLATFORM_RANK_DAY_URL = REQUEST_URL + "distribute_rank/day";

	//分销能手月榜
	public static final String PLATFORM_RANK_MONTH_URL = REQUEST_URL + "distribute_rank/month";

	//充值会员信息
	public static final String PLATFORM_RECHARGE_INFO_URL = REQUEST_URL + "user_me/vip";

	//会员充值==支付宝
	public static final String PLATFORM_RECHARGE_ALIPAY_URL = REQUEST_URL + "pay_vip/alipay";

	//会员充值==微信
	public static final String PLATFORM_RECHARGE_WXPAY_URL = REQUEST_URL + "pay_vip/wxpay";

	//切换平台号
	public static final String PLATFORM_CHANGE_PLATFORM_URL = REQUEST_URL + "user_user/select_platform";

	//===============================普通会员中心===========================================================================
    //信息流类型
    public static final String NEWMEDIA_TAG_LIST_URL = REQUEST_URL + "user_tag/list";

    //获取用户的标签信息
    public static final String NEWMEDIA_TAG_ADD_URL = REQUEST_URL + "user_tag/add";

    //删除用户的标签信息
    public static final String NEWMEDIA_TAG_DELETE_URL = REQUEST_URL + "user_tag/del";

    //用户标签排序
    public static final String NEWMEDIA_TAG_SORT_URL = REQUEST_URL + "user_tag_sort";

    //信息流列表
    public static final String NEWMEDIA_LIST_URL = REQUEST_URL + "media/list";

    //分享
    public static final String NEWMEDIA_SHARE_URL = REQUEST_URL+ "media/share";

    //分享成功
    public static final String NEWMEDIA_SHARE_SUCCESS_URL = REQUEST_URL + "media/callback";

    //联盟总收益
	public static final String TOTAL_SALES_URL = REQUEST_URL + "distribute_earnings";

	//分销商数据
	public static final String DISTRIBUTOR_DATA_URL = REQUEST_URL + "distribute_distributor/info";

	//我体验的
	public static final String DISTRIBUTOR_ORDERS_URL = REQUEST_URL + "distribute_distributor/orders";

	//分销商品
	public static final String DISTRIBUTE_PRODUCTS_URL = REQUEST_URL + "distribute_earnings/distribute";

	//我邀请的
	public static final String DISTRIBUTOR_LIST_URL = REQUEST_URL + "distribute_distributor/distributors";

	//标签标签列表
	public static final String DISTRIBUTOR_RECOMMEND_TAGS_URL = REQUEST_URL + "user_interest_tag_list";


	//已选标签
	public static final String DISTRIBUTOR_RECOMMEND_TAGS_SELECTED_URL = REQUEST_URL + "user_interest_tag_select";

	//商铺列表
	public static final String DISTRIBUTOR_RECOMMEND_SHOPS_URL = REQUEST_URL + "user_shop_recommend_list";

	//已选择商铺
	public static final String DISTRIBUTOR_RECOMMEND_SHOPS_SELECTED_URL = REQUEST_URL + "user_shop_recommend_select";

	//===============================商铺===============================
	public static final String SHOP_DESC_URL = REQUEST_URL + "mall_shop/desc";
	/**
	 * Like the description field just above, this shop-setting field targets its own path under
	 * mall_shop, one route per editable shop attribute. Here the joined value is the base followed
	 * by mall_shop/name. No shared shop prefix constant exists, so each of these fields spells out
	 * mall_shop itself.
	 */
	public static final String SHOP_NAME_URL = REQUEST_URL + "mall_shop/name";
	/**
	 * Appends mall_shop/logo, a separate route from the name and description ones. Because nothing
	 * derives these paths from a common shop prefix, renaming the mall_shop group on the server
	 * means editing every field in this run one by one.
	 */
	public static final String SHOP_LOGO_URL = REQUEST_URL + "mall_shop/logo";
	/**
	 * The path segment is contactname, written as one lowercase word with no separator, while
	 * other paths in this class use underscores, such as select_platform. The string has to match
	 * the server's route spelling exactly, so keep it as it is when reformatting.
	 */
	public static final String SHOP_CONTACT_NAME_URL = REQUEST_URL + "mall_shop/contactname";
	/**
	 * Appends mall_shop/location, following the same base-plus-group-plus-attribute pattern as the
	 * neighbouring shop fields. The value is fixed text, so any location parameters go in the
	 * request itself and not into this address.
	 */
	public static final String SHOP_LOCATION_URL = REQUEST_URL + "mall_shop/location";
	/**
	 * The field name says contact phone, but the path segment is just phone. When you match a
	 * request to a server route, go by the string value rather than the field name.
	 */
	public static final String SHOP_CONTACT_PHONE_URL = REQUEST_URL + "mall_shop/phone";
	/**
	 * This field and the next both end in QQ_URL, but this one appends serviceqq and the next
	 * appends contactqq. They address two different routes, so swapping the fields at a call site
	 * sends the value to the other route.
	 */
	public static final String SHOP_SERVICE_QQ_URL = REQUEST_URL + "mall_shop/serviceqq";
	/**
	 * Appends contactqq, which is the contact counterpart of the serviceqq route above. It is the
	 * last of the single-attribute mall_shop fields; the cover, template and decorate fields below
	 * use the same group with multi-step routes.
	 */
	public static final String SHOP_CONTACT_QQ_URL = REQUEST_URL + "mall_shop/contactqq";


	//商铺封面
	public static final String SHOP_COVER_LIST_URL = REQUEST_URL + "mall_shop/covers";
	// 设置封面
	public static final String SHOP_COVER_SET_URL = REQUEST_URL + "mall_shop/setcover";
	// 商品列表展示模版
	public static final String SHOP_GOODSLIST_STYLE_URL = REQUEST_URL + "mall_shop/itemtemplate";

	// 设置商品列表展示模版
	public static final String SHOP_GOODSLISTSTYLE_SET_URL = REQUEST_URL + "mall_shop/setitemtemplate";

	// 商铺模版
	public static final String SHOP_MODULE_URL = REQUEST_URL + "mall_shop/template";
	// 设置模版
	public static final String SHOP_SETMODEL_URL = REQUEST_URL + "mall_shop/settemplate";
	// 商铺装修
	public static final String SHOP_DECORATE_URL = REQUEST_URL + "mall_shop/decorate";

	//===============================选择商铺===============================
	public static final String CHOOSE_SHOP_FROM_COUPON_URL = "";
	/**
	 * Shop selection from goods management goes through the distribute_item group, while the next
	 * field for group buying uses mall_pintuan. Each screen that offers a shop picker has to use
	 * its own field, because the two point to different server routes.
	 */
	public static final String CHOOSE_SHOP_FROM_GOODSMANAGE_URL = REQUEST_URL + "distribute_item/shops";
	/**
	 * The joined value is the base plus mall_pintuan/shops. The group-buying fields further down,
	 * such as activities, joins and create_tuan, use the same mall_pintuan prefix, so renaming
	 * that route family on the server affects all of them.
	 */
	public static final String CHOOSE_SHOP_FROM_GROUPBUYING_URL = REQUEST_URL + "mall_pintuan/shops";

	//===============================会员中心===============================
	//========自学中心
	// 三级分类
	public static final String SCHOOL_TYPE_URL = REQUEST_URL + "school/type";
	// 关键字搜索
	public static final String SCHOOL_SEARCH_URL = REQUEST_URL + "school/search";
	//===============================市场部================================================

	// 市场部首页
	public static final String MARKET_HOME_CATEGORY_URL = REQUEST_URL + "mall_marketing/ready";
	// 市场部首页详情
	public static final String MARKET_HOME_MALL_MARKETING_URL = REQUEST_URL + "mall_marketing";
	// 商品详情
	public static final String MARKET_GOODS_DETAIL_URL = REQUEST_URL + "mall_marketing/item";
	// 市场部分销文章编辑
	public static final String MARKET_HOME_DISTRIBUTE_EDIT_URL = REQUEST_URL + "distribute_item/edit";
	//修改商品分销信息

	public static final String GOODS_DISTRIBUTE_EDIT_ITEM_PRICES_URL = REQUEST_URL + "mall_item_distribution/edit_submit";

	//商品分销信息编辑展示
	public static final String GOODS_DISTRIBUTE_EDIT_SHOW_URL = REQUEST_URL + "mall_item_distribution/edit_show";

	//下架商品分销信息
	public static final String GOODS_DISTRIBUTE_OFFSALE_URL = REQUEST_URL + "mall_item_distribution/pull_off";

	//商品设置比例
	public static final String GOODS_DISTRIBUTE_SET_STRATEGY_URL = REQUEST_URL + "mall_item_distribution/set_policy";

	//上架商品分销信息
	public static final String GOODS_DISTRIBUTE_UPSALE_URL = REQUEST_URL + "mall_item_distribution/put_on";

	// 获取分销策略列表
	public static final String GOODS_DISTRIBUTE_STRATEGY_LIST = REQUEST_URL + "mall_distribution_policy/list";


	/**
	 * Resolves to the base plus a bare distribute_item with no trailing segment. That string is
	 * also the prefix of other fields such as distribute_item/edit, /info, /stick and /search. The
	 * bare form is a route of its own, distinct from those longer ones.
	 */
	public static final String MARKET_HOME_DISTRIBUTE_EDIT_ITEM_URL = REQUEST_URL + "distribute_item";
	/**
	 * Appends mall_marketing/fork to the base. It shares the mall_marketing prefix with the
	 * marketing home, search and item fields around it; only the final segment tells these routes
	 * apart.
	 */
	public static final String MARKET_HOME_MALL_MARKETING_FROK_URL = REQUEST_URL + "mall_marketing/fork";
	/**
	 * Holds the same string, mall_marketing/item, as MARKET_GOODS_DETAIL_URL further up. The two
	 * are independent constants, so editing one leaves the other unchanged, and code using
	 * different names would then reach different routes.
	 */
	public static final String MARKET_HOME_MALL_MARKETING_ITEM_URL = REQUEST_URL + "mall_marketing/item";
	/**
	 * Appends mall_marketing/search. This is separate from GOODS_LIST_SEARCH_URL, which searches
	 * under distribute_item, so the two search fields hit different route groups.
	 */
	public static final String MARKET_HOME_MALL_MARKETING_SEARCH_URL = REQUEST_URL + "mall_marketing/search";
	/**
	 * Resolves to mall_group/list, the same value as GOODSMANAGE_MALL_GROUP_LIST_URL in the
	 * goods-management section. These are again two separate constants with equal values that must
	 * be kept in step by hand if the route moves.
	 */
	public static final String  MARKET_HOME_MALL_MARKETING_GROUP_LIST_URL = REQUEST_URL + "mall_group/list";

	//===============================箱包================================================
	// 价格列表
	public static final String GOODS_LIST_URL = REQUEST_URL + "mall_item/list";
	//搜索个人商品模糊查询
	public static final  String  GOODS_LIST_SEARCH_URL = REQUEST_URL +"distribute_item/search";
	// 添加商品
	public static final String GOODS_ADD_URL = REQUEST_URL + "mall_item/create";
	// 商品编辑图文
	public static final String GOODS_ADD_PREPARE_URL = REQUEST_URL + "mall_item/edit_show";
	// 商品分组
	public static final String GOODS_ADD_GROUP_URL = REQUEST_URL + "mall_item_group/list";
	// 添加商品分组返回信息
	public static final String GOODS_ADD_GROUP_ADD_URL = REQUEST_URL + "mall_item_group/create";
	// 删除商品分组返回信息
	public static final String GOODS_ADD_GROUP_DELETE_URL = REQUEST_URL + "mall_item_group/delete";
	// 修改商品分组返回信息
	public static final String GOODS_GROUP_CHANGE_URL = REQUEST_URL + "mall_item_group/change_item_groups";
	// 分类分组
	public static final String GOODS_ADD_CATEGORY_URL = REQUEST_URL + "mall_item_category/list";
	// 选择运费模板
	public static final String GOODS_ADD_SHIPPING_URL = REQUEST_URL + "mall_shipping_template/list";
	// 选填参数
	public static final String GOODS_ADD_PARAMS_URL = REQUEST_URL + "mall_item_property_optional/list";
	// 添加增加参数返回信息
	public static final String GOODS_ADD_PARAM_ADD_URL = REQUEST_URL + "mall_item_property_optional/create";
	// 添加删除参数返回信息
	public static final String GOODS_ADD_PARAM_DELETE_URL = REQUEST_URL + "mall_item_property_optional/delete";
	// 挂牌商品上架
	public static final String GOODS_SELF_UPSALE_URL = REQUEST_URL + "mall_item/put_on";
	// 挂牌商品下架
	public static final String GOODS_SELF_OFFSALE_URL = REQUEST_URL + "mall_item/pull_off";
	// 挂牌商品置顶
	public static final String GOODS_SELF_UPTOP_URL = REQUEST_URL + "mall_item/stick";
	// 挂牌商品宣传
	public static final String GOODS_SELF_POPULARIZE_URL = REQUEST_URL + "mall_item/share_info";
	// 删除挂牌商品
	public static final String GOODS_SELF_DELETE_URL = REQUEST_URL + "mall_item/delete";

	//===============================箱包====================================================

	//=======================参谋中心==========================================
	// 自选商品上架
	public static final String SHOP_ITEM_DISTRIBUTE_PUT_ON = REQUEST_URL + "mall_item_distribution/put_on";

	// 自选商品下架
	public static final String SHOP_ITEM_DISTRIBUTION_PULL_OFF = REQUEST_URL + "mall_item_distribution/pull_off";

	// 自选商品
	public static final String SHOP_ITEM_SELF_DETAIL = REQUEST_URL + "mall_item_distribution";

	// 自有商品上架
	public static final String SHOP_ITEM_SELF_PUT_ON = REQUEST_URL + "mall_item/put_on";

	// 自有商品下架
	public static final String SHOP_ITEM_SELF_PULL_OFF = REQUEST_URL + "mall_item/pull_off";

	// 首页
	public static final String SHOP_HOME_URL = REQUEST_URL + "index";
	/**
	 * SHOP_HOME_URL just above ends at a bare index, this field appends index/shop, and
	 * PLATFORM_INDEX_URL uses index/index. So three distinct routes share the index prefix and
	 * differ only in their final segment; picking the wrong field still yields a well-formed
	 * address.
	 */
	public static final String SHOP_FUNCTION_URL = REQUEST_URL + "index/shop";
	// 商铺面板
	public static final String SHOP_PANNAL_URL = REQUEST_URL + "mall_shop";

	/**
	 * Points to distribute_item/info, the detail route for a distributed item. Compare
	 * SHOP_ITEM_SELF_DETAIL above, which uses the bare mall_item_distribution path instead. Item
	 * details therefore come from two different route groups depending on which field a caller
	 * chooses.
	 */
	public static final String SHOP_ITEM_DISTRIBUTE_DETAIL = REQUEST_URL + "distribute_item/info";

	//===============================箱包===========================

	public static final String CLIENT_EXTENSION_URL = REQUEST_URL + "distribute_client";

	//===============================积分===============================
    public static final String POINTS_SHOP_URL = REQUEST_URL + "pointmall_wall";

	//更多列表
	public static final String POINTS_SHOP_MORE_URL = REQUEST_URL + "pointmall_wall/more";

	//积分商品信息
	public static final String POINTS_GOODS_DETAIL_URL = REQUEST_URL + "pointmall_item";

	//提交积分订单
	public static final String POINTS_EXCHANGE_SUBMIT_URL = REQUEST_URL + "pointmall_order/generate";

	//确认支付积分
	public static final String POINTS_EXCHANGE_CONFIRM_URL = REQUEST_URL + "pointmall_order/confirm";

	//积分兑换--已支付列表
	public static final String MINE_EXCHANGE_URL = REQUEST_URL + "pointmall_order/list";

	//积分兑换--已支付列表--更多
	public static final String MINE_EXCHANGE_MORE_URL = REQUEST_URL + "pointmall_order/listmore";

	//我的积分
	public static final String POINT_SURPLUS_URL = REQUEST_URL + "pointmall_point/details";


	//=============================商品管理==================================

	//商品管理首页
	public static final String GOODSMANAGE_ALL_GOODS_LIST_URL = REQUEST_URL + "distribute_item/item";

	//置顶
	public static final String GOODSMANAGE_ALL_GOODS_STICK_URL = REQUEST_URL + "distribute_item/stick";

	//下架
	public static final String GOODSMANAGE_ALL_GOODS_OFFSALE_URL = REQUEST_URL + "distribute_item/offsale";

	//上架
	public static final String GOODSMANAGE_ALL_GOODS_UPSALE_URL = REQUEST_URL + "distribute_item/onsale";

	//删除
	public static final String GOODSMANAGE_ALL_GOODS_DELETE_URL = REQUEST_URL + "distribute_item/delete";

	//商品推广
	public static final String GOODSMANAGE_ALL_GOODS_ITEM_POPULARIZE_URL = REQUEST_URL + "distribute_item/share_info";

	//商品分销头列表---商品筛选
	public static final String GOODSMANAGE_DISTRIBUTOR_SEARCH_URL = REQUEST_URL + "distribute_item/searcht";

	//==========================to商品管理接口修改==============================
	//分组列表
	public static final String GOODSMANAGE_MALL_GROUP_INFO_URL = REQUEST_URL + "mall_group/info";

	//分组下商品列表
	public static final String GOODSMANAGE_MALL_GROUP_ITEMS_URL = REQUEST_URL + "mall_group/items";

	//代理商分销商品新建分组列表
	public static final String GOODSMANAGE_MALL_GROUP_LIST_URL = REQUEST_URL + "mall_group/list";

	//代理商分销商品新建分组
	public static final String GOODSMANAGE_MALL_GROUP_CREATE_URL = REQUEST_URL + "mall_group/create";

	//代理商分销商品编辑分组
    public static final String GOODSMANAGE_MALL_GROUP_EDIT_URL = REQUEST_URL + "mall_group/edit";

	//代理商分销商品删除分组
    public static final String GOODSMANAGE_MALL_GROUP_DELETE_URL = REQUEST_URL + "mall_group/delete";

	//代理商分销商品分组中商品编辑
    public static final String GOODSMANAGE_MALL_GROUP_CHANGE_ITEM_GROUPS_URL = REQUEST_URL + "mall_group/change_item_groups";

    //商品分类列表
    public static final String  GOODSMANAGE_CATEGORY_GROUPS_URL = REQUEST_URL + "mall_group/sort";

    //===========================================商城==========================================
    //商城首页
	public static final String MALL_CATEGORY_HOME_URL = REQUEST_URL + "mall_category";
	//热搜
	public static final String MALL_SEARCH_HOT_TAGS_URL = REQUEST_URL + "mall_search/hottags";

	//==================================购物车=================================
	//删除购物车商品
	public static final String MALL_CART_DELETE_URL = REQUEST_URL + "mall_cart/deletes";
	//清空失效商品
	public static final String MALL_CART_CLEAR_INVALID_URL = REQUEST_URL + "mall_cart/clear_invalid";

	//==================================我的收藏=================================
	//收藏的商品
	public static final String MY_COLLECTION_TREASURES_URL = REQUEST_URL + "mall_collection/item";
	//收藏的商铺
	public static final String MY_COLLECTION_SHOPS_URL = REQUEST_URL + "mall_collection/shop";
	//删除收藏的商品
	public static final String MY_COLLECTION_DEL_TREASURE_URL = REQUEST_URL + "mall_collection/itemdel";
	//删除收藏的商铺
	public static final String MY_COLLECTION_DEL_SHOPS_URL = REQUEST_URL + "mall_collection/shopdel";

	//==================================支付订单=================================
	//确定支付信息
	public static final String ALL_INCODE_URL = REQUEST_URL + "assets";

	//===================================卡券通==================================
	//优惠券列表
	public static final String MARKETING_COUPON_LIST_URL = REQUEST_URL + "mall_coupon/index";

	//已获得优惠券列表
	public static final String MARKETING_COUPON_MY_LIST_SEND_URL = REQUEST_URL + "mall_coupon/sent";

	//已使用优惠券列表
	public static final String MARKETING_COUPON_MY_LIST_USED_URL = REQUEST_URL + "mall_coupon/used";

	//分享优惠券
	public static final String MARKETING_COUPON_SHARE_URL = REQUEST_URL + "mall_coupon/send";
	//=======================订单发货========================
	//发货
    public static final String ORDER_DELIVER_URL = REQUEST_URL + "mall_order/deliver";

	//显示支持的物流公司列表
    public static final String ORDER_SHIPPING_COMPANY_LIST_URL = REQUEST_URL + "mall_shipping_company/list";

	//===========================物流===========================
    public static final String SHIPPING_DETAIL_URL = REQUEST_URL + "mall_shipping_template";

    /**
     * Holds the same value, mall_shipping_template/list, as GOODS_ADD_SHIPPING_URL in the goods
     * section. SHIPPING_DETAIL_URL just above is the bare mall_shipping_template path, so the list
     * and detail addresses differ only by the trailing list segment.
     */
    public static final String SHIPPING_LIST_URL = REQUEST_URL + "mall_shipping_template/list";

	//======================拼团===========================
	//所有拼团
	public static final String GROUP_BUYING_ITEMS_URL =REQUEST_URL + "mall_pintuan/activities";
	//我的活动
	public static final String GROUP_BUYING_MY_ITEMS_URL = REQUEST_URL + "mall_pintuan/joins";
	//开团
	public static final String GROUP_BUYING_CREATE_GROUP_URL = REQUEST_URL + "mall_pintuan/create_tuan";
	//拼团详情
	public static final String GROUP_BUYING_GROUP_DETAIL_URL = REQUEST_URL + "mall_pintuan/tuandetail";
	//拼团商品详情
	public static final String GROUP_BUYING_ITEMS_DETAIL_URL = REQUEST_URL + "mall_item";

    //======================佣金明细===========================
    public static final String INOUTSUMMARY_ORDER_URL = REQUEST_URL + "distribute_bills/bill";

    /**
     * Appends distribute_bills/poundage. Together with the bill field above and the bare
     * distribute_bills field below, the three summary fields split one route family by suffix.
     */
    public static final String INOUTSUMMARY_FEE_URL = REQUEST_URL + "distribute_bills/poundage";

    /**
     * Bare distribute_bills with no suffix. A caller picks one of these three summary fields
     * directly, since nothing here builds the suffix from a view type; adding a fourth view means
     * adding a fourth field.
     */
    public static final String INOUTSUMMARY_ALL_URL = REQUEST_URL + "distribute_bills";
	//======================网龄===========================
	//选择商铺
	public static final String DISTRIBUTOR_SHOP_LIST_URL = REQUEST_URL + "user_user/shops";

	//选择商铺
	public static final String DISTRIBUTOR_SHOP_SELECT_URL = REQUEST_URL + "user_user/select_shop";
	//======================联盟主页===========================
    //邀请他人
    public static final String DISTRIBUTE_INVITED_URL = REQUEST_URL + "distribute_distributor/invite";

    //邀请获得分销员码
    public static final String DISTRIBUTE_VERIFY_CODE_URL = REQUEST_URL + "distribute_distributor/getcode";

    //联盟扩展返回
    public static final String DISTRIBUTE_EXTENSION_INFO_URL = REQUEST_URL + "distribute_distributor";

    //分销策略列表
    public static final String DISTRIBUTE_MANAGE_LIST_URL = REQUEST_URL + "mall_distribution_policy/list";

    //分销员管理
    public static final String DISTRIBUTE_MANAGE_URL = REQUEST_URL + "distribute_distributor/distributors";

    //创建分销策略
    public static final String DISTRIBUTE_POLICY_CREATE_URL = REQUEST_URL + "mall_distribution_policy/create";

    //分销策略编辑提交
    public static final String DISTRIBUTE_POLICY_EDIT_URL = REQUEST_URL + "mall_distribution_policy/edit";

    //分销策略详情
    public static final String DISTRIBUTE_POLICY_DETAIL_URL = REQUEST_URL + "mall_distribution_policy";

    //删除分销策略
    public static final String DISTRIBUTE_POLICY_DELETE_URL = REQUEST_URL + "mall_distribution_policy/delete";

    //联盟介绍编辑
    public static final String DISTRIBUTE_POLICY_INTRO_EDIT_URL = REQUEST_URL + "mall_distribution_instruction/edit";

    //联盟介绍
    public static final String DISTRIBUTE_POLICY_INTRO_URL = REQUEST_URL + "mall_distribution_instruction/index";


	//==============数据统计===========================
    //收益统计
    public static final String REVENUE_STATICS_URL = REQUEST_URL + "distribute_metrics/earnings";

    //订单统计
    public static final String ORDER_STATISTICS_URL = REQUEST_URL + "distribute_metrics/orders";
    //===============提现账户===========================
    //创建提现账号
    public static final String CREATE_CASH_ACCOUNT_URL = REQUEST_URL + "distribute_withdraw/bind";
    //提现账户
    public static final String CASH_ACCOUNT_LIST_URL = REQUEST_URL + "distribute_withdraw/accounts";
    //申请提现
    public static final String CASH_APPLY_URL =  REQUEST_URL + "assets/apply_withdraw";
    //提现验证码
    public static final String INCASH_VERIFY_CODE_URL = REQUEST_URL + "distribute_withdraw/getcode";

    //===============订单拒绝退款===========================
    //退款历史
    public static final String ORDER_REFUND_HISTORY_LIST_URL = REQUEST_URL + "mall_refund/history";
    //同意退款信息
    public static final String ORDER_REFUND_ACCEPT_URL = REQUEST_URL + "mall_refund/accept_show";
    //订单退款提交拒绝
    public static final String ORDER_REFUND_REFUSE_URL = REQUEST_URL + "mall_refund/refuse";

    //===============市场部===========================
    //复制链接
    public static final String DISTRIBUTOR_STATISTICS_ARTICLE_URL = REQUEST_URL + "distribute_metrics/article";
    //商品详情
    public static final String DISTRIBUTOR_STATISTICS_GOODS_URL = REQUEST_URL + "distribute_metrics/item";
    //浏览量
    public static final String DISTRIBUTOR_STATISTICS_VISITOR_URL = REQUEST_URL + "distribute_metrics/visitor";
    //预估收益
    public static final String DISTRIBUTOR_STATISTICS_REVENUE_URL = REQUEST_URL + "distribute_metrics/earnings";
    //预估订单
    public static final String DISTRIBUTOR_STATISTICS_ORDER_URL = REQUEST_URL + "distribute_metrics/orders";
    //===============收益统计===========================
    //总收益
    public static final String DISTRIBUTOR_STATISTICS_REVENUE_TOTAL_URL = REQUEST_URL + "distribute_earnings";
    //自销收益
    public static final String DISTRIBUTOR_STATISTICS_REVENUE_SELF_URL = REQUEST_URL + "distribute_earnings/self";
    //分销收益
    public static final String DISTRIBUTOR_STATISTICS_REVENUE_DISTRIBUTE_URL = REQUEST_URL + "distribute_earnings/distribute";

    //===============收益详情===========================
    //不可用收益
    public static final String UNUSEABLE_MONEY_LIST_URL = REQUEST_URL + "distribute_dashboard/disable";
    //可用收益-已结算
    public static final String SETTLED_LIST_URL = REQUEST_URL + "distribute_incomes/settled";
    //可用收益-未结算
    public static final String UNSETTLED_LIST_URL = REQUEST_URL + "distribute_incomes/unsettled";

    //===============资产===========================
    public static final String ASSETS_TOTAL_WAIT_DISTIRBUTE_CASH_LIST_URL = REQUEST_URL + "assets/withdraw_pendings";

    //提现历史--已处理
    public static final String ASSETS_TOTAL_DISTRIBUTE_LIST_URL = REQUEST_URL + "assets/withdraw_processed";

    //退款
    public static final String ASSETS_TOTAL_REFUND_LIST_URL = REQUEST_URL + "assets/refunds";

    //收入
    public static final String ASSETS_TOTAL_INCOME_LIST_URL = REQUEST_URL + "assets/incomes";

    //===============DT资产-首页===========================
    public static final String ASSETS_HOME_URL = REQUEST_URL + "assets";

    //===============参谋资产-首页===========================
    public static final String AGENT_HOME_URL = REQUEST_URL + "distribute_index";

    //===============提现历史===========================
    //提现历史
    public static final String CASH_RECORD_LIST_URL = REQUEST_URL + "distribute_withdraw/history";

    //提现历史详情
    public static final String CASH_RECORD_DETAIL_URL = REQUEST_URL + "distribute_withdraw/detail";

    //===============上传图片===========================
    public static final String UPLOAD_IMG_URL =  REQUEST_URL + "upload/img";

    //===============门店提现F===========================
    //提现申请
    public static final String ASSETS_WITHDRAW_ACCEPT_URL = REQUEST_URL + "assets/distributor_withdraw_accept";
    /**
     * Detail view for a withdrawal request: it appends distributor_withdraw_accept_show, which
     * differs from the accept route just above only by the _show suffix. Dropping that suffix at a
     * call site would reach the accept action instead of the detail view.
     */
    public static final String ASSETS_WITHDRAW_ACCEPT_DETAIL_URL = REQUEST_URL + "assets/distributor_withdraw_accept_show";
    /**
     * This is the refuse counterpart of the accept route above. All three withdrawal-handling
     * fields sit under the assets group, together with ASSETS_HOME_URL, CASH_APPLY_URL and the
     * asset list fields.
     */
    public static final String ASSETS_WITHDRAW_REFUSE_URL = REQUEST_URL + "assets/distributor_withdraw_refuse";
    //===============客户管理===========================
    public static final String CLIENT_MANAGE_URL = REQUEST_URL + "distribute_client/clients";
    /**
     * Carries exactly the same path, distribute_client/clients, as CLIENT_MANAGE_URL on the line
     * above. Both names lead to one route, yet they are independent constants, so a change to one
     * is not seen through the other.
     */
    public static final String CLIENT_MANAGE_LIST_URL = REQUEST_URL + "distribute_client/clients";
    /**
     * Appends distribute_client/orders for a client's orders. It belongs to the same
     * distribute_client group as the clients, info, getcode and invite fields, so they all share
     * one prefix that is repeated in each string.
     */
    public static final String CLIENT_MANAGE_ORDERS_URL = REQUEST_URL + "distribute_client/orders";
    /**
     * Info route for a single client, under distribute_client/info. The same group also has a bare
     * form, CLIENT_EXTENSION_URL, with no segment after distribute_client, which is a separate
     * route from this one.
     */
    public static final String CLIENT_MANAGE_CLENT_URL=REQUEST_URL + "distribute_client/info";
    //邀请获得客户码
    public static final String  CLIENT_CODE_URL = REQUEST_URL + "distribute_client/getcode";
    //邀请客户
    public static final String  CLIENT_INVITED_URL = REQUEST_URL + "distribute_client/invite";

    //===============幸运抽奖===========================
    //活动列表
    public static final String LUCK_DRAW_HOME_POPULAR_URL = REQUEST_URL + "index/index";
    //进行的抽奖
    public static final String LUCK_DRAW_HOME_PROCESS_URL = REQUEST_URL + "index/progress";
    //倒计时的抽奖
    public static final String LUCK_DRAW_HOME_LASTEST_URL = REQUEST_URL + "index/latest";

    //上期奖结果
    public static final String LUCK_DRAW_HISTORY_URL = REQUEST_URL + "mall_treasure_activity/history_prizes";

    //参与记录
    public static final String LUCK_DRAW_DRAW_RECORDS_URL = REQUEST_URL + "mall_treasure_participant/history";

    //幸运记录
    public static final String LUCK_DRAW_LUCK_RECORDS_URL = REQUEST_URL + "mall_treasure_award/lucky";

    //参与记录详情
    public static final String LUCK_DRAW_DRAW_NUMBER_URL = REQUEST_URL + "mall_treasure_participant/detail";

    //抽奖记录详情--过期未参与
    public static final String LUCK_DRAW_DRAW_OVERDUE_DETAIL_URL= REQUEST_URL + "mall_treasure_participant/refund";

    //抽奖订单详情
    public static final String LUCK_DRAW_LUCK_DETAIL_URL= REQUEST_URL + "mall_treasure_award/award";

    //确认幸运收货地址信息
    public static final String LUCK_DRAW_CONFIRM_INFO_URL= REQUEST_URL + "mall_treasure_activity/confirm_pending";

    //提交确认收货
    public static final String LUCK_DRAW_CONFIRM_SUBMIT_URL= REQUEST_URL + "mall_treasure_activity/confirm_submit";

    //幸运特权-领取特权
    public static final String LUCK_DRAW_LUCK_RECEIVE_URL = REQUEST_URL + "mall_treasure_award/receive";

    //幸运特权-领取详情
    public static final String LUCK_DRAW_DRAW_DETAIL_URL = REQUEST_URL + "mall_treasure_participant/activity";

    //参与成功
    public static final String LUCK_DRAW_BUY_RESULT = REQUEST_URL + "mall_treasure_participant/success";
    //参与抽奖
    public static final String LUCK_DRAW_BUY_URL = REQUEST_URL + "mall_treasure_participant/participant";
    //奖品详情
    public static final String LUCK_DRAW_DETAIL_URL =  REQUEST_URL + "mall_treasure_activity";
    //富文本
    public static final String LUCK_DRAW_DETAIL_TEXT_PIC_URL = REQUEST_URL + "mall_treasure_activity/prize_detail";

    //幸运币-首页
    public static final String LUCK_DRAW_RECHARGE_HOME_URL = REQUEST_URL + "mall_treasure_charge/index";
    //幸运币-充值记录
    public static final String LUCK_DRAW_RECHARGE_RECORDS_URL = REQUEST_URL + "mall_treasure_charge/records";
    //幸运币-充值
    public static final String LUCK_DRAW_RECHARGE_SUBMIT_URL = REQUEST_URL + "mall_treasure_charge/confirm";
}
