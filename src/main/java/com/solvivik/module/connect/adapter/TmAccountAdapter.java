/*
 * Binds each user entry from the phone-number login lookup to an adapter_tm_account row, putting
 * the nickname in tvName and the avatar in ivHeadPic. The avatar is loaded as a circle through the
 * shared ImageLoader, with a default head image as placeholder.
 */
package com.solvivik.module.connect.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.module.connect.R;
import com.solvivik.module.connect.bean.FindUserListToAuthLoginWithPhoneNumberBean;
import com.solvivik.smart.impl.ImageLoader;

import org.jetbrains.annotations.NotNull;

public class TmAccountAdapter extends BaseQuickAdapter<FindUserListToAuthLoginWithPhoneNumberBean.Result.UserListToAuthLogin, BaseViewHolder> {
    public TmAccountAdapter() {
        super(R.layout.adapter_tm_account);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, FindUserListToAuthLoginWithPhoneNumberBean.Result.UserListToAuthLogin userListToAuthLogin) {

        holder.setText(R.id.tvName,userListToAuthLogin.getNickname());
        ImageLoader.getInstance().loadCircleWithPlaceholder(userListToAuthLogin.getAvatar(), (ImageView) holder.getView(R.id.ivHeadPic), R.drawable.icon_default_user_head_mifei);
    }
}
