/*
 * Two-layout list of ProblemBean rows. Each item's type value picks the layout: type 1 is a
 * problem category with a name and icon, type 2 is a problem title with a divider line. The
 * problems field, supplied through setProblems, is used only to hide the divider on the last
 * type-2 row, so it must hold the same list that is displayed.
 */
package com.solvivik.smart.feedback.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.feedback.R;
import com.solvivik.smart.feedback.bean.ProblemBean;
import com.solvivik.smart.impl.ImageLoader;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HelpCenterListAdapter extends BaseMultiItemQuickAdapter<ProblemBean, BaseViewHolder> {

    public List<ProblemBean> problems;

    public HelpCenterListAdapter(List<ProblemBean> data) {
        super(data);
        addItemType(1, R.layout.item_common_problem_list);
        addItemType(2, R.layout.item_help_center_list);
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    @Override
    public void convert(@NotNull BaseViewHolder helper, ProblemBean item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType){
            case 1:
                helper.setText(R.id.tv_question_name, item.getName());
                ImageView ivQuestionIcon = helper.getView(R.id.iv_question_icon);
                // An icon value equal to the localized others_question string uses a bundled
                // drawable; any other value is loaded as an image source, with the placeholder
                // also used on error.
                if (getContext().getString(R.string.others_question).equals(item.getIcon())){
                    ivQuestionIcon.setImageDrawable(null);
                    ivQuestionIcon.setBackgroundResource(R.drawable.icon_other_issues);
                }else {
                    ivQuestionIcon.setBackgroundResource(0);
                    ImageLoader.getInstance().loadWithPlaceholderAndError(item.getIcon(),ivQuestionIcon,R.drawable.icon_placeholder,R.drawable.icon_placeholder);
                }
                break;
            case 2:
                helper.setText(R.id.tv_question_content, item.getTitle());
                // Without a problems list the divider visibility is left as the recycled view had
                // it.
                if (problems == null || problems.isEmpty()){
                    return;
                }
                // With 4 problems, the row at adapter position 3 hides its divider and rows 0 to 2
                // show it.
                if (helper.getAdapterPosition() == problems.size() - 1){
                    helper.setVisible(R.id.divide_line, false);
                }else {
                    helper.setVisible(R.id.divide_line, true);
                }
                break;
        }
    }

    public void setProblems(List<ProblemBean> problems) {
        this.problems = problems;
    }
}
