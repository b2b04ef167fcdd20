/*
 * Shows the task list from getTask(10) in a vertical list with an empty-state layout, and opens a
 * task's detail screen on tap. A tap sends getClick(10, high_id, position). On success the detail
 * activity starts for result with the returned tid, and the tapped row is marked locally.
 * Returning with request code 10, or a successful give-up, reloads the list. The back image in the
 * title bar finishes the activity.
 */
package com.app.xiaoju.activity;

import android.graphics.Color;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.BaseaAtivity.MvpActivity;
import com.app.xiaoju.adapter.HighTaskAdapter;
import com.app.xiaoju.model.ClickModel;
import com.app.xiaoju.model.GiveUpModel;
import com.app.xiaoju.model.TaskModel;
import com.app.xiaoju.mvp.presenter.HighTaskPresenter;
import com.app.xiaoju.mvp.view.HighTaskView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class HighTaskActivity extends MvpActivity<HighTaskPresenter> implements HighTaskView, View.OnClickListener {

    private ImageView titleLayoutLeftImage;
    TextView titleLayoutMiddenText;
    Toolbar titleLayoutToolbar;
    private RecyclerView highRecyclerItem;
    /**
     * Set only in getClickSuccess, to the row that was just opened.
     */
    private TaskModel.ListBean listBean;
    private HighTaskAdapter adapter;

    @Override
    protected int getView() {
        return R.layout.activity_high_task;
    }

    @Override
    protected HighTaskPresenter createPresenter() {
        return new HighTaskPresenter(this, this);
    }

    @Override
    protected void initView() {
        // Title bar: a visible back image and a black 16sp centered title.
        titleLayoutLeftImage = (ImageView) findViewById(R.id.title_layout_left_image);
        titleLayoutMiddenText = (TextView) findViewById(R.id.title_layout_midden_text);
        titleLayoutToolbar = (Toolbar) findViewById(R.id.title_layout_toolbar);

        titleLayoutLeftImage.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setText(getString(R.string.hight_task));
        titleLayoutMiddenText.setTextColor(Color.BLACK);
        titleLayoutMiddenText.setTextSize(16);
        titleLayoutLeftImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        highRecyclerItem = findViewById(R.id.high_recycler_item);
        // The request goes out before the adapter is created; getTaskModelSuccess writes into
        // adapter, so it has to be set by the time that callback runs.
        mvpPresenter.getTask(10);
        highRecyclerItem.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HighTaskAdapter();
        highRecyclerItem.setAdapter(adapter);
        // Shown while the adapter holds no rows, both before the first load and after an empty
        // result.
        adapter.setEmptyView(R.layout.home_no_massage_layout);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The row is read from the adapter, so high_id belongs to the tapped row; position
                // goes along with the request so getClickSuccess can update that same row.
                TaskModel.ListBean item = (TaskModel.ListBean) adapter.getItem(position);
                int high_id = item.getHigh_id();
                mvpPresenter.getClick(10, high_id, position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_layout_left_image) {
            finish();
        }
    }

    @Override
    public void getTaskModelSuccess(TaskModel taskModel) {
        adapter.setNewInstance(taskModel.getList());
    }

    @Override
    public void getTaskModelFail(String message) {
        showToast(message);
    }

    @Override
    public void getClickSuccess(ClickModel clickModel, int position) {
        Bundle bundle = new Bundle();
        // The tid returned by the click call is what the details screen receives, under the key
        // high_id.
        bundle.putString("high_id", clickModel.getTid());
        // Request code 10; the list reloads on return.
        toActivityForResult(HomeRecyclerItemDetailsActivity.class, bundle, 10);
        listBean = adapter.getData().get(position);
        // Marks the row locally as status 10 until the list reloads on return.
        listBean.setTask_status(10);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getClickFail(String message) {
        showToast(message);
    }

    @Override
    public void getGiveUpSuccess(GiveUpModel giveUpModel) {
        showToast("放弃任务成功");
        // Reloads the whole list so the given-up task's row is replaced with fresh data from the
        // presenter.
        mvpPresenter.getTask(10);
    }

    @Override
    public void getGiveUpFail(String message) {
        showToast(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the resultCode is, so leaving the details screen without a result still
        // refreshes the list.
        if (requestCode == 10) {
            mvpPresenter.getTask(10);
        }
    }
}
