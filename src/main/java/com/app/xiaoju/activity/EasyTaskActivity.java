/*
 * Task list screen titled with the easy_task string. It shows tasks vertically through
 * EasyTaskAdapter, with an empty-state layout while the adapter holds no items. initView sets up
 * the title bar and registers this activity for the back icon's clicks. initData builds the list
 * and its item-click listener. The presenter is created with this activity as its view, so its
 * results arrive through the EasyTaskView callbacks declared below.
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
import com.app.xiaoju.adapter.EasyTaskAdapter;
import com.app.xiaoju.model.TaskModel;
import com.app.xiaoju.model.VideoConfigModel;
import com.app.xiaoju.model.VideoDrawModel;
import com.app.xiaoju.model.VideoTaskModel;
import com.app.xiaoju.mvp.presenter.EasyTaskPresenter;
import com.app.xiaoju.mvp.view.EasyTaskView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class EasyTaskActivity extends MvpActivity<EasyTaskPresenter> implements EasyTaskView, View.OnClickListener {
    private RecyclerView easyRecyclerItem;
    private TaskModel.ListBean listBean;
    private EasyTaskAdapter adapter;
    private ImageView titleLayoutLeftImage;
    private TextView titleLayoutMiddenText;
    private Toolbar titleLayoutToolbar;

    @Override
    protected int getView() {
        return R.layout.activity_easy_task;
    }

    @Override
    protected void initView() {
        titleLayoutLeftImage = (ImageView) findViewById(R.id.title_layout_left_image);
        titleLayoutMiddenText = (TextView) findViewById(R.id.title_layout_midden_text);
        titleLayoutToolbar = (Toolbar) findViewById(R.id.title_layout_toolbar);
        titleLayoutLeftImage.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setVisibility(View.VISIBLE);
        // The title comes from a string resource here, and the text colour and size are set in
        // code rather than in the layout.
        titleLayoutMiddenText.setText(getString(R.string.easy_task));
        titleLayoutMiddenText.setTextColor(Color.BLACK);
        titleLayoutMiddenText.setTextSize(16);

        titleLayoutLeftImage.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        easyRecyclerItem = findViewById(R.id.easy_recycler_item);
        // Default LinearLayoutManager, so rows stack vertically.
        easyRecyclerItem.setLayoutManager(new LinearLayoutManager(this));
        easyRecyclerItem.setAdapter(adapter = new EasyTaskAdapter());
        // Shown by the adapter in place of rows whenever its data list is empty, including before
        // any data arrives.
        adapter.setEmptyView(R.layout.home_no_massage_layout);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Rows are read back as TaskModel.ListBean, the item type this adapter is used
                // with.
                TaskModel.ListBean item = (TaskModel.ListBean) baseQuickAdapter.getItem(position);

            }
        });
    }

    @Override
    protected EasyTaskPresenter createPresenter() {
        // The activity is passed both as context and as the EasyTaskView that receives presenter
        // results.
        return new EasyTaskPresenter(this, this);
    }

    @Override
    public void getTaskModelSuccess(VideoTaskModel taskModel) {

    }

    @Override
    public void getTaskModelFail(String msg) {

    }

    @Override
    public void getVideoReqSuccess(String message) {

    }

    @Override
    public void getVideoReqFail(String msg) {

    }


    @Override
    public void getVideoConfigSuccess(VideoConfigModel videoConfigModel) {

    }

    @Override
    public void getVideoConfigFail(String msg) {

    }

    @Override
    public void getClickSuccess(VideoDrawModel videoDrawModel) {

    }

    @Override
    public void getClickFail(String msg) {

    }

    @Override
    public void onClick(View v) {

    }
}
