/*
 * Pager adapter that inflates one page per FaceViewPagerItem, showing a background image, a
 * profile image, a time and a location. Images load through GlideDecryptImageView, using a key
 * when the item's encryption object carries one. Each created view is appended to viewList in the
 * order it was instantiated. destroyItem removes the given page view from the container and from
 * that list.
 */
package com.calverex.smart.ipc.recognition.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.fastjson.JSONObject;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.recognition.adapter.item.FaceViewPagerItem;

import java.util.ArrayList;
import java.util.List;

public class FaceViewPagerAdapter extends PagerAdapter{
    /**
     * The list is held by reference, so getCount returns the caller's current list size on every
     * call.
     */
    private List<FaceViewPagerItem> list;
    private Context context;
    private List<View> viewList;

    public FaceViewPagerAdapter(Context context, List<FaceViewPagerItem> list){
        this.list = list;
        this.context = context;
        viewList = new ArrayList<>();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        viewList.remove(object);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.camera_item_face_list_viewpager,null);
        GlideDecryptImageView ivBg = view.findViewById(R.id.iv_face_item_viewpager_bg);
        GlideDecryptImageView ivProfile = view.findViewById(R.id.iv_face_item_viewpager_profile);
        TextView time = view.findViewById(R.id.tv_face_item_vipager_time);
        TextView location = view.findViewById(R.id.tv_face_item_vipager_location);
        FaceViewPagerItem faceViewPagerItem = list.get(position);
        // The cast requires getEncryption to return a fastjson JSONObject or null; any other type
        // throws ClassCastException here.
        JSONObject encryption = (JSONObject) faceViewPagerItem.getEncryption();
        if (encryption!=null){
            String key = null;
            // The key is the string form of the "key" entry, and getBytes converts it with the
            // platform default charset.
            if (encryption.get("key")!=null){
                key = encryption.get("key").toString();
            }
            if (key!=null) {
                ivBg.setImageURI(faceViewPagerItem.getBackGround(), key.getBytes());
                ivProfile.setImageURI(faceViewPagerItem.getProfile(),key.getBytes());
            }else {
                // Without a key, the plain string overloads are used, and a failure is printed
                // instead of crashing page creation.
                try {
                    ivBg.setImageURI(faceViewPagerItem.getBackGround());
                    ivProfile.setImageURI(faceViewPagerItem.getProfile());

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else {
            // Uri.parse throws on a null string; that exception is caught, and the null Uri is
            // then passed to the image view.
            Uri uriBg = null,uriProfie = null;
            try {
                uriBg = Uri.parse(faceViewPagerItem.getBackGround());
            }catch (Exception e){
                e.printStackTrace();
            }
            ivBg.setImageURI(uriBg);
            try {
                uriProfie = Uri.parse(faceViewPagerItem.getProfile());
            }catch (Exception e){
                e.printStackTrace();
            }
            ivProfile.setImageURI(uriProfie);

        }

        // getTime holds seconds as a string and is scaled to milliseconds, so "60" becomes 60000.
        // A null or non-numeric value throws NumberFormatException, and nothing here catches it.
        time.setText(CameraTimeUtil.getDayHourMinute(Long.parseLong(faceViewPagerItem.getTime()) * 1000L));
        location.setText(faceViewPagerItem.getLocation());
        // The view is recorded in viewList before it is attached, so destroyItem can find it
        // later.
        viewList.add(view);
        container.addView(view);
        return view;
    }
}
