/*
 * Shows one page of task-progress entries. initView sets up the title bar and its back arrow, and
 * initData sends a single getSchedule request with pageNum and status before it attaches the
 * adapter and its empty view. getScheduleSuccess replaces the adapter's contents with the list it
 * receives.
 */
package com.app.xiaoju.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.BaseaAtivity.MvpActivity;
import com.app.xiaoju.adapter.TaskProgressAdapter;
import com.app.xiaoju.model.TaskProgressModel;
import com.app.xiaoju.mvp.presenter.taskProgressPresenter;
import com.app.xiaoju.mvp.view.taskProgressView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 任务进度
 */
public class TaskProgressActivity extends MvpActivity<taskProgressPresenter> implements taskProgressView {


    private RecyclerView taskProgressRecycle;
    private SmartRefreshLayout taskProgressRefresh;
    private TaskProgressAdapter progressAdapter;
    /**
     * pageNum and status both stay at 1 in this class and are sent unchanged with the one request.
     */
    private int pageNum = 1;
    private int status = 1;
    private ImageView titleLayoutLeftImage;
    private TextView titleLayoutMiddenText;
    private Toolbar titleLayoutToolbar;

    @Override
    protected taskProgressPresenter createPresenter() {
        return new taskProgressPresenter(this, this);
    }

    @Override
    protected void initView() {
        titleLayoutLeftImage = findViewById(R.id.title_layout_left_image);
        titleLayoutMiddenText = findViewById(R.id.title_layout_midden_text);
        titleLayoutToolbar = findViewById(R.id.title_layout_toolbar);
        titleLayoutLeftImage.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setText("任务进度");
        titleLayoutMiddenText.setTextColor(Color.BLACK);
        titleLayoutMiddenText.setTextSize(16);
        titleLayoutLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        taskProgressRecycle = findViewById(R.id.task_progress_recycle);
        taskProgressRefresh = findViewById(R.id.task_progress_refresh);
    }

    @Override
    protected void initData() {
        // progressAdapter is assigned only after this call, so the success callback must arrive
        // after initData returns.
        mvpPresenter.getSchedule(pageNum,status);
        taskProgressRecycle.setLayoutManager(new LinearLayoutManager(this));
        progressAdapter = new TaskProgressAdapter();
        taskProgressRecycle.setAdapter(progressAdapter);
        // This layout is shown in place of the list whenever the adapter holds no items.
        progressAdapter.setEmptyView(R.layout.activity_withdraw_no);
    }

    @Override
    public void getScheduleSuccess(TaskProgressModel taskProgressModel) {
        // setNewInstance swaps in the received list as a whole, so each response replaces earlier
        // rows instead of adding to them.
        progressAdapter.setNewInstance(taskProgressModel.getList());

    }

    @Override
    public void getScheduleFail(String msg) {

    }

    @Override
    protected int getView() {
        return R.layout.activity_task_progress;
    }
}
