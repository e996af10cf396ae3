/*
 * Collects the app's fixed configuration as static fields: server endpoint URLs built by appending
 * "/api/..." paths to one base address, outside page links, event and parameter key strings,
 * integer request, state and type codes, image sizes, and crash-log file names. Other code reads
 * these fields directly by class name. Almost every field is a compile-time constant, so the value
 * is copied into the code that reads it when that code is compiled. Editing one here only reaches
 * other classes once they are recompiled. A few fields are not final: they are set when the class
 * loads and can be reassigned at runtime.
 */
package com.garlania.huoxing.utils;

/**
 * Has no methods and no instance state; every member is a static field read as Constant.NAME.
 */
public class Constant {
    /**
     * HOST is not referenced anywhere in this class. Every endpoint below is built from SAFE_HOST,
     * so changing HOST alone changes none of them.
     */
    public final static String HOST = "http://203.0.113.10:8080/HuoXing_war_exploded";

    /**
     * Base for every "/api/..." endpoint and for the default photo URL. The paths are appended
     * with no separator handling, so this value must not end with a slash. With a trailing slash,
     * "/api/city" would produce a double slash in the URL.
     */
    public final static String SAFE_HOST = "http://203.0.113.10:8080/HuoXing_war_exploded";

    //读取城市数据的api
    public final static String City_Data_UrI = SAFE_HOST + "/api/city";
    /**
     * Each endpoint is a plain concatenation, evaluated once at compile time. For example,
     * Set_User_IP_Url is exactly SAFE_HOST followed by "/api/user_ip", with no query string;
     * callers add any parameters themselves.
     */
    public static final String Set_User_IP_Url = SAFE_HOST + "/api/user_ip";

    public static final String Professions_Url = SAFE_HOST + "/api/professions_category";

    public static final String Start_Contact_Url = SAFE_HOST + "/api/start_contact";
    /**
     * Chat uses two endpoints: Start_Contact_Url begins a conversation and this one fetches
     * records. Only the URLs are defined here; the order of calls is decided by the callers.
     */
    public static final String Get_New_Chat_Record_Url = SAFE_HOST + "/api/get_new_chat_record";
    public static final String Get_Product_Comment_Url = SAFE_HOST + "/api/get_product_comment";
    public static final String Product_Comment_Url = SAFE_HOST + "/api/product_comment";
    public static final String Like_product_Comment_Url = SAFE_HOST + "/api/like_product_comment";
    public static final String Agree_Receiving_Url = SAFE_HOST + "/api/agree_receiving";
    public static final String Finish_Business_Url = SAFE_HOST + "/api/finish_business";
    //确认交易（普通商品）
    public static final String Finish_Normal_Product_Business_Url = SAFE_HOST + "/api/finish_normal_product_business";
    /**
     * Buy_Url and Sold_Url are separate paths, "/api/order_buy" and "/api/order_sold", so each
     * side of an order has its own address.
     */
    public static final String Buy_Url = SAFE_HOST + "/api/order_buy";
    public static final String Sold_Url = SAFE_HOST + "/api/order_sold";
    public static final String Change_Sth_Products_Data_UrI = SAFE_HOST + "/api/get_change_sth_products";
    public static final String Update_Market_Product_Url = SAFE_HOST + "/api/update_market_product_url";
    public static final String Want_Product_Url = SAFE_HOST + "/api/want_product";
    public static final String Evaluate_Url = SAFE_HOST + "/api/evaluate";
    public static final String My_Bought_Url = SAFE_HOST + "/api/my_bought";
    public static final String My_Sold_Url = SAFE_HOST + "/api/my_sold";
    public static final String New_Guangchang_Articles_Data_Url = SAFE_HOST + "/api/new_quanzi_guangchang_articles";
    /**
     * The "_2" variants coexist with their base endpoints, each on a distinct path. Switching a
     * caller from one to the other changes which server route is hit, not just the parameters.
     */
    public static final String New_Guangchang_Articles_Data_Url_2 = SAFE_HOST + "/api/new_quanzi_guangchang_articles_2";
    public static final String Guangchang_Articles_Data_Url = SAFE_HOST + "/api/quanzi_guangchang_articles";
    public static final String Guangchang_Follower_Articles_Data_Url = SAFE_HOST + "/api/quanzi_guangchang_follower_articles";
    public static final String Get_New_Version_Number_Url = SAFE_HOST + "/api/get_new_version_number";
    //发送加入我们的信息
    public static final String Send_Join_Us_Info_Url = SAFE_HOST + "/api/join_us_info";
    public static final String My_Want_Url = SAFE_HOST + "/api/my_want";
    public static final String My_Bought_Product_Url = SAFE_HOST + "/api/my_bought_product";
    public static final String Want_Contact_Products_Url = SAFE_HOST + "/api/want_contact_products";
    public static final String New_Nearby_Quanzi_Data_Url = SAFE_HOST + "/api/new_nearby_quanzi";
    /**
     * Visitor-mode endpoints have their own paths alongside the normal ones. A caller picks one
     * URL or the other; the choice is not encoded in any parameter here.
     */
    public static final String New_Nearby_Quanzi_Data_Visitor_Mode_Url = SAFE_HOST + "/api/new_nearby_quanzi_visitor_mode";
    public static final String New_Guangchang_Articles_Data_Visitor_Mode_Url = SAFE_HOST + "/api/new_quanzi_guangchang_articles_visitor_mode";
    public static final String Create_Quanzi_Url = SAFE_HOST + "/api/create_quanzi";
    public static final String My_Collection_Url = SAFE_HOST + "/api/my_collection";
    public static final String My_Collection_Article_Url = SAFE_HOST + "/api/my_collected_article";
    public static final String My_Collection_Product_Url = SAFE_HOST + "/api/my_collected_product";
    public static final String My_History_Url = SAFE_HOST + "/api/my_history";
    public static final String Add_Quanzi_Creator_Url = SAFE_HOST + "/api/add_quanzi_creator";
    public static final String Agree_Apply_Shundai_Url = SAFE_HOST + "/api/agree_apply_shundai";
    public static final String Apply_Shundai_Url = SAFE_HOST + "/api/apply_shundai";
    public static final String Apply_Return_Url = SAFE_HOST + "/api/apply_return";
    public static final String Refund_To_User_Url = SAFE_HOST + "/api/refund_to_user";
    /**
     * Endpoint for payment account details. Its value follows the same SAFE_HOST + "/api/..."
     * pattern as every other endpoint.
     */
    public static final String Get_Alipay_Account_Info_Url = SAFE_HOST + "/api/get_alipay_account_info";
    public static final String Send_Shop_Payment_Order_Url = SAFE_HOST + "/api/send_shop_payment_order";
    public static final String Get_Market_Recommend_Products_Url = SAFE_HOST + "/api/get_market_recommend_products";
    //获得顺带的保险信息
    public static final String Get_Shundai_Insurance_Info_Url = SAFE_HOST + "/api/get_shundai_insurance_info";
    //设置顺带的保险信息
    public static final String Send_Shundai_Insurance_Info_Url  = SAFE_HOST + "/api/shundai_insurance_info";
    /**
     * This field and the shop endpoints that follow still use SAFE_HOST. The blank lines around
     * them group fields but have no effect.
     */
    public static final String Get_Agent_Info_Url = SAFE_HOST + "/api/get_agent_info";


