/*
 * Builds the non-member view of a phone search: one row per PhoneRecords entry, each holding a
 * nested list of field names and values read by reflection. Each row starts with a fixed "name"
 * entry reading SHOWN TO MEMBERS ONLY, and the record's gmap, longitude, lat, fname and lname
 * fields are left out. The row is sized to fit all of its entries plus a gap, and
 * NonMemberChildItemAdapter draws the pairs.
 */
package com.gardeza.android.reverse.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.gardeza.android.reverse.R;
import com.gardeza.android.reverse.data.searchDatas.PhoneRecords;
import com.gardeza.android.reverse.data.searchDatas.PhoneSearchData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Class to set items for List View
 */

public class NonMemberPhoneSearchResultsAdapter extends BaseAdapter {

    private Context mContext;
    private PhoneSearchData phoneSearchData;
    private int itemHeight;
    private int listSeparatorHeight;
    public NonMemberPhoneSearchResultsAdapter(Context mContext, PhoneSearchData phoneSearchData, int itemHeight) {
        this.mContext=mContext;
        this.phoneSearchData=phoneSearchData;
        this.itemHeight=itemHeight;
        // Extra gap under each row, 70% of itemHeight: with 60 this is floor(42.0) = 42.
        listSeparatorHeight=(int) Math.floor(((itemHeight * 3.5) / 5));
    }

    @Override
    public int getCount() {
        // One row per entry in the records list.
        return phoneSearchData.getRecords().size();
    }

    @Override
    public Object getItem(int position) {
        return phoneSearchData.getRecords().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.search_list_item_listview, parent, false);

        }
        PhoneRecords record=(PhoneRecords)phoneSearchData.getRecords().get(position);
        List<String > keyList=new ArrayList<String>();
        List<String > valueList=new ArrayList<String>();
        keyList.add("name");
        valueList.add("SHOWN TO MEMBERS ONLY");
        PhoneRecords item=record;
        final Class<?> recordClass = item.getClass();
        // Every other declared field of PhoneRecords becomes an entry, in the order
        // getDeclaredFields returns, which Java does not fix.
        final Field[] fields = record.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            String value = null;
            String name = fields[i].getName();
            // Names are compared exactly, so case must match the field names; fname and lname are
            // dropped together with the map and coordinate fields.
            if(!name.equals("gmap") && !name.equals("longitude") && !name.equals("lat") && !name.equals("fname") && !name.equals("lname") ){
                try {
                    final Field field = recordClass.getDeclaredField(name);
                    field.setAccessible(true);
                    // A field that is not a String makes the cast fail; the exception is caught
                    // and printed, and the entry shows an empty value.
                    value = (String) field.get(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Underscores become spaces in the displayed key, and NonMemberChildItemAdapter
                // later upper-cases it.
                if (name.contains("_")) {
                    name = name.replace("_", " ");
                }
                keyList.add(name);
                valueList.add(value);
            }
        }
        // With 8 entries and itemHeight 60 the row is 480 + 42 = 522 pixels, enough for every
        // nested entry plus the gap.
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (keyList.size() * itemHeight)+listSeparatorHeight));
        NonMemberChildItemAdapter adapter = new NonMemberChildItemAdapter(mContext, itemHeight, keyList, valueList);
        ListView lv_child=(ListView)convertView.findViewById(R.id.child_item_listview);
        lv_child.setAdapter(adapter);
        // Lets the outer row's background show behind the nested rows.
        lv_child.setBackgroundColor(Color.TRANSPARENT);
        return convertView;
    }
}
