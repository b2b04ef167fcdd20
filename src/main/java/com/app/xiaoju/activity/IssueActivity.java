/*
 * Shows the FAQ list. initView sets up the title bar with a back arrow, initData requests the
 * questions and attaches a FaqAdapter, and getFaqSuccess replaces the adapter's rows with the
 * response list. When the request fails, the list stays empty and no message is shown.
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
import com.app.xiaoju.adapter.FaqAdapter;
import com.app.xiaoju.model.FaqModel;
import com.app.xiaoju.mvp.presenter.IssuePresenter;
import com.app.xiaoju.mvp.view.IssueView;

public class IssueActivity extends MvpActivity<IssuePresenter> implements IssueView {


    private ImageView titleLayoutLeftImage;
    private TextView titleLayoutMiddenText;
    private Toolbar titleLayoutToolbar;
    private FaqAdapter faqAdapter;

    @Override
    protected IssuePresenter createPresenter() {
        return new IssuePresenter(this,this);
    }

    @Override
    protected void initView() {
        titleLayoutLeftImage = (ImageView) findViewById(R.id.title_layout_left_image);
        titleLayoutMiddenText = (TextView) findViewById(R.id.title_layout_midden_text);
        titleLayoutToolbar = (Toolbar) findViewById(R.id.title_layout_toolbar);
        // Shows the back arrow and title text, and tapping the arrow closes the screen.
        titleLayoutLeftImage.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setText("常见问题");
        titleLayoutMiddenText.setTextColor(Color.BLACK);
        titleLayoutMiddenText.setTextSize(16);
        titleLayoutLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        RecyclerView myFaqRecycle=(RecyclerView)findViewById(R.id.my_faq_recycle);
        // The request goes out before the adapter is attached; getFaqSuccess fills faqAdapter when
        // the response comes.
        mvpPresenter.getFaq();
        myFaqRecycle.setLayoutManager(new LinearLayoutManager(this));
        faqAdapter = new FaqAdapter();
        myFaqRecycle.setAdapter(faqAdapter);
    }

    @Override
    protected int getView() {
        return R.layout.activity_issue;
    }

    @Override
    public void getFaqSuccess(FaqModel faqModel) {
        // Replaces all rows rather than appending.
        faqAdapter.setNewInstance(faqModel.getList());
    }

    @Override
    public void getFaqFail(String msg) {

    }

}