    /**
     * Shop order endpoints. The Chinese comments around them describe each one; the URL strings
     * carry no state of their own.
     */
    public static final String Shop_Order_Transport_Info_Create_Url = SAFE_HOST + "/api/shop_order_transport_info_create";
    //查询店铺订单信息
    public static final String Get_Shop_Order_Msg_Url = SAFE_HOST + "/api/get_shop_order_msg";
    public static final String Shop_Product_Under_Url = SAFE_HOST + "/api/shop_product_under";
    public static final String Send_Shop_Order_Url = SAFE_HOST + "/api/send_shop_order";
    //增加店铺商品的售出数量的接口
    public static final String Add_Shop_Product_Sold_Count_Url = SAFE_HOST + "/api/add_shop_product_sold_count";
    //查询店铺主的店铺订单详情
    public static final String Get_Shop_Order_Detail_Url = SAFE_HOST + "/api/get_shop_order_detail";
    //店主修改订单状态
    public static final String Update_Shop_Order_State_Url = SAFE_HOST + "/api/update_shop_order_state";
    //评价店铺订单
    public static final String Evaluate_Shop_Order_Url = SAFE_HOST + "/api/evaluate_shop_order";
    //店主查看店铺待发货的订单接口
    public static final String Get_Shop_Wait_Deliver_Orders_Url = SAFE_HOST + "/api/get_shop_wait_deliver_orders";
    //查看店铺正在申请顺带的订单接口
    public static final String Get_Shop_Applying_Shundai_Orders_Url = SAFE_HOST + "/api/get_shop_applying_shundai_orders";
    //获取店铺的顺带订单接口
    public static final String Get_Shop_Shundai_Orders_Url = SAFE_HOST + "/api/get_shop_shundai_orders";
    //查看我的顺带单接口
    public static final String Get_My_Shundai_Orders_Url = SAFE_HOST + "/api/get_my_shundai_orders";
    //查询订单下申请顺带的会员们
    public static final String Get_Order_Applying_Shundai_Members_Url = SAFE_HOST + "/api/get_apply_shundai_members";
    //查询店家评价数据的接口
    public static final String Get_Shop_Evaluates_Url = SAFE_HOST + "/api/get_shop_evaluates";

