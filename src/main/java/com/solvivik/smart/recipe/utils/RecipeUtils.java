/*
 * Builds, checks and displays the steam/bake parameter lists that are attached to recipe cooking
 * steps. Each list holds RecipeStepParaBean objects in a fixed order: mode, sub-mode, temperature
 * (code 108), time (code 11) and, for some sub-modes, tenderness (code 101). createStepParaBean
 * builds each entry, loadStepParas assembles a full list from the dpList.json asset, and
 * isSteamOrBakeStep checks that a step's list has this shape. fillStepParas makes a step list
 * carry exactly one such parameter set. createPopParam, getOptionNames and updatePopParamValue
 * wrap a single parameter for an edit popup, list its choices and write back the one the user
 * picks.
 */
package com.solvivik.smart.recipe.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.raltedor.utils.file.ResourceUtils;
import com.google.gson.Gson;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.activity.CreateRecipeActivity;
import com.solvivik.smart.recipe.activity.OperatorActivity;
import com.solvivik.smart.recipe.activity.SelectDeviceActivity;
import com.solvivik.smart.recipe.bean.PopParamBean;
import com.solvivik.smart.recipe.recipeBean.EnumDataJsonBean;
import com.solvivik.smart.recipe.recipeBean.RecipeCookStepBean;
import com.solvivik.smart.recipe.recipeBean.RecipeStepParaBean;
import com.solvivik.smart.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 菜谱相关功能操作类
 */
public class RecipeUtils {


    /**
     * Static state shared by every caller through getCookStepList and setCookStepList; it stays
     * null until the setter runs, and nothing here synchronizes access.
     */
    public static List<RecipeCookStepBean> cookStepList;

    /**
     * Accepts an optional leading minus and one or more digits, the whole numbers that the int
     * parameter inputs parse as long: "-3" matches, but "12.5", ".5", "1e3" and "+4" do not.
     */
    public static Pattern pattern = Pattern.compile("-?[0-9]+");

    /**
     * The whole string must match, not just a part of it. A null argument makes Pattern.matcher
     * throw a NullPointerException.
     */
    public static boolean isNumeric(String str) {
        return pattern.matcher(str).matches();
    }

    /**
     * 判断蒸烤步骤是否合法
     */

