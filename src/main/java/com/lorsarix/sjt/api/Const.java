/*
 * Gathers the app's shared string keys and numeric codes so that code which writes and code which
 * reads the same value agree on one spelling. Nested classes group them by use: Schema builds
 * routes from one prefix, LoginFrom holds login origin codes and a process-wide current origin,
 * and CommentType, ObjectType, ReqCode, Type and CourceType hold codes. LoginFrom.loginFrom and
 * Schema.goBookSubmit are the only non-final fields; every other member is fixed at compile time.
 */
package com.lorsarix.sjt.api;

/**
 * =======================================================================================
 * <p/>
 * <p/>
 *
 * @desc 常量类
 * =======================================================================================
 */
public class Const {

    /**
     * The constants from here down to TOTAL_CLASS_HOUR are plain key texts, so the writer and
     * reader of a value must use the same constant, and changing a text breaks any reader still
     * expecting the old one.
     */
    public static final String SpName = "sjt_sp";

    public static final String SessionId = "sessionId";

    public static final String UserBean = "userBean";

    public static final String AUDITSTATUS = "auditStatus";

    public static final String TYPE_SELECT_BEAN = "typeSelectBean";

    public static final String TYPE_SELECT_TITLE = "typeSelectTitle";

    public static final String ID = "id";

    public static final String ACTIVITY_TYPE = "activityType";

    public static final String REDIRECT_URL = "redirectUrl";

    public static final String DYNAMICS_LIST_BEAN = "dynamicsListBean";

    public static final String COURSE_LIST_BEAN = "onlineCourseListBean";

    public static final String VENUE_LIST_BEAN = "venueListBean";

    public static final String COMMENT_TYPE = "commentType";

    public static final String CULTURE_MAP_LIST_BEAN = "cultureMapListBean";

    public static final String ELEGANT_LIST_BEAN = "elegantListBean";

    public static final String ELEGANT_TYPE = "elegantType";

    /**
     * These are the two values paired with ELEGANT_TYPE; any comparison against them relies on 0
     * and 1 staying distinct.
     */
    public static final int ELEGANT_TYPE_IMAGE = 0;

    public static final int ELEGANT_TYPE_VIDEO = 1;

    public static final String WEB_TITLE = "webTitle";

    public static final String WEB_URL = "webUrl";

    public static final String CULTURE_TYPE = "cultureType";

    public static final String ACT_LIST_BEAN = "actListBean";

    public static final String ACT_ROOM_LIST_BEAN = "actRoomListBean";

    public static final String USERNAME = "username";

    public static final String PASSWORD = "password";

    public static final String ACCOUNT = "account";

    public static final String MOBILE = "mobile";

    public static final String ORDER_ID = "orderId";

    public static final String ACT_ORDER_BEAN = "actOrderBean";

    /**
     * The key text is "timeId", singular, although the constant name is plural, so anything
     * matching it by literal must use the singular form.
     */
    public static final String TIME_IDS = "timeId";

    public static final String APPOINT_DAY = "appointDay";

    public static final String BookSubmitForm = "bookSubmitForm";
    /**
     * This key is the bare word "content", not prefixed like BookSubmitForm, so it shares its text
     * with any other value stored under "content" in the same container.
     */
    public static final String BookSubmitFormContent = "content";

    /**
     * These three keys share the "complete" prefix and carry an attachment, a request code and
     * content.
     */
    public static final String CompleteAttach = "completeAttach";
    public static final String CompleteReqCode = "completeReqCode";
    public static final String CompleteContent = "completeContent";

    public static final String SEARCH_TYPE = "search_type";

    public static final String WEB_IS_USER_WEB_TITLE = "webIsUserWebTitle";

    public static final String FROM_APPLY = "from_apply";

    public static final String ASSEMBLE_LIST_BEAN = "assembleListBean";

    public static final String WEB_NAV_TYPE = "webNavType";

    public static final String OPEN_TAB = "openTab";
    public static final String TOTAL_CLASS_HOUR = "totalClassHour";

    /**
     * Each route is computed once at class load from schemaHeader, so changing the prefix changes
     * every route together.
     */
    public static class Schema {
        public static final String schemaHeader = "sjt://";

        /**
         * [完善资料]修改用户名
         */
        public static final String goModifyUsername = schemaHeader + "modifyUsername";

        /**
         * [完善资料]修改密码
         */
        public static final String goModifyPsw = schemaHeader + "modifyPsw";

        /**
         * [完善资料]修改手机号
         */
        public static final String goModifyPhone = schemaHeader + "modifyPhone";
        /**
         * [完善资料]修改生日
         */
        public static final String goModifyBirthday = schemaHeader + "modifyBirthday";