    /**
     * Shop state updates and the two nearby-shop queries use separate paths. A caller switching
     * between shundai and plain nearby lookups must change the URL, not a flag.
     */
    public static final String Update_Shop_State_Url = SAFE_HOST + "/api/update_shop_state";
    public static final String Get_Nearby_Shundai_Shops_Url = SAFE_HOST + "/api/get_nearby_shundai_shops";
    public static final String Get_Nearby_Shops_Url = SAFE_HOST + "/api/get_nearby_shops";

    //离我最近的几个商家的推荐，获取几个图片和商店详情
    public static final String Get_Nearby_Recommend_Shops_Url = SAFE_HOST + "/api/get_nearby_recommend_shops";
    /**
     * Not final, so it is not a compile-time constant. It is read at runtime, and any code can
     * reassign it for the whole process. It is a separate field from CUSTOMER_SERVICE_ID:
     * reassigning one leaves the other unchanged.
     */
    public static String BILINXING_CUSTOMER_SERVICE_ID = "2";
    /**
     * Outside web pages like this one are full URLs on their own host, not built from SAFE_HOST.
     * Moving the API server does not move them.
     */
    public static final String BILINXING_AUTH_INFO_URL = "http://web.example/bilinxing_auth_info.html";

    /**
     * The download address uses its own host and explicit port 80, independent of SAFE_HOST. It
     * sits alongside Get_New_Version_Number_Url and VERSION_CODE.
     */
    public static final String VERSION_UPDATE_URL = "http://203.0.113.20:80/download/android_apk/bilinxing.apk";
    /**
     * A plain identifier string used as text, not a URL or key.
     */
    public static final String BUG_FINDER_PLAN_WECHAT_ID = "bug-finder-demo";
    /**
     * Shop management endpoints. Each one is a distinct "/api/..." path under SAFE_HOST.
     */
    public static final String Get_My_Shops_Url = SAFE_HOST + "/api/get_my_shops_url";
    public static final String Get_Shop_Products_Url = SAFE_HOST + "/api/get_shop_products";
    public static final String Get_Shop_Under_Ed_Products_Url = SAFE_HOST + "/api/get_shop_under_ed_products";
    public static final String Shop_Base_Info_Url = SAFE_HOST + "/api/shop_base_info";
    public static final String Shop_Account_Url = SAFE_HOST + "/api/get_shop_account";
    public static final String Post_Shop_Product_Url = SAFE_HOST + "/api/post_shop_product";
    public static final String Create_Shop_Url = SAFE_HOST + "/api/create_shop";
    public static final String Post_Shop_Authentication_Url = SAFE_HOST + "/api/post_shop_authentication";
    /**
     * Another standalone page URL, not derived from SAFE_HOST.
     */
    public static final String JOIN_US_URL = "http://web.example/join_us.html";
    /**
     * Mutable like BILINXING_CUSTOMER_SERVICE_ID and starts with the same "2", but the two are
     * independent copies.
     */
    public static String CUSTOMER_SERVICE_ID = "2";
    /**
     * Key string, not a URL. Code that stores a value under this key and code that reads it must
     * use the same constant so the strings match exactly.
     */
    public static final String ACCOUNT_USER_ID_PARAM = "account_user_id_param";
    public static final String TO_QUANZI_GUANGCHANG = "TO_QUANZI_GUANGCHANG";
    //提醒用户更新App的事件
    public static final String NEED_APP_UPDATE = "NEED_APP_UPDATE";
    /**
     * Display name shown as text. It plays no part in any version comparison.
     */
    public static final String VERSION_NAME = "比邻猩";
    /**
     * Human-readable version text. Comparing versions with it would need parsing, whereas
     * VERSION_CODE is an int that can be compared directly, for example 11 < 12.
     */
    public static final String VERSION_NUMBER = "V1.1.5";
    /**
     * Integer form of the version, suitable for numeric comparison against a newer number.
     */
    public static final int VERSION_CODE = 11;
    /**
     * Event and notification keys start here. Senders and receivers match on the exact string
     * value, not on the field name, so each value must stay unique and unchanged. Lowercase and
     * uppercase values are different keys.
     */
    public static final String FIRST_ARTICLE_LOAD_COMPLETED = "first_article_load_completed";
    public static final String MY_JOIN_QUANZI_LOAD_COMPLETED = "my_join_quanzi_load_completed";
    public static final String ARTICLE_DELETED = "article_deleted";
    public static final String ARTICLE_COLLECT_CLICKED = "article_collect_clicked";
    public static final String ARTICLE_LIKE_CLICKED = "article_like_clicked";
    public static final String ARTICLE_WRITE_COMMENTED = "article_commented";
    public static final String GUANGCHANG_ARTICLES_LOAD_COMPLETED = "guangchang_articles_load_completed";
    /**
     * The value is the uppercase form of the field name, unlike the lowercase value of
     * GUANGCHANG_ARTICLES_LOAD_COMPLETED above it. The two are distinct keys.
     */
    public static final String GUANGCHANG_FOLLOWER_ARTICLES_LOAD_COMPLETED = "GUANGCHANG_FOLLOWER_ARTICLES_LOAD_COMPLETED";
    public static final String GUANGCHANG_ARTICLES_JUMP_COMPLETED = "GUANGCHANG_ARTICLES_JUMP_COMPLETED";
    public static final String NEARBY_QUANZI_LOAD_COMPLETED = "nearby_quanzi_load_completed";
    public static final String PRODUCTS_LOAD_COMPLETED = "products_load_completed";
    public static final String JOIN_QUANZI_CLICKED = "join_quanzi_clicked";
    public static final String CURR_CITY_NAME = "curr_city_name";
    public static final String FOLLOW_CLICKED = "follow_clicked";
    public static final String ARTICLE_SELECT_QUANZI = "article_select_quanzi";
    public static final String ARTICLE_SELECT_QUANZI_PARAM = "article_select_quanzi_param";
    public static final String HISTORY_DATA_LOAD_COMPLETED = "history_data_load_completed";
    public static final String CONTACTS_LOAD_COMPLETED = "CONTACTS_LOAD_COMPLETED";
    public static final String MARKET_PRODUCTS_LOAD_COMPLETED = "market_products_load_completed";
    /**
     * A pair of keys, one carrying the selected category id and one its name. Producer and
     * consumer must agree on both.
     */
    public static final String POST_PRODUCT_SELECT_CATEGORY_ID = "POST_PRODUCT_SELECT_CATEGORY_ID";
    public static final String POST_PRODUCT_SELECT_CATEGORY_NAME = "POST_PRODUCT_SELECT_CATEGORY_NAME";
    /**
     * Two origin markers for opening the category screen. Their distinct values let the opened
     * screen tell which caller launched it.
     */
    public static final String OPEN_CATEGORY_FROM_POST_PRODUCT = "OPEN_CATEGORY_FROM_POST_PRODUCT";
    public static final String OPEN_CATEGORY_FROM_HOME = "OPEN_CATEGORY_FROM_HOME";
    public static final String USER_INFO_SELECT_PHOTO = "user_info_select_photo";
    public static final String USER_INFO_USER_NAME = "user_info_user_name";
    public static final String MARKET_RECOMMEND_PRODUCTS_LOAD_COMPLETED = "market_recommend_products_load_completed";
    public static final String NEARBY_SHOPS_RECOMMEND_LOAD_COMPLETED = "NEARBY_SHOPS_RECOMMEND_LOAD_COMPLETED";
    /**
     * A double, so amounts with fractions compare without a cast; for example, 5000.01 >
     * MAX_WITHDRAW_AMOUNT is true. The unit is not stated here.
     */
    public static final double MAX_WITHDRAW_AMOUNT = 5000;
    public static final String FIRST_PRODUCT_LOAD_COMPLETED = "first_product_load_completed";
    public static final String EVALUATE_COMPLETED = "EVALUATE_COMPLETED";
    public static final String EVALUATE_SHOP_ORDER_COMPLETED = "EVALUATE_SHOP_ORDER_COMPLETED";
    //购买物品完成评论
    public static final String EVALUATE_BUYER_ORDER_COMPLETED = "EVALUATE_BUYER_ORDER_COMPLETED";
    /**
     * Key for a load-more request, distinct from the PRODUCTS_LOAD_COMPLETED key for load
     * completion.
     */
    public static final String PRODUCTS_LOAD_MORE = "products_load_more";
    /**
     * Flag key; its value is also its own name in uppercase.
     */
    public static final String IS_SHOW_INVITATION_ACTIVITY = "IS_SHOW_INVITATION_ACTIVITY";
    public  static final String ORDER_TRANSPORT_INFO_CREATE = "ORDER_TRANSPORT_INFO_CREATE";
    public static final String EDIT_USER_INFO_USER_NAME = "edit_user_info_user_name";
    public static final String EDIT_USER_INFO_SELECT_PHOTO = "edit_user_info_select_photo";
    /**
     * Two separate location-update keys. A listener registered on one does not receive events sent
     * under the other.
     */
    public static final String MAIN_PAGE_UPDATE_LOCATION = "MAIN_PAGE_UPDATE_LOCATION";
    public static final String UPDATE_LOCATION = "UPDATE_LOCATION";
    public static final String NEW_MESSAGE = "NEW_MESSAGE";
    /**
     * Small integer request codes starting at 1. A caller compares the returned code against these
     * values to route a result.
     */
    public static final int RequestLoginCode = 1;
    public static final int RequestCityCode = 2;
    public static final int RequestSelectArticleQuanziCode = 3;
    public static final int RequestSelectArticleImagesCode = 4;
    public static final int RequestSelectProductCategoryCode = 5;
    public static final int RequestUploadQuanziFileFinishedCode = 6;
    /**
     * Request-style code in the same small-integer range as the codes above.
     */
    public static final int PRODUCT_EDIT_REQ_CODE = 6;
    //图片编辑和显示区域大小
    public final static int IMAGE_SIZE_2 = 200;
    /**
     * Image sizes for editing and display areas; the unit is not stated. IMAGE_SIZE_2 and
     * IMAGE_SIZE_MIDDLE are both 200, and the numbered names 2, 4, 6 and 7 hold that number times
     * 100.
     */
    public final static int IMAGE_SIZE_BIG = 300;
    public final static int IMAGE_SIZE_MIDDLE = 200;
    public final static int IMAGE_SIZE_SMALL = 100;
    public final static int IMAGE_SIZE_SMALL_SMALL = 50;
    public final static int IMAGE_SIZE_4 = 400;
    public final static int IMAGE_SIZE_6 = 600;
    public final static int IMAGE_SIZE_7 = 700;
    public final static int IMAGE_SIZE_BIG_BIG = 1000;
    /**
     * Product type codes 1 through 6, all distinct, so a switch over a product's type can tell
     * every kind apart. NORMAL_PRODUCT at the end of the class is 0, outside this range.
     */
    public static final int MARKET_PRODUCT = 1;
    public static final int LIFE_SERVICE_PRODUCT = 2;
    public static final int RENT_HOUSE_PRODUCT = 3;
    public static final int RENT_STH_PRODUCT = 4;
    public static final int INVITATION_PRODUCT = 5;
    public static final int CHANGE_STH_PRODUCT = 6;
    /**
     * User-info codes sit in the 2000s, apart from the 1–6 request codes above, so the two sets
     * never share a value.
     */
    public static final int EDIT_USER_INFO_CODE = 2001;
    public static final int USER_INFO_CODE = 2002;
    public static final int SELECT_USER_GENDER_CODE = 2010;

