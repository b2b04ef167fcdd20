/*
 * Inflates ewm_share_pop, keeps its image view and wires the close button. setQrCodeContent
 * encodes text into a QR bitmap with zxing's CodeUtils and shows it, or toasts a failure. Unlike
 * the bind dialogs, it does not turn off cancelling.
 */
package com.app.xiaoju.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.app.xiaoju.R;
import com.app.xiaoju.utils.ToastUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * Shows the invite link as a QR code (二维码); closes through ewm_share_close.
 */
public class EwmShareDialog extends Dialog {

    private ImageView qrImage;

    public EwmShareDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getContext(), R.layout.ewm_share_pop, null);
        setContentView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        qrImage = view.findViewById(R.id.ewm_share_img);
        view.findViewById(R.id.ewm_share_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setQrCodeContent(String content) {
        // 400 by 400 px with no logo (the null). Each call replaces the image shown.
        Bitmap bitmap = CodeUtils.createImage(content, 400, 400, null);
        if (bitmap != null) {
            qrImage.setImageBitmap(bitmap);
        } else {
            // A null bitmap means encoding failed, and any earlier image stays in place.
            ToastUtil.shortToast("生成失败");
        }
    }
}
