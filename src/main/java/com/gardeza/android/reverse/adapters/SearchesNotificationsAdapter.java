/*
 * Shows each search notification record as a single text line, "content on date", in a row of
 * fixed height itemHeight. The records come straight from data through getItem, and getCount and
 * getItem call the same nested getters.
 */
package com.gardeza.android.reverse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardeza.android.reverse.R;
import com.gardeza.android.reverse.data.searchesNotificationsDatas.SearchesParentData;
import com.gardeza.android.reverse.data.searchesNotificationsDatas.SearchesRecords;

public class SearchesNotificationsAdapter extends BaseAdapter {


    private Context mContext;
    private int itemHeight;
    private TextView tvDesc;
    private SearchesParentData data;

    public SearchesNotificationsAdapter(Context c, int itemHeight,SearchesParentData data) {
        mContext = c;
        this.itemHeight = itemHeight;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The nested getters must return non-null values, or the call throws NullPointerException.
        return data.getSearchesNotificationsData().getRecords().size();
    }

    @Override
    public Object getItem(int i) {
        return data.getSearchesNotificationsData().getRecords().get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

       View memberSearchView = convertView;
        if(memberSearchView == null){
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

           memberSearchView = inflater.inflate(R.layout.searches_notifications_list_item, parent, false);
        }
        // Set on every bind, so recycled rows are also forced to itemHeight.
        memberSearchView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));

        // Looked up again on each bind, because no holder is kept in a tag.
        tvDesc = (TextView) memberSearchView.findViewById(R.id.tv_searches_notifications_description);

        SearchesRecords model = (SearchesRecords)getItem(position);

        // Concatenation prints "null" for a missing content or date.
        String content = (model.getContent() + " on " + model.getDate());
        tvDesc.setText(content);

        return memberSearchView;
    }
}
