/*
 * Builds an editable form from a task's basic fields. Each row shows a field title and an EditText
 * whose typed text is written back into that row's item. The row's watcher is kept in the
 * EditText's tag, so the next bind of that recycled view can detach it before wiring a new one.
 */
package com.app.xiaoju.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.app.xiaoju.R;
import com.app.xiaoju.model.TaskDetailModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class UpInfoAdapter extends BaseQuickAdapter<TaskDetailModel.DetailBean.BasicBean, BaseViewHolder> {
    public UpInfoAdapter() {
        super(R.layout.up_info_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskDetailModel.DetailBean.BasicBean item) {
        helper.setText(R.id.title, item.getTitle());
        EditText editText = helper.findView(R.id.name);
        editText.setHint("请输入" + item.getTitle());
        // A recycled EditText drops the watcher of the item it showed before and shows this item's
        // text.
        editText.removeTextChangedListener((TextWatcher) editText.getTag());
        // setText runs before the new watcher is attached. Filling in the stored content therefore
        // writes into no item.
        editText.setText(item.getContent());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies every edit into the bound item, so the list data holds what the user
                // typed when the form is read.
                item.setContent(s.toString());
            }
        };
        editText.addTextChangedListener(watcher);
        // The tag is where the removal above looks for the old watcher on the next bind.
        editText.setTag(watcher);


    }
}
