/*
 * Supplies the rows of a ListView for one email lookup result: a statistics header at position 0,
 * one row per address record at positions 1 to recordsCount, then one row per comment. getCount
 * stores recordsCount, and getItemViewType and getView both split positions on it, so the count
 * must be read before rows are built. For a record row, getView pairs sixteen labels with the
 * record's values and setHeights estimates a height for each field plus a running sum.
 * countItemsHeights then adds that sum into recordItemHeight before the row is sized. The pairs go
 * to a ResultsChildListAdapter in a nested ListView, and lifting a finger off that list opens
 * MapActivity when the record has numeric coordinates.
 */
package com.gardeza.android.reverse.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardeza.android.reverse.R;
import com.gardeza.android.reverse.activity.MapActivity;
import com.gardeza.android.reverse.data.commentDatas.retrieveCommentsDatas.RetrieveCommentRecords;
import com.gardeza.android.reverse.data.searchDatas.EmailSearchData;
import com.gardeza.android.reverse.data.searchDatas.Xml;

import java.util.ArrayList;
import java.util.List;

public class EmailResultAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Height in pixels given by the caller; infoFieldHeight and commentItemHeight are fractions of
     * it.
     */
    private int    listHeight;
    private EmailSearchData data;
    private ViewHolder  viewHolder;
    private List<String> valueList;

    /**
     * Starts at 0 and changes only when getCount finds non-null records and a non-null record
     * list.
     */
    private int recordsCount;
    private double width;
    private int pos;
    private int commentItemHeight;
    private List<Integer> heightList;
    private double height;
    /**
     * Total estimated height of the current record's fields, filled by setHeights and added into
     * recordItemHeight.
     */
    private int sum = 0;

    /**
     * Detached TextView used only for its text paint when measuring values.
     */
    private TextView tvValue;
    private int childItemHeight;
    private int recordItemHeight;
    private int infoFieldHeight;

    public EmailResultAdapter(Context context, int listHeight, EmailSearchData data) {
        mContext=context;
        // Runs before listHeight is stored, using the argument, so childItemHeight exists before
        // any setHeights call; sum is still 0 here, so the first recordItemHeight comes from the
        // display height alone.
        countItemsHeights(listHeight);
        this.listHeight=listHeight;
        this.data=data;
    }

    public int getCount() {
        // Starts at 1 for the header row; with 3 records and 2 comments the count is 6.
        int itemsCount=1;
        if(data.getRecords()!=null && data.getRecords().getXml()!=null){
            recordsCount=data.getRecords().getXml().size();
            itemsCount+=recordsCount;
        }

        if(data.getComments()!=null){

            itemsCount+=data.getComments().size();}
        return  itemsCount ;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // With recordsCount 3, position 0 gives type 0, positions 1 to 3 give type 1, and 4 and up
        // give type 2, matching the three types of getViewTypeCount.
        return position==0 ?
                0:(position>0 && position<= recordsCount)? 1 : (position>recordsCount ? 2: -1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater     = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A holder is built only for a new view; a recycled view brings its holder back through
        // the tag.
        if(convertView==null){
            viewHolder=new ViewHolder();
            switch (getItemViewType(position)){
                case 0:
                    convertView  =inflater.inflate(R.layout.email_search_desc_layout, parent, false);
                    viewHolder.tvSpamScore=(TextView)convertView.findViewById(R.id.tv_spam_score);
                    viewHolder.tvComments=(TextView)convertView.findViewById(R.id.tv_comments);
                    viewHolder.tvLookUps=(TextView)convertView.findViewById(R.id.tv_look_ups);
                    viewHolder.tvSpamReports=(TextView)convertView.findViewById(R.id.tv_spam_reports);
                    break;
                case 1:
                    convertView  =inflater.inflate(R.layout.search_list_item_listview, parent, false);
                    viewHolder.lv_child=(ListView)convertView.findViewById(R.id.child_item_listview);
                    break;
                case 2:
                    convertView=inflater.inflate(R.layout.search_list_item, parent, false);
                    viewHolder.tvCommentName=(TextView)convertView.findViewById(R.id.tv_comment_name);
                    viewHolder.tvCommentDate=(TextView)convertView.findViewById(R.id.tv_comment_date);
                    viewHolder.tvCommentDesc=(TextView)convertView.findViewById(R.id.tv_comment_desc);
                    break;
            }
        }
        else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // Setting the tag on every call keeps the holder attached for the next reuse.
        convertView.setTag(viewHolder);
        if(position>0 && position<= recordsCount){
            pos=position;
            // Labels follow the same order as the values below, so the two lists line up by index.
            List<String> keyList = new ArrayList<String>();
            keyList.add("NAME");
            keyList.add("EMAIL IP");
            keyList.add("CITY");
            keyList.add("STATE");
            keyList.add("REGION");
            keyList.add("COUNTRY");
            keyList.add("COUNTRY NAME");
            keyList.add("ISP");
            keyList.add("TOTAL POPULATION");
            keyList.add("TOTAL HOUSING UNITS");
            keyList.add("LAND AREA SqM");
            keyList.add("WATER AREA SqM");
            keyList.add("PHONE");
            keyList.add("GENDER");
            keyList.add("DOB");
            keyList.add("REPORT DATE");

            valueList = new ArrayList<String>();
            // position - 1 skips the header row, so position 1 reads record 0.
            valueList.add(data.getRecords().getXml().get(position-1).getName());
            valueList.add(data.getRecords().getXml().get(position-1).getEmail_IP());
            valueList.add(data.getRecords().getXml().get(position-1).getCity());
            valueList.add(data.getRecords().getXml().get(position-1).getState());
            valueList.add(data.getRecords().getXml().get(position-1).getRegion());
            valueList.add(data.getRecords().getXml().get(position-1).getCountry());
            valueList.add(data.getRecords().getXml().get(position-1).getCountryName());
            valueList.add(data.getRecords().getXml().get(position-1).getISP());
            valueList.add(data.getRecords().getXml().get(position-1).getTotalPopulation());
            valueList.add(data.getRecords().getXml().get(position-1).getTotalHousingUnits());
            valueList.add(data.getRecords().getXml().get(position-1).getLandAreainSquareMiles());
            valueList.add(data.getRecords().getXml().get(position-1).getWaterAreainSquareMiles());
            valueList.add(data.getRecords().getXml().get(position-1).getPhone());
            valueList.add(data.getRecords().getXml().get(position-1).getGender());
            valueList.add(data.getRecords().getXml().get(position-1).getDOB());
            valueList.add(data.getRecords().getXml().get(position-1).getReportDate());

            heightList = new ArrayList<Integer>();
            // Inflated with no parent and never shown; it only supplies the paint that setHeights
            // measures text with.
            tvValue=(TextView)inflater.inflate(R.layout.non_member_search_child_list_item, null, false).findViewById(R.id.tv_value);
            // setHeights uses the childItemHeight from the previous countItemsHeights call, and
            // countItemsHeights must run after it so that recordItemHeight includes the new sum.
            setHeights();
            countItemsHeights(listHeight);

            // Sizes the outer row from recordItemHeight, which now includes this record's field
            // heights.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, recordItemHeight));
            ResultsChildListAdapter adapter = new ResultsChildListAdapter(mContext, childItemHeight,  keyList, valueList,heightList,null);
            viewHolder.lv_child.setAdapter(adapter);
            // Returning true consumes every touch on the nested list, and only ACTION_UP leads to
            // any action.
            viewHolder.lv_child.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction()==MotionEvent.ACTION_UP){
                        String latitude=data.getRecords().getXml().get(position-1).getLatitude();
                        String longitude=data.getRecords().getXml().get(position-1).getLongitude();
                        Log.i("longitude",String.valueOf(longitude));
                        // Both coordinates must parse as doubles, so a null or non-numeric value
                        // opens nothing; the strings are passed unchanged as the lat and long
                        // extras.
                        if(isNumeric(latitude) && isNumeric(longitude)){
                            Intent mapInt=new Intent(mContext, MapActivity.class);
                            mapInt.putExtra("lat",latitude);
                            mapInt.putExtra("long",longitude);
                            mContext.startActivity(mapInt);
                        }
                    }
                    return true;
                }
            });
        }
        else{
            if(position==0) {
                // The header row always gets infoFieldHeight.
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, infoFieldHeight));
                // When recordstats is null, the three counters keep whatever text the layout or a
                // reused view already had.
                if(data.getRecordstats()!=null){
                    viewHolder.tvSpamScore.setText(data.getRecordstats().getSpam() + "");
                    viewHolder.tvComments.setText(data.getRecordstats().getComments() + "");
                    viewHolder.tvLookUps.setText(data.getRecordstats().getSearches() + "");
                }
            }
            else{
                if(position>recordsCount){
                    convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, commentItemHeight));
                    if(data.getComments()!=null){
                        // Comment index after the header and the records: with recordsCount 3,
                        // position 4 reads comment 0.
                        int posForComment=position-1-recordsCount;
                        // Each null field leaves its TextView as it was.
                        if(data.getComments().get(posForComment).getName()!=null){
                            viewHolder.tvCommentName.setText(data.getComments().get(posForComment).getName());
                        }
                        if(data.getComments().get(posForComment).getDate()!=null){
                            viewHolder.tvCommentDate.setText(data.getComments().get(posForComment).getDate());
                        }
                        if(data.getComments().get(posForComment).getContent()!=null){
                            viewHolder.tvCommentDesc.setText(data.getComments().get(posForComment).getContent());
                        }
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Holds the views of every row type, but only the fields of the inflated layout get set.
     */
    public class ViewHolder{
        private TextView    tvSpamScore,tvComments,tvLookUps,tvSpamReports;
        private ListView    lv_child;
        private TextView    tvCommentName,tvCommentDate,tvCommentDesc;
    }
    private void countItemsHeights(int screenHeight) {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Display height / 6.83 plus sum: on a 1920-pixel display with sum 0 this is floor(281.1)
        // = 281.
        recordItemHeight=(int)Math.floor(metrics.heightPixels/6.83+sum);
        childItemHeight=(int)Math.floor(((screenHeight*5/63)));
        // childItemHeight ends as display height / 24.6, for example floor(78.05) = 78 at 1920
        // pixels.
        childItemHeight=(int)Math.floor((metrics.heightPixels/24.6));
        // Integer division runs before the floor: with screenHeight 630, infoFieldHeight is 100
        // and commentItemHeight is 630*33/126 = 165.
        infoFieldHeight=(int)Math.floor(screenHeight*10/63);

        commentItemHeight=(int)Math.floor(screenHeight*33/126);

    }

    /**
     * Returns true whenever Double.parseDouble accepts the string, as with "12.5" or "-3". Returns
     * false for "abc", an empty string or null.
     */
    public static boolean isNumeric(String str)
    {
        boolean numeric=false;
        try
        {
            Double.parseDouble(str);
            numeric=true;
        }
        catch(NumberFormatException | NullPointerException nfe)
        {
            numeric=false;
        }
        return numeric;
    }

    public double getListTextviewWidth() {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // About 471.6 on a 1080-pixel-wide display; setHeights treats it as the width of one line
        // of value text.
        double totalWidth=metrics.widthPixels/(2.29);
        return totalWidth;
    }

    public double getListTextviewHeight() {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // About 24.97 on a 1920-pixel-tall display; setHeights uses it as the extra height per
        // line.
        double totalHeight=metrics.heightPixels/(76.88);
        return totalHeight;
    }


    // Estimates each child row's height from its measured text width and accumulates the total in sum.
    private void setHeights() {
        // Width in pixels of one "D", used as the scale for the one-line threshold.
        height=Math.floor(tvValue.getPaint().measureText("D"));
        // Reset so that sum covers only the current record.
        sum=0;
        Log.i("heightheight",String.valueOf(getListTextviewHeight()));

        for (int i = 0; i < valueList.size(); i++) {
            if(valueList.get(i)!=null){
                width=Math.floor(tvValue.getPaint().measureText(valueList.get(i)));
                // A value keeps one row height when its width in lines does not exceed
                // getListTextviewHeight / height. At 1080x1920 with a 25-pixel "D", a 400-pixel
                // value gives 0.85 ≤ 0.999 and 78. A 1000-pixel value gives 2.12 - 0.999 = 1.12,
                // times 24.97 = 28, so 78*2 + 28 = 184.
                if(width/getListTextviewWidth()<=getListTextviewHeight()/height){
                    heightList.add(childItemHeight);
                    sum+=childItemHeight;
                }
                else{
                    heightList.add((childItemHeight*2)+(int)Math.floor(getListTextviewHeight()*((width/getListTextviewWidth())-(getListTextviewHeight()/height))));
                    // The same amount goes into heightList and into sum, so sum stays the total of
                    // the list.
                    sum+=(childItemHeight*2)+(int)Math.floor(getListTextviewHeight()*((width/getListTextviewWidth())-(getListTextviewHeight()/height)));
                }
            }
            else{
                // A null value counts as one line.
                heightList.add(childItemHeight);
                sum+=childItemHeight;
            }
        }
        Log.i("heightheight",String.valueOf(sum));
    }

}
