/*
 * Shows one task's details, loaded by the id in the launching intent, and lets the user pick
 * screenshots and submit them with the task's basic fields. initData asks the presenter for the
 * details. getTaskDetailSuccess fills the header and the step, sample-screenshot and info lists,
 * and keeps detail, basic and copy_str for the click handlers. The commit click checks every basic
 * field and the image count, then asks for STS credentials; getStsSuccess uploads each picked
 * image to OSS, and once every url is back, updateTask sends them through the presenter. A
 * successful submit returns RESULT_OK with the launching intent and closes the screen.
 */
package com.app.xiaoju.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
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
import com.app.xiaoju.adapter.TaskCommitAdapter;
import com.app.xiaoju.adapter.TaskDemoStepAdapter;
import com.app.xiaoju.adapter.TaskUploadAdapter;
import com.app.xiaoju.adapter.UpInfoAdapter;
import com.app.xiaoju.model.ActiveModel;
import com.app.xiaoju.model.BasicImageModel;
import com.app.xiaoju.model.BasicModel;
import com.app.xiaoju.model.PreviewModel;
import com.app.xiaoju.model.StsModel;
import com.app.xiaoju.model.TaskDetailModel;
import com.app.xiaoju.mvp.presenter.HomeRecyclerItemDetailsPresenter;
import com.app.xiaoju.mvp.view.HomeRecyclerItemDetailsView;
import com.app.xiaoju.utils.AliOss;
import com.app.xiaoju.utils.MD5Util;
import com.app.xiaoju.utils.RealPathFromUriUtils;
import com.app.xiaoju.utils.glide.GlideUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zs.imagepreview.PreviewBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as the presenter's view and as the click listener for the back icon, the start text, the
 * commit button, the copy button and the picker header image; onClick tells these apart by view
 * id.
 */
public class HomeRecyclerItemDetailsActivity extends MvpActivity<HomeRecyclerItemDetailsPresenter> implements HomeRecyclerItemDetailsView, View.OnClickListener {
    private ImageView titleLayoutLeftImage;
    private TextView titleLayoutMiddenText;
    private Toolbar titleLayoutToolbar;
    /**
     * Request code for the gallery pick; onActivityResult adds an image only when this code comes
     * back.
     */
    private static final int OPEN_PHOTO_REQUEST_CODE = 10;
    private TaskCommitAdapter taskCommitAdapter;
    private TextView taskDetailPriceTv;
    private TextView taskDetailTitleTv;
    private TextView taskDetailNeedTv;
    private RecyclerView taskDetailStepRecycle;
    private TextView taskDetailStartTv;
    /**
     * Null until getTaskDetailSuccess runs, so the commit and start clicks check it before use.
     */
    private TaskDetailModel.DetailBean detail;
    private ImageView taskDetailStartImg;
    private ImageView taskDetailImg;
    private TextView taskCommitPictureTv;
    private List<TaskDetailModel.DetailBean.ProcedureBean> procedure;
    private TaskDemoStepAdapter stepAdapter;
    private RecyclerView taskUploadRecycle;
    private TaskUploadAdapter taskUploadAdapter;
    private String mTempPhotoPath;
    private TaskDetailModel.DetailBean.ScreenshotBean item;
    private List<TaskDetailModel.DetailBean.BasicBean> basic;
    /**
     * Rebuilt on each commit click from basic, then read by updateTask after the uploads finish,
     * so it holds the field values from the moment of the tap.
     */
    private List<BasicModel> basicModels;
    private UpInfoAdapter upInfoAdapter;
    private RecyclerView upInfoRecycle;
    private LinearLayout textDetection;
    private TextView copyText;
    private TextView extractText;
    /**
     * Text the copy button puts on the clipboard; when empty, the copy section is hidden.
     */
    private String copy_str;
    private TextView startText;
    private LinearLayout startLinearLayout;

