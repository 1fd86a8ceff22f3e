/*
 * The shrinker's merged click lambda under its made-up name: a click on an item handed to its target by kind.
 * Kind 3 is a message center AI tag chip (AiTagsFlowLayoutAdapter.dispatchItemClick), the one the tree makes.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.view.View;

import com.calverex.smart.ipc.messagecenter.adapter.AiTagsFlowLayoutAdapter;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;

public final class TagClickListener implements View.OnClickListener {
    private final int kind;
    private final Object target;
    private final Object data;

    public TagClickListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) AiTagsFlowLayoutAdapter.dispatchItemClick((AiTagsFlowLayoutAdapter) target, (AITagBean) data, view);
    }
}
