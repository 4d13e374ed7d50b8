/*
 * Supplies the rows of a popup list from a list of FuncPopupBO. Each row shows an item's display
 * text and its image resource, and is a fixed 45 units high. Rows use the view-holder pattern: the
 * two child views are looked up once per inflated row and kept in its tag, so recycled rows skip
 * findViewById.
 */
package cn.com.pelrara.mobilepark.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.PelraraApplication;
import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.FuncPopupBO;

import java.util.ArrayList;

public class HomePopuGroupAdapter extends BaseAdapter{

    private ArrayList<FuncPopupBO> data;
    private Context context;

    static class ViewHolder{
        TextView tv_item;
        ImageView iv_item;
    }

    public HomePopuGroupAdapter(Context context,ArrayList<FuncPopupBO> data) {
        this.context=context;
        this.data=data;
    }

    /**
     * Treats a null list the same as an empty one, so getCount returns 0 for both.
     */
    private boolean isDataEmpty(){
        return data==null||data.isEmpty();
    }

    public int getCount() {
        return isDataEmpty() ? 0 : data.size();
    }

    public Object getItem(int position) {
        // Returns null when there is no data; a position outside a non-empty list is passed on to
        // ArrayList.get.
        return isDataEmpty() ? null : data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        // A new row is inflated without a parent, so its height comes from the layout params set
        // here, which PelraraApplication.getFixPx converts from 45.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.home_popu_item, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PelraraApplication.getFixPx(context,45)));

            vh=new ViewHolder();
            convertView.setTag(vh);

            vh.tv_item=(TextView)convertView.findViewById(R.id.popu_listitem_text);
            vh.iv_item=(ImageView)convertView.findViewById(R.id.popu_listitem_left);
        }else
        {
            // A recycled row already carries its holder, so only its text and image are reset
            // below.
            vh=(ViewHolder)convertView.getTag();
        }

        vh.tv_item.setText(data.get(position).getDisplay());
        vh.iv_item.setImageResource(data.get(position).getResID());

        return convertView;
    }
}