    @Override
    protected HomeRecyclerItemDetailsPresenter createPresenter() {
        return new HomeRecyclerItemDetailsPresenter(this, this);
    }

    @Override
    protected void initView() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        RecyclerView taskCommitRecycle = findViewById(R.id.task_commit_recycler_view);
        // Picked images scroll sideways behind a header image, and tapping the header opens the
        // gallery.
        taskCommitRecycle.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        taskCommitRecycle.setAdapter(taskCommitAdapter = new TaskCommitAdapter());
        View headerView = View.inflate(this, R.layout.item_task_commt_layout, null);
        // The header is held apart from the adapter's data, so getData() holds only picked Uris
        // and the commit count check does not include it.
        taskCommitAdapter.addHeaderView(headerView, -1, LinearLayout.HORIZONTAL);
        ImageView imgHeader = headerView.findViewById(R.id.item_task_commit_img);
        imgHeader.setImageResource(R.drawable.xq_sc);
        imgHeader.setOnClickListener(this);
        titleLayoutLeftImage = (ImageView) findViewById(R.id.title_layout_left_image);
        titleLayoutMiddenText = (TextView) findViewById(R.id.title_layout_midden_text);
        titleLayoutToolbar = (Toolbar) findViewById(R.id.title_layout_toolbar);
        titleLayoutLeftImage.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setText(getString(R.string.task_details));
        titleLayoutMiddenText.setTextColor(Color.BLACK);
        titleLayoutMiddenText.setTextSize(16.0f);
        taskDetailPriceTv = findViewById(R.id.task_detail_price_tv);
        taskDetailTitleTv = findViewById(R.id.task_detail_title_tv);
        taskDetailNeedTv = findViewById(R.id.task_detail_need_tv);
        taskDetailStepRecycle = findViewById(R.id.task_detail_step_recycle);
        taskDetailStartTv = findViewById(R.id.task_detail_start_tv);
        taskDetailStartImg = findViewById(R.id.task_detail_start_img);
        startText = findViewById(R.id.start_text);
        startLinearLayout = findViewById(R.id.start_linear_layout);
        taskDetailImg = findViewById(R.id.task_detail_img);
        taskCommitPictureTv = findViewById(R.id.task_commit_picture_tv);
        textDetection = findViewById(R.id.text_detection);
        copyText = findViewById(R.id.copy_text);
        extractText = findViewById(R.id.extract_text);
        taskUploadRecycle = findViewById(R.id.task_upload_recycle);
        upInfoRecycle = findViewById(R.id.up_info_recycle);
        titleLayoutLeftImage.setOnClickListener(this);
        taskDetailStartTv.setOnClickListener(this);
        taskCommitPictureTv.setOnClickListener(this);
        extractText.setOnClickListener(this);
    }


    @Override
    protected int getView() {
        return R.layout.activity_home_recycler_item_details;
    }

    @Override
    protected void initData() {
        String high_id = getIntent().getStringExtra("high_id");
        // The id is saved under ClickHighId before it is checked, so an empty id is stored as
        // well.
        SPUtils.getInstance().put("ClickHighId",high_id);
        // With no id, the failure path shows a toast and closes the screen without a request.
        if (TextUtils.isEmpty(high_id)) {
            getTaskDetailFail("获取任务详情失败");
            return;
        }
        mvpPresenter.getTaskDetail(10, high_id);

        taskDetailStepRecycle.setNestedScrollingEnabled(false);
        taskDetailStepRecycle.setLayoutManager(new LinearLayoutManager(this));
        taskDetailStepRecycle.setAdapter(stepAdapter = new TaskDemoStepAdapter());
        // Only the first image of a step is previewed, and a step with no images ignores the tap.
        // The tapped item's demo_img bounds give the preview its starting rect.
        stepAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                TaskDetailModel.DetailBean.ProcedureBean item = stepAdapter.getItem(position);
                List<String> img = item.getImg();
                if (img != null && img.size() > 0) {
                    PreviewModel previewModel = new PreviewModel();
                    Rect bounds = new Rect();
                    ImageView imageView = view.findViewById(R.id.demo_img);
                    imageView.getGlobalVisibleRect(bounds);
                    previewModel.setBounds(bounds);
                    previewModel.setImage(img.get(0));
                    PreviewBuilder.from(HomeRecyclerItemDetailsActivity.this)
                            .setSingleData(previewModel)
                            .setCurrentIndex(0)
                            .setSingleFling(true)
                            .start();
                }
            }
        });

        taskUploadRecycle.setNestedScrollingEnabled(false);
        taskUploadRecycle.setLayoutManager(new LinearLayoutManager(this));
        taskUploadRecycle.setAdapter(taskUploadAdapter = new TaskUploadAdapter());
        // Each sample has a single image; a null image ignores the tap. Otherwise the preview
        // opens the same way as for steps.
        taskUploadAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                TaskDetailModel.DetailBean.ScreenshotBean item = taskUploadAdapter.getItem(position);
                String img = item.getImg();
                if (img != null) {
                    PreviewModel previewModel = new PreviewModel();
                    Rect bounds = new Rect();
                    ImageView imageView = view.findViewById(R.id.demo_img);
                    imageView.getGlobalVisibleRect(bounds);
                    previewModel.setBounds(bounds);
                    previewModel.setImage(img);
                    PreviewBuilder.from(HomeRecyclerItemDetailsActivity.this)
                            .setSingleData(previewModel)
                            .setCurrentIndex(0)
                            .setSingleFling(true)
                            .start();
                }
            }
        });

        upInfoRecycle.setNestedScrollingEnabled(false);
        upInfoRecycle.setLayoutManager(new LinearLayoutManager(this));
        // Shows the task's basic fields once getTaskDetailSuccess sets its data.
        upInfoRecycle.setAdapter(upInfoAdapter = new UpInfoAdapter());

    }

    @Override
    public void getTaskDetailSuccess(TaskDetailModel taskDetailModel) {
        detail = taskDetailModel.getDetail();
        // The basic fields are kept so the commit click can check each one for content. That click
        // does nothing before the details load.
        basic = detail.getBasic();
        copy_str = detail.getCopy_str();
        // An empty copy string hides the whole copy section, including its button.
        if (TextUtils.isEmpty(copy_str)){
            textDetection.setVisibility(View.GONE);
        }else {
            textDetection.setVisibility(View.VISIBLE);
            copyText.setText(copy_str);
        }
        String high_image = detail.getHigh_image();
        // Without a QR image only the start text shows, and it opens the task url. With one, the
        // image and its caption take its place and tapping the image previews it.
        if (TextUtils.isEmpty(high_image)){
            taskDetailStartImg.setVisibility(View.GONE);
            startText.setVisibility(View.GONE);
            startLinearLayout.setVisibility(View.GONE);
            taskDetailStartTv.setVisibility(View.VISIBLE);
        }else {
            taskDetailStartImg.setVisibility(View.VISIBLE);
            startText.setVisibility(View.VISIBLE);
            startLinearLayout.setVisibility(View.VISIBLE);
            startText.setText("(保存二维码,做任务)");
            GlideUtils.getInstance().loadImage(high_image,taskDetailStartImg);
            taskDetailStartTv.setVisibility(View.GONE);
            taskDetailStartImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (high_image != null) {
                        PreviewModel previewModel = new PreviewModel();
                        Rect bounds = new Rect();
                        // The bounds stay an empty Rect because the image's screen position is not
                        // measured here.
                        previewModel.setBounds(bounds);
                        previewModel.setImage(high_image);
                        PreviewBuilder.from(HomeRecyclerItemDetailsActivity.this)
                                .setSingleData(previewModel)
                                .setCurrentIndex(0)
                                .setSingleFling(true)
                                .start();
                    }
                }
            });
        }
        procedure = taskDetailModel.getDetail().getProcedure();
        // setNewInstance replaces each list's data rather than adding to it, so a second load
        // shows only the new details.
        stepAdapter.setNewInstance(procedure);
        taskUploadAdapter.setNewInstance(taskDetailModel.getDetail().getScreenshot());
        upInfoAdapter.setNewInstance(taskDetailModel.getDetail().getBasic());
        detail = taskDetailModel.getDetail();
        taskDetailPriceTv.setText(detail.getPrice());
        taskDetailTitleTv.setText(detail.getHigh_name());
        taskDetailNeedTv.setText(detail.getHigh_detail());
        // Loads the icon with rounded corners, using xiaoju_icon as the fallback drawable.
        GlideUtils.getInstance().loadRoundImage(detail.getHigh_icon(), R.drawable.xiaoju_icon, taskDetailImg, 10);
    }

    @Override
    public void getTaskDetailFail(String msg) {
        // This path also runs from initData for a missing id. Either way, the screen closes after
        // the toast.
        showToast(msg);
        finish();
    }

    @Override
    public void getStsSuccess(StsModel model) {
        String accessKeyId = model.getAccessKeyId();
        String accessKeySecret = model.getAccessKeySecret();
        String bucketName = model.getBucketName();
        String endpoint = model.getEndpoint();
        model.getExpiration();
        String securityToken = model.getSecurityToken();

        List<Uri> data = taskCommitAdapter.getData();
        final List<String> urls = new ArrayList<>();
        // With no picked images the task is submitted at once with an empty url list. The commit
        // check allows this only when the task has no samples either.
        if (data.size() == 0) {
            updateTask(urls);
            return;
        }
        // Each url goes to its image's place, so image n is the n-th picked one.
        final String[] byIndex = new String[data.size()];

        for (int i = 0; i < data.size(); i++) {
            final int index = i;
            Uri uri = data.get(i);
            // Gallery Uris are turned into file paths so the uploader can read the file and its
            // name.
            final String filePath = RealPathFromUriUtils.getRealPathFromUri(this, uri);
            File file = new File(filePath);
            // A missing file stops the loop with a toast. Uploads already started still run, but the
            // url count can never reach data.size(), so nothing is submitted.
            if (!file.exists()) {
                showToast("上传失败");
                return;
            }
            String name = file.getName();
            // The object key is a hash of the current time plus the file name, filed in a folder
            // named by the hash's first two characters, keeping the extension. For example,
            // photo.jpg with a hash starting "ab" goes to task/ab/<hash>.jpg.
            String hash = MD5Util.md5(System.currentTimeMillis() + name);
            AliOss.updateImageFile(this, bucketName, endpoint, accessKeyId, accessKeySecret, securityToken,
                    "task/" + hash.substring(0, 2) + "/" + hash + lastName(file), filePath, new AliOss.UpDateAliOssListener() {
                        @Override
                        public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult, String url) {
                            // Urls are collected on the UI thread, so the count check needs no
                            // locking. The task is submitted once the last one arrives.
                            runOnUiThread(() -> {
                                urls.add(url);
                                byIndex[index] = url;
                                // urls only counts arrivals, and byIndex gives the order. With 3
                                // images finishing in the order 2, 0, 1, the submitted list is
                                // still [url0, url1, url2].
                                if (urls.size() == data.size()) {
                                    updateTask(Arrays.asList(byIndex));
                                }
                            });

                        }

                        @Override
                        public void onFail(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
                            // A failure only shows a toast. The count then stays below
                            // data.size(), so nothing is submitted, and a new commit tap uploads
                            // all images again.
                            runOnUiThread(() -> showToast("上传失败"));

                        }
                    });
        }
    }

    /**
     * Returns the extension with its dot: "shot.png" gives ".png" and "a.b.jpg" gives ".jpg"
     * because the last dot wins. A name with no dot gives "", and a null file gives null.
     */
    public String lastName(File file) {
        if (file == null) {
            return null;
        }
        String fileName = file.getName();
        if (fileName.lastIndexOf(".") == -1) {
            return "";
        }
        return fileName.substring(fileName.lastIndexOf("."));
    }

    /**
     * Sends the numbered urls with the basicModels from the last commit click and the task ids
     * from detail.
     */
    private void updateTask(List<String> urls) {
        List<BasicImageModel> basicImageModels = new ArrayList<>();
        if (urls != null) {
            // Image keys are numbered from 1, in the order the images were picked: "1", "2", and so on.
            for (int i = 1; i <= urls.size(); i++) {
                basicImageModels.add(new BasicImageModel(String.valueOf(i), urls.get(i - 1)));
            }
        }
        mvpPresenter.getActiveModel(10, detail.getTid(), detail.getHigh_id(), basicModels, basicImageModels);
    }

    @Override
    public void getStsFail(String msg) {
        showToast(msg);
    }

    @Override
    public void getActiveSuccess(ActiveModel ativeModel) {
        showToast("提交任务成功");
        // Returns RESULT_OK with the launching intent so the caller learns the task was submitted,
        // then closes the screen.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void getActiveFail(String msg) {
        // A failed submit only shows a toast; the screen stays open so the user can retry.
        showToast(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout_left_image:
                finish();
                break;
            case R.id.extract_text:
                if (!TextUtils.isEmpty(copy_str)){
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", copy_str);
                    // The clipboard service can come back null; in that case nothing is copied,
                    // but the success toast still shows.
                    if (cmb != null){
                        cmb.setPrimaryClip(clip);
                    }
                    showToast("文字已复制");
                }else {
                    showToast("文字复制失败");
                }
                break;
            case R.id.item_task_commit_img:
                // The picked image arrives in onActivityResult under OPEN_PHOTO_REQUEST_CODE.
                Intent intent = new Intent(Intent.ACTION_PICK);//选择图片
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, OPEN_PHOTO_REQUEST_CODE);
                break;
            case R.id.task_commit_picture_tv:
                if (detail == null) {
                    break;
                }
                // The list is rebuilt on every tap so a retry uses the current values. The first
                // empty field stops the submit with a prompt naming that field.
                basicModels = new ArrayList<>();
                for (TaskDetailModel.DetailBean.BasicBean basicBean : basic) {
                    if (TextUtils.isEmpty(basicBean.getContent())) {
                        showToast("请输入" + basicBean.getTitle());
                        return;
                    }
                    basicModels.add(new BasicModel(basicBean.getName(), basicBean.getContent()));
                }
                // The picked count must equal the sample count. For example, 3 samples need
                // exactly 3 picks, and 2 or 4 picks show a toast with the expected number.
                if (taskCommitAdapter.getData().size() != taskUploadAdapter.getData().size()) {
                    showToast("图片数量应该是" + taskUploadAdapter.getData().size());
                    return;
                }
                // Uploads start only when the STS reply reaches getStsSuccess.
                mvpPresenter.getSts();
                break;
            case R.id.task_detail_start_tv:
                Bundle bundle = new Bundle();
                // detail is null until the details load, so a tap before then does nothing.
                if (detail == null) {
                    break;
                }
                // The start text opens the task's url in WebActivity.
                bundle.putString("url",detail.getHigh_url());
                toActivity(WebActivity.class,bundle);
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OPEN_PHOTO_REQUEST_CODE) {
            // A cancelled pick can still return a non-null intent with no data, so only a picked
            // image is added.
            if (resultCode == RESULT_OK && data != null) {
                // Each pick appends one Uri. Picking the same image twice adds it twice, and both
                // count toward the sample total.
                taskCommitAdapter.addData(data.getData());
            }
        }
    }

}