    //注册接口
    public static final String Create_Account_Url = SAFE_HOST + "/api/create_account";
    /**
     * Separate registration endpoints for QQ and WeChat sign-up, plus matching Bind_* endpoints
     * that attach those accounts afterwards.
     */
    public static final String Create_Account_By_QQ_Url = SAFE_HOST + "/api/create_account_by_qq";
    public static final String Create_Account_By_WeChat_Url = SAFE_HOST + "/api/create_account_by_wechat";
    public static final String User_Basic_Info_Url = SAFE_HOST + "/api/user_basic_info";
    public static final String Bind_QQ_Url = SAFE_HOST + "/api/bind_qq";
    public static final String Bind_WeChat_Url = SAFE_HOST + "/api/bind_wechat";
    public static final String Bind_Telephone_Url = SAFE_HOST + "/api/bind_telephone";

    /**
     * Each profile field has its own update endpoint, so one change sends one request to one path.
     */
    public static final String Update_User_Name_Url = SAFE_HOST + "/api/update_user_name";
    public static final String Update_Profession_Url = SAFE_HOST + "/api/update_profession";
    public static final String Update_User_Photo_Url = SAFE_HOST + "/api/update_user_photo";
    public static final String Update_University_Url = SAFE_HOST + "/api/update_university";
    public static final String Update_Introduce_Url = SAFE_HOST + "/api/update_introduce";
    public static final String Update_User_Range_Url = SAFE_HOST + "/api/update_user_range";
    public static final String Update_Gender_Url = SAFE_HOST + "/api/update_gender";
    public static final String Update_Birth_Url = SAFE_HOST + "/api/update_birth";
    /**
     * Completion keys for each registration path. Each has its own value, so a listener can tell
     * which sign-up finished.
     */
    public static final String CREATE_ACCOUNT_BY_QQ_LOAD_COMPLETED = "CREATE_ACCOUNT_BY_QQ_LOAD_COMPLETED";
    /**
     * Endpoint for Alipay user-info authorisation, built on SAFE_HOST like the rest.
     */
    public static final String Alipay_User_Info_Auth_Url = SAFE_HOST + "/api/alipay_user_info_auth";
    public static final String CREATE_ACCOUNT_BY_WECHAT_LOAD_COMPLETED = "CREATE_ACCOUNT_BY_WECHAT_LOAD_COMPLETED";
    public static final String CREATE_ACCOUNT_LOAD_COMPLETED = "create_account_load_completed";
    public static final String USER_BASE_INFO_LOAD_COMPLETED = "USER_BASE_INFO_LOAD_COMPLETED";
    public static final String USER_BASE_INFO_UPDATE = "USER_BASE_INFO_UPDATE";

