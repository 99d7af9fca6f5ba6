/*
 * Holds the server base address, some page URLs, and the request paths that the Retrofit
 * interfaces in this package place in their @GET and @POST annotations, grouped into nested
 * classes by feature. Annotation values must be compile-time constants, which is why the paths are
 * static final string literals, while the Url entries built from BaseUrl at class load are
 * ordinary runtime values. Package-private groups such as Activity and Collect are visible only
 * inside this package, which is where interfaces like ActApi and CollectApi read them. The public
 * groups can also be read from elsewhere.
 */
package com.lorsarix.sjt.api;

/**
 * Description 存放url
 */
public class ApiConst {

    /**
     * Read once, when ApiConst is initialized, from the system property sjt.baseUrl, falling back
     * to the built-in default. Changing the property afterwards affects neither this value nor the
     * Url entries built from it. Because the value comes from a method call, it is not a
     * compile-time constant and cannot appear in an annotation. It has no trailing slash, so
     * appending a path that starts with a slash yields exactly one separator.
     */
    public static final String BaseUrl = System.getProperty("sjt.baseUrl", "http://203.0.113.10:8081");


    /**
     * H5网页URL
     */
    public static class Url {
        /**
         * A fixed external page address that is not derived from BaseUrl, so setting sjt.baseUrl
         * leaves this entry and bookRetrieve unchanged.
         */
        public static final String bookRecommend = "https://mp.weixin.qq.com/mp/homepage?__biz=YOUR_BIZ_ID&hid=3&sn=YOUR_SN&scene=18&devicetype=android-26&version=27000537&lang=zh_CN&nettype=WIFI&ascene=7&session_us=YOUR_ACCOUNT_ID&pass_ticket=YOUR_PASS_TICKET&wx_header=1";
        public static final String bookRetrieve = "http://primo.clcn.net.cn:1701/primo_library/libweb/action/search.do?vid=HD";
        /**
         * Built by string concatenation at class load. With sjt.baseUrl set to some host H, this
         * becomes H followed by /sjt/html/agreement.html, and privacy and shareUrl below follow
         * the same pattern.
         */
        public static final String register = BaseUrl + "/sjt/html/agreement.html";
        public static final String privacy = BaseUrl + "/sjt/html/privacy.html";
        /**
         * Like register and privacy, this is fixed when the class loads, so it always reflects the
         * base address in effect at that moment.
         */
        public static final String shareUrl = BaseUrl + "/sjt/share/share.html";
    }

    /**
     * Package-private, so only code in this package can read these codes. They are strings, so
     * compare them with equals; using == on strings only checks object identity.
     */
    static class ResCode {
        public static final String CodeSuccess = "0";
        public static final String CodeFailure = "1";
    }

    /**
     * 接口请求通用参数
     */
    public static class CommonParams {
        /**
         * These entries hold key strings, not values. They are public and not final, so any code
         * can reassign them at runtime and every later reader sees the new key. They are also not
         * constant expressions, so, unlike HumanId and SessionId below, they cannot be used in
         * annotations.
         */
        public static String VersionCode = "appVerisonCode";
        public static String VersionName = "appVerisonNo";
        public static String DeviceType = "appType";
        public static String DeviceId = "deviceId";
        public static String UserType = "userType";
        public static String UserName = "userName";
        public static String UserMobile = "userMobile";
        public static String ActFifter = "act_fifter";

        /**
         * Final compile-time constants, so these two keys can be used in annotation values and
         * cannot be reassigned.
         */
        public static final String HumanId = "humanId";
        public static final String SessionId = "sessionId";
    }

    // ================================================ 用户模块接口 ================================================== //
    public static final String IsLogin = "/sjt/isLogin";
    /**
     * The paths in this block sit directly on ApiConst rather than in a nested group, so callers
     * refer to them as ApiConst.Login and so on. Several constant names differ from their path
     * segments (Login is thirdLogin, Logout is exit), so trace an endpoint by its value, not by
     * its name.
     */
    public static final String Login = "/sjt/thirdLogin";
    public static final String Logout = "/sjt/exit";
    public static final String GetRegisterAuthCode = "/sjt/human/genRegistAuthCode";
    /**
     * Each path starts with a slash, so Retrofit resolves it against the root of whatever base URL
     * it is configured with and drops any path segment that base carries.
     */
    public static final String Register = "/sjt/human/register";
    public static final String GetResetPwdAuthCode = "/sjt/human/genResetAuthCode";
    public static final String ResetPsw = "/sjt/human/forgetPassword";
    public static final String VerifyPsw = "/sjt/human/validPwd";
    public static final String ModifyPsw = "/sjt/human/modifyPassword";
    public static final String ModifyMobile = "/sjt/human/modifyMobile";
    /**
     * GetUserInfo and UpdateUserInfo share the /sjt/human prefix with most paths in this block,
     * and only the final segment selects the endpoint.
     */
    public static final String GetUserInfo = "/sjt/human/getById";
    public static final String UpdateUserInfo = "/sjt/human/update";
    public static final String RealName = "/sjt/human/certification";
    /**
     * The two upgrade paths differ only in their last segment. Because both are plain strings,
     * using one in place of the other sends the request to the wrong endpoint with no compile-time
     * error.
     */
    public static final String RegisterOrganUpgrade = "/sjt/human/organUpgrade";
    public static final String RegisterVolunteerUpgrade = "/sjt/human/serviceUpgrade";
    /**
     * 提交意见建议
     */
    public static final String SubmitSuggest = "/sjt/suggest/create";