        /**
         * [首页消息]
         */
        public static final String goMsgList = schemaHeader + "msgList";
        /**
         * [首页搜索]
         */
        public static final String goHomeSearch = schemaHeader + "homeSearch";

        /**
         * [日程动态]跳转日程动态搜索
         */
        public static final String goDynamicsSearch = schemaHeader + "dynamicsSearch";

        /**
         * [跳转到首页]
         */
        public static final String goMainHome = schemaHeader + "main?tab=home";

        /**
         * [跳转到我的]
         */
        public static final String goMainMine = schemaHeader + "main?tab=mine";

        /**
         * [帖子发表评论]
         */
        public static final String goPublishComment = schemaHeader + "publishComment";

        /**
         * [帖子发表评论]去上传图片
         */
        public static final String goFyUpload = schemaHeader + "goFyUpload";

        /**
         * [帖子发表评论]选择居委会
         */
        public static final String goCommunitySelect = schemaHeader + "selectCommunity";

        /**
         * [帖子发表评论]选择文雅帖子分类
         */
        public static final String goGentleSelect = schemaHeader + "selectGentle";

        /**
         * [实名认证]
         */
        public static final String goRealNameAuth = schemaHeader + "realNameAuth";

        /**
         * [我的文雅]
         */
        public static final String goMyElegantList = schemaHeader + "goMyElegantList";

        /**
         * [活动收藏]去预约申请
         */
        public static String goBookSubmit = schemaHeader + "goBookSubmit";

    }

    /**
     * FROM_PAGE is a key text, while the FROM_* ints 0 through 7 are the values that loginFrom may
     * hold.
     */
    public static class LoginFrom {
        public static final String FROM_PAGE = "from_page";

        /**
         * 0:来自评论
         * 1:来自收藏
         * 2:来自文雅上传
         * 3:来自搜索
         * 4:来自首页消息
         * 5:来自评论的活动
         * 6:来自评论的活动室
         * 7:来自活动应约申请
         */
        public static int loginFrom = 0;

        /**
         * The codes match the loginFrom list one to one, 0 for comment through 7 for activity
         * booking. loginFrom is a single static int for the whole process, so the last assignment
         * wins. Because it starts at 0, it reads as FROM_COMMENT until something assigns it.
         */
        public static final int FROM_COMMENT = 0;

        public static final int FROM_COLLECT = 1;

        public static final int FROM_UPLOAD_ELEGANT = 2;

        public static final int FROM_HOME_SEARCH = 3;

        public static final int FROM_HOME_MSG = 4;

        public static final int FROM_ACT_ORDER = 5;

        public static final int FROM_ACT_ROOM_ORDER = 6;

        public static final int FROM_ACT_BOOK_ORDER = 7;

    }

    /**
     * The comment target codes run from 1 to 6 and then jump to 10 for ASSEMBLE. They are ints,
     * whereas ObjectType codes are strings, so the two sets cannot be compared directly.
     */
    public static class CommentType {
        public static final int COMMENT_TYPE_VENUE = 1;

        public static final int COMMENT_TYPE_ACT_ROOM = 2;

        public static final int COMMENT_TYPE_CULTURE_MAP = 3;

        public static final int COMMENT_TYPE_ONLINE_COURSE = 4;

        public static final int COMMENT_TYPE_ELEGANT = 5;

        public static final int COMMENT_TYPE_ACT = 6;

        public static final int COMMENT_TYPE_ASSEMBLE = 10;
    }

    /**
     * Object type codes are strings, the same type as the objectType parameter of getCommentList.
     * CULTURE_MAP, for example, is "3". The set runs from "3" to "13" and then jumps to "17" and
     * "18".
     */
    public static class ObjectType {
        public static final String CULTURE_MAP = "3";

        public static final String CULTURE_MAP_VENUE = "4";

        public static final String CULTURE_MAP_HOT_ACT = "5";

        public static final String VR_VENUE = "6";

        public static final String ELEGANT = "7";

        public static final String FILM = "8";

        public static final String ONLINE_COURSE = "9";

        public static final String ANNOUNCE = "10";

        public static final String WONDER_REVIEW = "11";

        public static final String ACT_REPORT = "12";

        public static final String POLITICAL_FILES = "13";

        public static final String ASSEMBLE = "17";

        public static final String OTHER = "18";
    }

    /**
     * For USER_ROLE through CULTURE_ORGAN_TYPE, and for FY_TYPE, COMMUNITY_CODE, GENTLE,
     * CULTURE_TYPE, REGISTER_ADDRESS and the CONTACT_* codes, the values equal the same-named ones
     * in Type. The 1001 to 1008 codes and 2000 have no equal there. All codes in this class are
     * distinct.
     */
    public static class ReqCode {
        public static final int USER_ROLE = 1;

