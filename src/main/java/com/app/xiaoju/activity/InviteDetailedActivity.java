/*
 * Lists the user's invitees, with sorting done by the server and filtering by id done locally.
 * initData requests page one ordered by parent_time ascending. The time and task-count headers
 * each request a new order and rotate their arrow icon. Each response is stored in list and then
 * replayed through the search watcher, so the adapter shows either the whole list or only the rows
 * whose uid contains the typed text. One flag drives both headers, so each tap on either header
 * reverses the direction of the previous request.
 */
package com.app.xiaoju.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.BaseaAtivity.MvpActivity;
import com.app.xiaoju.adapter.SousuoListAdapter;
import com.app.xiaoju.model.InviteListModel;
import com.app.xiaoju.mvp.presenter.InviteDetailedPresenter;
import com.app.xiaoju.mvp.view.InviteDetailedView;

import java.util.ArrayList;
import java.util.List;

public class InviteDetailedActivity extends MvpActivity<InviteDetailedPresenter> implements InviteDetailedView {


    /**
     * Shows either the full list or a filtered copy, and its empty view appears when nothing
     * matches.
     */
    private SousuoListAdapter adapter;

    private RecyclerView inviteNumDetailed;
    private LinearLayout taskSort;
    private LinearLayout timeSort;
    private ImageView timeSortImg;
    private ImageView taskSortImg;
    private ImageView inviteFinish;
    private EditText searchId;


    //页码
    private int page = 1;
    /**
     * Last full server result. It is null until the first response, and the filter then has
     * nothing to match.
     */
    private List<InviteListModel.ListBean> list;

    /**
     * Sent with every request; 0 asks for all invitees.
     */
    private int uid;
    /**
     * Kept so that getInviteListSuccess can rerun the filter with the current search text.
     */
    private TextWatcher searchWatcher;
    /**
     * When true, the next header tap requests descending order. It starts true because the first
     * load is ascending.
     */
    private boolean zhengXuHaiShiDaoXu = true;

    @Override
    protected InviteDetailedPresenter createPresenter() {
        return new InviteDetailedPresenter(this, this);
    }

    @Override
    protected void initView() {
        timeSortImg = (ImageView) findViewById(R.id.time_sort_img);
        taskSortImg = (ImageView) findViewById(R.id.task_sort_img);
        inviteFinish = (ImageView) findViewById(R.id.invite_finish);
        searchId = (EditText) findViewById(R.id.search_id);
        inviteNumDetailed = (RecyclerView) findViewById(R.id.invite_num_detailed);
        taskSort = (LinearLayout) findViewById(R.id.task_sort);
        timeSort = (LinearLayout) findViewById(R.id.time_sort);
    }

    @Override
    protected int getView() {
        return R.layout.activity_invite_detailed;
    }

    @Override
    protected void initData() {
        // The result arrives through getInviteListSuccess or getInviteListFail.
        mvpPresenter.getSearch(page, "parent_time", "asc", uid);
        inviteFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        timeSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the first tap sees true, asks for desc and rotates the arrow 180
                // degrees; the flag then flips to false, so the next tap asks for asc and resets
                // the arrow.
                if (zhengXuHaiShiDaoXu) {
                    timeSortImg.setRotation(180);
                    mvpPresenter.getSearch(page, "parent_time", "desc", uid);
                } else {
                    mvpPresenter.getSearch(page, "parent_time", "asc", uid);
                    timeSortImg.setRotation(0);
                }
                zhengXuHaiShiDaoXu = !zhengXuHaiShiDaoXu;
            }
        });
        taskSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the flag with the time header, so after one tap on the time header this
                // header asks for asc first.
                if (zhengXuHaiShiDaoXu) {
                    taskSortImg.setRotation(180);
                    mvpPresenter.getSearch(page, "task_count", "desc", uid);
                } else {
                    mvpPresenter.getSearch(page, "task_count", "asc", uid);
                    taskSortImg.setRotation(0);
                }
                zhengXuHaiShiDaoXu = !zhengXuHaiShiDaoXu;
            }
        });
        //初始化rv和适配器
        inviteNumDetailed.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SousuoListAdapter();
        inviteNumDetailed.setAdapter(adapter);
        // Shown whenever setNewInstance gets an empty list, including a search with no matches.
        adapter.setEmptyView(R.layout.search_no_massage_layout);

        //输入监听
        searchId.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //根据输入的id模糊查询
                if (!TextUtils.isEmpty(s)) {
                    // Builds a new list so the stored server list stays whole for later searches.
                    List<InviteListModel.ListBean> listBeanList = new ArrayList<>();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            // Substring match on the decimal uid: typing 12 keeps uids 12, 312 and
                            // 1205.
                            if (String.valueOf(list.get(i).getUid()).contains(s.toString())) {
                                listBeanList.add(list.get(i));
                            }

                        }
                    }
                    //更新列表
                    adapter.setNewInstance(listBeanList);
                } else {
                    // Empty text restores the full stored list.
                    adapter.setNewInstance(list);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void getInviteListSuccess(InviteListModel inviteListModel) {
        // The list is kept for local filtering, and the search text already typed applies to it.
        list = inviteListModel.getList();
        // The watcher reads only its text argument, so zero offsets are enough.
        searchWatcher.onTextChanged(searchId.getText(), 0, 0, 0);
    }

    @Override
    public void getInviteListFail(String msg) {
        // Shows the server message, and whatever list was shown before stays on screen.
        showToast(msg);

    }
}
