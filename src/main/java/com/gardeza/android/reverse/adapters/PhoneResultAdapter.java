/*
 * Feeds a ListView of phone search results: position 0 is a stats header, the next recordsCount
 * positions each show one record as a nested key/value list, and the rest are comments cut to
 * about three lines with a More.../Less toggle. Row heights are worked out in pixels from display
 * metrics, the given list height and Paint.measureText, then forced through
 * AbsListView.LayoutParams. getCount stores recordsCount, which getItemViewType and getView use to
 * split positions. getView leaves per-row state in fields (holder, comment, j, valueList,
 * heightList, tvValue, sum), and setHeights, countLineBreaks and countItemsHeights read that state
 * right after it is set.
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
import com.gardeza.android.reverse.data.searchDatas.PhoneSearchData;
import com.gardeza.android.reverse.utils.SharedPreferenceHelper;
import com.gardeza.android.reverse.utils.imageDownloader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhoneResultAdapter extends BaseAdapter {
    /**
     * Static, so one holder is shared by every instance; each getView replaces it, and
     * countLineBreaks reads the comment row's paint through it.
     */
    private static ViewHolder holder = null;
    public static String FORMATTER = "MM-dd-yyyy hh:mm:ss";
    private Context mContext;
    private ImageLoader imgLoader;
    private PhoneSearchData data;
    /**
     * Pixel heights written by countItemsHeights; commentItemHeight may grow inside getView when a
     * comment is expanded.
     */
    private int recordItemHeight;
    private int commentItemHeight;
    private int infoFieldHeight;
    private int listHeight;
    LayoutInflater inflater;
    private int childItemHeight;
    private int commentHeight;
    private List<String> valueList;
    private TextView tvValue;
    private List<Integer> heightList;
    /**
     * Total height of the child rows from the latest setHeights; countItemsHeights adds it to
     * recordItemHeight.
     */
    private int sum = 0;
    private int pos;
    private double height;
    private double width;
    /**
     * One label per adapter position, "More..." or "Less", looked up by position rather than by
     * comment index; its size is fixed by getCount in the constructor.
     */
    private ArrayList<String> moreLess;
    private String comment;
    /**
     * Index of the last "\r\n" that countLineBreaks found; getView resets it to -1 so the scan
     * starts at index 0.
     */
    private int j;
    /**
     * Set only by getCount; stays 0 when there are no records, so every position after the header
     * is treated as a comment.
     */
    int recordsCount;
    /**
     * Comment length before and after truncation; when they are equal the text was not cut and the
     * toggle is hidden.
     */
    private int oldLength;
    private int newLength;

    public PhoneResultAdapter(Context c, int listHeight, PhoneSearchData data) {
        mContext = c;
        // Runs with sum still 0 and needs mContext, which is assigned on the line above.
        countItemsHeights(listHeight);
        this.data = data;
        this.listHeight = listHeight;
        imgLoader = new ImageLoader(mContext);
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Calling getCount here also sets recordsCount before any row is bound.
        moreLess = new ArrayList<>(Collections.nCopies(getCount(), "More..."));
        // Clears the flag so the first tap on a record can open the map.
        SharedPreferenceHelper.storeBooleanInPreference(mContext,"MAP_CLICKED",false);

    }

    @Override
    public int getCount() {
        // Starts at 1 for the header; for example 2 records and 3 comments give 6 rows: header 0,
        // records 1 to 2, comments 3 to 5.
        int count = 1;
        if (data.getRecords() != null) {
            recordsCount = data.getRecords().size();
            count += recordsCount;
        }
        if (data.getComments() != null) count += data.getComments().size();
        return count;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Returns 0 for the header, 1 for a record and 2 for a comment, counting records by the
     * recordsCount of the last getCount.
     */
    @Override
    public int getItemViewType(int position) {

        // With recordsCount 2, position 2 gives 1 and position 3 gives 2; for any non-negative
        // position the -1 branch is never reached.
        return (position == 0 ? 0 :
                ((position > 0 && position <= recordsCount) ? 1 :
                        (position > recordsCount) ? 2 : -1));
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Assumed width of one line of comment text; three of these form the budget used to
        // truncate a comment.
        double w = getTextviewWidth();

        pos = position;

        // A fresh holder is filled only for new views; a recycled view gives back the holder
        // stored in its tag.
        holder = new ViewHolder();
        View view = convertView;
        // Recycling works because getViewTypeCount returns 3, so the list hands back a view of the
        // same type with the matching holder fields.
        if (view == null) {
            switch (getItemViewType(position)) {
                case 0: //record stats header case
                    view = inflater.inflate(R.layout.phone_search_desc_layout, parent, false);


                    holder.tvSearches = (TextView) view.findViewById(R.id.tv_searches);
                    holder.tvComments = (TextView) view.findViewById(R.id.tv_comments);
                    holder.tvCalls = (TextView) view.findViewById(R.id.tv_calls);
                    holder.tvMessages = (TextView) view.findViewById(R.id.tv_messages);
                    holder.tvSpamReports = (TextView) view.findViewById(R.id.tv_spam_reports);

                    break;
                case 1: //record item case
                    view = inflater.inflate(R.layout.search_list_item_listview, parent, false);
                    holder.lv_child = (ListView) view.findViewById(R.id.child_item_listview);
                    break;
                case 2: //comment item case
                    view = inflater.inflate(R.layout.search_list_item, parent, false);
                    holder.tvCommentName = (TextView) view.findViewById(R.id.tv_comment_name);
                    holder.tvCommentDate = (TextView) view.findViewById(R.id.tv_comment_date);
                    holder.tvCommentDesc = (TextView) view.findViewById(R.id.tv_comment_desc);
                    holder.tvMore = (TextView) view.findViewById(R.id.tv_more);
                    break;
            }
        } else {
            holder = (ViewHolder) view.getTag();
        }

        view.setTag(holder);


        if (position > 0 && position <= recordsCount) {
            pos = position;
            // Keys and values pair up by index, and the child adapter shows key i next to value i.
            List<String> keyList = new ArrayList<>();
            keyList.add("NAME");
            keyList.add("ADDRESS");
            keyList.add("CITY");
            keyList.add("STATE");
            keyList.add("PROVIDER TYPE");
            keyList.add("PHONE CARRIER");
            keyList.add("TIMEZONE");
            valueList=new ArrayList<>();
            // String concatenation turns a null first or last name into the text "null".
            valueList.add(data.getRecords().get(position-1).getFname() + " " + data.getRecords().get(position-1).getLname());
            valueList.add(data.getRecords().get(position-1).getAddress());
            valueList.add(data.getRecords().get(position-1).getCity());
            valueList.add(data.getRecords().get(position-1).getState());
            valueList.add(data.getRecords().get(position-1).getProvider_type());
            valueList.add(data.getRecords().get(position-1).getPhone_carrier());
            valueList.add(data.getRecords().get(position-1).getTimezone());
            heightList=new ArrayList<>();
            // This child row is inflated only to borrow its value TextView's paint for measuring
            // in setHeights; it is never attached.
            View childView = inflater.inflate(R.layout.non_member_search_child_list_item, null, false);
            tvValue = (TextView) childView.findViewById(R.id.tv_value);

            // setHeights must come first, because it fills heightList and sum, and
            // countItemsHeights adds sum into recordItemHeight.
            setHeights();
            countItemsHeights(listHeight);

            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, recordItemHeight));
            ResultsChildListAdapter adapter=new ResultsChildListAdapter(mContext,childItemHeight,keyList,valueList,heightList,data.getRecords().get(position-1).getGmap());
            holder.lv_child.setAdapter(adapter);

            // Returning true consumes every touch, so the nested list does not handle its own
            // scrolling or clicks; only ACTION_UP acts.
            holder.lv_child.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP){
                        SharedPreferenceHelper.storeBooleanInPreference(mContext,"MAP_CLICKED",false);

                        String latitude = data.getRecords().get(position - 1).getLat();
                        String longitude = data.getRecords().get(position - 1).getLongitude();
                        Log.i("longitude",String.valueOf(longitude));

                        // isNumeric is false for null or unparseable coordinates, so those records
                        // never open the map.
                        if (isNumeric(latitude) && isNumeric(longitude)) {
                            if(!SharedPreferenceHelper.loadBooleanFromPreference(mContext,"MAP_CLICKED")) {
                                Intent intent = new Intent(mContext, MapActivity.class);
                                intent.putExtra("lat", latitude);
                                intent.putExtra("long", longitude);
                                mContext.startActivity(intent);
                                SharedPreferenceHelper.storeBooleanInPreference(mContext, "MAP_CLICKED", true);
                            }
                        }
                    }
                    return true;
                }
            });

        } else if (position == 0) {
            // Integer division: a listHeight of 1260 gives a header 200 pixels tall.
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, infoFieldHeight));

            // When recordstats is null, the text views keep their layout or recycled text; a
            // single null count shows "0".
            if (data.getRecordstats() != null) {
                if (data.getRecordstats().getSearches() != null) {
                    holder.tvSearches.setText(data.getRecordstats().getSearches());
                } else {
                    holder.tvSearches.setText("0");
                }
                if (data.getRecordstats().getComments() != null) {
                    holder.tvComments.setText(data.getRecordstats().getComments());
                } else {
                    holder.tvComments.setText("0");
                }
                if (data.getRecordstats().getCalls() != null) {
                    holder.tvCalls.setText(data.getRecordstats().getCalls());
                } else {
                    holder.tvCalls.setText("0");
                }
                if (data.getRecordstats().getMessages() != null) {
                    holder.tvMessages.setText(data.getRecordstats().getMessages());
                } else {
                    holder.tvMessages.setText("0");
                }
                if (data.getRecordstats().getSpam() != null) {
                    holder.tvSpamReports.setText(data.getRecordstats().getSpam());
                } else {
                    holder.tvSpamReports.setText("0");
                }
            }
        } else if (position > recordsCount) {

            // Passed to countLineBreaks as the starting measured width.
            float width = 0;
            commentHeight = (int) Math.floor(commentItemHeight / 2.2);
            if (data.getComments() != null) {
                // Turns the adapter position into a comment index: with recordsCount 2, position 3
                // maps to comment 0.
                int posForComment = position - 1 - recordsCount;
                // Null name or date is set to empty text so a recycled row drops old text.
                if (data.getComments().get(posForComment).getName() != null)
                    holder.tvCommentName.setText(data.getComments().get(posForComment).getName());
                else
                    holder.tvCommentName.setText("");
                if (data.getComments().get(posForComment).getDate() != null)
                    holder.tvCommentDate.setText(data.getComments().get(posForComment).getDate());
                else
                    holder.tvCommentDate.setText("");
                if (data.getComments().get(posForComment).getDescription() != null) {
                    comment = data.getComments().get(posForComment).getDescription();
                    oldLength = comment.length();
                    newLength = oldLength;
                    j = -1;
                    // Extra pixel width charged to "\r\n" breaks, so a break counts as filling the
                    // rest of its line.
                    double enter = countLineBreaks(width, 0);
                    // cut the comment so that it fits in three lines
                    for (int i = 0; i < comment.length(); i++) {
                        // measureText covers characters 0 to i-1; at the first i where that width
                        // plus enter passes 3*w, the comment is cut to i characters. With w of 480
                        // the budget is 1440 pixels, and text that never passes it is kept whole.
                        if (holder.tvCommentDesc.getPaint().measureText(comment, 0, i) + (enter) > 3 * w) {
                            comment = comment.substring(0, i);
                            holder.tvMore.setVisibility(View.VISIBLE);
                            newLength = comment.length();
                            break;
                        }
                    }
                    try {
                        holder.tvCommentDesc.setText(comment);
                        // Resets commentItemHeight to its base (listHeight*33/126) before the Less
                        // branch adds to it, so the extra height does not pile up across binds.
                        countItemsHeights(listHeight);

                        if (moreLess.get(position).equalsIgnoreCase("Less")) {


                            // Adds one line height for each full line width in the whole
                            // description. With heightPixels 1136 a line is 20 pixels; a
                            // 2000-pixel description over a 480-pixel width gives floor(4.16) = 4,
                            // so 80 pixels are added.
                            commentItemHeight += (int) ((int) getTextviewHeight() * Math.floor(holder.tvCommentDesc.getPaint().measureText(data.getComments().get(position - 1-recordsCount).getDescription()) / getTextviewWidth()));
                            holder.tvMore.setText("Less");
                            holder.tvCommentDesc.setText(data.getComments().get(posForComment).getDescription());
                        } else {

                            data.getComments().get(position - 1-recordsCount);
                            holder.tvCommentDesc.setText(comment);
                            countItemsHeights(listHeight);
                            holder.tvMore.setText("More...");
                        }
                        // The toggle shows only when the text was cut, whatever the More/Less
                        // state.
                        if (newLength == oldLength) {
                            holder.tvMore.setVisibility(View.GONE);

                        } else {
                            holder.tvMore.setVisibility(View.VISIBLE);

                        }

                        // Applied after any Less growth so the row fits the full text.
                        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, commentItemHeight));
                    }catch (Exception e){
                        Log.i("dddddddddddddddddddd",String.valueOf(posForComment));
                    }
                } else {
                    // A null description clears the text and hides the toggle.
                    holder.tvCommentDesc.setText("");
                    holder.tvMore.setVisibility(View.GONE);

                }
            }

            // Each bind sets a new listener that holds this position; flipping the label and
            // calling notifyDataSetChanged rebinds the rows with the new text and height.
            holder.tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (moreLess.get(position).equalsIgnoreCase("More...")) {
                        moreLess.set(position, "Less");


                    } else {
                        moreLess.set(position, "More...");

                    }

                    notifyDataSetChanged();
                }
            });
        }

        return view;
    }

    /**
     * Gives each value a height by comparing its measured width, in child text widths, against
     * getListTextviewHeight divided by the width of "D". Example: width 720 and height 1280 give a
     * text width near 314.4, a line height near 16.65 and childItemHeight 52. With "D" 10 pixels
     * wide the limit is 1.665, so a 600-pixel value (1.908) gets 104 + floor(16.65*0.243) = 108.
     */
    private void setHeights() {

        height = Math.floor(tvValue.getPaint().measureText("D"));
         // Reset so sum covers only this record; heightList must be a new, empty list from getView
         // because entries are appended.
         sum=0;
        Log.i("heightheight",String.valueOf(getListTextviewHeight()));
            for(int i=0;i<valueList.size();i++){
            if(valueList.get(i)!=null) {
                width = Math.floor(tvValue.getPaint().measureText(valueList.get(i)));
                if (width / getListTextviewWidth() <= getListTextviewHeight() / height) {

                    heightList.add(childItemHeight);
                    sum += childItemHeight;
                }
                else {
                    heightList.add((childItemHeight * 2 + (int)Math.floor(getListTextviewHeight()*(width / getListTextviewWidth() - getListTextviewHeight() / height))));
                    sum += childItemHeight * 2 + (int) Math.floor(getListTextviewHeight() * (width / getListTextviewWidth() - getListTextviewHeight() / height));
                }
            }else {
                // A null value gets one plain row height.
                heightList.add(childItemHeight);
                sum += childItemHeight;
            }
        }
        Log.i("heightheight",String.valueOf(sum));

    }

    /**
     * The parameter hides the field of the same name. Both listHeight formulas use integer
     * division before floor, so 1260 gives infoFieldHeight 200 and commentItemHeight 330, and
     * heightPixels 1280 gives childItemHeight 52 and recordItemHeight floor(187.4 + sum).
     */
    private void countItemsHeights(int listHeight) {
        DisplayMetrics display = mContext.getResources().getDisplayMetrics();
        recordItemHeight = (int) Math.floor(display.heightPixels / 6.83+sum);
        infoFieldHeight = (int) Math.floor(listHeight * 10 / 63);
        childItemHeight = (int) (Math.floor(display.heightPixels / 24.6));
        commentItemHeight = (int) (Math.floor(listHeight * 33 / 126));

    }

    /**
     * Accepts anything Double.parseDouble accepts, such as "40.7", "-74" or "1e3". A null argument
     * gives false.
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
        } catch (NumberFormatException | NullPointerException nfe) {
            return false;
        }
        return true;
    }

    /**
     * These four sizes are fixed fractions of the screen, not measured views; a 720-pixel-wide
     * screen gives a comment line width of 480.
     */
    public double getTextviewWidth() {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        return metrics.widthPixels / 1.5;
    }

    public double getTextviewHeight() {
        DisplayMetrics display = mContext.getResources().getDisplayMetrics();
        return display.heightPixels / 56.8;
    }

    public double getListTextviewWidth() {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        return metrics.widthPixels / 2.29;
    }

    public double getListTextviewHeight() {
        DisplayMetrics display = mContext.getResources().getDisplayMetrics();
        return display.heightPixels / 76.88;
    }

    // adds the unused width of every line ended by a line break in the comment
    public double countLineBreaks(float number, double enterNum) {

        // Each pass searches from j+1, so j moves past every break found. The prefix is always
        // measured from the start of the comment. Example with w 480: a first break after 200
        // pixels adds 280.
        String word = "\r\n";
        int index = j;
        while (true) {
            index = comment.indexOf(word, index + 1);
            if (index == -1) {
                return enterNum;
            }
            j = index;
            number = holder.tvCommentDesc.getPaint().measureText(comment.substring(0, index)) - number;

            if (number < getTextviewWidth()) {

                enterNum += (getTextviewWidth() - holder.tvCommentDesc.getPaint().measureText(comment.substring(0, index)));
            } else {
                number = (float) (number - (number - getTextviewWidth()));
                countLineBreaks(number, enterNum);
            }
        }
    }

    /**
     * The header uses the five stat fields, a record row uses lv_child, and a comment row uses the
     * last four.
     */
    static class ViewHolder {
        TextView tvSearches;
        TextView tvComments;
        TextView tvCalls;
        TextView tvMessages;
        TextView tvSpamReports;
        ListView lv_child;
        TextView tvCommentName;
        TextView tvCommentDate;
        TextView tvCommentDesc;
        TextView tvMore;
    }

}
