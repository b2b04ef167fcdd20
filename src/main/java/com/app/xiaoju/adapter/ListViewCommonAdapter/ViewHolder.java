/*
 * Inflates one row layout, tags the resulting view with this holder so a recycled view can hand it
 * back, and caches child views by id so findViewById runs once per id.
 */
package com.app.xiaoju.adapter.ListViewCommonAdapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

/**
 * 进行了封装的ViewHolder
 */
public class ViewHolder {
    private SparseArray<View> array;
    private View convertView;
    private int layoutId;
    public ViewHolder(View view,Context context,int layoutId){
        this.layoutId=layoutId;
        array=new SparseArray<>();
        convertView=View.inflate(context,layoutId,null);
        convertView.setTag(this);
    }

    /**
     * 获取ConvertView
     * @return
     */
    public View getConvertView(){
        return convertView;
    }

    /**
     * 把所有View的控件保存在集合里面,获取对应的View控件
     * @param id
     * @param <T>
     * @return
     */
    public <T extends View>T getView(int id){
        // An id absent from the layout yields null, which is stored but reads back as null, so
        // that id is searched again on every call.
        View view=array.get(id);
        if(view==null){
            view=convertView.findViewById(id);
            array.append(id,view);
        }
        return (T) view;
    }

    public View getId(int id){
        return getView(id);
    }

}
