package com.app.xiaoju.activity.BaseaAtivity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.xiaoju.utils.ToastUtil;

/**
 * Base activity: registers with AppManager, sets the layout from getView(), then runs initView()
 * and initData() in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Time of the last Back press on a screen whose exitApp() is true.
     */
    private long exitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every create, including re-creation, so each instance is on the stack until its
        // own onDestroy.
        AppManager.getInstance().addActivity(this);
        // The layout is set first so initView can find its views, and initView runs before
        // initData so the data step finds them ready.
        setContentView(getView());
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this instance from the stack so AppManager stops holding it after destroy.
        AppManager.getInstance().finishActivity(this);
    }

    protected abstract int getView();

    protected abstract void initView();

    protected abstract void initData();

    public void showToast(String msg) {
        ToastUtil.shortToast(msg);
    }

    //没有bundle
    public void toActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    //有bundle，放进intent的extras
    public void toActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void toActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * A screen returning true turns Back into "press twice within 2 s to close the app".
     */
    public boolean exitApp() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!exitApp()) {
            super.onBackPressed();
            return;
        }
        // exitTime starts at 0, so the first press always shows the toast. A second press within
        // 2000 ms closes the app.
        if (System.currentTimeMillis() - exitTime > 2000) {
            showToast("再按一次退出程序");
            // Reset on every press outside the window, so a press 2.5 s later starts a new 2 s
            // window.
            exitTime = System.currentTimeMillis();
        } else {
            // Finishes every tracked activity, not just this one, so screens below this one close
            // as well.
            AppManager.getInstance().finishAllActivity();
        }
    }
}
