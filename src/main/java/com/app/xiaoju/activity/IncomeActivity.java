/*
 * Shows income details as three tabs in a ViewPager, each one a MyIncomeFragment given a "type"
 * argument of 1, 2 or 3 in tab order. All setup happens in initView, initData does nothing, and no
 * presenter call is made here.
 */
package com.app.xiaoju.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.BaseaAtivity.MvpActivity;
import com.app.xiaoju.adapter.BaseFragmentAdapter;
import com.app.xiaoju.fragment.MyIncomeFragment;
import com.app.xiaoju.mvp.presenter.IncomePresenter;
import com.app.xiaoju.mvp.view.IncomeView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class IncomeActivity extends MvpActivity<IncomePresenter> implements IncomeView {
    private ImageView titleLayoutLeftImage;
    private TextView titleLayoutMiddenText;
    private Toolbar titleLayoutToolbar;
    private TabLayout incomeTab;
    private ViewPager incomeVp;

    @Override
    protected IncomePresenter createPresenter() {
        return new IncomePresenter(this, this);
    }

    @Override
    protected void initView() {
        titleLayoutLeftImage = (ImageView) findViewById(R.id.title_layout_left_image);
        titleLayoutMiddenText = (TextView) findViewById(R.id.title_layout_midden_text);
        titleLayoutToolbar = (Toolbar) findViewById(R.id.title_layout_toolbar);
        titleLayoutLeftImage.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setText("收入明细");
        titleLayoutMiddenText.setTextColor(Color.BLACK);
        titleLayoutMiddenText.setTextSize(16.0f);
        // The back icon just closes the screen.
        titleLayoutLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        incomeTab = (TabLayout) findViewById(R.id.income_tab);
        incomeVp = (ViewPager) findViewById(R.id.income_vp);
        // Must follow the lookups above, since initVp uses both incomeTab and incomeVp.
        initVp();
    }

    private void initVp() {
        MyIncomeFragment taskIncomeFragment = new MyIncomeFragment();
        MyIncomeFragment fourIncomeFragment = new MyIncomeFragment();
        MyIncomeFragment otherFragment = new MyIncomeFragment();
        Bundle taskIncome = new Bundle();
        // Type values follow the tab order: 1 is task income, 2 is apprentice commission and 3 is
        // other income.
        taskIncome.putInt("type",1);
        taskIncomeFragment.setArguments(taskIncome);
        Bundle fourIncome = new Bundle();
        fourIncome.putInt("type",2);
        fourIncomeFragment.setArguments(fourIncome);
        Bundle other = new Bundle();
        other.putInt("type",3);
        otherFragment.setArguments(other);
        List<BaseFragmentAdapter.ViewPagerFragmentModel> models = new ArrayList<>();
        models.add(new BaseFragmentAdapter.ViewPagerFragmentModel(taskIncomeFragment, "任务收入"));
        models.add(new BaseFragmentAdapter.ViewPagerFragmentModel(fourIncomeFragment, "徒弟提成"));
        models.add(new BaseFragmentAdapter.ViewPagerFragmentModel(otherFragment, "其他收入"));
        BaseFragmentAdapter<BaseFragmentAdapter.ViewPagerFragmentModel> adapter =
                new BaseFragmentAdapter<>(getSupportFragmentManager(), models);
        incomeVp.setAdapter(adapter);
        // Linking the tab bar to the pager keeps tab taps and swipes in step.
        incomeTab.setupWithViewPager(incomeVp);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getView() {
        return R.layout.activity_income;
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Turns off fitting to the system windows for this screen. init() then applies the changed
        // bar settings.
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.init();
    }
}
