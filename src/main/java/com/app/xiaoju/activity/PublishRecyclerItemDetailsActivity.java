/*
 * Shows one crowd task and lets the user send picture proof for it. initData reads the task id
 * from the Intent and asks the presenter for the crowd detail, whose callback fills the text views
 * and example image and stores the detail field. The header button of the horizontal image list
 * opens the gallery, and onActivityResult adds each picked Uri to taskCommitAdapter. The submit
 * button fetches STS credentials first; getStsSuccess then uploads every picked image to the OSS
 * bucket they name and, after the last upload succeeds, submits all image URLs with ids taken from
 * detail.
 */
package com.app.xiaoju.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.app.xiaoju.adapter.PublishDemoStepAdapter;
import com.app.xiaoju.adapter.PublishUploadAdapter;
import com.app.xiaoju.adapter.TaskCommitAdapter;
import com.app.xiaoju.adapter.TaskDemoStepAdapter;
import com.app.xiaoju.adapter.TaskUploadAdapter;
import com.app.xiaoju.model.ActiveModel;
import com.app.xiaoju.model.BasicImageModel;
import com.app.xiaoju.model.CrowdDetailModel;
import com.app.xiaoju.model.StsModel;
import com.app.xiaoju.model.TaskDetailModel;
import com.app.xiaoju.mvp.presenter.PublishRecyclerItemDetailsPresenter;
import com.app.xiaoju.mvp.view.PublishRecyclerItemDetailsView;
import com.app.xiaoju.utils.AliOss;
import com.app.xiaoju.utils.MD5Util;
import com.app.xiaoju.utils.RealPathFromUriUtils;
import com.app.xiaoju.utils.glide.GlideUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishRecyclerItemDetailsActivity extends MvpActivity<PublishRecyclerItemDetailsPresenter> implements PublishRecyclerItemDetailsView, View.OnClickListener {
    private ImageView titleLayoutLeftImage;
    private TextView titleLayoutMiddenText;
    private Toolbar titleLayoutToolbar;
    private TextView taskDetailPriceTv;
    private TextView taskDetailTitleTv;
    private TextView taskDetailNeedTv;
    private ImageView demoImg;
    private TextView taskDetailStartTv;
    private ImageView taskDetailImg;
    private RecyclerView taskDetailStepRecycle;
    /**
     * Holds the picked image Uris, in pick order, and is the list that getStsSuccess uploads. Its
     * header view is the add-image button rather than a picked image.
     */
    private TaskCommitAdapter taskCommitAdapter;
    private TaskDemoStepAdapter stepAdapter;

    @Override
    protected int getView() {
        return R.layout.activity_publish_recycler_item_details;
    }

    @Override
    protected void initView() {
        RecyclerView commitRecyclerView = findViewById(R.id.task_commit_recycler_view);
        // Picked images scroll sideways in one row.
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        commitRecyclerView.setLayoutManager(manager);
        taskCommitAdapter = new TaskCommitAdapter();
        commitRecyclerView.setAdapter(taskCommitAdapter);
        // Inflated with no parent, then attached as the adapter's header. Its image click reaches
        // onClick under item_task_commit_img, which opens the gallery.
        @SuppressLint("InflateParams") View headerView = View.inflate(this, R.layout.item_task_commt_layout, null);
        taskCommitAdapter.addHeaderView(headerView, -1, LinearLayout.HORIZONTAL);
        ImageView taskCommitImg = headerView.findViewById(R.id.item_task_commit_img);
        taskCommitImg.setImageResource(R.drawable.xq_sc);
        taskCommitImg.setOnClickListener(this);
        titleLayoutLeftImage = findViewById(R.id.title_layout_left_image);
        titleLayoutMiddenText = findViewById(R.id.title_layout_midden_text);
        titleLayoutToolbar = findViewById(R.id.title_layout_toolbar);
        titleLayoutLeftImage.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setText(getString(R.string.task_details));
        titleLayoutMiddenText.setTextColor(Color.BLACK);
        titleLayoutMiddenText.setTextSize(16);
        taskDetailPriceTv = findViewById(R.id.task_detail_price_tv);
        taskDetailTitleTv = findViewById(R.id.task_detail_title_tv);
        taskDetailNeedTv = findViewById(R.id.task_detail_need_tv);
        demoImg = findViewById(R.id.demo_img);
        taskDetailStartTv = findViewById(R.id.task_detail_start_tv);

        taskDetailImg = findViewById(R.id.task_detail_img);
        taskCommitPictureTv = findViewById(R.id.task_commit_picture_tv);
        taskUploadRecycle = findViewById(R.id.task_upload_recycle);

        titleLayoutLeftImage.setOnClickListener(this);
        taskDetailStartTv.setOnClickListener(this);
        taskCommitPictureTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // -1 is the fallback when the Intent carries no id, so a screen opened without one shows a
        // toast and closes before any request is made.
        int id = getIntent().getIntExtra("id", -1);
        if(id == -1){
            showToast("\u83b7\u53d6\u4efb\u52a1id\u5931\u8d25");
            finish();
            return;
        }
        // The answer comes back in getCrowdDetailSuccess or getCrowdDetailFail.
        mvpPresenter.getCrowdDetail(id);
    }

    @Override
    protected PublishRecyclerItemDetailsPresenter createPresenter() {
        return new PublishRecyclerItemDetailsPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout_left_image:
                finish();
                break;
            // Reads detail's high URL. The detail field is set when the crowd detail arrives, so
            // it must have arrived before this button is used.
            case R.id.task_detail_start_tv:
                Bundle bundle = new Bundle();
                bundle.putString("url", detail.getHigh_url());
                toActivity(WebActivity.class, bundle);
                break;
            case R.id.task_commit_picture_tv:
                // Uploading waits for fresh credentials: the images are sent from getStsSuccess,
                // and getStsFail only shows the message.
                mvpPresenter.getSts();
                break;
            case R.id.item_task_commit_img:
                // Lets the user choose one image from external storage. The chosen Uri comes back
                // in onActivityResult under this request code.
                Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
                openAlbumIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(openAlbumIntent, OPEN_PHOTO_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * Request code for the gallery pick, matched again in onActivityResult.
     */
    private static final int OPEN_PHOTO_REQUEST_CODE = 10;

    private int id;
    private TextView taskCommitPictureTv;
    private RecyclerView taskUploadRecycle;
    private String mTempPhotoPath;

    private TaskUploadAdapter taskUploadAdapter;
    private PublishDemoStepAdapter publishDemoStepAdapter;
    private PublishUploadAdapter publishUploadAdapter;

    /**
     * Null until getCrowdDetailSuccess runs. Both the start button and the final submit in
     * getStsSuccess read it.
     */
    private TaskDetailModel.DetailBean detail;

    @Override
    public void getCrowdDetailSuccess(CrowdDetailModel data) {
        taskDetailPriceTv.setText(data.getPrice());
        taskDetailTitleTv.setText(data.getTitle());
        taskDetailNeedTv.setText(data.getDesc());
        GlideUtils.getInstance().loadImage(data.getExample(), demoImg);
        detail = data.getDetail();
    }

    @Override
    public void getCrowdDetailFail(String message) {
        showToast(message);
        finish();
    }

    @Override
    public void getStsSuccess(StsModel stsModel) {
        String accessKeyId = stsModel.getAccessKeyId();
        String accessKeySecret = stsModel.getAccessKeySecret();
        stsModel.getExpiration();
        String securityToken = stsModel.getSecurityToken();
        String endPoint = stsModel.getEndpoint();
        String bucketName = stsModel.getBucketName();
        // The adapter's list is used directly, so its size is the number of uploads the completion
        // check waits for.
        List<Uri> imgList = taskCommitAdapter.getData();
        // Filled only inside runOnUiThread callbacks, so additions and the size check below run
        // one at a time on the main thread.
        List<BasicImageModel> images = new ArrayList<>();
        for (Uri uri : imgList) {
            String filePath = RealPathFromUriUtils.getRealPathFromUri(this, uri);
            File file = new File(filePath);
            // One missing file ends the whole loop with a message. Images after it are not
            // uploaded, and those already started keep running.
            if (!file.exists()) {
                showToast("\u4e0a\u4f20\u5931\u8d25");
                return;
            }
            String name = file.getName();
            // The current time is part of the hash input, so picking the same file twice gives two
            // different keys. Example: a hash that starts with "a9" gives the key "task/a9/"
            // followed by the full hash.
            String value = MD5Util.md5(System.currentTimeMillis() + name);
            // object key is grouped by the first two characters of the hash
            String key = "task/" + value.substring(0, 2) + "/" + value;
            AliOss.updateImageFile(this, bucketName, endPoint, accessKeyId, accessKeySecret,
                    securityToken, key, filePath, new AliOss.UpDateAliOssListener() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result, String fileUrl) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("\u4e0a\u4f20\u6210\u529f");
                                    // One submit with all images, once the last upload is done.
                                    images.add(new BasicImageModel(String.valueOf(images.size() + 1), fileUrl));
                                    // With three images picked, the first two successes return
                                    // here and only the third goes on to submit. If any upload
                                    // fails, the count never reaches the list size and nothing is
                                    // submitted.
                                    if (images.size() < imgList.size()) {
                                        return;
                                    }
                                    String highId = String.valueOf(detail.getHigh_id());
                                    String tid = detail.getTid();
                                    // The submit only goes ahead when the detail names the task.
                                    if (TextUtils.isEmpty(highId) && TextUtils.isEmpty(tid)) {
                                        getActiveFail("\u63d0\u4ea4\u4efb\u52a1\u5931\u8d25");
                                        return;
                                    }
                                    // The outcome arrives in getActiveSuccess or getActiveFail.
                                    mvpPresenter.getActiveModel(10, tid, highId, images);
                                }
                            });
                        }

                        @Override
                        public void onFail(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            // A failed upload only shows a message. It adds nothing to images, so
                            // the batch is never submitted.
                            runOnUiThread(() -> showToast("\u4e0a\u4f20\u5931\u8d25"));
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick usually returns no Intent, and this guard skips it. A successful pick
        // adds one Uri after the header button.
        if (requestCode == OPEN_PHOTO_REQUEST_CODE && data != null) {
            taskCommitAdapter.addData(data.getData());
        }
    }

    @Override
    public void getStsFail(String message) {
        showToast(message);
    }

    @Override
    public void getActiveSuccess(ActiveModel activeModel) {
        showToast("\u63d0\u4ea4\u4efb\u52a1\u6210\u529f");
    }

    @Override
    public void getActiveFail(String message) {
        // Always shows the same fixed text and ignores message, including the text passed in when
        // the ids are missing.
        showToast("\u63d0\u4ea4\u4efb\u52a1\u5931\u8d25");
    }
}
