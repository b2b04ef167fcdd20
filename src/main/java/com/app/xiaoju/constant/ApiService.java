/*
 * Declares the app's network calls as a Retrofit interface: each method maps one HttpUrl path to
 * an RxJava Observable. Calling a method only builds the request; nothing is sent until the
 * Observable is subscribed, and each new subscription sends the request again. The app's own
 * endpoints are POSTs that take a caller-built RequestBody and return a BaseResult wrapper around
 * a typed payload. The getJiuYi, getDuoYouList and getAiBianXian calls instead pass a map as query
 * parameters and return their model without the wrapper. Every path is relative, so the host is
 * the base URL of the Retrofit instance this interface is created from.
 */
package com.app.xiaoju.constant;

import com.app.xiaoju.model.ActiveModel;
import com.app.xiaoju.model.AiBianXianListModel;
import com.app.xiaoju.model.AiBianXianTokenModel;
import com.app.xiaoju.model.AlertTaskModel;
import com.app.xiaoju.model.ApprenticeModel;
import com.app.xiaoju.model.BindAliModel;
import com.app.xiaoju.model.BindTelModel;
import com.app.xiaoju.model.BindWeChartModel;
import com.app.xiaoju.model.CarveAwardModel;
import com.app.xiaoju.model.CarveModel;
import com.app.xiaoju.model.ClickModel;
import com.app.xiaoju.model.CrowdDetailModel;
import com.app.xiaoju.model.CrowdListModel;
import com.app.xiaoju.model.CrowdModel;
import com.app.xiaoju.model.DuoYouListModel;
import com.app.xiaoju.model.FaqModel;
import com.app.xiaoju.model.FeedbackModel;
import com.app.xiaoju.model.GiveUpModel;
import com.app.xiaoju.model.IncomeRecodeModel;
import com.app.xiaoju.model.InviteDrawModel;
import com.app.xiaoju.model.InviteListModel;
import com.app.xiaoju.model.InviteTaskModel;
import com.app.xiaoju.model.JiuYiDetailModel;
import com.app.xiaoju.model.JiuYiModel;
import com.app.xiaoju.model.JiuyiTokenModel;
import com.app.xiaoju.model.MagnanimityTaskListModel;
import com.app.xiaoju.model.PlaceModel;
import com.app.xiaoju.model.RankingModel;
import com.app.xiaoju.model.RechargeModel;
import com.app.xiaoju.model.RollMessageModel;
import com.app.xiaoju.model.SignAwardModel;
import com.app.xiaoju.model.SignInModel;
import com.app.xiaoju.model.SignModel;
import com.app.xiaoju.model.StsModel;
import com.app.xiaoju.model.TableModel;
import com.app.xiaoju.model.TaskDetailModel;
import com.app.xiaoju.model.TaskModel;
import com.app.xiaoju.model.TaskProgressModel;
import com.app.xiaoju.model.UserInfoModel;
import com.app.xiaoju.model.UserTokenModel;
import com.app.xiaoju.model.VideoConfigModel;
import com.app.xiaoju.model.VideoDrawModel;
import com.app.xiaoju.model.VideoTaskModel;
import com.app.xiaoju.model.VipCommentModel;
import com.app.xiaoju.model.WidthDrawSetModel;
import com.app.xiaoju.model.WithdrawModel;
import com.app.xiaoju.model.YmPushTokenModel;
import com.app.xiaoju.model.ZoneVideoListModel;
import com.app.xiaoju.model.baseentity.BaseResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ApiService {

    //获得短信验证码
    @POST(HttpUrl.PHONE_CODE)
    Observable<BaseResult<Object>> getPhoneCode(@Body RequestBody body);

    //获取用户token
    @POST(HttpUrl.LOGIN_CODE)
    Observable<BaseResult<UserTokenModel>> getUserToken(@Body RequestBody body);

    //获取用户信息
    @POST(HttpUrl.USER_INFO)
    Observable<BaseResult<UserInfoModel>> getUserInfo(@Body RequestBody body);

    //任务列表
    @POST(HttpUrl.TASK_LIST)
    Observable<BaseResult<TaskModel>> getTaskModel(@Body RequestBody body);

    //任务详情
    @POST(HttpUrl.TASK_DETAIL)
    Observable<BaseResult<TaskDetailModel>> getTaskDetail(@Body RequestBody body);

    //签到列表
    @POST(HttpUrl.SIGN)
    Observable<BaseResult<SignModel>> getSign(@Body RequestBody body);

    //签到
    @POST(HttpUrl.SIGN_IN)
    Observable<BaseResult<SignInModel>> getSignIn(@Body RequestBody body);

    //签到领奖
    @POST(HttpUrl.SIGN_AWARD)
    Observable<BaseResult<SignAwardModel>> getSignAward(@Body RequestBody body);

    //邀请好友
    @POST(HttpUrl.INVITE_TASK)
    Observable<BaseResult<InviteTaskModel>> getInviteTask(@Body RequestBody body);

    //视频任务
    @POST(HttpUrl.VIDEO_TASK)
    Observable<BaseResult<VideoTaskModel>> getVideoTask(@Body RequestBody body);

    //任务流程
    @POST(HttpUrl.SCHEDULE)
    Observable<BaseResult<TaskProgressModel>> getSchedule(@Body RequestBody body);

    //签到流程
    @POST(HttpUrl.SIGN_TIPS)
    Observable<BaseResult<Object>> getSignTips(@Body RequestBody body);

    //视频流程
    @POST(HttpUrl.VIDEO_REQ)
    Observable<BaseResult<Object>> getVideoReq(@Body RequestBody body);

    //邀请列表
    @POST(HttpUrl.INVITE_LIST)
    Observable<BaseResult<InviteListModel>> getInviteList(@Body RequestBody body);

    //提现选项
    @POST(HttpUrl.WITHDRAW_SET)
    Observable<BaseResult<WidthDrawSetModel>> getWidthDrawSet(@Body RequestBody body);

    //提现
    @POST(HttpUrl.WITHDRAW)
    Observable<BaseResult<Object>> getWidthDraw(@Body RequestBody body);

    //获得阿里云秘钥
    @POST(HttpUrl.STS)
    Observable<BaseResult<StsModel>> getSts(@Body RequestBody body);

    //邀请碎片化提现
    @POST(HttpUrl.INVIT_DRAW)
    Observable<BaseResult<InviteDrawModel>> getInviteDraw(@Body RequestBody body);

    //视频碎片化提现
    @POST(HttpUrl.VIDEO_DRAW)
    Observable<BaseResult<VideoDrawModel>> getVideoDraw(@Body RequestBody body);

    //账单
    @POST(HttpUrl.INCOME_RECODE)
    Observable<BaseResult<IncomeRecodeModel>> getIncomeRecode(@Body RequestBody body);

    //提现账单
    @POST(HttpUrl.WITHDRAW_RECODE)
    Observable<BaseResult<WithdrawModel>> getWithdraw(@Body RequestBody body);

    //绑微信
    @POST(HttpUrl.BIND_WE_CHART)
    Observable<BaseResult<BindWeChartModel>> getBindWeChart(@Body RequestBody body);

    //绑支付宝
    @POST(HttpUrl.BIND_AIL)
    Observable<BaseResult<BindAliModel>> getBindAil(@Body RequestBody body);

    //点击推送
    @POST(HttpUrl.CLICK)
    Observable<BaseResult<ClickModel>> getClick(@Body RequestBody body);

    //首页table
    @POST(HttpUrl.HOME_TAB)
    Observable<BaseResult<TableModel>> getHomeTab(@Body RequestBody body);

    //排行榜
    @POST(HttpUrl.RANKING)
    Observable<BaseResult<RankingModel>> getRanking(@Body RequestBody body);

    //活动提示
    @POST(HttpUrl.ALERT_TASK)
    Observable<BaseResult<AlertTaskModel>> getAlertTask(@Body RequestBody body);

    //活动
    @POST(HttpUrl.ACTIVE)
    Observable<BaseResult<ActiveModel>> getActive(@Body RequestBody body);

    //手机号绑定
    @POST(HttpUrl.BIND_TEL)
    Observable<BaseResult<BindTelModel>> getBindTel(@Body RequestBody body);

    //放弃提现
    @POST(HttpUrl.GIVE_UP)
    Observable<BaseResult<GiveUpModel>> getGiveUp(@Body RequestBody body);

    //砸蛋
    @POST(HttpUrl.CARVE)
    Observable<BaseResult<CarveModel>> getCarve(@Body RequestBody body);

    //砸蛋状态
    @POST(HttpUrl.CARVE_STATUS)
    Observable<BaseResult<Object>> getCarveStatus(@Body RequestBody body);

    //砸蛋奖励
    @POST(HttpUrl.CARVE_AWARD)
    Observable<BaseResult<CarveAwardModel>> getCarveAward(@Body RequestBody body);

    //砸蛋准备
    @POST(HttpUrl.CARVE_APPLY)
    Observable<BaseResult<Object>> getCarveApply(@Body RequestBody body);

    //经营流水
    @POST(HttpUrl.N_REWARD)
    Observable<BaseResult<Object>> getNReward(@Body RequestBody body);

    //大R申请记录
    @POST(HttpUrl.APPRENTICE)
    Observable<BaseResult<ApprenticeModel>> getApprentice(@Body RequestBody body);

    /**
     * Retrofit sends a RequestBody through without conversion, so the caller who builds the body
     * sets both its content and its media type.
     */
    @POST(HttpUrl.FAQ)
    Observable<BaseResult<FaqModel>> getFaq(@Body RequestBody body);


    /**
     * The reply's payload is read into FeedbackModel inside the shared BaseResult wrapper, the
     * same way as for the commented methods above.
     */
    @POST(HttpUrl.FEEDBACK)
    Observable<BaseResult<FeedbackModel>> getFeedback(@Body RequestBody body);

    //充值设置
    @POST(HttpUrl.VIP_SET)
    Observable<BaseResult<RechargeModel>> getVipSet(@Body RequestBody body);

    /**
     * A non-2xx HTTP status reaches the subscriber as onError with an HttpException, not as a
     * BaseResult carrying the code.
     */
    @POST(HttpUrl.PLACE)
    Observable<BaseResult<PlaceModel>> getPlace(@Body RequestBody body);

    //提示别人接受自己的评论
    @POST(HttpUrl.VIP_COMMENT)
    Observable<BaseResult<VipCommentModel>> getVipComment(@Body RequestBody body);

    /**
     * If the reply cannot be parsed into RollMessageModel, the converter's exception also arrives
     * through onError.
     */
    @POST(HttpUrl.ROLL_MESSAGE)
    Observable<BaseResult<RollMessageModel>> getRollMessage(@Body RequestBody body);

    //天降码币
    @POST(HttpUrl.MAGNANIMITY_TASK_LIST)
    Observable<BaseResult<MagnanimityTaskListModel>> getMagnanimityTaskList(@Body RequestBody body);

    //九易列表
    @GET(HttpUrl.JIU_YI_LIST)
    Observable<JiuYiModel> getJiuYiList(@QueryMap Map<String, Object> params);

    //九易token
    @GET(HttpUrl.JIU_YI_TOKEN)
    Observable<JiuyiTokenModel> getJiuyiToken(@QueryMap Map<String, String> params);

    //九易详情
    @GET(HttpUrl.JIU_YI_DETAIL)
    Observable<JiuYiDetailModel> getJiuYiDetail(@QueryMap Map<String, Object> params);

    //视频任务配置
    @POST(HttpUrl.VIDEO_CONFIG)
    Observable<BaseResult<VideoConfigModel>> getVideoConfig(@Body RequestBody body);

    /**
     * CROWD, CROWD_DETAIL and CROWD_LIST are separate paths with separate model types, and this
     * interface sets no call order among them.
     */
    @POST(HttpUrl.CROWD)
    Observable<BaseResult<CrowdModel>> getCrowd(@Body RequestBody body);

    /**
     * The method adds nothing to the request beyond its path, so every parameter must already be
     * inside the caller's body.
     */
    @POST(HttpUrl.CROWD_DETAIL)
    Observable<BaseResult<CrowdDetailModel>> getCrowdDetail(@Body RequestBody body);

    /**
     * Like every POST here, it sets no headers or query parameters of its own.
     */
    @POST(HttpUrl.CROWD_LIST)
    Observable<BaseResult<CrowdListModel>> getCrowdList(@Body RequestBody body);

    //区服信息
    @POST(HttpUrl.ZONE_VIDEO_LIST)
    Observable<BaseResult<ZoneVideoListModel>> getZoneVideoList(@Body RequestBody body);

    /**
     * The payload is typed as Object, so callers get no typed data and can only rely on the
     * BaseResult wrapper; the award call below is declared the same way.
     */
    @POST(HttpUrl.ZONE_VIDEO_LOOK)
    Observable<BaseResult<Object>> getZoneVideoLook(@Body RequestBody body);

    //区服领取奖励
    @POST(HttpUrl.ZONE_VIDEO_AWARD)
    Observable<BaseResult<Object>> getZoneVideoAward(@Body RequestBody body);

    //多游列表
    @GET(HttpUrl.DUO_YOU_LIST)
    Observable<DuoYouListModel> getDuoYouList(@QueryMap Map<String, String> params);

    //爱变现列表
    @GET(HttpUrl.AI_BIAN_XIAN_LIST)
    Observable<AiBianXianListModel> getAiBianXianList(@QueryMap Map<String, Object> params);

    //获取ymPushToken
    @POST(HttpUrl.YM_PUSH_TOKEN)
    Observable<BaseResult<YmPushTokenModel>> getYmPushToken(@Body RequestBody body);

    //爱变现获取token(新版)
    @POST(HttpUrl.AI_BIAN_XIAN_TOKEN)
    Observable<AiBianXianTokenModel> getAiBianXianToken(@QueryMap Map<String, Object> params);
}
