/*
 * Fills a main_recycler_item row from a CrowdListModel.ListBean, showing its title, its
 * description and a review-status label chosen from status codes 10, 20 and 30.
 */
package com.app.xiaoju.adapter;

import com.app.xiaoju.R;
import com.app.xiaoju.model.CrowdListModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CrowdListAdapter extends BaseQuickAdapter<CrowdListModel.ListBean, BaseViewHolder> {

    public CrowdListAdapter() {
        super(R.layout.main_recycler_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CrowdListModel.ListBean item) {
        helper.setText(R.id.home_task_item_name, item.getTitle()); //标题
        helper.setText(R.id.home_task_item_prepaid, item.getDesc()); //描述
        // The three checks are independent; any other status writes nothing, so the view keeps its
        // layout default or the text from the row's previous item.
        int status = item.getStatus();
        if (status == 10) { //审核中
            helper.setText(R.id.home_common_user_price, "审核中");
        }
        if (status == 20) { //审核通过
            helper.setText(R.id.home_common_user_price, "审核通过");
        }
        if (status == 30) {  //审核未通过
            helper.setText(R.id.home_common_user_price, "审核未通过");
        }

    }


}
