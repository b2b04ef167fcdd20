/*
 * Publishes a demand: the user fills in a name, a description, a phone number and a price, picks a
 * category and adds gallery images, then presses commit. Commit starts a one-second timer that
 * shows progress and then opens a confirm dialog. Confirming asks the presenter for STS
 * credentials. getStsSuccess uploads each picked image to OSS, gathers the returned URLs on the UI
 * thread, and calls publish once all are in. publish reads the form and sends it through getCrowd.
 * The picked Uris live in the adapter, and the category lives in the spinner field set by the
 * spinner listener.
 */
package com.app.xiaoju.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.app.xiaoju.adapter.TaskCommitAdapter;
import com.app.xiaoju.fragment.basefragment.MvpLazyLoadFragment;
import com.app.xiaoju.model.CrowdModel;
import com.app.xiaoju.model.StsModel;
import com.app.xiaoju.mvp.presenter.PublishPresenter;
import com.app.xiaoju.mvp.view.PublishView;
import com.app.xiaoju.utils.AliOss;
import com.app.xiaoju.utils.MD5Util;
import com.app.xiaoju.utils.RealPathFromUriUtils;
import com.app.xiaoju.widget.PublishDialog;
import com.gyf.barlibrary.ImmersionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布页面
 */
public class PublishFragment extends MvpLazyLoadFragment<PublishPresenter> implements PublishView, View.OnClickListener {
    ImageView titleLayoutLeftImage;
    TextView titleLayoutMiddenText;
    Toolbar titleLayoutToolbar;
    private EditText publishName,publishEdDesc,publishPhoneNum,publishPrice;
    private TextView publishTextNum,publishCommit;
    private Spinner publishSpinner;
    /**
     * Offset added to the description counter. It stays 0 in this code, so the counter shows only
     * the text length.
     */
    private int num = 0;
    /**
     * Limit the description watcher enforces. The counter text has its own hard-coded 100, so
     * changing this alone leaves the counter out of step.
     */
    public int mMaxNum = 100;
    private TaskCommitAdapter taskCommitAdapter;
    /**
     * Matched in onActivityResult to tell gallery picks apart from other results.
     */
    private static final int OPEN_PHOTO_REQUEST_CODE = 10;
    /**
     * spinner holds the category text written by the spinner listener. The other four are filled
     * from the inputs only when publish runs.
     */
    private String spinner,name,edDesc,phoneNum,price;
    private String imgPath;//图片
    /**
     * Kept so onDestroy can cancel a pending countdown. Each commit press overwrites it with a new
     * timer.
     */
    private CountDownTimer countDownTimer;


    @Override
    protected int setContentView() {
        return R.layout.fragment_publish;
    }

    @Override
    protected PublishPresenter createPresenter() {
        return new PublishPresenter(this, getActivity());
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.task_commit_recycler_view);
        // Horizontal strip: the add button first, then the picked images.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        taskCommitAdapter = new TaskCommitAdapter();
        recyclerView.setAdapter(taskCommitAdapter);

        View headerView = View.inflate(getActivity(), R.layout.item_task_commt_layout, null);
        // The header serves as the add button, so it is never part of getData() and never
        // uploaded.
        taskCommitAdapter.addHeaderView(headerView, -1, LinearLayout.HORIZONTAL);
        ImageView addImage = headerView.findViewById(R.id.item_task_commit_img);
        addImage.setImageResource(R.drawable.xq_sc);
        // Tapping the header reaches onClick, which opens the gallery.
        addImage.setOnClickListener(this);

        titleLayoutLeftImage =  findViewById(R.id.title_layout_left_image);
        titleLayoutMiddenText =   findViewById(R.id.title_layout_midden_text);
        titleLayoutToolbar =   findViewById(R.id.title_layout_toolbar);
        //沉浸式布局
        ImmersionBar.setTitleBar(getActivity(), titleLayoutToolbar);
        titleLayoutLeftImage.setVisibility(View.GONE);
        titleLayoutMiddenText.setVisibility(View.VISIBLE);
        titleLayoutMiddenText.setText("发布需求");
        titleLayoutMiddenText.setTextColor(Color.BLACK);
        titleLayoutMiddenText.setTextSize(16);

        publishName = findViewById(R.id.publish_name);
        publishEdDesc = findViewById(R.id.publish_ed_desc);
        publishTextNum = findViewById(R.id.publish_text_num);
        publishPhoneNum = findViewById(R.id.publish_phone_num);
        publishSpinner = findViewById(R.id.publish_spinner);
        publishPrice = findViewById(R.id.publish_price);
        publishCommit = findViewById(R.id.publish_commit);
        publishCommit.setOnClickListener(this);

        publishSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the position into R.array.spinner, so the spinner's entries must come from
                // this array in the same order, or the wrong category is sent.
                String[] categories = getResources().getStringArray(R.array.spinner);
                spinner = categories[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Reconfigures the base style set up in super: here the window does not fit system
        // windows, because setTitleBar in initView pads the toolbar instead.
        mImmersionBar
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)   //设置状态栏图标和状态栏字体的颜色为暗色
                .init();
    }

    @Override
    protected void lazyLoad() {
        // The length watcher is attached at lazy load, not in initView.
        EditTextNum();
    }

    /**
     * 限制输入字数
     */
    public void EditTextNum() {
        publishEdDesc.addTextChangedListener(new TextWatcher() {
            private CharSequence text;//监听前的文本
            private int selectionStart;
            private int selectionEnd;


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                text = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With num at 0, 37 typed characters show "37/100".
                int number = num + s.length();
                publishTextNum.setText("" + number + "/" + 100);
                selectionStart = publishEdDesc.getSelectionStart();
                selectionEnd = publishEdDesc.getSelectionEnd();
                // text is the sequence from onTextChanged, which is s itself. For example, typing
                // a 101st character at the end makes the selection 101/101, so the range 100..101
                // is deleted and 100 characters remain.
                if (text.length() > mMaxNum) {
                    // Deletes the character just before the cursor. The delete and setText re-enter
                    // this watcher, so a longer insert is cut to the limit the same way, and
                    // selectionEnd is the cursor the last of those runs saw: after one typed
                    // character, where the delete left it; after a longer insert, the start.
                    s.delete(selectionStart - 1, selectionEnd);
                    // Saved before setText, because setText moves the cursor and re-runs this
                    // watcher.
                    int tempSelection = selectionEnd;
                    publishEdDesc.setText(s);
                    publishEdDesc.setSelection(tempSelection);//设置光标在最后
                    showToast("最多输入100字");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Handles only two views: the header add button and the commit button.
        switch (view.getId()){
            case R.id.item_task_commit_img:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The result comes back to onActivityResult with request code 10.
                startActivityForResult(intent, OPEN_PHOTO_REQUEST_CODE);
                break;
            case R.id.publish_commit:
                // Each press starts a fresh one-second countdown to the confirm dialog.
                countDownTimer = countDown();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result Intent is used. Its Uri is appended to the adapter list, which
        // getStsSuccess later uploads in the same order.
        if (requestCode == OPEN_PHOTO_REQUEST_CODE && data != null) {
            taskCommitAdapter.addData(data.getData());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from opening the dialog on a page that is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 带x秒提交
     */
    private CountDownTimer countDown() {
        // 1000 ms total with a 1000 ms interval: one tick shows progress, and the dialog follows
        // about a second later.
        CountDownTimer countDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mvpPresenter.showProgress();

            }

            @Override
            public void onFinish() {
                PublishDialog dialog = new PublishDialog(getActivity());
                // The loading dialog closes however this one ends, by affirm or by its close icon.
                dialog.setOnDismissListener(d -> mvpPresenter.closeProgress());
                //回调
                dialog.findViewById(R.id.affirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //网络请求
                        mvpPresenter.getSts();
                        // The dismiss listener closes the progress view that onTick opened.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        };
        countDownTimer.start();
        return countDownTimer;
    }

    @Override
    public void getStsSuccess(StsModel sts) {
        // Temporary credentials and target from the presenter, passed unchanged to every upload
        // below.
        String accessKeyId = sts.getAccessKeyId();
        String accessKeySecret = sts.getAccessKeySecret();
        String securityToken = sts.getSecurityToken();
        String endPoint = sts.getEndpoint();
        String bucketName = sts.getBucketName();
        List<Uri> data = taskCommitAdapter.getData();
        // URLs of finished uploads. Changed only inside runOnUiThread, so the size check below is
        // not raced.
        List<String> uploaded = new ArrayList<>();
        // Captured once, so the callbacks can post to the UI thread even when getActivity() no
        // longer returns the host.
        Activity activity = getActivity();
        // With no images the demand is published at once, without an example image.
        if (data.size() == 0) {
            publish(uploaded);
            return;
        }
        for (Uri uri : data) {
            // Turns the gallery Uri into a file path, because the upload takes a path.
            String path = RealPathFromUriUtils.getRealPathFromUri(getActivity(), uri);
            File file = new File(path);
            if (!file.exists()) {
                // One unreadable image stops the whole loop, so later images are not uploaded
                // either, and no demand is sent.
                showToast("上传失败");
                return;
            }
            //生成OSS directory
            String directory;
            // Hashing the current time with the file path keeps the keys distinct even when two
            // picks share a name.
            String fileMd5 = MD5Util.md5(System.currentTimeMillis() + path);
            // The first two hex characters of the hash form a subfolder. A hash starting "3f"
            // gives "task/3f/3f….jpg". The suffix is .jpg whatever the image type.
            directory = "task/" + fileMd5.substring(0, 2) + "/" + fileMd5 + ".jpg";
            AliOss.updateImageFile(getActivity(), bucketName, endPoint, accessKeyId, accessKeySecret, securityToken, directory,
                    path, new AliOss.UpDateAliOssListener() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result, String urls) {
                            // The OSS callback runs off the main thread and may end after the page
                            // is gone; then nothing is published.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isAdded()) {
                                        return;
                                    }
                                    showToast("上传成功");
                                    // One demand for all images, sent when the last upload is done.
                                    uploaded.add(urls);
                                    // With three images, publish runs on the third success. A
                                    // failed upload adds nothing, so the count never reaches the
                                    // total and nothing is sent.
                                    if (uploaded.size() == data.size()) {
                                        publish(uploaded);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFail(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            // A failure only shows a toast. The other uploads keep going, but
                            // their URLs are never published.
                            activity.runOnUiThread(() -> showToast("上传失败"));

                        }
                    });
        }
    }

    /**
     * Reads the inputs at send time, so edits made while uploads run are included.
     */
    private void publish(List<String> urls) {
        name = publishName.getText().toString();
        edDesc = publishEdDesc.getText().toString();
        phoneNum = publishPhoneNum.getText().toString();
        price = publishPrice.getText().toString();
        //上传服务器需求
        mvpPresenter.getCrowd(name, edDesc, TextUtils.join(",", urls), spinner, price, phoneNum);
    }

    @Override
    public void getStsFail(String msg) {

    }

    @Override
    public void getCrowdSuccess(CrowdModel crowd) {
        // Only a toast: the form and the picked images stay as they are.
        showToast("上传任务成功");
    }

    @Override
    public void getCrowdFail(String msg) {

    }
}
