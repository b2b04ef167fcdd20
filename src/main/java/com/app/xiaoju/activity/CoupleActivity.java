/*
 * Feedback form screen where the user writes up to 120 characters, picks a question type and up to
 * six images, and gives phone and contact details. Tapping submit first asks the presenter for
 * temporary OSS credentials. getStsSuccess then uploads each picked image to an Alibaba Cloud OSS
 * bucket. Once every upload has returned a URL, updateTask sends the text, numbered image URLs,
 * contact fields and type code through the presenter. The adapter's list of picked Uris is shared
 * by the picker result, the upload loop and the completion count that decides when to submit.
 */
package com.app.xiaoju.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.app.xiaoju.R;
import com.app.xiaoju.activity.BaseaAtivity.MvpActivity;
import com.app.xiaoju.adapter.TaskCommitAdapter;
import com.app.xiaoju.model.BasicImageModel;
import com.app.xiaoju.model.FeedbackModel;
import com.app.xiaoju.model.StsModel;
import com.app.xiaoju.mvp.presenter.CouplePresenter;
import com.app.xiaoju.mvp.view.CoupleView;
import com.app.xiaoju.utils.AliOss;
import com.app.xiaoju.utils.MD5Util;
import com.app.xiaoju.utils.RealPathFromUriUtils;
import com.app.xiaoju.widget.ClearEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈页
 */
public class CoupleActivity extends MvpActivity<CouplePresenter> implements CoupleView, View.OnClickListener {
    ImageView titleLayoutLeftImage;
    TextView titleLayoutMiddenText;
    Toolbar titleLayoutToolbar;
    private TaskCommitAdapter taskCommitAdapter;
    private ImageView taskCommitImg;
    private ClearEditText coupleEdtv;
    private Spinner publishSpinner;
    private TextView publishTextNum, publishpPhoneNum, publishWxNum, coupleButton;
    /**
     * Matched in onActivityResult, so only results from the album picker opened in onClick add
     * images.
     */
    private static final int OPEN_PHOTO_REQUEST_CODE = 10;  //打开相册的请求码
    /**
     * Type code sent with the feedback, rewritten from the spinner label on each selection in
     * onItemSelected.
     */
    private String spinner;
    /**
     * Added to the text length for the on-screen counter; no shown code assigns it, so the counter
     * shows the plain length.
     */
    private int num = 0;
    /**
     * Length limit tested in afterTextChanged before trimming the input.
     */
    public int mMaxNum = 120;//文本最大输入数


    @Override
    protected int getView() {
        return R.layout.activity_couple;
    }

    @Override
    protected CouplePresenter createPresenter() {
        return new CouplePresenter(this, this);
    }

