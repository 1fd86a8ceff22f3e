/*
 * The shrinker's merged click lambda under its made-up name: a click handed to its target by kind. Kind 20 is
 * the message center AI tags' "all" chip (AiTagsFlowLayoutAdapter.dispatchAllItemClick), the one the tree makes.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.view.View;

import com.calverex.smart.ipc.messagecenter.adapter.AiTagsFlowLayoutAdapter;

public final class AllItemClickListener implements View.OnClickListener {
    private final Object target;
    private final int kind;

    public AllItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 20) AiTagsFlowLayoutAdapter.dispatchAllItemClick((AiTagsFlowLayoutAdapter) target, view);
    }
}
