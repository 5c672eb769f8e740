/*
 * Fills a nested ListView with key/value rows of one fixed height, with upper-cased keys,
 * shortened long values and alternating light-blue backgrounds. The two lists are read in parallel
 * by position: keyList sets the row count, so valueList must be at least as long.
 */
package com.gardeza.android.reverse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardeza.android.reverse.R;

import java.util.List;

/**
 * Class for setting data on respective views of List View Item
 */

public class NonMemberChildItemAdapter extends BaseAdapter {

    private Context mContext;
    private int itemHeight;
    /**
     * Holder of the row currently being bound, replaced on every getView call.
     */
    private ViewHolder holder=null;
    private List<String> keyList;
    private List<String> valueList;
    private String key,value;
    public NonMemberChildItemAdapter(Context mContext, int itemHeight,List<String> keyList,List<String> valueList) {
        this.mContext=mContext;
        this.itemHeight=itemHeight;
        this.keyList=keyList;
        this.valueList=valueList;
    }

    @Override
    public int getCount() {
        // The row count follows keyList only, and valueList is read at the same positions.
        return keyList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if(view==null){
            holder=new ViewHolder();
            LayoutInflater inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view=inflater.inflate(R.layout.non_member_search_child_list_item,parent,false);
            holder.rlItem=(RelativeLayout) view.findViewById(R.id.rl_item);
            holder.tvKey=(TextView)view.findViewById(R.id.tv_key);
            holder.tvValue=(TextView)view.findViewById(R.id.tv_value);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        // The height is set on every call, so reused rows also get itemHeight.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));

        // Even positions use the item_2 colour and odd positions the item_1 colour.
        if(position%2==0){
            holder.rlItem.setBackgroundResource(R.color.light_blue_search_list_item_2);
        }else{
            holder.rlItem.setBackgroundResource(R.color.light_blue_search_list_item_1);
        }
        key=keyList.get(position);
        value=valueList.get(position);
        // A null key or value empties that TextView.
        if(key!=null){
            holder.tvKey.setText(key.toUpperCase());
        }else{
            holder.tvKey.setText("");
        }
        if(value!=null){
            // A value of 25 or more characters keeps its first 24 plus "...", so a 30-character
            // value shows as 27 characters; a 24-character value passes unchanged.
            if(value.length()>=25){
                value=value.substring(0,24)+"...";
            }
            holder.tvValue.setText(value);
        }else{
            holder.tvValue.setText("");
        }

        return view;
    }
    private class ViewHolder{
        private TextView tvKey,tvValue;
        private RelativeLayout rlItem;
    }
}
