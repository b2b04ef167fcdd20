/*
 * Collects a name and an account number to bind an Ali account, checks the number on the device,
 * then sends both through BindingAliPresenter.getBindingAli. The presenter reports back through
 * the BindingAliView callbacks. On success the activity stores a flag with SPUtils, shows a toast
 * and closes. On failure it shows the message it was given and stays open so the user can try
 * again. The back arrow and the bind button both go through the one onClick.
 */
package com.app.xiaoju.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.BaseaAtivity.MvpActivity;
import com.app.xiaoju.model.BindAliModel;
import com.app.xiaoju.mvp.presenter.BindingAliPresenter;
import com.app.xiaoju.mvp.view.BindingAliView;
import com.blankj.utilcode.util.SPUtils;

public class BindingAliActivity extends MvpActivity<BindingAliPresenter> implements BindingAliView, View.OnClickListener {

    ImageView titleLayoutLeftImage;
    TextView titleLayoutMiddenText;
    Toolbar titleLayoutToolbar;
    private EditText bindAliName;
    private EditText bindAliNum;

    @Override
    protected BindingAliPresenter createPresenter() {
        return new BindingAliPresenter(this, this);
    }

    @Override
    protected void initView() {
        titleLayoutLeftImage = (ImageView) findViewById(R.id.title_layout_left_image);
        titleLayoutMiddenText = (TextView) findViewById(R.id.title_layout_midden_text);
        titleLayoutToolbar = (Toolbar) findViewById(R.id.title_layout_toolbar);

        titleLayoutLeftImage.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setText("支付宝绑定");
        titleLayoutMiddenText.setTextColor(Color.BLACK);
        titleLayoutMiddenText.setTextSize(16);


        bindAliName = (EditText) findViewById(R.id.bind_ali_name);
        bindAliNum = (EditText) findViewById(R.id.bind_ali_num);
        // Kept as a local because after setup only its click listener is needed.
        TextView aliBind = (TextView) findViewById(R.id.Ali_bind);

        titleLayoutLeftImage.setOnClickListener(this);
        aliBind.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        
    }

    @Override
    protected int getView() {
        return R.layout.activity_binding_ali;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout_left_image:
                finish();
                break;
            case R.id.Ali_bind:
                // The number must be non-empty and exactly 11 characters. For example, a
                // 10-character entry gets the second toast and no request is sent.
                String aliName = bindAliName.getText().toString();
                String aliNum = bindAliNum.getText().toString();
                if (TextUtils.isEmpty(aliNum)) {
                    showToast("请输入账号");
                    return;
                } else if (aliNum.length() != 11) {
                    showToast("请输入正确的账号");
                    return;
                }
                // Only input that passes both checks reaches the presenter; the result arrives
                // later in getBindAilSuccess or getBindAilFail.
                mvpPresenter.getBindingAli(aliName, aliNum);
                break;
        }
    }

    @Override
    public void getBindAilSuccess(BindAliModel bindAliSuccess) {
        // Writes the value 20 under "bindAli" in the default SPUtils store before finishing, so
        // the value is still there after this screen is gone.
        SPUtils.getInstance().put("bindAli", 20);
        showToast("绑定支付宝成功");
        finish();
    }

    @Override
    public void getBindAilFail(String bindAliFail) {
        // The presenter's failure text is shown as given, and the screen stays open for another
        // try.
        showToast(bindAliFail);
    }
}