    // ================================================ 图书模块接口 ================================================== //
    public static class Book {
        /**
         * 一周热门连接
         */
        public static final String GetBookMenuList = "/sjt/hotLink/appGetBookList";
        /**
         * 公众号新闻消息
         */
        public static final String GetNew10Messege = "/sjt/readLink/getReadLinkByWeb";
        /**
         * 提交采购需求
         */
        public static final String SubmitBook = "/sjt/agentBuy/create";
        /**
         * 采购需求详情
         */
        public static final String GetSubmitBookDetail = "/sjt/agentBuy/appGetById";
    }
// ================================================ 收藏模块接口 ================================================== //

    static class Collect {
        /**
         * 获取我的收藏列表
         */
        public static final String GetMyCollectList = "/sjt/collection/ownerCollectList";
        /**
         * 删除收藏
         */
        public static final String DeleteCollectById = "/sjt/collection/deleteOwnerCollection";
    }

    // ================================================ 足迹模块接口 ================================================== //
    static class Footprint {
        /**
         * 获取我的足迹列表
         */
        public static final String GetMyFootprintList = "/sjt/footprint/ownerFootList";
        /**
         * 删除足迹
         */
        public static final String DeleteFootprintById = "/sjt/footprint/deleteOwnerFoot";
    }

    // ================================================ 活动订单模块接口 ================================================== //
    static class Record {
        /**
         * 获取我的活动报名列表
         */
        public static final String GetMyApplyRecordList = "/sjt/humanRecord/applicationRecord";
        /**
         * 删除预约活动记录
         */
        public static final String DeleteApplyRecord = "/sjt/humanRecord/deleteApplicationRecord";
        /**
         * 获取我的剧场预定记录列表
         */
        public static final String GetMyVenueRecordList = "/sjt/humanRecord/myRoomRecord";
        /**
         * 获取我的文字直播活动记录
         */
        public static final String GetMyAssembleRecordList = "/sjt/assemble/ownerList";
    }

    // ================================================ 消息模块接口 ================================================== //
    static class Msg {
        /**
         * 获取我的消息列表
         */
        public static final String GetMyAllMsgList = "/sjt/humanMsg/ownerList";
        /**
         * 获取我的已读消息列表
         */
        public static final String GetMyReadMsgList = "/sjt/humanMsg/appGetReadList";
        /**
         * 获取我的未读消息列表
         */
        public static final String GetMyUnReadMsgList = "/sjt/humanMsg/appGetUnReadList";
        /**
         * 获取我的未读消息数量
         */
        public static final String GetMyUnReadMsgCount = "/sjt/humanMsg/appGetUnReadCount";
        /**
         * 全部标记已读
         */
        public static final String MarkAllMsgRead = "/sjt/humanMsg/readAll";
        /**
         * 标记单条消息已读
         */
        public static final String MarkSingleMsgRead = "/sjt/humanMsg/read";
        /**
         * 获取消息详情
         */
        public static final String GetMsgDetailById = "/sjt/humanMsg/appGetById";
    }

    // ================================================ 公共模块接口 ================================================== //
    static class Common {
        /**
         * 平台评论
         */
        public static final String GetCommentList = "/sjt/recomment/appGetList";
        /**
         * 码表服务
         */
        public static final String GetCodeValueByTypeId = "/sjt/comn/codeValue/getCodeValueByTypeId";
        /**
         * 上传图片附件
         */
        public static final String UploadFile = "/sjt/attach/create";
    }

    // ================================================ 首页模块接口 ================================================== //
    static class Home {
        /**
         * 首页Banner列表
         */
        public static final String GetHomeBannerList = "/sjt/advertisement/getList";
        /**
         * 首页广告图片接口
         */
        public static final String GetHomeCenterPic = "/sjt/advertisement/getCenterPic";
        /**
         * 热门连接
         */
        public static final String GetHopLink = "/sjt/hotLink/appGetList";
    }

