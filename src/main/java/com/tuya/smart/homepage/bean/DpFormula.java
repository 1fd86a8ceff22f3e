/*
 * Converts a numeric data-point value into display text in another unit. The unit lists, the rule
 * list and the rounding flag are plain settable fields. The translator, the pattern and the format
 * cache are skipped by fastjson serialization and must be set at run time. translate asks the
 * translator for the target unit and the converted number, and format then renders that number
 * with the data point's scale and appends the unit.
 */
package com.tuya.smart.homepage.bean;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.calverex.smart.commonbiz.bean.INumDpParseBean;
import com.tuya.smart.homepage.translator.IDpTranslator;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

@Deprecated
public class DpFormula {

    private List<String> srcUnits;
    private List<String> dstUnits;

    @JSONField(serialize = false)
    private IDpTranslator mTranslator;

    private boolean upperRound;

    private List<Rule> rules;

    @JSONField(serialize = false)
    private String pattern;
    @JSONField(serialize = false)
    private SparseArray<DecimalFormat> mDecimalFormatSparseArray;

    /**
     * Only stores a numeric value and an action string; nothing in this class interprets them.
     */
    public static class Rule{
        private double value;
        private String action;

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }
    }

    public List<String> getDstUnits() {
        return dstUnits;
    }

    public List<Rule> getRules() {
        return rules;
    }

    public List<String> getSrcUnits() {
        return srcUnits;
    }

    public IDpTranslator getTranslator() {
        return mTranslator;
    }

    public boolean isUpperRound() {
        return upperRound;
    }

    public void setDstUnits(List<String> dstUnits) {
        this.dstUnits = dstUnits;
    }

    public void setRules(List<Rule> rules) {
        this.rules = rules;
    }

    public void setSrcUnits(List<String> srcUnits) {
        this.srcUnits = srcUnits;
    }

    public void setTranslator(IDpTranslator translator) {
        this.mTranslator = translator;
    }

    public void setUpperRound(boolean upperRound) {
        this.upperRound = upperRound;
    }

    public String translate(HomeItemUIBean homeItemUIBean, INumDpParseBean numDpParseBean, @Nullable String def) {
        // The current value is cast to int, so a fractional value such as 12.7 is passed on as 12.
        return translate(homeItemUIBean, numDpParseBean, (int) numDpParseBean.getCurDpValue(), def);
    }

    public String translate(HomeItemUIBean homeItemUIBean, INumDpParseBean numDpParseBean, int curDpValue, @Nullable String def) {
        String dst = mTranslator.getDst(homeItemUIBean);
        // When the translator's target unit already equals the data point's unit, no conversion is
        // done and def is returned as given, possibly null.
        if(TextUtils.equals(dst, numDpParseBean.getUnit())){
            return def;
        }
        double res = mTranslator.translate(homeItemUIBean, numDpParseBean, this,  curDpValue);
        return format(res, numDpParseBean.getScale(), dst);
    }


    /**
     * @param scale 保留的小数位数
     */
    public String format(double res, int scale, String unit) {
        // The cache is created lazily and keyed by scale, so the DecimalFormat for each scale is
        // built only once.
        if(mDecimalFormatSparseArray == null){
            mDecimalFormatSparseArray = new SparseArray<>(3);
        }
        DecimalFormat decimalFormat = mDecimalFormatSparseArray.get(scale);
        if(decimalFormat == null){

            // Scale 0 gives the pattern "#" and scale 2 gives "#.##"; a negative scale also gives
            // "#". Optional # digits drop trailing zeros, so 3.4 at scale 2 prints "3.4".
            StringBuilder builder = new StringBuilder("#");
            for (int i = 0; i < scale; i++) {
                if(i == 0){
                    builder.append(".");
                }
                builder.append("#");
            }
            pattern = builder.toString();
            decimalFormat = new DecimalFormat(pattern);
            mDecimalFormatSparseArray.put(scale, decimalFormat);

            // The rounding mode is fixed when a format is first cached, so changing upperRound
            // later does not affect scales already cached. For 3.456 at scale 2, CEILING gives
            // "3.46" and FLOOR gives "3.45". For -3.456, CEILING gives "-3.45", rounding toward
            // zero.
            if(this.upperRound){
                decimalFormat.setRoundingMode(RoundingMode.CEILING);
            } else {
                decimalFormat.setRoundingMode(RoundingMode.FLOOR);
            }
        }
        // The unit is appended with no separator, so "3.45" with the unit "kWh" becomes "3.45kWh".
        return decimalFormat.format(res) + unit;
    }
}