    //http连接返回数据的bundle key
    public static final String HTTPS_RETURN_DATA = "HTTPS_RETURN_DATA";

    /**
     * Listing and search endpoints. "UrI" and "Url" in field names are spelled as declared, and
     * callers must use the exact spelling.
     */
    public static final String Search_Products_By_Type_Url = SAFE_HOST + "/api/search_products_by_type";
    public static final String User_Products_Url = SAFE_HOST + "/api/user_products";
    public static final String User_Articles_Url = SAFE_HOST + "/api/user_articles";
    public static final String User_Evaluates_Url = SAFE_HOST + "/api/user_evaluates";
    public static final String Market_Products_Data_UrI = SAFE_HOST + "/api/get_market_products";
    public static final String Products_Data_UrI = SAFE_HOST + "/api/home_products";
    /**
     * "final static" and "static final" mean the same thing. These fields are compile-time
     * constants just like the others.
     */
    public final static String New_Products_Data_UrI = SAFE_HOST + "/api/new_home_products";
    public final static String New_Products_Data_UrI_2 = SAFE_HOST + "/api/new_home_products_2";
    /**
     * Visitor-mode variant of the home product list, paired with New_Products_Data_UrI.
     */
    public final static String New_Products_Data_Visitor_Mode_UrI = SAFE_HOST + "/api/new_home_products_visitor_mode";
    public final static String Invitation_Products_Data_UrI = SAFE_HOST + "/api/get_invitation_products";
    public final static String Invitation_Info_UrI = SAFE_HOST + "/api/get_invitation_info";
    public final static String Life_Service_Products_Data_UrI = SAFE_HOST + "/api/get_life_service_products";
    public final static String Rent_House_Products_Data_UrI = SAFE_HOST + "/api/get_rent_house_products";
    public final static String Rent_Sth_Products_Data_UrI = SAFE_HOST + "/api/get_rent_sth_products";
    public final static String User_Location_Change_UrI = SAFE_HOST + "/api/user_location_change";
    public final static String Invited_UrI = SAFE_HOST + "/api/invited_url";
    /**
     * Cart add and remove are two separate keys, so a receiver can handle each without reading
     * extra data.
     */
    public static final String ADD_CART_PRODUCT = "ADD_CART_PRODUCT";
    public static final String REMOVE_CART_PRODUCT = "REMOVE_CART_PRODUCT";
    public static final String Product_Category_Url = SAFE_HOST + "/api/product_category";
    public static final String Recommend_Category_Url = SAFE_HOST + "/api/recommend_category";
    /**
     * The category endpoints differ only in path suffix; callers pick the one matching the screen
     * they load.
     */
    public static final String Product_Category_Ed_Url = SAFE_HOST + "/api/product_category_ed";
    //搜索分类商品的接口
    public static final String Search_Product_Category_Ed_Url = SAFE_HOST + "/api/search_product_category_ed";
    public static final String Search_Product_Url = SAFE_HOST + "/api/search_product";
    public static final String Search_Recommend_Url = SAFE_HOST + "/api/search_recommend";
    //搜索圈子的接口地址
    public static final String Search_Quanzi_Url = SAFE_HOST + "/api/search_quanzi";
    /**
     * Search within a quanzi uses its own path, distinct from the global Search_Product_Url.
     */
    public static final String Search_Quanzi_Product_Url = SAFE_HOST + "/api/search_quanzi_product";
    //商品详情获取接口
    public static final String Product_Detail_Url = SAFE_HOST + "/api/product_detail";
    //获取用户的详细信息
    public static final String User_Detail_Info_Url = SAFE_HOST + "/api/user_detail";