    public static boolean isSteamOrBakeStep(RecipeCookStepBean catCookStepBean) {
        if (catCookStepBean == null) {
            return false;
        }
        //菜谱蒸烤信息不合理的 需要排除
        if (catCookStepBean.getStepParaVos() == null || catCookStepBean.getStepParaVos().size() <= 0) {
            return false;
        }
        // Only the first parameter is treated as the mode parameter, so the mode entry must sit at
        // index 0 of the list.
        RecipeStepParaBean dpStepParaBean = catCookStepBean.getStepParaVos().get(0);
        // The mode entry must have its option list and both its serialized option text and stored
        // value; a bean built by createStepParaBean type 0 with a non-empty Dbvalue passes this
        // check.
        if (dpStepParaBean.getEnumDataJsons() == null || dpStepParaBean.getEnumDataJsons().size() <= 0 || TextUtils.isEmpty(dpStepParaBean.getEnumData()) || TextUtils.isEmpty(dpStepParaBean.getDbValue())) {
            return false;
        }
        // Scans the mode options for a steam or bake entry. Every matching option runs the same
        // positional checks, so the result depends only on whether at least one matches.
        for (EnumDataJsonBean enumDataJsonBean : dpStepParaBean.getEnumDataJsons()) {
            if (("蒸模式".equals(enumDataJsonBean.getName()) || "烤模式".equals(enumDataJsonBean.getName()))) {
                if (catCookStepBean.getStepParaVos().size() > 1) {
                    RecipeStepParaBean dpStepParaBeanNext = catCookStepBean.getStepParaVos().get(1);
                    // The sub-mode at index 1 must be one of these stored values. The list covers
                    // the steam and bake values that createStepParaBean type 1 offers, plus
                    // "hot_air".
                    if ("hot_air".equals(dpStepParaBeanNext.getDbValue()) ||
                            "steam".equals(dpStepParaBeanNext.getDbValue()) ||
                            "high_temp".equals(dpStepParaBeanNext.getDbValue()) ||
                            "rear_fan".equals(dpStepParaBeanNext.getDbValue()) ||
                            "top_in_fan".equals(dpStepParaBeanNext.getDbValue()) ||
                            "top_in_out".equals(dpStepParaBeanNext.getDbValue()) ||
                            "top_in".equals(dpStepParaBeanNext.getDbValue()) ||
                            "rear_down_fan".equals(dpStepParaBeanNext.getDbValue()) ||
                            "top_down_fan".equals(dpStepParaBeanNext.getDbValue()) ||
                            "outer_top_lower".equals(dpStepParaBeanNext.getDbValue()) ||
                            "independent_bake".equals(dpStepParaBeanNext.getDbValue()) ||
                            "fast_heat".equals(dpStepParaBeanNext.getDbValue()) ||
                            "drying".equals(dpStepParaBeanNext.getDbValue())
                    ) {
                        // Indexes 2 and 3 must hold the temperature (108) and time (11) entries,
                        // in that order. The size checks come before each get so a short list
                        // returns false instead of throwing.
                        if (catCookStepBean.getStepParaVos().size() > 2 &&
                                "108".equals(catCookStepBean.getStepParaVos().get(2).getFunctionPointCode()) &&
                                catCookStepBean.getStepParaVos().size() > 3 &&
                                "11".equals(catCookStepBean.getStepParaVos().get(3).getFunctionPointCode())) {

                            // Steam sub-modes are complete with temperature and time alone. For
                            // example, [mode, "steam", 108, 11] returns true here.
                            if ("steam".equals(dpStepParaBeanNext.getDbValue()) || "high_temp".equals(dpStepParaBeanNext.getDbValue())) {
                                return true;
                            }
                            // Every other accepted sub-mode also needs a tenderness entry (101) at
                            // index 4. For example, [mode, "hot_air", 108, 11] falls through and
                            // returns false.
                            if (catCookStepBean.getStepParaVos().size() > 4 &&
                                    "101".equals(catCookStepBean.getStepParaVos().get(4).getFunctionPointCode())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * @param type   0:模式功能大类选择 1:模式子功能选择 2:温度 3:时间 4:湿度
     */
    public static RecipeStepParaBean createStepParaBean(int type, String cookingmodel, String Dbvalue, String min, String max) {

        RecipeStepParaBean recipeStepParaBean = new RecipeStepParaBean();
        // Type selects the parameter kind. Any type other than 0–4, or type 1 with a cookingmodel
        // other than "steam" or "bake", returns a bean with none of these fields set.
        if (type == 0) {
            List<EnumDataJsonBean> enumDataJsons = new ArrayList<>();
            EnumDataJsonBean enumDataJsonSteam = new EnumDataJsonBean();
            enumDataJsonSteam.setName("蒸模式");
            // The values "2" and "3" are the mode values that loadStepParas passes as Dbvalue, so
            // a stored mode value lines up with one of these options.
            enumDataJsonSteam.setValue("2");
            enumDataJsons.add(enumDataJsonSteam);
            EnumDataJsonBean enumDataJsonBake = new EnumDataJsonBean();
            enumDataJsonBake.setName("烤模式");
            enumDataJsonBake.setValue("3");
            enumDataJsons.add(enumDataJsonBake);
            recipeStepParaBean.setFunctionPointName("模式选择");
            recipeStepParaBean.setFunctionPointCode("1");
            recipeStepParaBean.setDataType("enum");
            recipeStepParaBean.setNumUnit("");
            // The options are stored twice, as Gson JSON text in enumData and as the list itself,
            // and isSteamOrBakeStep requires both to be present.
            recipeStepParaBean.setEnumData(new Gson().toJson(enumDataJsons));
            recipeStepParaBean.setEnumDataJsons(enumDataJsons);
            recipeStepParaBean.setDbValue(Dbvalue);
        } else if (type == 1) {
            // The sub-mode options depend on cookingmodel, which loadStepParas takes from the dp
            // entry's "code".
            if ("steam".equals(cookingmodel)) {
                List<EnumDataJsonBean> enumDataJsons = new ArrayList<>();
                EnumDataJsonBean enumDataJsonSteam = new EnumDataJsonBean();
                enumDataJsonSteam.setName("蒸汽模式");
                enumDataJsonSteam.setValue("steam");
                enumDataJsons.add(enumDataJsonSteam);
                EnumDataJsonBean enumDataJsonBake = new EnumDataJsonBean();
                enumDataJsonBake.setName("高温蒸汽模式");
                enumDataJsonBake.setValue("high_temp");
                enumDataJsons.add(enumDataJsonBake);

                recipeStepParaBean.setFunctionPointName("蒸模式");
                recipeStepParaBean.setFunctionPointCode("113");
                recipeStepParaBean.setDataType("enum");
                recipeStepParaBean.setNumUnit("");
                recipeStepParaBean.setEnumData(new Gson().toJson(enumDataJsons));
                recipeStepParaBean.setEnumDataJsons(enumDataJsons);
                recipeStepParaBean.setDbValue(Dbvalue);
            } else if ("bake".equals(cookingmodel)) {
                List<EnumDataJsonBean> enumDataJsons = new ArrayList<>();
                EnumDataJsonBean enumDataJsonSteam = new EnumDataJsonBean();
                enumDataJsonSteam.setName("后部风机模式");
                enumDataJsonSteam.setValue("rear_fan");
                enumDataJsons.add(enumDataJsonSteam);
                EnumDataJsonBean enumDataJsonBake = new EnumDataJsonBean();
                enumDataJsonBake.setName("顶内风机模式");
                enumDataJsonBake.setValue("top_in_fan");
                enumDataJsons.add(enumDataJsonBake);
                EnumDataJsonBean enumDataJson2 = new EnumDataJsonBean();
                enumDataJson2.setName("顶部内外模式");
                enumDataJson2.setValue("top_in_out");
                enumDataJsons.add(enumDataJson2);
                EnumDataJsonBean enumDataJson3 = new EnumDataJsonBean();
                enumDataJson3.setName("顶部内模式");
                enumDataJson3.setValue("top_in");
                enumDataJsons.add(enumDataJson3);
                EnumDataJsonBean enumDataJson4 = new EnumDataJsonBean();
                enumDataJson4.setName("后下风机模式");
                enumDataJson4.setValue("rear_down_fan");
                enumDataJsons.add(enumDataJson4);
                EnumDataJsonBean enumDataJson5 = new EnumDataJsonBean();
                enumDataJson5.setName("顶下风机模式");
                enumDataJson5.setValue("top_down_fan");
                enumDataJsons.add(enumDataJson5);
                EnumDataJsonBean enumDataJson6 = new EnumDataJsonBean();
                enumDataJson6.setName("外顶下部模式");
                enumDataJson6.setValue("outer_top_lower");
                enumDataJsons.add(enumDataJson6);

                EnumDataJsonBean enumDataJson7 = new EnumDataJsonBean();
                enumDataJson7.setName("独立烘焙模式");
                enumDataJson7.setValue("independent_bake");
                enumDataJsons.add(enumDataJson7);
                EnumDataJsonBean enumDataJson8 = new EnumDataJsonBean();
                enumDataJson8.setName("速热模式");
                enumDataJson8.setValue("fast_heat");
                enumDataJsons.add(enumDataJson8);
                EnumDataJsonBean enumDataJson9 = new EnumDataJsonBean();
                enumDataJson9.setName("一键烘干");
                enumDataJson9.setValue("drying");
                enumDataJsons.add(enumDataJson9);

                recipeStepParaBean.setFunctionPointName("烤模式");
                recipeStepParaBean.setFunctionPointCode("112");
                recipeStepParaBean.setDataType("enum");
                recipeStepParaBean.setNumUnit("");
                recipeStepParaBean.setEnumData(new Gson().toJson(enumDataJsons));
                recipeStepParaBean.setEnumDataJsons(enumDataJsons);
                recipeStepParaBean.setDbValue(Dbvalue);
            }
        } else if (type == 2) {
            // For numeric kinds the option list holds the range bounds as "minNum" and "maxNum"
            // entries instead of choices; getOptionNames reads them back by those names.
            List<EnumDataJsonBean> enumDataJsons = new ArrayList<>();
            EnumDataJsonBean enumDataJsonBake = new EnumDataJsonBean();
            enumDataJsonBake.setName("minNum");
            enumDataJsonBake.setValue(min);
            enumDataJsons.add(enumDataJsonBake);
            EnumDataJsonBean enumDataJsonSteam = new EnumDataJsonBean();
            enumDataJsonSteam.setName("maxNum");
            enumDataJsonSteam.setValue(max);
            enumDataJsons.add(enumDataJsonSteam);
            recipeStepParaBean.setFunctionPointName("温度");
            recipeStepParaBean.setFunctionPointCode("108");
            recipeStepParaBean.setDataType("int");
            recipeStepParaBean.setNumUnit("℃");
            recipeStepParaBean.setEnumData(new Gson().toJson(enumDataJsons));
            recipeStepParaBean.setEnumDataJsons(enumDataJsons);
            recipeStepParaBean.setDbValue(Dbvalue);
        } else if (type == 3) {
            List<EnumDataJsonBean> enumDataJsons = new ArrayList<>();
            EnumDataJsonBean enumDataJsonBake = new EnumDataJsonBean();
            enumDataJsonBake.setName("minNum");
            enumDataJsonBake.setValue(min);
            enumDataJsons.add(enumDataJsonBake);
            EnumDataJsonBean enumDataJsonSteam = new EnumDataJsonBean();
            enumDataJsonSteam.setName("maxNum");
            enumDataJsonSteam.setValue(max);
            enumDataJsons.add(enumDataJsonSteam);
            recipeStepParaBean.setFunctionPointName("时间");
            recipeStepParaBean.setFunctionPointCode("11");
            recipeStepParaBean.setDataType("int");
            recipeStepParaBean.setNumUnit("Min");
            recipeStepParaBean.setEnumData(new Gson().toJson(enumDataJsons));
            recipeStepParaBean.setEnumDataJsons(enumDataJsons);
            recipeStepParaBean.setDbValue(Dbvalue);
        } else if (type == 4) {
            List<EnumDataJsonBean> enumDataJsons = new ArrayList<>();
            EnumDataJsonBean enumDataJsonBake = new EnumDataJsonBean();
            enumDataJsonBake.setName("高湿");
            enumDataJsonBake.setValue("high");
            enumDataJsons.add(enumDataJsonBake);

            EnumDataJsonBean enumDataJsonSteam = new EnumDataJsonBean();
            enumDataJsonSteam.setName("中湿");
            enumDataJsonSteam.setValue("middle");
            enumDataJsons.add(enumDataJsonSteam);

            EnumDataJsonBean enumDataJsonSteam2 = new EnumDataJsonBean();
            enumDataJsonSteam2.setName("低湿");
            enumDataJsonSteam2.setValue("low");
            enumDataJsons.add(enumDataJsonSteam2);
            recipeStepParaBean.setFunctionPointName("嫩度选择");
            recipeStepParaBean.setFunctionPointCode("101");
            recipeStepParaBean.setDataType("enum");
            recipeStepParaBean.setNumUnit("");
            recipeStepParaBean.setEnumData(new Gson().toJson(enumDataJsons));
            recipeStepParaBean.setEnumDataJsons(enumDataJsons);
            recipeStepParaBean.setDbValue(Dbvalue);
            // Dbvalue may arrive either as a display name or as a stored value. A display name
            // such as "高湿" is turned into its stored value "high", and any other input is kept
            // unchanged.
            for (EnumDataJsonBean enumDataJsonBean : enumDataJsons) {
                if (enumDataJsonBean.getName().equals(Dbvalue)) {
                    recipeStepParaBean.setDbValue(enumDataJsonBean.getValue());
                    break;
                }
            }
        }

        return recipeStepParaBean;
    }

    /**
     * Returns the mode and sub-mode entries followed by whatever temperature, time and tenderness
     * entries the matched dp node lists. The result is empty when neither modeStr nor popModelStr
     * finds a match, and JSONException propagates when an expected key is missing.
     */
    public static List<RecipeStepParaBean> loadStepParas(Context context, String modeStr, String popModelStr) throws Exception {
        List<RecipeStepParaBean> stepParaBeans = new ArrayList<>();
        // Each top-level entry is expected to have "name", "code" and a "child" array of sub-mode
        // nodes.
        JSONArray dpArray = loadDpList(context);
        JSONObject dpj = null;
        int i = 0;
        for (i = 0; i < dpArray.length(); i++) {
            JSONObject jsonObject = dpArray.getJSONObject(i);
            // The mode value is "3" when the entry is named "烤模式" and "2" otherwise, matching the
            // option values in createStepParaBean type 0.
            String dbValue = "2";
            if (!"蒸模式".equals(jsonObject.getString("name")) && "烤模式".equals(jsonObject.getString("name"))) {
                dbValue = "3";
            }
            // A match by mode name takes that entry's first child as the sub-mode and stops the
            // whole scan.
            if (!TextUtils.isEmpty(modeStr) && modeStr.equals(jsonObject.getString("name"))) {
                stepParaBeans.add(createStepParaBean(0, null, dbValue, null, null));
                dpj = jsonObject.getJSONArray("child").getJSONObject(0);
                stepParaBeans.add(createStepParaBean(1, jsonObject.getString("code"), dpj.getString("code"), null, null));
                break;
            } else if (!TextUtils.isEmpty(popModelStr)) {
                for (int j = 0; j < jsonObject.getJSONArray("child").length(); j++) {
                    JSONObject modjson = jsonObject.getJSONArray("child").getJSONObject(j);
                    if (popModelStr.equals(modjson.getString("code"))) {
                        stepParaBeans.add(createStepParaBean(0, null, dbValue, null, null));
                        stepParaBeans.add(createStepParaBean(1, jsonObject.getString("code"), modjson.getString("code"), null, null));
                        dpj = modjson;
                        break;
                    }
                }
            }

        }
        // The chosen sub-mode node's own "child" array supplies the numeric settings. Each child
        // needs a "property" object, and its "dpId" picks the bean type; any other dpId is
        // skipped.
        if (dpj != null && dpj.has("child")) {
            for (i = 0; i < dpj.getJSONArray("child").length(); i++) {
                JSONObject modjson = dpj.getJSONArray("child").getJSONObject(i);
                JSONObject property = modjson.getJSONObject("property");
                if ("108".equals(modjson.getString("dpId"))) {
                    // The property's value, min and max strings pass straight into the temperature
                    // bean; time below works the same way, and tenderness uses only value.
                    stepParaBeans.add(createStepParaBean(2, null, property.getString("value"), property.getString("min"), property.getString("max")));
                } else if ("11".equals(modjson.getString("dpId"))) {
                    stepParaBeans.add(createStepParaBean(3, null, property.getString("value"), property.getString("min"), property.getString("max")));
                } else if ("101".equals(modjson.getString("dpId"))) {
                    stepParaBeans.add(createStepParaBean(4, null, property.getString("value"), null, null));
                }

            }
        }
        return stepParaBeans;
    }

    /**
     * 校验蒸烤参数 无合法步骤时手动获取 并增加蒸烤参数
     */
    public static List<RecipeCookStepBean> fillStepParas(Context context, List<RecipeCookStepBean> recipeCookStepBeans) throws Exception {
        // Keeps the parameters of the first valid steam/bake step only. Every step before it and
        // every step after it has its list replaced by an empty one, so at most one step carries
        // cooking parameters.
        boolean hasSteam = false;
        for (RecipeCookStepBean catCookStepBean : recipeCookStepBeans) {
            if (!hasSteam) {
                hasSteam = isSteamOrBakeStep(catCookStepBean);//菜谱蒸烤信息是否正常
                if (!hasSteam) {
                    // Once the flag becomes true it is never reset, so all later steps go through
                    // the else branch and are cleared.
                    catCookStepBean.setStepParaVos(new ArrayList<>());
                }
            } else {
                catCookStepBean.setStepParaVos(new ArrayList<>());
            }
        }
        // When no step passes the check, the last step gets a default steam set. An empty input
        // list makes get(size - 1) throw IndexOutOfBoundsException.
        if (!hasSteam) {
            recipeCookStepBeans.get(recipeCookStepBeans.size() - 1).setStepParaVos(RecipeUtils.loadStepParas(context, "蒸模式", null));
        }
        return recipeCookStepBeans;
    }


    /**
     * 清空菜谱相关核心页面
     */
    public static void finishRecipeActivities() {
        // Walks the app-wide activity stack and finishes every selection, operation and creation
        // screen it finds; activities of other types stay open.
        Iterator<AppCompatActivity> it = AppManager.getActivityStack().iterator();
        Activity tmp;
        while (it.hasNext()) {
            tmp = it.next();
            if (tmp instanceof SelectDeviceActivity
                    || tmp instanceof OperatorActivity
                    || tmp instanceof CreateRecipeActivity) {
                tmp.finish();
            }
        }
    }

    public static JSONArray loadDpList(Context context) throws Exception {
        // Reads the bundled dpList.json asset, takes the array under this key, and returns the
        // "child" array of that array's first element. A missing asset or key throws.
        return new JSONObject(ResourceUtils.readAssets(context, "dpList.json")).getJSONArray("rjwvefsagwakrnmw")
                .getJSONObject(0).getJSONArray("child");
    }

    public static List<RecipeCookStepBean> getCookStepList() {
        return cookStepList;
    }

    public static void setCookStepList(List<RecipeCookStepBean> cookStepList) {
        RecipeUtils.cookStepList = cookStepList;
    }

    /**
     * 创建步骤参数对象
     */
    public static PopParamBean createPopParam(RecipeStepParaBean paramName, String header, long stepId) {
        // The bean always gets stepId, paramName and header. The value fields are filled only when
        // an option list exists and the data type is bool, enum or int.
        PopParamBean popParamBean = new PopParamBean();
        try {
            popParamBean.setStepId(stepId);
            popParamBean.setParamName(paramName.getFunctionPointName());
            popParamBean.setHeader(header);
            if (paramName.getEnumDataJsons() != null && !paramName.getEnumDataJsons().isEmpty()) {
                // For enum and bool parameters, the stored dbValue is looked up among the options
                // to find its display name. If no option matches, the value fields stay empty.
                if (TextUtils.equals(paramName.getDataType(), "bool") || TextUtils.equals(paramName.getDataType(), "enum")) {
                    List<EnumDataJsonBean> jsonList = paramName.getEnumDataJsons();
                    for (EnumDataJsonBean enumDataJsonBean : jsonList) {
                        if (TextUtils.equals(enumDataJsonBean.getValue(), paramName.getDbValue())) {
                            popParamBean.setParamNameValue(enumDataJsonBean.getName());
                            popParamBean.setDbValue(enumDataJsonBean.getValue());
                            // The id must be a decimal long. If it is not, parseLong throws, the
                            // catch block below swallows the error, and setRecipeStepParaBean at
                            // the end is skipped.
                            popParamBean.setFunctionPointId(Long.parseLong(paramName.getId()));
                            popParamBean.setDpId(paramName.getFunctionPointCode());
                            popParamBean.setDataType(paramName.getDataType());
                            break;
                        }
                    }
                } else if (TextUtils.equals(paramName.getDataType(), "int")) {
                    // For int parameters the label is the value plus its unit; for example, a
                    // value of "180" with unit "℃" gives "180℃".
                    popParamBean.setParamNameValue(paramName.getDbValue() + paramName.getNumUnit());
                    popParamBean.setDbValue(paramName.getDbValue());
                    popParamBean.setFunctionPointId(Long.parseLong(paramName.getId()));
                    popParamBean.setDpId(paramName.getFunctionPointCode());
                    popParamBean.setDataType(paramName.getDataType());
                }
            }
            // Keeps the source parameter on the popup bean, because getOptionNames and
            // updatePopParamValue read the option list and type from it.
            popParamBean.setRecipeStepParaBean(paramName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return popParamBean;
    }

    /**
     * Returns null when there is no source parameter or no option list. Otherwise it returns
     * display strings in list order for enum-like types, or one string per step of the range for
     * int types.
     */
    public static String[] getOptionNames(PopParamBean popParamBean) {
        String[] options = null;
        if (popParamBean == null || popParamBean.getRecipeStepParaBean() == null) {
            return options;
        }
        RecipeStepParaBean recipeStepParaBean = popParamBean.getRecipeStepParaBean();
        List<EnumDataJsonBean> jsonList = recipeStepParaBean.getEnumDataJsons();
        if (jsonList == null || jsonList.isEmpty()) {
            return options;

        }

        // minNum and maxNum stay empty when the entries are missing, which fails the numeric check
        // below and leaves options null.
        if (TextUtils.equals(recipeStepParaBean.getDataType(), "int")) {
            int stepLength = recipeStepParaBean.getStepLength();
            String minNum = "";
            String maxNum = "";
            for (int i = 0; i < jsonList.size(); i++) {
                if (TextUtils.equals(jsonList.get(i).getName(), "minNum")) {
                    minNum = jsonList.get(i).getValue();
                } else if (TextUtils.equals(jsonList.get(i).getName(), "maxNum")) {
                    maxNum = jsonList.get(i).getValue();
                }
            }
            // The range is built only when both bounds pass StringUtil.isNumeric and the step
            // length is non-zero; otherwise the method returns null.
            if (StringUtil.isNumeric(minNum) && StringUtil.isNumeric(maxNum) && stepLength != 0) {
                long pLong1 = Long.parseLong(maxNum);
                long pLong2 = Long.parseLong(minNum);
                long pLong3 = (pLong1 - pLong2);
                // Sized as (max - min) / step + 1. For example, min 30, max 230 and step 5 give 41
                // slots, from "30℃" to "230℃".
                options = new String[(int) (pLong3 / stepLength) + 1];
                List<Long> list = new ArrayList<>();
                for (long i = Long.parseLong(minNum); i <= Long.parseLong(maxNum); i += stepLength) {
                    list.add(i);
                }

                for (int i = 0; i < list.size(); i++) {
                    options[i] = list.get(i) + recipeStepParaBean.getNumUnit();
                }
            }

        } else {
            // Enum and bool parameters offer their option names, such as "高湿", "中湿" and "低湿" for
            // tenderness.
            options = new String[jsonList.size()];
            for (int i = 0; i < jsonList.size(); i++) {
                options[i] = jsonList.get(i).getName();
            }

        }
        return options;
    }

    /**
     * 更新菜谱步骤时，能够修改步骤参数，要在这里进行更新
     */
    public static PopParamBean updatePopParamValue(PopParamBean popParamBean, String valueName) {
        // Changes only dbValue on the given bean and returns that same object. paramNameValue
        // keeps its old label.
        if (popParamBean == null) {
            return popParamBean;
        }
        RecipeStepParaBean recipeStepParaBean = popParamBean.getRecipeStepParaBean();
        if (recipeStepParaBean == null) {
            return popParamBean;
        }
        if (recipeStepParaBean.getEnumDataJsons() != null && !recipeStepParaBean.getEnumDataJsons().isEmpty()) {
            if (TextUtils.equals(recipeStepParaBean.getDataType(), "bool") || TextUtils.equals(recipeStepParaBean.getDataType(), "enum")) {
                List<EnumDataJsonBean> jsonList = recipeStepParaBean.getEnumDataJsons();
                for (EnumDataJsonBean enumDataJsonBean : jsonList) {
                    // valueName must be a display name. The first option whose name matches sets
                    // dbValue to that option's value, and an unknown name leaves dbValue
                    // unchanged.
                    if (TextUtils.equals(enumDataJsonBean.getName(), valueName)) {
                        popParamBean.setDbValue(enumDataJsonBean.getValue());
                        break;
                    }
                }
            } else if (TextUtils.equals(recipeStepParaBean.getDataType(), "int")) {
                // For int parameters, valueName is stored exactly as given, with no parsing and no
                // unit removed.
                popParamBean.setDbValue(valueName);
            }
        }
        return popParamBean;
    }

    /**
     * 获取菜谱等级对应的名称
     */
    public static String getRecipeLevelName(Context mContext, String reciprocal) {
        // Empty or null input gives an empty string without using the context.
        if (TextUtils.isEmpty(reciprocal)) {
            return "";
        }
        String strReciprocal = "";
        // The comparison ignores case through toLowerCase, so "Simple" and "SIMPLE" both map to
        // the simple label.
        if (TextUtils.equals(reciprocal.toLowerCase(), "simple")) {
            strReciprocal = mContext.getString(R.string.recipe_simple);
        } else if (TextUtils.equals(reciprocal.toLowerCase(), "middle")) {
            strReciprocal = mContext.getString(R.string.recipe_medium);
        } else {
            strReciprocal = mContext.getString(R.string.recipe_difficult);
        }
        return strReciprocal;
    }

}
