/*
 * Collects the strings that ApiService's annotations need: three external base URLs and the
 * relative path of each endpoint. They are compile-time constant String literals, which is what
 * allows them inside @GET and @POST. Each base ends in a slash and no path starts with one, so
 * Retrofit appends the path to the base's own path. AI_BIAN_XIAN_TOKEN, for example, lands under
 * the base's /igame/api/ segment, whereas a leading slash would replace that segment. The app's
 * own endpoints mostly start with v1/; STS is the one without it.
 */
package com.app.xiaoju.constant;

/**
 * Changing a value changes the URL of the matching ApiService method, and because the constants
 * are inlined at compile time, dependent classes must be recompiled.
 */
public class HttpUrl {
    //多游api
    public static final String DUO_YOU_API_URL = "https://api.ads66.com/";
    //多游api--列表
    public static final String DUO_YOU_LIST = "api/list";

    //爱变现api
    public static final String AI_BIAN_XIAN_API_URL = "https://api.aibianxian.net/igame/api/";
    //爱变现api--列表
    public static final String AI_BIAN_XIAN_LIST = "v1.0/cplApi/listGameByTargetId";
    //--爱变现token(新)
    public static final String AI_BIAN_XIAN_TOKEN = "v1.0/cplApi/access";

    //九易正式版
    public static final String JIU_YI_URL = "https://api.91taojin.com.cn/";
    //九易列表
    public static final String JIU_YI_LIST = "app/json/act/getList";
    //九易详情
    public static final String JIU_YI_DETAIL = "app/json/act/getDetail";
    //九易token
    public static final String JIU_YI_TOKEN = "app/json/act/getToken";


    //获取短信验证码
    public static final String PHONE_CODE = "v1/captcha";
    //获取用户token
    public static final String LOGIN_CODE = "v1/getToken";
    //获取用户信息
    public static final String USER_INFO = "v1/personal";
    //任务列表
    public static final String TASK_LIST = "v1/task";
    //任务详情
    public static final String TASK_DETAIL = "v1/taskDetail";
    //签到列表
    public static final String SIGN = "v1/sign";
    //签到
    public static final String SIGN_IN = "v1/signIn";
    //签到领奖
    public static final String SIGN_AWARD = "v1/signAward";
    //邀请好友
    public static final String INVITE_TASK = "v1/inviteTask";
    //视频任务
    public static final String VIDEO_TASK = "v1/videoTask";

    //任务流程
    public static final String SCHEDULE = "v1/schedule";
    //签到流程
    public static final String SIGN_TIPS = "v1/signTips";
    //视频流程
    public static final String VIDEO_REQ = "v1/videoReq";

    //邀请列表
    public static final String INVITE_LIST = "v1/inviteList";
    //提现选项
    public static final String WITHDRAW_SET = "v1/withdrawSet";
    //提现
    public static final String WITHDRAW = "v1/withdraw";
    //获得阿里云秘钥
    public static final String STS = "sts";
    //邀请碎片化提现
    public static final String INVIT_DRAW = "v1/inviteDraw";
    //视频碎片化提现
    public static final String VIDEO_DRAW = "v1/videoDraw";
    //账单
    public static final String INCOME_RECODE = "v1/incomeRecode";
    //提现账单
    public static final String WITHDRAW_RECODE = "v1/withdrawRecode";
    //绑微信
    public static final String BIND_WE_CHART = "v1/bindWeChat";

    //绑支付宝
    public static final String BIND_AIL = "v1/bindAli";
    //点击推送
    public static final String CLICK = "v1/click";
    //首页table
    public static final String HOME_TAB = "v1/homeTab";
    //排行榜
    public static final String RANKING = "v1/ranking";
    //活动提示
    public static final String ALERT_TASK = "v1/alertTask";
    //活动
    public static final String ACTIVE = "v1/active";
    //手机号绑定
    public static final String BIND_TEL = "v1/bindTel";
    //放弃提现
    public static final String GIVE_UP = "v1/giveUp";
    //砸蛋
    public static final String CARVE = "v1/carve";
    //砸蛋准备
    public static final String CARVE_APPLY = "v1/carveApply";
    //砸蛋奖励
    public static final String CARVE_AWARD = "v1/carveAward";
    //砸蛋状态
    public static final String CARVE_STATUS = "v1/carveStatus";
    //经营流水
    public static final String N_REWARD = "v1/nReward";
    //大R申请记录
    public static final String APPRENTICE = "v1/apprentice";

    /**
     * Used by getFaq; like the other v1 paths, it resolves against the base URL of the Retrofit
     * instance in use.
     */
    public static final String FAQ = "v1/faq";
    //反馈建议
    public static final String FEEDBACK = "v1/feedback";
    //充值设置
    public static final String VIP_SET = "v1/vipSet";
    //提示别人接受自己的评论
    public static final String VIP_COMMENT = "v1/vipComment";

    /**
     * Backs getRollMessage; a constant's name need not match its path, as MAGNANIMITY_TASK_LIST
     * below points at v1/lotsList.
     */
    public static final String ROLL_MESSAGE = "v1/rollMessage";

    //天降码币
    public static final String MAGNANIMITY_TASK_LIST = "v1/lotsList";

    /**
     * Backs getPlace; the order of these constants has no effect on requests.
     */
    public static final String PLACE = "v1/place";
    //区服信息
    public static final String ZONE_VIDEO_LIST = "v1/zoneVideoList";
    //区服查看视频奖励
    public static final String ZONE_VIDEO_LOOK = "v1/zoneVideoLook";
    //区服领取奖励
    public static final String ZONE_VIDEO_AWARD = "v1/zoneVideoAward";

    /**
     * These three crowd paths are distinct endpoints, backing getCrowd, getCrowdDetail and
     * getCrowdList respectively.
     */
    public static final String CROWD = "v1/crowd";
    public static final String CROWD_DETAIL = "v1/crowdDetail";
    public static final String CROWD_LIST = "v1/crowdList";

    //ymPushToken
    public static final String YM_PUSH_TOKEN = "v1/ymPushToken";
    //视频任务配置
    public static final String VIDEO_CONFIG = "v1/videoConfig";

}