    @Override
    protected void initView() {
        RecyclerView taskCommitRecyclerView = findViewById(R.id.task_commit_recycler_view);
        taskCommitRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        taskCommitRecyclerView.setAdapter(taskCommitAdapter = new TaskCommitAdapter());
        View taskCommitLayout = View.inflate(this, R.layout.item_task_commt_layout, null);
        // The add-image button is a header of the horizontal list, so it sits before the picked
        // images and can be hidden on its own once the cap is reached.
        taskCommitAdapter.addHeaderView(taskCommitLayout, -1, LinearLayout.HORIZONTAL);
        taskCommitImg = taskCommitLayout.findViewById(R.id.item_task_commit_img);
        taskCommitImg.setImageResource(R.drawable.xq_sc);
        taskCommitImg.setOnClickListener(this);
        titleLayoutLeftImage = (ImageView) findViewById(R.id.title_layout_left_image);
        titleLayoutMiddenText = (TextView) findViewById(R.id.title_layout_midden_text);
        titleLayoutToolbar = (Toolbar) findViewById(R.id.title_layout_toolbar);
        titleLayoutLeftImage.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setText("意见反馈");
        titleLayoutMiddenText.setTextColor(Color.BLACK);
        titleLayoutMiddenText.setTextSize(16);
        coupleEdtv = (ClearEditText) findViewById(R.id.couple_edtv);
        publishTextNum = (TextView) findViewById(R.id.publish_text_num);
        publishSpinner = (Spinner) findViewById(R.id.publish_spinner);
        publishpPhoneNum = (TextView) findViewById(R.id.publish_phone_num);
        publishWxNum = (TextView) findViewById(R.id.publish_wx_num);
        coupleButton = (TextView) findViewById(R.id.couple_button);

        titleLayoutLeftImage.setOnClickListener(this);
        coupleButton.setOnClickListener(this);
        publishSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Turns the selected label into a numeric code string, looked up by the position
                // in the same array resource the spinner shows. For example 提现问题 becomes "30", and
                // any label outside the five listed becomes "60".
                String[] stringArray = getResources().getStringArray(R.array.question_type_spingarr);
                spinner = stringArray[position].toString();
                if (spinner.equals("bug问题")) {
                    spinner = String.valueOf(10);
                } else if (spinner.equals("新手问题")) {
                    spinner = String.valueOf(20);
                } else if (spinner.equals("提现问题")) {
                    spinner = String.valueOf(30);
                } else if (spinner.equals("邀请好友问题")) {
                    spinner = String.valueOf(40);
                } else if (spinner.equals("会员问题")) {
                    spinner = String.valueOf(50);
                } else {
                    spinner = String.valueOf(60);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void initData() {
        EditTextNum();
    }

    //文本框输入监听
    public void EditTextNum() {
        // Keeps the character counter in step with the text and trims input that exceeds mMaxNum.
        coupleEdtv.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;//记录输入的文本
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The sequence seen here is the one measured against mMaxNum in afterTextChanged.
                wordNum = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With num at 0, typing 5 characters shows 5/120. The counter is set before the
                // over-limit trim below, and the trim's re-entry sets it again.
                int a = num + s.length();
                publishTextNum.setText(a + "/120");

                selectionStart = coupleEdtv.getSelectionStart();
                selectionEnd = coupleEdtv.getSelectionEnd();
                // Over the limit, the character just before the cursor is removed. The delete and
                // setText re-enter this watcher, so a longer insert is cut to the limit the same
                // way, and selectionEnd is the cursor the last of those runs saw: after one typed
                // character, where the delete left it; after a longer insert, the start.
                if (wordNum.length() > mMaxNum) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    coupleEdtv.setText(s);
                    coupleEdtv.setSelection(tempSelection);
                    showToast("最多输入120字");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_task_commit_img:
                //打开相册
                Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
                // Picks from the shared image store. The chosen Uri comes back in
                // onActivityResult.
                openAlbumIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(openAlbumIntent, OPEN_PHOTO_REQUEST_CODE);
                break;
            case R.id.title_layout_left_image:
                finish();
                break;
            case R.id.couple_button:
                // Submitting only fetches credentials. The upload and the feedback request follow
                // in getStsSuccess or stop in getStsFail.
                mvpPresenter.getSts();
                break;
        }
    }

    @Override
    public void getFeedbackSuccess(FeedbackModel feedbackModel) {
        showToast("反馈成功");
    }

    @Override
    public void getFeedbackFail(String mag) {
        showToast(mag);
    }

    @Override
    public void getStsSuccess(StsModel stsModel) {
        // Temporary credentials, endpoint and bucket for this submission, passed unchanged to
        // every upload below.
        String accessKeyId = stsModel.getAccessKeyId();
        String accessKeySecret = stsModel.getAccessKeySecret();
        stsModel.getExpiration();
        String securityToken = stsModel.getSecurityToken();
        String endpoint = stsModel.getEndpoint();
        String bucketName = stsModel.getBucketName();

        List<Uri> data = taskCommitAdapter.getData();
        List<String> urls = new ArrayList<>();
        // With no images picked, the feedback is submitted at once with an empty image list.
        if (data.size() == 0) {
            updateTask(urls);
            return;
        }
        for (Uri uri : data) {
            String realPathFromUri = RealPathFromUriUtils.getRealPathFromUri(this, uri);
            File file = new File(realPathFromUri);
            // If any picked file cannot be found, the method shows 上传失败 and returns. Uploads
            // already started still run, but urls can never reach data.size(), so no feedback is sent.
            if (!file.exists()) {
                showToast("上传失败");
                return;
            }
            String name = file.getName();

            // Mixing the current time into the hash keeps repeated uploads of the same file name
            // on different keys. For example, a hash starting "3f" and file a.jpg give
            // feedback/3f/<hash>.jpg, with the first two hash characters as a folder.
            String hash = MD5Util.md5(System.currentTimeMillis() + name);
            String key = "feedback/" + hash.substring(0, 2) + "/" + hash + lastName(file);
            AliOss.updateImageFile(this, bucketName, endpoint, accessKeyId, accessKeySecret, securityToken, key, realPathFromUri, new AliOss.UpDateAliOssListener() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result, String url) {
                    // The upload callback is posted to the UI thread, so urls is only touched
                    // there and the size check cannot race. urls fills in completion order, not in
                    // pick order.
                    runOnUiThread(() -> {
                        urls.add(url);
                        if (urls.size() == data.size()) {
                            updateTask(urls);
                        }
                    });
                }

                @Override
                public void onFail(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // A failed upload leaves urls short of data.size(), so this submission never
                    // sends feedback.
                    runOnUiThread(() -> showToast("上传失败"));

                }
            });
        }

    }

    //获取文件后缀名
    public String lastName(File file) {
        // Returns the extension with its dot, taken from the last dot. photo.jpg gives ".jpg",
        // a.tar.gz gives ".gz", and a name with no dot gives "".
        if (file == null) {
            return null;
        }
        String name = file.getName();
        if (name.lastIndexOf(".") == -1) {
            return "";
        }
        return name.substring(name.lastIndexOf("."));
    }

    private void updateTask(List<String> urls) {
        List<BasicImageModel> imageModels = new ArrayList<>();
        if (urls != null) {
            // Images are numbered from 1, so three URLs become entries "1", "2" and "3" paired
            // with urls[0..2].
            for (int i = 1; i <= urls.size(); i++) {
                imageModels.add(new BasicImageModel(String.valueOf(i), urls.get(i - 1)));
            }
        }
        String couple = coupleEdtv.getText().toString();
        String publishPhoneNum = publishpPhoneNum.getText().toString();
        String publishContactNum = publishWxNum.getText().toString();
        // Argument order differs from field order: the contact value from publishWxNum goes before
        // the type code, and the phone number goes last.
        mvpPresenter.getFeedback(couple, imageModels, publishContactNum, spinner, publishPhoneNum);
    }

    @Override
    public void getStsFail(String mag) {
        showToast(mag);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick normally returns no Intent, so only a chosen image reaches addData.
        // resultCode is not checked.
        if (requestCode == OPEN_PHOTO_REQUEST_CODE && data != null) {
            taskCommitAdapter.addData(data.getData());
            // At the sixth image the add button is hidden, which stops further picks and caps the
            // list at six.
            if (taskCommitAdapter.getData().size() == 6) {
                taskCommitImg.setVisibility(View.GONE);
            }
        }
    }
}