    /**
     * Product status and report endpoints. Each report target (product, user, article, shop) has
     * its own path.
     */
    public static final String Product_Under_Url = SAFE_HOST + "/api/product_under";
    public static final String Product_Reserve_Up_Url = SAFE_HOST + "/api/product_reserve_up";
    public static final String Cancel_Or_Collect_Product_Url = SAFE_HOST + "/api/cancel_or_collect_product";
    public static final String Edit_Product_Update_Image_Url = SAFE_HOST + "/api/edit_product_update_image";
    public static final String Report_Product_Url = SAFE_HOST + "/api/report_product";
    public static final String Report_User_Url = SAFE_HOST + "/api/report_user";
    public static final String Report_Article_Url = SAFE_HOST + "/api/report_article";
    public static final String Report_Shop_Url = SAFE_HOST + "/api/report_shop";
    public static final String Delete_Article_Url = SAFE_HOST + "/api/delete_article";

    /**
     * Social and history endpoints, one path per action.
     */
    public static final String Follow_User_Url = SAFE_HOST + "/api/follow_user";
    public static final String Clear_History_Url = SAFE_HOST + "/api/clear_history";
    public static final String My_Publish_Url = SAFE_HOST + "/api/my_publish";
    public static final String My_Follow_Url = SAFE_HOST + "/api/my_follow";
    public static final String My_Fans_Url = SAFE_HOST + "/api/my_fans";
    //查询用户的余额数据统计
    public static final String My_Account_Url = SAFE_HOST + "/api/get_my_account";
    //提现操作的接口
    public static final String User_Withdraw_Account_Url = SAFE_HOST + "/api/transform_account";
    //查看用户的提现记录
    public static final String Withdraw_Record_Url = SAFE_HOST + "/api/withdraw_record";


