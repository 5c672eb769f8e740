/*
 * Shows the user's followed phone numbers and email addresses as fixed-height rows with
 * alternating backgrounds. As a RemoveFollowListener it also takes a delete response: on success
 * it drops the entry at deletePosition, refreshes the list and shows the success text in a dialog,
 * and otherwise it shows the error text.
 */
package com.gardeza.android.reverse.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardeza.android.reverse.R;
import com.gardeza.android.reverse.data.ProfileDatas.deleteFollowDatas.DeleteParentData;
import com.gardeza.android.reverse.data.ProfileDatas.followDatas.RecordsData;
import com.gardeza.android.reverse.listener.RemoveFollowListener;
import com.gardeza.android.reverse.utils.ReverseGenieUtils;

import java.util.List;

public class FollowListAdapter extends BaseAdapter implements RemoveFollowListener {

    private FragmentActivity    fActivity;
    private int itemHeight;
    private List<RecordsData> data;
    private TextView tvFollowingItem,tvFollowingType;
    private ImageView ivDelete;
    private TextView tvDesc;
    /**
     * Index that removeData removes after a successful delete; starts at 0.
     */
    private int deletePosition;

    public FollowListAdapter(FragmentActivity activity, int itemHeight, List<RecordsData> data) {
        fActivity=activity;
        this.itemHeight=itemHeight;
        this.data=data;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return data!=null?data.size():0;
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            LayoutInflater inflater=(LayoutInflater)fActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView=inflater.inflate(R.layout.profile_list_item,viewGroup,false);
        }
        // Every row gets the same height, whether new or reused.
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
        // Even positions get grey and odd positions white, so the first row is grey; both branches
        // set a colour, so reused views never keep the old one.
        if(position%2==1){
            convertView.setBackgroundResource(R.color.white);
        }else{
            convertView.setBackgroundResource(R.color.profile_list_grey);
        }

        tvFollowingItem=(TextView)convertView.findViewById(R.id.tv_following_item);
        tvFollowingType=(TextView)convertView.findViewById(R.id.tv_following_type);

        String followingItemText=data.get(position).getItem();
        // Items longer than 20 characters keep the first 20 plus "...", so a 25-character item
        // shows as 23 characters.
        if(followingItemText.length()>20){
            followingItemText=followingItemText.substring(0,20);
            followingItemText=followingItemText+"...";

        }
        tvFollowingItem.setText(followingItemText);
        // Type "0", compared without case, means a phone number; any other value is labelled an
        // email address.
        if(data.get(position).getType().equalsIgnoreCase("0")){
            tvFollowingType.setText("phone number");
        }else{
            tvFollowingType.setText("email address");
        }

        ivDelete=(ImageView)convertView.findViewById(R.id.iv_delete_following_item);
        return convertView;
    }

    @Override
    public void removeData(DeleteParentData deleteParentData) {

        // A success message takes priority over an error; if both are null, nothing happens.
        if(deleteParentData.getDeleteData().getSuccess()!=null){
            data.remove(deletePosition);
            // Makes the list read getCount again and rebuild its rows after the removal.
            notifyDataSetChanged();
            ReverseGenieUtils.showDialog(fActivity,"Success",deleteParentData.getDeleteData().getSuccess());
        }else if(deleteParentData.getDeleteData().getError()!=null){
            ReverseGenieUtils.showDialog(fActivity,"Error",deleteParentData.getDeleteData().getError());
        }
    }
}
