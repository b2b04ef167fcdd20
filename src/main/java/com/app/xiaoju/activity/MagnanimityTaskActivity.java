/*
 * Shows a list of task categories and, below it, a paged list of adverts for the selected
 * category. initData sets up the SDK and requests the categories; on success the first one is
 * selected automatically. Selecting a category resets the page, marks that row and asks the
 * presenter for a token for its id. When the token arrives it is stored and the first page of
 * adverts is requested. Pull-to-refresh and load-more reuse the stored token with the shared page
 * counter, and each list response either replaces or extends the advert adapter.
 */
package com.app.xiaoju.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.BaseaAtivity.MvpActivity;
import com.app.xiaoju.adapter.MagnanimityRecyclerAdapter;
import com.app.xiaoju.adapter.MagnanimityTaskAdapter;
import com.app.xiaoju.application.MyApplication;
import com.app.xiaoju.model.AiBianXianListModel;
import com.app.xiaoju.model.AiBianXianTokenModel;
import com.app.xiaoju.model.DuoYouListModel;
import com.app.xiaoju.model.IAdvert;
import com.app.xiaoju.model.JiuYiModel;
import com.app.xiaoju.model.MagnanimityTaskListModel;
import com.app.xiaoju.mvp.presenter.MagnanimityTaskPresenter;
import com.app.xiaoju.mvp.view.MagnanimityTaskView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fc.tjcpl.sdk.TJSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * Acts as the presenter's view callback target, the category list's item-click listener, the back
 * button's click listener and the refresh/load-more listener.
 */