    // ================================================ 搜索模块接口 ================================================== //
    static class Search {
        /**
         * 搜索全局（活动，云展播， 云公益，服务组织）
         */
        public static final String SearchWholeSituation = "/sjt/human/searchContent";
        /**
         * 秀动态搜索
         */
        public static final String SearchDynamics = "/sjt/multiShow/appGetList";
        /**
         * 查看归属人搜索历史
         */
        public static final String SearchHistory = "/sjt/searchHistory/list";
        /**
         * 删除全部搜索记录
         */
        public static final String SearchDeleteHistory = "/sjt/searchHistory/deleteOwnerAll";
        /**
         * 搜索猜测
         */
        public static final String GuessSearch = "/sjt/guessSearch/list";
    }

    // ================================================ 版本号模块接口 ================================================== //
    static class Version {
        /**
         * 检查版本号接口
         */
        public static final String VersionCheck = "/sjt/appVersion/checkVersion";
    }

    // ================================================ 场馆活动室模块接口 ================================================== //
    public static class VenueActRoom {
        // Rx 01 --------------------------------------------------------------//
        /**
         * 推荐活动室列表
         */
        public static final String GetHomeRecommendActRoomList = "/sjt/venueRoom/hotList";
        // Rx 02 --------------------------------------------------------------//
        /**
         * 热门场馆列表
         */
        public static final String GetHotVenueList = "/sjt/venue/hotList";
        /**
         * 场馆地图列表
         */
        public static final String GetHomeCultureMapVenueList = "/sjt/venue/appGetList";

        // Rx 03 --------------------------------------------------------------//
        /**
         * 场馆详情
         */
        public static final String GetVenueDetailById = "/sjt/venue/appGetById";
        /**
         * 活动室详情
         */
        public static final String GetActRootDetailById = "/sjt/venueRoom/appGetById";
        /**
         * 提交活动室预约申请
         */
        public static final String OrderActRoom = "/sjt/roomAppoint/appoint";
        /**
         * 活动室预约详情
         */
        public static final String RoomOrderDetail = "/sjt/roomAppoint/getById";

        // Rx 04 --------------------------------------------------------------//
        /**
         * 场馆收藏
         */
        public static final String CollectVenue = "/sjt/venue/collect";
        /**
         * 场馆取消收藏
         */
        public static final String UnCollectVenue = "/sjt/venue/unCollect";
        /**
         * 活动室收藏
         */
        public static final String CollectActRoom = "/sjt/venueRoom/collect";
        /**
         * 活动室取消收藏
         */
        public static final String UnCollectActRoom = "/sjt/venueRoom/unCollect";
        /**
         * 场馆评论
         */
        public static final String CommentVenue = "/sjt/venue/recomment";
        /**
         * 活动室评论
         */
        public static final String CommentActRoom = "/sjt/venueRoom/recomment";

        // Rx 05 ------------------------------------------------------------//
        /**
         * 场馆活动功能列表
         */
        public static final String GetActRoomFuncList = "/sjt/roomFunc/appGetList";
        /**
         * 场馆活动预约时间列表
         */
        public static final String GetActRoomOrderTimeList = "/sjt/roomTime/appGetList";
        /**
         * 场馆活动预约列表
         */
        public static final String GetActRoomOrderList = "/sjt/venueRoom/appGetList";
        /**
         * VR列表
         */
        public static final String GetVrVenueList = "/sjt/vr/appGetList";
        /**
         * Vr详情
         */
        public static final String GetVrVenueDetail = "/sjt/vr/getById";

        /**
         * 线上活动列表
         */
        public static final String GetVenueOnlineActList = "/sjt/venueOnline/appGetList";
        /**
         * 线上活动详情
         */
        public static final String GetVenueOnlineActDetailById = "/sjt/venueOnline/appGetById";
    }

    // ================================================ 活动模块接口 ================================================== //
    static class Activity {
        // Rx 01 --------------------------------------------------------------//
        /**
         * 热门活动列表
         */
        public static final String GetHotActList = "/sjt/activity/appGetHotList";

        // Rx 02 --------------------------------------------------------------//
        /**
         * 活动列表
         */
        public static final String GetActivityList = "sjt/activity/appGetList";

        // Rx 03 --------------------------------------------------------------//
        /**
         * 活动详情
         */
        public static final String GetActivityDetail = "/sjt/activity/appGetById";
        /**
         * 活动收藏
         */
        public static final String CollectAct = "/sjt/activity/collect";
        /**
         * 活动取消收藏
         */
        public static final String UnCollectAct = "/sjt/activity/unCollect";
        /**
         * 活动评论
         */
        public static final String CommentActivity = "/sjt/activity/recomment";

