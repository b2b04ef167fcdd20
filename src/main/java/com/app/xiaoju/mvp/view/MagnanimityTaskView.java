/*
 * Adds six success/failure pairs for a task list and for per-source advert lists and tokens. Each
 * of the three list successes passes a List<? extends IAdvert> together with that source's own
 * model, so entries can be handled through the shared IAdvert type while source-specific fields
 * stay reachable. The token successes differ: AiBianXian delivers a model, Jiuyi only a String.
 */
package com.app.xiaoju.mvp.view;

import com.app.xiaoju.model.AiBianXianListModel;
import com.app.xiaoju.model.AiBianXianTokenModel;
import com.app.xiaoju.model.DuoYouListModel;
import com.app.xiaoju.model.IAdvert;
import com.app.xiaoju.model.JiuYiModel;
import com.app.xiaoju.model.MagnanimityTaskListModel;
import com.app.xiaoju.mvp.view.baseview.BaseAppView;

import java.util.List;

public interface MagnanimityTaskView extends BaseAppView {
    void getMagnanimityTaskListSuccess(MagnanimityTaskListModel magnanimityTaskListModel);
    void getMagnanimityTaskListFail(String msg);

    /**
     * list holds the items already adapted to IAdvert; aiBianXianListModel is the raw response
     * model for extra fields.
     */
    void getAiBianXianListSuccess(List<? extends IAdvert> list, AiBianXianListModel aiBianXianListModel);
    void getAiBianXianListFail(String msg);

    void getAiBianXianTokenSuccess(AiBianXianTokenModel aiBianXianTokenModel);
    void getAiBianXianTokenFail(String msg);

    /**
     * Same shape as the AiBianXian list callback. The wildcard accepts a list of any IAdvert
     * subtype; elements can be read as IAdvert, but nothing except null can be added.
     */
    void getDuoYouListSuccess(List<? extends IAdvert> list, DuoYouListModel duoYouListModel);
    void getDuoYouListFail(String msg);

    /**
     * Receives the nested DataBean, not the whole JiuYiModel.
     */
    void getJiuYiListSuccess(List<? extends IAdvert> list, JiuYiModel.DataBean dataBean);
    void getJiuYiListFail(String msg);

    void getJiuyiTokenSuccess(String msg);
    void getJiuyiTokenFail(String msg);
}
