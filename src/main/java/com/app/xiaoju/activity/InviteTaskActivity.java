/*
 * Shows the invite tasks and lets the user claim their rewards. initData requests the task list,
 * and getInviteTaskSuccess puts it into the adapter. Tapping a row sends that row's id to
 * getInviteDraw, and a successful claim requests the list again. A failure of either call shows
 * the server message as a toast.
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
import com.app.xiaoju.adapter.InviteTaskAdapter;
import com.app.xiaoju.model.InviteDrawModel;
import com.app.xiaoju.model.InviteTaskModel;
import com.app.xiaoju.mvp.presenter.InviteTaskPresenter;
import com.app.xiaoju.mvp.view.InviteTaskView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Its only click handling is the back arrow in the title bar.
 */
public class InviteTaskActivity extends MvpActivity<InviteTaskPresenter> implements InviteTaskView,View.OnClickListener{



    ImageView titleLayoutLeftImage;

    TextView titleLayoutMiddenText;

    Toolbar titleLayoutToolbar;
    private InviteTaskAdapter adapter;

    @Override
    protected void initView() {
        titleLayoutLeftImage = (ImageView) findViewById(R.id.title_layout_left_image);
        titleLayoutMiddenText = (TextView) findViewById(R.id.title_layout_midden_text);
        titleLayoutToolbar = (Toolbar) findViewById(R.id.title_layout_toolbar);

        // Shows the back arrow and the centred title, in black at 16sp.
        titleLayoutLeftImage.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setText(getString(R.string.invite_task));
        titleLayoutMiddenText.setTextColor(Color.BLACK);
        titleLayoutMiddenText.setTextSize(16);
        titleLayoutLeftImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mvpPresenter.getInviteTask();
        RecyclerView inviteRecyclerItem = (RecyclerView) findViewById(R.id.invite_recycler_item);
        inviteRecyclerItem.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InviteTaskAdapter();
        inviteRecyclerItem.setAdapter(adapter);
        // Shown while the list is empty, including before the first response arrives.
        adapter.setEmptyView(R.layout.home_no_massage_layout);
        // A tap asks the server to claim the reward for that task by its id.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //获取点击项的id
                InviteTaskModel.ListBean listBean = (InviteTaskModel.ListBean) adapter.getItem(position);
                int id = listBean.getId();
                mvpPresenter.getInviteDraw(id);
            }
        });
    }

    @Override
    protected int getView() {
        return R.layout.activity_invite_task;
    }

    @Override
    protected InviteTaskPresenter createPresenter() {
        return new InviteTaskPresenter(this, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_layout_left_image:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void getInviteTaskSuccess(InviteTaskModel model) {
        // Replaces all rows on each load, so a reload after a claim shows the new states.
        adapter.setNewInstance(model.getList());
    }

    @Override
    public void getInviteTaskFail(String msg) {
        showToast(msg);
    }

    /**
     * Reloads the list, so the claimed row shows its new state.
     */
    @Override
    public void getInviteDrawSuccess(InviteDrawModel model) {
        mvpPresenter.getInviteTask();
    }

    @Override
    public void getInviteDrawFail(String msg) {
        showToast(msg);
    }
}
