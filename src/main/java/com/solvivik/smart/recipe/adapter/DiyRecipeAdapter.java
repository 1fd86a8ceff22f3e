/*
 * Shows DIY recipes as a sectioned list. Header items show a section title; content items show the
 * name, the description and up to three cooking steps. bindSteps splits diyPara into 14-character
 * chunks, hides the step rows and separators past the chunk count, and passes each chunk to
 * bindStepDetail. bindStepDetail slices out the mode code, temperature and time, which bindMode,
 * bindTemperature and bindTime turn into an icon and text.
 */
package com.solvivik.smart.recipe.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.page.BaseSectionAdapter;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.recipeBean.DiyRecipeBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DiyRecipeAdapter extends BaseSectionAdapter<DiyRecipeBean> {

    /**
     * Header and content view types use negative ids mapped to the header and list layouts.
     */
    private static final int TYPE_HEADER = -99;
    private static final int TYPE_CONTENT = -100;

    public DiyRecipeAdapter(List<DiyRecipeBean> data) {
        super(R.layout.item_collected_head, R.layout.item_diy_recipe_list, data);
        addItemType(TYPE_HEADER, R.layout.item_collected_head);
        addItemType(TYPE_CONTENT, R.layout.item_diy_recipe_list);
        // Taps on the edit icon and the start button go to the child click listener.
        addChildClickViewIds(R.id.iv_edit);
        addChildClickViewIds(R.id.btn_start);
    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder baseViewHolder, @NotNull DiyRecipeBean item) {
        baseViewHolder.setText(R.id.tv_collection_time, item.header);
    }

    @Override
    public void convert(BaseViewHolder holder, DiyRecipeBean item) {
        holder.setText(R.id.tv_name, item.name);
        holder.setText(R.id.tv_description, item.description);
        bindSteps(holder, item.diyPara);
    }

    // diyPara holds up to three steps, 14 hex characters each
    public final void bindSteps(BaseViewHolder holder, String diyPara) {
        List<String> steps = splitByLength(diyPara, 14);
        // Each separator hides together with the step after it, so with two steps only
        // view_separator_1 shows.
        holder.setGone(R.id.ll_step_1, steps.size() <= 0);
        holder.setGone(R.id.ll_step_2, steps.size() <= 1);
        holder.setGone(R.id.view_separator_1, steps.size() <= 1);
        holder.setGone(R.id.ll_step_3, steps.size() <= 2);
        holder.setGone(R.id.view_separator_2, steps.size() <= 2);

        // Only steps that exist are made visible and bound; chunks beyond the third are ignored.
        if (steps.size() > 0) {
            holder.setVisible(R.id.ll_step_1, true);
            bindStepDetail(holder, steps.get(0), R.id.iv_step_sub_mode_1, R.id.tv_step_sub_mode_1, R.id.tv_step_temperature_value_1, R.id.tv_step_time_value_1);
        }
        if (steps.size() > 1) {
            holder.setVisible(R.id.ll_step_2, true);
            bindStepDetail(holder, steps.get(1), R.id.iv_step_sub_mode_2, R.id.tv_step_sub_mode_2, R.id.tv_step_temperature_value_2, R.id.tv_step_time_value_2);
        }
        if (steps.size() > 2) {
            holder.setVisible(R.id.ll_step_3, true);
            bindStepDetail(holder, steps.get(2), R.id.iv_step_sub_mode_3, R.id.tv_step_sub_mode_3, R.id.tv_step_temperature_value_3, R.id.tv_step_time_value_3);
        }
    }

    // mode in chars 0-4, temperature in 4-6, time (hour, minute) in 8-12
    public final void bindStepDetail(BaseViewHolder holder, String item, int iconResId, int modeResId, int temperatureResId, int timeResId) {
        // Characters 6-8 and anything after 12 are not read. A final chunk shorter than 12
        // characters makes substring throw StringIndexOutOfBoundsException.
        bindMode(holder, item.substring(0, 4), iconResId, modeResId);
        bindTemperature(holder, item.substring(4, 6), temperatureResId);
        bindTime(holder, item.substring(8, 12), timeResId);
    }

    public final void bindMode(BaseViewHolder holder, String modeCode, int iconResId, int modeResId) {
        // Each listed four-digit code sets both an icon and a fixed label. Any other code clears
        // the icon and label.
        switch (modeCode) {
        case "0101":
            holder.setImageResource(iconResId, R.drawable.ic_diy_steam1);
            holder.setText(modeResId, "蒸汽");
            break;
        case "0102":
            holder.setImageResource(iconResId, R.drawable.ic_diy_steam2);
            holder.setText(modeResId, "高温蒸汽");
            break;
        case "0201":
            holder.setImageResource(iconResId, R.drawable.ic_diy_bake1);
            holder.setText(modeResId, "后部风机");
            break;
        case "0202":
            holder.setImageResource(iconResId, R.drawable.ic_diy_bake2);
            holder.setText(modeResId, "顶内风机");
            break;
        case "0203":
            holder.setImageResource(iconResId, R.drawable.ic_diy_bake3);
            holder.setText(modeResId, "顶部内外");
            break;
        case "0204":
            holder.setImageResource(iconResId, R.drawable.ic_diy_bake4);
            holder.setText(modeResId, "顶部内");
            break;
        case "0205":
            holder.setImageResource(iconResId, R.drawable.ic_diy_bake5);
            holder.setText(modeResId, "后下风机");
            break;
        case "0206":
            holder.setImageResource(iconResId, R.drawable.ic_diy_bake6);
            holder.setText(modeResId, "顶下风机");
            break;
        case "0207":
            holder.setImageResource(iconResId, R.drawable.ic_diy_bake7);
            holder.setText(modeResId, "外顶下部");
            break;
        case "0208":
            holder.setImageResource(iconResId, R.drawable.ic_diy_bake8);
            holder.setText(modeResId, "独立烘焙");
            break;
        case "0209":
            holder.setImageResource(iconResId, R.drawable.ic_diy_bake9);
            holder.setText(modeResId, "速热模式");
            break;
        case "0210":
            holder.setImageResource(iconResId, R.drawable.ic_diy_bake10);
            holder.setText(modeResId, "一键烘干");
            break;
        case "0211":
            holder.setImageResource(iconResId, R.drawable.ic_diy_bake11);
            holder.setText(modeResId, "3D热风");
            break;
        case "0300":
            holder.setImageResource(iconResId, R.drawable.ic_diy_air_mode);
            holder.setText(modeResId, "空气炸");
            break;
        default:
            holder.setImageDrawable(iconResId, null);
            holder.setText(modeResId, "");
            break;
        }
    }

    public final void bindTemperature(BaseViewHolder holder, String s, int temperatureId) {
        // Two hex digits become a decimal number followed by ℃, so "B4" shows "180℃".
        holder.setText(temperatureId, formatHexValue(s)+"℃");
    }

    public final void bindTime(BaseViewHolder holder, String s, int timeId) {
        // Both halves are hex, so "0130" becomes hour 1 and minute 48, shown as "01:48".
        String hour = formatHexValue(s.substring(0, 2));
        String minute = formatHexValue(s.substring(2));
        holder.setText(timeId, hour+":"+minute);
    }

    public final String formatHexValue(String hex) {
        // Parses the text as hex and left-pads results up to 9 with a zero: "05" gives "05" and
        // "1E" gives "30". Non-hex text throws NumberFormatException.
        int value = Integer.parseInt(hex, 16);
        if (value <= 9) {
            return "0" + value;
        }
        return String.valueOf(value);
    }
    public List<String> splitByLength(String str, int length) {
        // Rounds the chunk count up: 28 characters give 2 chunks, and 30 give 3 with a 2-character
        // last chunk. An empty string gives none, and a null string throws NullPointerException.
        int chunkCount = str.length() / length;
        if (str.length() % length != 0) {
            chunkCount++;
        }
        return splitChunks(str, length, chunkCount);
    }

    /**
     * Returns the rest of the string when end passes its length, and null when start does.
     * splitChunks never starts past the length, because the chunk count is rounded up from it.
     */
    public String safeSubstring(String str, int start, int end) {
        if (start > str.length()) {
            return null;
        }
        if (end > str.length()) {
            return str.substring(start);
        }
        return str.substring(start, end);
    }

    public List<String> splitChunks(String str, int length, int chunkCount) {
        List<String> chunks = new ArrayList<>();
        for (int i = 0; i < chunkCount; i++) {
            String chunk = safeSubstring(str, i * length, (i + 1) * length);
            chunks.add(chunk);
        }
        return chunks;
    }
}