        // Rx 04 --------------------------------------------------------------//
        /**
         * 获取活动预订日期列表
         */
        public static final String GetActivityBookTimeList = "/sjt/activityTime/appGetList";

        // Rx 05 --------------------------------------------------------------//
        /**
         * 添加联系人
         */
        public static final String AddContact = "/sjt/contact/create";
        /**
         * 提交活动预定
         */
        public static final String SubmitActivityOrder = "/sjt/activityOrder/create";
        /**
         * 获取联系人信息详情
         */
        public static final String GetContactDetail = "/sjt/contact/getById";

        // Rx 06 --------------------------------------------------------------//
        /**
         * 获取活动预定的联系人列表
         */
        public static final String GetContactListInActivityOrder = "/sjt/orderContact/contactList";
        /**
         * 获取活动单详情
         */
        public static final String GetActivityOrderDetail = "/sjt/activityOrder/getById";

        // Rx 07 --------------------------------------------------------------//
        /**
         * 获取活动订单申请提示信息
         */
        public static final String GetActivityNeedKnown = "/sjt/activityPrompt/getAppointPromt";
        /**
         * 获取联系人列表
         */
        public static final String GetMyContactList = "/sjt/contact/ownerContactList";
        /**
         * 获取票信息
         */
        public static final String GetActivityCheckTicketRule = "/sjt/activityPrompt/getValidePromt";

        // Rx 08 --------------------------------------------------------------//
        /**
         * 确认提交活动订单
         */
        public static final String ConfirmActivityOrder = "/sjt/activityOrder/confirmSubmit";
    }

    // ================================================ 组织/团队模块接口 ================================================== //
    static class Organ {
        /**
         * 热门组织
         */
        public static final String GetHotOrganList = "/sjt/organ/hotList";
    }

    // ================================================ 秀动态模块接口 ================================================== //
    public static class Dynamics {
        // Rx 01 --------------------------------------------------------------//
        /**
         * 获取最新动态
         */
        public static final String GetLatestDynamicsList = "/sjt/multiShow/latestNews";
        // Rx 02 --------------------------------------------------------------//
        /**
         * 获取数据或者做搜索
         */
        public static final String GetOrSearchDynamicsList = "/sjt/multiShow/appGetList";
        // Rx 03 --------------------------------------------------------------//
        /**
         * 获取详情
         */
        public static final String GetDynamicsDetailById = "/sjt/multiShow/appGetById";
        /**
         * 收藏
         */
        public static final String CollectDynamics = "/sjt/multiShow/collect";
        /**
         * 取消收藏
         */
        public static final String UnCollectDynamics = "/sjt/multiShow/unCollect";
        // Rx 04 --------------------------------------------------------------//
        /**
         * 分享
         */
        public static final String ShareById = "/sjt/multiShow/share";
    }

    // ================================================ 云展播模块接口 ================================================== //
    public static class Elegant {
        // Rx 01 --------------------------------------------------------------//
        /**
         * 获取数据或者做搜索
         */

        public static final String GetElegantDisplayList = "/sjt/gracefulBearing/appGetList";
        /**
         * 获取我发布的列表
         */

        public static final String GetMyElegantList = "/sjt/gracefulBearing/ownerList";
        /**
         * 发布
         */
        public static final String PublishElegant = "/sjt/gracefulBearing/release";
        /**
         * 获取详情
         */
        public static final String GetElegantDisplayDetailById = "/sjt/gracefulBearing/appGetById";
        /**
         * 收藏
         */
        public static final String CollectElegant = "/sjt/gracefulBearing/collect";
        /**
         * 取消收藏
         */
        public static final String UnCollectElegant = "/sjt/gracefulBearing/unCollect";
        /**
         * 评论
         */
        public static final String CommentElegant = "/sjt/gracefulBearing/recomment";

        // Rx 02 --------------------------------------------------------------//
        /**
         * 分享
         */
        public static final String ShareById = "/sjt/gracefulBearing/share";
    }

    // ================================================ 文化地图点资源模块接口 ================================================== //

    public static class CultureMap {
        // Rx 01 --------------------------------------------------------------//

