/*
 * Shows a "carve up" event screen: a 4-column grid of list entries, a date line, and one button
 * whose image and action depend on the status the presenter reports. getCarve loads the state and
 * getCarveSuccess redraws it. The apply and award actions both call getCarve again on success, so
 * the screen reloads after each action. Failures only show a toast. initImmersionBar turns
 * fitsSystemWindows off, and ImmersionBar.setTitleBar pads the title layout for the status bar
 * instead.
 */
package com.app.xiaoju.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.BaseaAtivity.MvpActivity;
import com.app.xiaoju.adapter.CarveUpAdapter;
import com.app.xiaoju.model.CarveAwardModel;
import com.app.xiaoju.model.CarveModel;
import com.app.xiaoju.mvp.presenter.CarveUpPresenter;
import com.app.xiaoju.mvp.view.CarveUpView;
import com.app.xiaoju.widget.CarveUpDialog;
import com.gyf.barlibrary.ImmersionBar;

public class CarveUpActivity extends MvpActivity<CarveUpPresenter> implements CarveUpView, View.OnClickListener {

    private CarveUpAdapter carveUpAdapter;
    private ImageView carveUpBtn;
    private TextView carveUpText;
    private RecyclerView carveUpRecycler;

    @Override
    protected CarveUpPresenter createPresenter() {
        return new CarveUpPresenter(this, this);
    }

    @Override
    protected void initView() {
        // setTitleBar pads this title layout by the status bar height, which is needed because
        // initImmersionBar lets the content draw under the status bar.
        ImmersionBar.setTitleBar(CarveUpActivity.this, findViewById(R.id.found_sign_title_layout));
        ImageView carveUpFinish = findViewById(R.id.carve_up_finish);
        carveUpText = findViewById(R.id.carve_up_text);
        carveUpRecycler = findViewById(R.id.carve_up_recycler);
        carveUpBtn = findViewById(R.id.carve_up_btn);
        carveUpFinish.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // getCarveSuccess writes into carveUpAdapter, so the adapter must be set before that
        // callback runs.
        mvpPresenter.getCarve();
        // Four entries per row.
        carveUpRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        carveUpAdapter = new CarveUpAdapter();
        carveUpRecycler.setAdapter(carveUpAdapter);
    }

    @Override
    protected int getView() {
        return R.layout.activity_carveup;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.carve_up_finish:
                finish();
                break;
        }
    }

    @Override
    public void getCarveSuccess(CarveModel model) {
        // Each call replaces the whole list and rebinds the button, so reloading after an apply or
        // an award leaves no stale state behind.
        carveUpAdapter.setNewInstance(model.getList());
        String activityDate = model.getActivity_date();
        carveUpText.setText(activityDate);
        // Status 10 makes the button send an apply request, and 30 makes it claim the award. For
        // 20, 40 and any other value it shows a fixed image and its listener is cleared, so an
        // earlier listener cannot fire. For example, if apply succeeds and the reload reports 20,
        // the button shows carve_up_btn_2 and ignores taps.
        int status = model.getStatus();
        if (status == 10) {
            carveUpBtn.setImageResource(R.drawable.carve_up_btn_3);
            carveUpBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mvpPresenter.getCarveApply();
                }
            });
        } else if (status == 20) {
            carveUpBtn.setImageResource(R.drawable.carve_up_btn_2);
            carveUpBtn.setOnClickListener(null);
        } else if (status == 30) {
            carveUpBtn.setImageResource(R.drawable.carve_up_btn_1);
            carveUpBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mvpPresenter.getCarveAward();
                }
            });
        } else if (status == 40) {
            carveUpBtn.setImageResource(R.drawable.carve_up_btn_4);
            carveUpBtn.setOnClickListener(null);
        } else {
            carveUpBtn.setImageResource(R.drawable.carve_up_btn_5);
            carveUpBtn.setOnClickListener(null);
        }
    }

    @Override
    public void getCarveFail(String msg) {
        showToast(msg);
    }

    @Override
    public void getCarveAwardSuccess(CarveAwardModel carveAwardSuccess) {
        // A new dialog is built for each award, and its close button only dismisses it. The amount
        // is inserted exactly as getAward() returns it.
        CarveUpDialog carveUpDialog = new CarveUpDialog(this);
        ((TextView)carveUpDialog.findViewById(R.id.carve_up_money)).setText("您瓜分到" + carveAwardSuccess.getAward() + "元");
        carveUpDialog.findViewById(R.id.carve_up_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carveUpDialog.dismiss();
            }
        });
        carveUpDialog.show();
        // Reloads the state behind the open dialog so the button matches what the presenter
        // reports after the claim.
        mvpPresenter.getCarve();
    }

    @Override
    public void getCarveAwardFail(String carveAwardFail) {
        showToast(carveAwardFail);
    }

    @Override
    public void getCarveApplySuccess(String carveApplySuccess) {
        // The success text is not shown; the screen just reloads to pick up the new status.
        mvpPresenter.getCarve();
    }

    @Override
    public void getCarveApplyFail(String carveApplyFail) {
        showToast(carveApplyFail);
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // fitsSystemWindows(false) lets the layout extend under the status bar, and
        // statusBarDarkFont switches the status bar icons and text to dark.
        mImmersionBar.fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
    }

}
