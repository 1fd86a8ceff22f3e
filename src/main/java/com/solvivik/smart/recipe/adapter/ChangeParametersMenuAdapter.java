/*
 * Binds recipe step parameters into list rows, each with a display value, the function point name
 * and an icon. Row colours come from the style fixed at construction. The display value is built
 * from the stored value and unit, or looked up in the item's enum list. The icon is picked from
 * the function point code.
 */
package com.solvivik.smart.recipe.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.recipeBean.EnumDataJsonBean;
import com.solvivik.smart.recipe.recipeBean.RecipeStepParaBean;

import org.jetbrains.annotations.NotNull;

public class ChangeParametersMenuAdapter extends BaseQuickAdapter<RecipeStepParaBean, BaseViewHolder> {
    /**
     * Fixed at construction. 1 selects the light background with dark text; any other value
     * selects the dark background with white text.
     */
    public final int style;
    public ChangeParametersMenuAdapter(int style) {
        super(R.layout.item_change_parameters_menu);
        this.style = style;
        // Registering this id lets the adapter's child click listener receive taps on the
        // right-hand area of each row.
        addChildClickViewIds(R.id.rl_change_param_right);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, RecipeStepParaBean item) {
        if (style == 1){
            holder.getView(R.id.rl_start_cooking).setBackgroundResource(R.drawable.shape_fliter_item_normal);
            ((TextView)holder.getView(R.id.tv_change_param_name)).setTextColor(getContext().getResources().getColor(R.color.c_E6333333));
            ((TextView)holder.getView(R.id.tv_change_param_level)).setTextColor(getContext().getResources().getColor(R.color.summaryColor));
        }else {
            holder.getView(R.id.rl_start_cooking).setBackgroundResource(R.drawable.shape_recipe_16);
            ((TextView)holder.getView(R.id.tv_change_param_name)).setTextColor(getContext().getResources().getColor(R.color.white_90));
            ((TextView)holder.getView(R.id.tv_change_param_level)).setTextColor(getContext().getResources().getColor(R.color.white_50));
        }


        // Stays empty when dbValue is empty. Otherwise it is the value followed by the unit, so
        // dbValue "180" with unit "℃" gives "180℃".
        String levelValue = "";
        if (!TextUtils.isEmpty(item.getDbValue())){
            levelValue = item.getDbValue() + (!TextUtils.isEmpty(item.getNumUnit()) ? item.getNumUnit() : "");
        }

        // For enum and bool types, the text is replaced by the name of the entry whose value
        // equals dbValue. The loop does not stop at a match, so the last matching entry wins. With
        // no match or no entries, the value-plus-unit text stays, and other types always keep it.
        if (TextUtils.equals(item.getDataType(),"enum")){
            if (item.getEnumDataJsons()!=null && !item.getEnumDataJsons().isEmpty()){
                for (EnumDataJsonBean bean :item.getEnumDataJsons()){
                    if (TextUtils.equals(bean.getValue(),item.getDbValue())){
                        levelValue = bean.getName();
                    }
                }
            }

        }else if (TextUtils.equals(item.getDataType(),"bool")){
            if (item.getEnumDataJsons()!=null && !item.getEnumDataJsons().isEmpty()){
                for (EnumDataJsonBean bean :item.getEnumDataJsons()){
                    if (TextUtils.equals(bean.getValue(),item.getDbValue())){
                        levelValue = bean.getName();
                    }
                }
            }
        }else if (TextUtils.equals(item.getDataType(),"var") || TextUtils.equals(item.getDataType(),"int")){
        }else if (TextUtils.equals(item.getDataType(),"string")){

        }
        // The level view receives the function point name and the name view receives the computed
        // value.
        holder.setText(R.id.tv_change_param_level,item.getFunctionPointName());
        holder.setText(R.id.tv_change_param_name,levelValue);
        // Defaults to the mode icon; codes "108", "11" and "101" switch to the temperature, time
        // and humidity icons.
        int res = R.drawable.ic_cook_mode;
        if ("108".equals(item.getFunctionPointCode())){
            res = R.drawable.ic_cook_temperature;
        }else if ("11".equals(item.getFunctionPointCode())){
            res = R.drawable.ic_cook_time;
        }else if ("101".equals(item.getFunctionPointCode())){
            res = R.drawable.ic_cook_humidity;
        }
        ImageLoader.getInstance().loadResource(res,((ImageView)holder.getView(R.id.iv_change_param_icon)));
    }
}