    /**
     * Quanzi listing and membership endpoints begin here.
     */
    public static final String Select_Quanzi_Data_Url = SAFE_HOST + "/api/select_quanzi_list";

    public static final String Nearby_Quanzi_Data_Url = SAFE_HOST + "/api/nearby_quanzi";
    public static final String MyJoin_Quanzi_Data_Url = SAFE_HOST + "/api/myjoin_quanzi";
    public static final String Quanzi_Articles_Url = SAFE_HOST + "/api/quanzi_articles";
    public static final String Quanzi_Base_Info_Url = SAFE_HOST + "/api/quanzi_base_info";
    public static final String Edit_Quanzi_Url = SAFE_HOST + "/api/edit_quanzi";
    public static final String Quanzi_Products_Url = SAFE_HOST + "/api/quanzi_products";
    /**
     * The Quanzi_*_Products_Url fields in this run are not final. They are built when the class
     * loads, read at runtime, and can be reassigned, and a new value is seen by every later reader
     * in the process.
     */
    public static String Quanzi_Normal_Products_Url = SAFE_HOST + "/api/get_quanzi_normal_products";
    public static String Quanzi_Market_Products_Url = SAFE_HOST + "/api/get_quanzi_market_products";
    public static String Quanzi_Life_Service_Products_Url = SAFE_HOST + "/api/get_quanzi_life_service_products";
    public static String Quanzi_Rent_House_Products_Url = SAFE_HOST + "/api/get_quanzi_rent_house_products";
    public static String Quanzi_Rent_Sth_Products_Url = SAFE_HOST + "/api/get_quanzi_rent_sth_products";
    public static String Quanzi_Change_Sth_Products_Url = SAFE_HOST + "/api/get_quanzi_change_sth_products";
    /**
     * The remaining quanzi fields are final constants again.
     */
    public static final String Quanzi_Members_Url = SAFE_HOST + "/api/quanzi_members";
    public static final String User_Join_Quanzi_Data_Url = SAFE_HOST + "/api/user_join_quanzi_data";
    public static final String Leave_Quanzi_Url = SAFE_HOST + "/api/leave_quanzi";
    public static final String Join_Quanzi_Url = SAFE_HOST + "/api/join_quanzi";
    /**
     * Like and unlike, and collect and uncollect for articles, use separate endpoints rather than
     * one toggle.
     */
    public static final String Like_Article_Url = SAFE_HOST + "/api/like_article";
    public static final String Cancel_Like_Article_Url = SAFE_HOST + "/api/cancel_like_article";
    public static final String Collect_Article_Url = SAFE_HOST + "/api/collect_article";
    public static final String Cancel_Collect_Article_Url = SAFE_HOST + "/api/cancel_collect_article";
    /**
     * Deleting all user info and deleting the account are distinct paths.
     */
    public static final String Delete_User_All_Info_Url = SAFE_HOST + "/api/delete_user_all_info";
    public static final String Get_Quanzi_Types_Url = SAFE_HOST + "/api/get_quanzi_type";
    public static final String Get_Create_Quanzi_Power_Url = SAFE_HOST + "/api/get_create_quanzi_power";
    public static final String Delete_Account_Url = SAFE_HOST + "/api/delete_account";
    public static final String Contacts_Basic_Info_Url = SAFE_HOST + "/api/contacts_basic_info";
    public static final String Post_Article_Data_Url = SAFE_HOST + "/api/post_article";
    /**
     * "_2" post endpoints exist alongside the originals, each on its own path.
     */
    public static final String Post_Article_Data_Url_2 = SAFE_HOST + "/api/post_article_2";
    public static final String Post_ProductData_Url = SAFE_HOST + "/api/post_product";
    public static final String Post_ProductData_Url_2 = SAFE_HOST + "/api/post_product_2";
    public static final String Article_Detail_Url = SAFE_HOST + "/api/article_detail";
    public static final String Get_Article_Comment_Url = SAFE_HOST + "/api/get_article_comment";
    public static final String Article_Comment_Url = SAFE_HOST + "/api/article_comment";
    public static final String Like_Article_Comment_Url = SAFE_HOST + "/api/like_article_comment";
    /**
     * Shop editing endpoint, the last of the "/api/..." URLs.
     */
    public static final String Edit_Shop_Url = SAFE_HOST + "/api/edit_shop";

