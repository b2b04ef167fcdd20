/*
 * High-amount task screen that loads the task list of type 10 and checks the phone and WeChat
 * binding flags stored in SPUtils before a task can be started. Starting a task calls getClick
 * with the row's high_id and position. Success opens the details screen for a result and marks
 * that row locally. Failure offers a give-up dialog for the id saved under ClickHighId. A
 * successful give-up and a return from the details screen both reload the list.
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
import com.app.xiaoju.adapter.PartTaskHighRecyclerAdapter;
import com.app.xiaoju.model.ClickModel;
import com.app.xiaoju.model.GiveUpModel;
import com.app.xiaoju.model.TaskModel;
import com.app.xiaoju.mvp.presenter.HighTaskPresenter;
import com.app.xiaoju.mvp.view.HighTaskView;
import com.app.xiaoju.widget.BindPhoneDialog;
import com.app.xiaoju.widget.BindWXDialog;
import com.app.xiaoju.widget.GiveUpDialog;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class PartTimeJobHighTaskActivity extends MvpActivity<HighTaskPresenter> implements HighTaskView, View.OnClickListener {

    private PartTaskHighRecyclerAdapter adapter;

    private ImageView titleLayoutLeftImage;
    TextView titleLayoutMiddenText;
    Toolbar titleLayoutToolbar;
    private RecyclerView highRecyclerItem;
    /**
     * Holds the row last changed in getClickSuccess.
     */
    private TaskModel.ListBean listBean;

    @Override
    protected HighTaskPresenter createPresenter() {
        return new HighTaskPresenter(this, this);
    }

    @Override
    protected int getView() {
        return R.layout.activity_part_time_job_high_task;
    }

    @Override
    protected void initView() {
        titleLayoutLeftImage = (ImageView) findViewById(R.id.title_layout_left_image);
        titleLayoutMiddenText = (TextView) findViewById(R.id.title_layout_midden_text);
        titleLayoutToolbar = (Toolbar) findViewById(R.id.title_layout_toolbar);
        titleLayoutLeftImage.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setText("高额任务");
        titleLayoutMiddenText.setTextColor(Color.BLACK);
        titleLayoutMiddenText.setTextSize(16);
        titleLayoutLeftImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        highRecyclerItem = (RecyclerView) findViewById(R.id.high_recycler_item);
        // Type 10 is used for every load, click and give-up on this screen.
        mvpPresenter.getTask(10);
        highRecyclerItem.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PartTaskHighRecyclerAdapter();
        highRecyclerItem.setAdapter(adapter);
        adapter.setEmptyView(R.layout.part_time_job_no_massage_layout);
        // Both dialogs are created once per initData and reused on every tap.
        BindPhoneDialog bindPhoneDialog = new BindPhoneDialog(this);
        BindWXDialog bindWXDialog = new BindWXDialog(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A missing key reads as 0 and passes like 20, so a user with no stored flags can
                // start tasks. Only other values lead to binding.
                int bindTel = SPUtils.getInstance().getInt("bindTel", 0);
                int bindWx = SPUtils.getInstance().getInt("bindWx", 0);
                if (bindTel == 0 || bindTel == 20) {
                    if (bindWx == 0 || bindWx == 20) {
                        TaskModel.ListBean listBean = (TaskModel.ListBean) adapter.getItem(position);
                        // The task is identified by high_id, not by its list id.
                        int tid = listBean.getHigh_id();
                        // The position goes with the request so getClickSuccess can update that
                        // row.
                        mvpPresenter.getClick(10, tid, position);
                    } else {
                        // The button listener is set again on each tap, and each time it replaces
                        // the previous one.
                        bindWXDialog.findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toActivity(BindingWeChartActivity.class);
                                bindWXDialog.dismiss();
                            }
                        });
                        bindWXDialog.show();
                    }
                } else {
                    // Phone binding opens right away and the dialog is also shown. Its button
                    // leads on to phone binding too.
                    toActivity(BindingTelActivity.class);
                    bindPhoneDialog.findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 绑定手机
                            toActivity(BindingTelActivity.class);
                            bindPhoneDialog.dismiss();
                        }
                    });
                    bindPhoneDialog.show();
                }


            }
        });

    }


    @Override
    public void getTaskModelSuccess(TaskModel model) {
        adapter.setNewInstance(model.getList());
    }

    @Override
    public void getTaskModelFail(String message) {
        showToast(message);
    }

    @Override
    public void getClickSuccess(ClickModel model, int position) {
        Bundle bundle = new Bundle();
        // The details screen is opened with request code 10. The tapped row is then marked
        // with task_status 10 locally; the list reloads on return.
        bundle.putString("high_id", model.getTid());
        toActivityForResult(HomeRecyclerItemDetailsActivity.class, bundle, 10);
        // The row is read by position from the current data, so the list must not have reloaded
        // since the tap.
        listBean = adapter.getData().get(position);
        listBean.setTask_status(10);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getClickFail(String message) {
        // Each failure builds a new dialog.
        GiveUpDialog giveUpDialog = new GiveUpDialog(this);
        giveUpDialog.findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id comes from preferences and not from the tapped row, so the task given up
                // is whichever one that key holds.
                String clickHighId = SPUtils.getInstance().getString("ClickHighId");
                mvpPresenter.getGiveUp(10, clickHighId);
                giveUpDialog.dismiss();
            }
        });
        giveUpDialog.show();
    }

    @Override
    public void getGiveUpSuccess(GiveUpModel model) {
        showToast("放弃任务成功");
        // Reload so the abandoned task shows its new state.
        mvpPresenter.getTask(10);
    }

    @Override
    public void getGiveUpFail(String message) {
        showToast(message);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout_left_image:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the details screen triggers a reload, including a cancel.
        if (requestCode == 10) {
            mvpPresenter.getTask(10);
        }
    }
}