        /**
         * 文物列表
         */
        public static final String GetCulturalArtefactsList = "/sjt/culturalResources/relicList";
        /**
         * 热门文物列表
         */
        public static final String GetHotCulturalArtefactsList = "/sjt/culturalResources/relicHotList";
        /**
         * 非遗列表
         */
        public static final String GetIntangibleCulturalList = "/sjt/culturalResources/unculturalList";
        /**
         * 热门非遗列表
         */
        public static final String GetHotIntangibleCulturalList = "/sjt/culturalResources/unculturalHotList";
        /**
         * 场外资源列表
         */
        public static final String GetOutsideList = "/sjt/culturalResources/outsideList";
        /**
         * 热门场外资源列表
         */
        public static final String GetHotOutsideList = "/sjt/culturalResources/outsideHotList";

        // Rx 02 --------------------------------------------------------------//
        /**
         * 详情
         */
        public static final String GetDetailById = "/sjt/culturalResources/appGetById";

        // Rx 03 --------------------------------------------------------------//
        /**
         * 优秀团队 --- 就是热门组织列表
         */
        public static final String GetExcellentTeamList = "/sjt/organ/hotList";
        /**
         * 收藏
         */
        public static final String CollectCultureMap = "/sjt/culturalResources/collect";
        /**
         * 取消收藏
         */
        public static final String UnCollectCultureMap = "/sjt/culturalResources/unCollect";
        /**
         * 申请非遗
         */
        public static final String ApplyIntangibleCultrual = "/sjt/culturalResources/unculturalRelease";
        /**
         * 评论
         */
        public static final String CommentCultureMap = "/sjt/culturalResources/recomment";

        // Rx 04 --------------------------------------------------------------//
        /**
         * 分享
         */
        public static final String ShareById = "/sjt/culturalResources/share";

    }

    // ================================================ 积分模块接口 ================================================== //

    static class Score {
        /**
         * 获取积分规则
         */
        public static final String GetScoreRuleList = "/sjt/integralRule/list";
        /**
         * 获取我的总积分
         */
        public static final String GetMyTotalScore = "/sjt/integral/ownerTotal";
        /**
         * 获取我的积分明细
         */
        public static final String GetMyScoreDetailList = "/sjt/integral/owner";
    }

    // ================================================ 课程模块接口 ================================================== //
    public static class Course {
        // Rx 01 --------------------------------------------------------------//
        /**
         * 分类列表
         */
        public static final String GetOnlineCourseClassById = "/sjt/coursesAttach/appGetList";

        /**
         * 课程列表
         */
        public static final String GetOnlineCourseList = "/sjt/courses/appGetList";

        // Rx 02 --------------------------------------------------------------//
        /**
         * 猜你喜欢
         */
        public static final String GetGuessYouLikeClassList = "/sjt/coursesAttach/appGetGuessList";

        // Rx 03
        /**
         * 课程详情
         */
        public static final String GetOnlineCourseDetailById = "/sjt/courses/appGetById";

        // Rx 04 ---------------------------------------------------------------//
        /**
         * 收藏课程
         */
        public static final String CollectCourse = "/sjt/coursesAttach/collect";

        /**
         * 取消收藏课程
         */
        public static final String UnCollectCourse = "/sjt/coursesAttach/unCollect";

        // Rx 05 ---------------------------------------------------------------//
        /**
         * 评论
         */
        public static final String CommentOnlineCourse = "/sjt/coursesAttach/recomment";

        // Rx 06 ---------------------------------------------------------------//
        /**
         * 查看课时详情
         */
        public static final String ViewCourse = "/sjt/coursesAttach/appGetById";
        // Rx 07 ---------------------------------------------------------------//
        /**
         * 分享
         */
        public static final String ShareById = "/sjt/coursesAttach/share";
    }

    // ================================================ 文字直播模块接口 ================================================== //
    static class Assemble {
        // rx 01 --------------------------------------------------------------//
        /**
         * 活动列表
         */
        public static final String GetAssembleList = "/sjt/assemble/appGetList";

        // rx 02 --------------------------------------------------------------//
        /**
         * 活动详情
         */
        public static final String GetAssembleDetailById = "/sjt/assemble/appGetById";
        /**
         * 评论列表
         */
        public static final String GetAssembleCommentList = "/sjt/assembleComment/appGetList";

        // rx 03 --------------------------------------------------------------//
        /**
         * 评论
         */
        public static final String CommentAssemble = "/sjt/assemble/comment";

        // rx 04 --------------------------------------------------------------//
        /**
         * 收藏
         */
        public static final String CollectAssemble = "/sjt/assemble/collect";

        // rx 05 --------------------------------------------------------------//
        /**
         * 发布活动
         */
        public static final String ReleaseAssemble = "/sjt/assemble/release";

        // rx 06 --------------------------------------------------------------//
        /**
         * 分享
         */
        public static final String ShareById = "/sjt/assemble/share";

    }

}