public class MagnanimityTaskActivity extends MvpActivity<MagnanimityTaskPresenter> implements MagnanimityTaskView,
        OnItemClickListener, View.OnClickListener, OnRefreshLoadMoreListener {

    private ImageView titleLayoutLeftImage;
    private TextView titleLayoutMiddenText;
    private Toolbar titleLayoutToolbar;
    private MagnanimityTaskAdapter adapter;
    private RecyclerView magnanimityTaskRecyclerItem;
    private RecyclerView magnanimityRecyclerItem;
    private SmartRefreshLayout smartRefreshLayout;
    private SmartRefreshLayout magnanimityRecyclerItemRefresh;
    private MagnanimityRecyclerAdapter magnanimityRecyclerAdapter;
    /**
     * Token from the last getJiuyiTokenSuccess; refresh and load-more reuse it, so they fetch the
     * currently selected category.
     */
    private String token;
    /**
     * One-based page of the advert list; onLoadMore raises it before requesting, and a failed
     * request rolls it back.
     */
    private int page = 1;
    /**
     * Total page count reported by the latest advert-list response.
     */
    private int pageNum;


    @Override
    protected MagnanimityTaskPresenter createPresenter() {
        return new MagnanimityTaskPresenter(MagnanimityTaskActivity.this, this);
    }

    @Override
    protected int getView() {
        return R.layout.activity_magnanimity_task;
    }

    @Override
    protected void initView() {
        titleLayoutLeftImage = findViewById(R.id.title_layout_left_image);
        titleLayoutMiddenText = findViewById(R.id.title_layout_midden_text);
        titleLayoutToolbar = (Toolbar) findViewById(R.id.title_layout_toolbar);

        titleLayoutLeftImage.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setText(getString(R.string.magnanimity_task));
        titleLayoutMiddenText.setTextColor(Color.BLACK);
        titleLayoutMiddenText.setTextSize(16);
        magnanimityTaskRecyclerItem = findViewById(R.id.magnanimity_task_recycler_item);
        magnanimityRecyclerItem = findViewById(R.id.magnanimity_recycler_item);
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);

        // Both gestures report to this activity through onRefresh and onLoadMore.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        titleLayoutLeftImage.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Initialised with the current user's uid so that later TJSDK.showDetail calls run against
        // that user.
        TJSDK.init("YOUR_APP_ID", "YOUR_APP_KEY", String.valueOf(MyApplication.getUserInfo().getUid()));
        // The result comes back through getMagnanimityTaskListSuccess or
        // getMagnanimityTaskListFail.
        mvpPresenter.getMagnanimityTaskList();
        magnanimityTaskRecyclerItem.setLayoutManager(new LinearLayoutManager(MagnanimityTaskActivity.this));
        adapter = new MagnanimityTaskAdapter();
        magnanimityTaskRecyclerItem.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        magnanimityRecyclerItem.setLayoutManager(new LinearLayoutManager(MagnanimityTaskActivity.this));
        magnanimityRecyclerAdapter = new MagnanimityRecyclerAdapter();
        magnanimityRecyclerItem.setAdapter(magnanimityRecyclerAdapter);
        magnanimityRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The cast requires every item in this adapter to implement IAdvert; its cpl key
                // picks the detail page the SDK opens.
                IAdvert advert = (IAdvert) magnanimityRecyclerAdapter.getItem(position);
                TJSDK.showDetail(MagnanimityTaskActivity.this, advert.getCplKey());
            }
        });
    }

    @Override
    public void getMagnanimityTaskListSuccess(MagnanimityTaskListModel model) {
        adapter.setNewInstance(model.getList());
        // Selects the first category automatically so adverts load without a tap; skipped when the
        // list is empty because position 0 would not exist.
        if (!adapter.getData().isEmpty()) {
            onItemClick(adapter, null, 0);
        }
    }

    @Override
    public void getMagnanimityTaskListFail(String errorMsg) {
        showToast(errorMsg);
    }


    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        //获取列表前重置页
        page = 1;
        // Keeps a single selection: with three items and position 1, the flags become false, true,
        // false.
        for (int i = 0; i < adapter.getData().size(); i++) {
            ((MagnanimityTaskListModel.ListBean) adapter.getItem(i)).setSelectView(i == position);
        }
        // Redraws every row so the previously selected one loses its highlight.
        adapter.notifyDataSetChanged();
        // The advert list is requested only after the token for this category arrives, in
        // getJiuyiTokenSuccess.
        mvpPresenter.getJiuyiToken(((MagnanimityTaskListModel.ListBean) adapter.getItem(position)).getId());
    }

    @Override
    public void getJiuyiTokenSuccess(String token) {
        this.token = token;
        mvpPresenter.getJiuYiList(token, page);
    }

    @Override
    public void getJiuyiTokenFail(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void getJiuYiListSuccess(List<? extends IAdvert> adverts, JiuYiModel.DataBean model) {
        // pageNum is the number of pages.
        pageNum = model.getPageNum();
        // Ends load-more when no list came back or the last page is reached, e.g. page 3 with
        // pageNum 3.
        if (adverts == null || page >= pageNum) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Page 1 (new category or refresh) replaces the list; later pages are appended.
        if (page == 1) {
            magnanimityRecyclerAdapter.setNewInstance(adverts);
        } else if (adverts != null) {
            magnanimityRecyclerAdapter.addData(adverts);
        }
        // Both indicators are stopped because either gesture may have started this request.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void getJiuYiListFail(String errorMsg) {
        showToast(errorMsg);
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        // Undoes the increment from onLoadMore so the next load-more retries the same page; page 1
        // is never lowered.
        if (page != 1) {
            page--;
        }
    }

    @Override
    public void getDuoYouListSuccess(List<? extends IAdvert> adverts, DuoYouListModel model) {

    }

    @Override
    public void getDuoYouListFail(String errorMsg) {

    }

    @Override
    public void getAiBianXianTokenSuccess(AiBianXianTokenModel model) {

    }

    @Override
    public void getAiBianXianTokenFail(String errorMsg) {

    }

    @Override
    public void getAiBianXianListSuccess(List<? extends IAdvert> adverts, AiBianXianListModel model) {

    }

    @Override
    public void getAiBianXianListFail(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout_left_image:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // For example, page 2 becomes 3 and page 3 is requested; if that fails it drops back to 2.
        page += 1;
        mvpPresenter.getJiuYiList(token, page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarts from the first page, whose response replaces the adapter's data.
        page = 1;
        mvpPresenter.getJiuYiList(token, page);
    }

}
