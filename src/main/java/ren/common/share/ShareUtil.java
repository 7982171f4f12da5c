/*
 * Builds a bottom-anchored share dialog whose grid offers two WeChat targets, friend chat and
 * timeline. The cells come from the parallel IMG and TV arrays via getShareData and are drawn by
 * MyShareAdatper. Tapping a cell maps its position to a WeChat scene and passes the cleaned
 * content to shareWx, which builds a fresh WXShareUtil, registers it and sends. The dialog is
 * shown only for a live Activity context, but it is returned in every case.
 */
package ren.common.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.bian.ninety.center.R;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareUtil {

    /**
     * Used both to inflate the dialog views and as the context for each WXShareUtil it creates.
     */
    private Context context;
    public ShareUtil(Context context) {
        super();
        this.context = context;
    }
    /**
     * Order matters: index 0 is handled as friend chat and index 1 as timeline by the item click
     * switch in createCustomDialog.
     */
    public static int[] IMG= new int[]{
            R.mipmap.icon_wx,
            R.mipmap.icon_wx_circle
    };
    /**
     * Must have at least as many entries as IMG, since getShareData reads TV[i] for every IMG
     * index.
     */
    public static String[] TV=new String[]{
            "微信好友",
            "微信朋友圈"
    };
    /**
     * Builds one map per IMG entry, with the label under "tv" and the drawable id as a decimal
     * string under "img", which the adapter parses back with Integer.parseInt; TV entries beyond
     * IMG's length are ignored.
     */
    public static List<HashMap<String, String>> getShareData(){
        List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < IMG.length; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("tv", TV[i]);
            map.put("img",IMG[i]+"");
            data.add(map);
        }
        return data;
    }

    public Dialog createCustomDialog(final int theme, final String url, final String title,String content, final String logo_url, String TimelineContent,final String FriendContent) {
        // Spaces are removed first, so "Hi there<br />now" becomes "Hitherenow"; content must be
        // non-null or this line throws before any dialog is built.
        final String contentTo = content.replaceAll(" ","").replaceAll("&nbsp;","").replaceAll("<br/>","").replaceAll("<br>","");
        View customView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_layout, null);
        GridView gridView_share = (GridView) customView.findViewById(R.id.gridView_share);
        gridView_share.setAdapter(new MyShareAdatper(context, getShareData()));
        final Dialog customDialog = new Dialog(context, theme);
        // The offset and BOTTOM gravity pin the window to the bottom edge; the huge minimum width
        // makes the content ask for more width than any screen offers.
        WindowManager.LayoutParams lp = customDialog.getWindow()
                .getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -1000; // 新位置Y坐标
        lp.gravity = Gravity.BOTTOM;
        customView.setMinimumWidth(10000);

        // Pushes the edited attributes back to the dialog's window before its content is set.
        customDialog.onWindowAttributesChanged(lp);
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setCancelable(true);
        customDialog.setContentView(customView);

        // Showing a dialog for a non-Activity or finishing context would fail, so in those cases
        // it is only returned and the caller must decide.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                customDialog.show();
            }
        }
        // Listeners can be attached after show because they fire only on later user taps.
        customView.findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               customDialog.cancel();
            }
        });


        gridView_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow IMG order; any other position sends nothing but still closes
                // the dialog below.
                switch (position) {
                    case 0:
                        shareWx(context, SendMessageToWX.Req.WXSceneSession, url, title, contentTo, logo_url, FriendContent);
                        break;
                    case 1:
                        shareWx(context, SendMessageToWX.Req.WXSceneTimeline, url, title, contentTo, logo_url, FriendContent);
                        break;
                    default:
                        break;
                }
                // Cancels after every tap, so each share is one-shot and the dialog must be
                // rebuilt to share again.
                customDialog.cancel();
            }
        });
        return customDialog;
    }

    /**
     * initWx must run before showWx, because showWx does nothing while the API object is still
     * null.
     */
    public void shareWx(Context context,int scene, String url, String title, String content, String logo_url, String FriendContent) {
        WXShareUtil wxShareUtil = new WXShareUtil(context, url, title, content, logo_url, FriendContent);
        wxShareUtil.initWx();
        wxShareUtil.showWx(scene);
    }


    /**
     * Grid adapter over the maps from getShareData, recycling cell views through a tag holder.
     */
    class MyShareAdatper extends BaseAdapter {
        private List<HashMap<String, String>> data;
        private Context mContext;

        public MyShareAdatper(Context context, List<HashMap<String, String>> data) {
            super();
            mContext = context;
            this.data = data;
        }

        @Override
        public int getCount() {

            return data.size();
        }

        @Override
        public Object getItem(int position) {

            return data.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold viewHold = null;
            // A fresh cell is inflated only when there is no recycled view; otherwise the holder
            // stored in its tag is reused, which avoids repeated findViewById calls.
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.gridview_home_detail, null);
                viewHold.tv = (TextView) convertView
                        .findViewById(R.id.tv_home_gridItem);
                viewHold.img = (ImageView) convertView
                        .findViewById(R.id.img_home_gridItem);
                convertView.setTag(viewHold);

            } else {
                viewHold = (ViewHold) convertView.getTag();
            }
            viewHold.tv.setText(data.get(position).get("tv") + "");
            // The id stored as a string in getShareData is parsed back to an int here and set as
            // the icon background.
            viewHold.img.setBackgroundResource(Integer.parseInt(data.get(
                    position).get("img") + ""));

            return convertView;
        }

        private class ViewHold {
            TextView tv;
            ImageView img;

        }

    }
}
