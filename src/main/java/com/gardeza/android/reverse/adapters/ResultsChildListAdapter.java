/*
 * Feeds the nested ListView inside each record row: position 0 shows a map image, and positions 1
 * to keyList.size() show one key/value pair each. Key, value and height are all looked up at
 * position-1, so keyList, valueList and heightList need the same length. The map row is sized from
 * itemHeight, each pair row takes its precomputed height from heightList, and pair rows alternate
 * two background colors.
 */
package com.gardeza.android.reverse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardeza.android.reverse.R;
import com.gardeza.android.reverse.data.SocialTabData.ParentData;
import com.gardeza.android.reverse.utils.imageDownloader.ImageLoader;

import java.util.List;

public class ResultsChildListAdapter extends BaseAdapter{

    /**
     * Static, so one holder is shared by every instance and replaced on each getView.
     */
    private static ViewHolder holder = null;
    private ParentData data;
    private Context mContext;
    private ImageLoader imgLoader;
    private int listSeparatorHeight;
    private int itemHeight;
    private RelativeLayout rlItem;
    private List<String> valueList;
    private List<String> keyList;
    private String imageRes;
    private int img_height;
    private ImageView img_map;
    private List<Integer> heightList;
    private TextView tvKey;
    private TextView tvValue;

    public ResultsChildListAdapter(Context mContext, int itemHeight, List<String> keyList, List<String> valueList, List<Integer> heightList, String imageRes) {
        this.mContext = mContext;
        this.itemHeight = itemHeight;
        this.keyList = keyList;
        this.valueList = valueList;
        this.imageRes = imageRes;
        this.heightList = heightList;
        imgLoader = new ImageLoader(mContext);
        listSeparatorHeight = (int) Math.floor(itemHeight * 2 / 5);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // One extra row for the map image: seven keys give eight rows.
        return keyList.size()+1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        holder = new ViewHolder();
        // getViewTypeCount returns 2, so a recycled view always matches its position's type and
        // its stored holder has the right fields.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case 0://image case
                    convertView = inflater.inflate(R.layout.results_map_image_layout, parent, false);
                    holder.img_map = (ImageView) convertView.findViewById(R.id.imgMap);
                    //save the view holder on the cell view to get it back latter
                    convertView.setTag(holder);
                    break;
                case 1://name value listview item
                    convertView = inflater.inflate(R.layout.non_member_search_child_list_item, parent, false);
                    holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
                    holder.tvKey = (TextView) convertView.findViewById(R.id.tv_key);
                    holder.tvValue = (TextView) convertView.findViewById(R.id.tv_value);
                    //save the view holder on the cell view to get it back latter
                    convertView.setTag(holder);

                    break;

            }
        } else {
            // recycle the already inflated view
            holder = (ViewHolder) convertView.getTag();
        }

        if (position == 0) {
            // The map row is 3.6 item heights: itemHeight 52 gives floor(187.2) = 187 pixels.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((int)Math.floor(itemHeight*3.6))));
           img_height = holder.img_map.getHeight();
            // With no image source, the map row falls back to the bundled map_icon background.
            if (imageRes != null) {
                imgLoader.DisplayImage(imageRes, holder.img_map, false);
            } else {
                holder.img_map.setBackgroundResource(R.drawable.map_icon);
            }
        } else {
            // Position 1, the first pair, is odd and gets color 1, and after that the colors
            // alternate.
            if (position % 2 == 0) {
                holder.rlItem.setBackgroundResource(R.color.light_blue_search_list_item_2);
            } else {
                holder.rlItem.setBackgroundResource(R.color.light_blue_search_list_item_1);
            }
            holder.tvKey.setText(keyList.get(position-1));
            holder.tvValue.setText(valueList.get(position-1));
           convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightList.get(position-1)));

        }
        return convertView;
    }

    /**
     * The image row fills only img_map; pair rows fill rlItem, tvKey and tvValue.
     */
    static class ViewHolder {

        private TextView tvKey;
        private TextView tvValue;
       private ImageView ivSocial;
        private ImageView img_map;
        private RelativeLayout rlItem;

    }
}
