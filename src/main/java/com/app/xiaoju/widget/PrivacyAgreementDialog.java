/*
 * Shows a title-less consent dialog built from privacy_agreement_pop. Its tips text carries two
 * clickable spans, and each one opens WebActivity with its own page passed under the url extra.
 * Back presses and outside taps are disabled, so only the two buttons handled in onClick close it:
 * enter writes a consent value to SPUtils' default store before dismissing, and exit dismisses
 * without writing anything.
 */
package com.app.xiaoju.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.xiaoju.R;
import com.app.xiaoju.activity.WebActivity;
import com.blankj.utilcode.util.SPUtils;

public class PrivacyAgreementDialog extends Dialog implements View.OnClickListener {

    private View view;
    private TextView btn_exit;
    private TextView btn_enter;

    public PrivacyAgreementDialog(Context context) {
        super(context);
        initView();
    }

    /**
     * requestWindowFeature has to run before setContentView, because Android rejects window
     * features once content has been added; the transparent background lets the inflated layout
     * supply the dialog's visible shape.
     */
    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = getView();
        setContentView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView btnExit = ((TextView) view.findViewById(R.id.btn_exit));
        TextView btnEnter = ((TextView) view.findViewById(R.id.btn_enter));
        TextView tipsPrivacy = view.findViewById(R.id.tv_privacy_tips);

        btn_exit = view.findViewById(R.id.btn_exit);
        btn_enter = view.findViewById(R.id.btn_enter);

        /** 链接点字体变色 有点击事件 */
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The spans below use fixed character offsets into this exact string, start inclusive and
        // end exclusive (76 to 82, then 83 to 89). If the wording changes, the offsets must be
        // recomputed or different characters become the links.
        builder.append("    请您务必谨慎阅读，崇恩理解“隐私政策”条款，包苦熬不限于想您提供即时通讯、内容分享等服务，我们需要收集您的设备信息，操作日志等个人信息，你可阅读《隐私政策》和《用户协议》\n 了解详细信息，如你同意，请点击“同意”开始接受我们的服务。"
                );


        //设置文本的点击事件
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The page address travels as the url string extra; the second span repeats this
                // pattern with a different page.
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url", "http://www.portal.example/privacy.html");
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default link styling from super, then overrides the colour with the
                // colorFF6900 resource and drops the underline, so the links show as coloured text
                // only.
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.colorFF6900));
                ds.setUnderlineText(false);
            }
        }, 76, 82, 0);

        //设置文本的点击事件
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent =new Intent(getContext(), WebActivity.class);
                intent.putExtra("url", "http://www.portal.example/userAgree.html");
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
              super.updateDrawState(ds);
              ds.setColor(getContext().getResources().getColor(R.color.colorFF6900));
              ds.setUnderlineText(false);
            }
        }, 83, 89,0);
        //如果想要点击事件有效果，必须要加上这一句
        tipsPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

        //重新设置文本，填充TextView
        tipsPrivacy.setText(builder, TextView.BufferType.SPANNABLE);

        btnExit.setOnClickListener(this);
        btnEnter.setOnClickListener(this);
    }

    private View getView() {
        return View.inflate(getContext(), R.layout.privacy_agreement_pop, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exit:
                this.dismiss();
                break;
            case R.id.btn_enter:
                // Stored under the key consent; this is the only path that writes it, because exit
                // skips it and back or outside taps cannot close the dialog.
                SPUtils.getInstance().put("consent", "用户已经确认协议");
                this.dismiss();
                break;
            default:
                break;
        }
    }

}