    /**
     * The only SAFE_HOST-based URL outside "/api". It points to a static image, so moving the
     * server also moves this default photo.
     */
    public static final String DEFAULT_USER_PHOTO_URL = SAFE_HOST + "/web_images/default_photo_small.png";
    public static final String USER_PROTOCOL_URL = "http://web.example/user_protocol.html";
    /**
     * Each protocol page URL is paired with a type number: 1 for the user protocol, 2 for privacy
     * and 3 for shundai. These distinct values let a caller pick the right page by number.
     */
    public static final int USER_PROTOCOL_TYPE = 1;
    public static final String USER_PRIVACY_PROTOCOL_URL = "http://web.example/user_privacy_protocol.html";
    public static final int USER_PRIVACY_PROTOCOL_TYPE = 2;
    public static final String USER_SHUNDAI_PROTOCOL_URL = "http://web.example/user_shundai_protocol.html";
    public static final int USER_SHUNDAI_PROTOCOL_TYPE = 3;

    /**
     * Keys reporting that a text or image check finished, followed by message notification keys.
     */
    public static final String TEXT_CHECK_COMPLETED = "TEXT_CHECK_COMPLETED";
    public static final String IMAGE_CHECK_COMPLETED = "IMAGE_CHECK_COMPLETED";
    public static final String RECEIVED_NEW_MESSAGE = "RECEIVED_NEW_MESSAGE";
    public static final String MESSAGE_RED_POINT = "MESSAGE_RED_POINT";
    public static final String NEW_CHAT_RECORD_LOADED = "NEW_CHAT_RECORD_LOADED";
    /**
     * Crash-data file names, one per screen, each a distinct ".txt" name so one screen's data does
     * not overwrite another's.
     */
    public static final String crash_fragment_home_data = "crash_fragment_home_data.txt";
    public static final String crash_fragment_quanzi_data = "crash_fragment_quanzi_data.txt";
    public static final String crash_post_article_activity_data = "crash_post_article_activity_data.txt";
    public static final String crash_post_product_activity_data = "crash_post_product_activity_data.txt";
    public static final String crash_my_collection_activity_data = "crash_my_collection_activity_data.txt";
    public static final String crash_my_history_activity_data = "crash_my_history_activity_data.txt";
    public static final String crash_product_search_activity_data = "crash_product_search_activity_data.txt";
    public static final String crash_quanzi_search_activity_data = "crash_quanzi_search_activity_data.txt";
    public static final String crash_quanzi_product_search_activity_data = "crash_quanzi_product_search_activity_data.txt";
    public static final String crash_user_introduce_activity_data = "crash_user_introduce_activity_data.txt";
    public static final String crash_create_quanzi_activity_data = "crash_create_quanzi_activity_data.txt";
    public static final String crash_my_publish_activity_data = "crash_my_publish_activity_data.txt";
    public static final String crash_quanzi_detail_activity_data = "crash_quanzi_detail_activity_data.txt";
    public static final String crash_search_products_category_ed_activity_data = "crash_search_products_category_ed_activity_data.txt";

    /**
     * Order state codes 1 through 9, each equal to its suffix. The meaning of each state is not
     * stated here.
     */
    public static final int ORDER_STATE_1 = 1;
    public static final int ORDER_STATE_2 = 2;
    public static final int ORDER_STATE_3 = 3;
    public static final int ORDER_STATE_4 = 4;
    public static final int ORDER_STATE_5 = 5;
    public static final int ORDER_STATE_6 = 6;
    public static final int ORDER_STATE_7 = 7;
    public static final int ORDER_STATE_8 = 8;
    public static final int ORDER_STATE_9 = 9;
    /**
     * Role codes 1 and 2 for the two sides of a trade, distinct so a check on one never matches
     * the other.
     */
    public static final int BUYER = 1;
    public static final int SELLER = 2;
    /**
     * Payment method label in Chinese. Comparisons against it must use this exact text.
     */
    public static final String PAYMENT_ALIPAY = "支付宝";
    /**
     * Zero, unlike the product type codes 1–6 above, so it never equals any of them.
     */
    public static final int NORMAL_PRODUCT = 0;
}