        public static final int POLITICAL_STATUS = 2;

        public static final int SERVICE_FIELD = 3;

        public static final int NATIONALITY = 4;

        public static final int ETHNIC_GROUP = 5;

        public static final int CULTURE_ORGAN_TYPE = 10;

        public static final int FY_TYPE = 13;

        /**
         * At 2000 this is above every other code in the class, so it cannot equal any of them.
         */
        public static final int QR_CODE = 2000;

        public static final int COMMUNITY_CODE = 31;

        public static final int GENTLE = 28;

        public static final int CULTURE_TYPE = 74;

        public static final int REGISTER_ADDRESS = 75;

        public static final int MODIFY_MOBILE = 1001;

        public static final int MODIFY_USERNAME = 1002;

        public static final int RESOURCE = 1003;

        public static final int WORKS = 1004;

        public static final int HOBBY = 1005;

        /**
         * ReqCode.ACT_OBJ is 1006 but Type.ACT_OBJ is 58, so the two same-named constants are not
         * interchangeable.
         */
        public static final int ACT_OBJ = 1006;

        public static final int ACT_INTRO = 1007;

        public static final int ACT_RESOIN = 1008;

        public static final int CONTACT_TYPE = 63;

        public static final int CONTACT_OCCUPATION = 64;

        public static final int CONTACT_ACADEMIC = 65;

    }

    /**
     * CODE_TYPE_ID holds the same text as the query name of getCodeValueByTypeId. Every int here
     * differs from every other, so each can serve as its own switch case.
     */
    public static class Type {

        public static final String CODE_TYPE_ID = "codeTypeId";

        public static final String REALNAME_STATUS = "realname_status";

        public static final int USER_ROLE = 1;

        public static final int POLITICAL_STATUS = 2;

        public static final int SERVICE_FIELD = 3;

        public static final int NATIONALITY = 4;

        public static final int ETHNIC_GROUP = 5;

        public static final int CULTURE_ORGAN_TYPE = 10;

        public static final int WNENWU = 16;

        public static final int DYNAMICS = 17;

        public static final int ELEGANT_DISPLAY = 18;

        public static final int ONLINE_COURSE = 37;

        /**
         * This one is out of numeric order: CULTURE_MAP is 14, which falls between FY_TYPE at 13
         * and WNENWU at 16.
         */
        public static final int CULTURE_MAP = 14;

        public static final int ASSEMBLE_APPLY_TYPE = 38;

        public static final int FY_TYPE = 13;

        public static final int COMMUNITY_CODE = 31;

        public static final int GENTLE = 28;

        public static final int CULTURE_TYPE = 74;

        public static final int REGISTER_ADDRESS = 75;

        public static final int COLLECT = 51;

        public static final int VENUE_ACT_ROOM_ORDER = 48;

        /**
         * The key text is spelled "tittle", so a reader looking for "title" will not find the
         * value.
         */
        public static final String TITTLE = "tittle";

        /**
         * This holds the same text as the outer Const.TYPE_SELECT_BEAN, so either constant reaches
         * the same entry.
         */
        public static final String TYPE_SELECT_BEAN = "typeSelectBean";

        /**
         * The text is "typeSelectIndex", not a "tab" word, and readers must match that exact text.
         */
        public static final String TAB_SELECT_INDEX = "typeSelectIndex";

        public static final int ACT_OBJ = 58;

        public static final int APPOINT_WAY = 54;

        public static final int ACT_APPOINT_WAY = 59;

        public static final int ACT_ROOM_TYPE = 56;

        public static final int ACT_PROCESS = 60;

        public static final int APPLY_RECORD_VENUE_STATUS = 61;

        public static final int APPLY_RECORD_PAY_STATUS = 69;

        public static final int CONTACT_TYPE = 63;

        public static final int CONTACT_OCCUPATION = 64;

        public static final int CONTACT_ACADEMIC = 65;

    }

    /**
     * Each typeN equals N, from type0 = 0 to type10 = 10.
     */
    public static class CourceType {
        public static final int type0 = 0;

        public static final int type1 = 1;

        public static final int type2 = 2;

        public static final int type3 = 3;

        public static final int type4 = 4;

        public static final int type5 = 5;

        public static final int type6 = 6;

        public static final int type7 = 7;

        public static final int type8 = 8;

        public static final int type9 = 9;

        public static final int type10 = 10;
    }

    public static class ActivityType {
    }
}
