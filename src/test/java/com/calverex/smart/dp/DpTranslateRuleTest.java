/*
 * Builds translation rules from key points, then checks which origin and code each rule accepts
 * and the text it gives for a raw value. It also checks a temperature formula with and without
 * rules. Every rule built here has origin "lamp", and its id equals its capability.
 */
package com.calverex.smart.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.device.list.api.bean.dp.DpHelperKt;
import com.calverex.smart.device.list.api.bean.dp.DpTempFormula;
import com.calverex.smart.dp.extended.bean.DpKeyPoint;
import com.calverex.smart.dp.extended.bean.DpTranslateRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A data point's display rules: a translation rule's codes and shown values, and a formula's arithmetic. */
@RunWith(RobolectricTestRunner.class)
public class DpTranslateRuleTest {
    private static DpKeyPoint point(int dpValue, int displayValue, String unit) {
        DpKeyPoint point = new DpKeyPoint();
        point.setDpValue(dpValue);
        point.setDisplayValue(displayValue);
        point.setUnit(unit);
        return point;
    }

    /**
     * The capability decides which codes a rule accepts and how it translates a value, as the
     * assertions below show.
     */
    private static DpTranslateRule rule(String capability, DpKeyPoint... points) {
        DpTranslateRule rule = new DpTranslateRule();
        rule.setId(capability);
        rule.setOriginId("lamp");
        rule.setCapability(capability);
        rule.setKeyPoints(Arrays.asList(points));
        return rule;
    }

    @Test
    public void rulesTakeTheirCodesAndShowValuesOnTheLineBetweenKeyPoints() {
        DpTranslateRule temp = rule("temp", point(0, 2700, "K"), point(1000, 6500, "K"));
        // A rule accepts only its own origin and a code that its capability covers; an empty code
        // is refused.
        assertTrue(temp.accept("lamp", "temp_value"));
        assertFalse(temp.accept("plug", "temp_value"));
        assertFalse(temp.accept("lamp", "bright_value"));
        assertFalse(temp.accept("lamp", ""));
        // 500 lies halfway from 0 to 1000, so the shown value is 2700 + 500 × (6500 − 2700) / 1000
        // = 4600, followed by the key point's unit.
        assertEquals("4600K", temp.translate("temp_value", null, 500));
        // Below the first key point the value is held at that point's display value; without the
        // hold, −5 would give 2681.
        assertEquals("2700", temp.translateWithoutUnit("temp_value", null, -5));

        DpTranslateRule bright = rule("thousand", point(10, 1, "%"), point(1000, 100, "%"));
        // The "thousand" capability also accepts a suffixed brightness code.
        assertTrue(bright.accept("lamp", "bright_value_v2"));
        // Interpolating from (10, 1) to (1000, 100) gives 1 + (500 − 10) × 99 / 990 = 50.
        assertEquals("50%", bright.translate("bright_value", null, 500));

        // Both key points have dpValue 0, so this result cannot come from a line between them. The
        // two matter capabilities give 34 and 35 for the same 250 and the same key points.
        DpTranslateRule matter = rule("mattertemp", point(0, 6500, "%"), point(0, 2700, "%"));
        assertTrue(matter.accept("lamp", "color_temperature_mireds"));
        assertEquals("34", matter.translateWithoutUnit("color_temperature_mireds", null, 250));
        // translate does not check accept first, so code "k" is still translated.
        assertEquals("35", rule("mattertemp1", point(0, 6500, ""), point(0, 2700, "")).translateWithoutUnit("k", null, 250));
        // A rule with capability "other" and a single key point yields null.
        assertNull(rule("other", point(0, 0, "")).translateWithoutUnit("k", null, 1));
    }

    private static DpTempFormula.Rule op(String action, double value) {
        DpTempFormula.Rule rule = new DpTempFormula.Rule();
        rule.setAction(action);
        rule.setValue(value);
        return rule;
    }

    @Test
    public void aFormulaScalesThenRunsItsRulesInOrder() {
        DpTempFormula formula = new DpTempFormula();
        // With no rules the formula only applies the scale: 255 with scale 1 gives 25.5.
        assertEquals(25.5, DpHelperKt.calculate(255, 1, formula), 1e-9);
        formula.setRules(Arrays.asList(op("*", 2), op("-", 1), op("%", 7), op("/", 10)));
        // The same input through the four rules gives 5.0, so changing a rule's action, its value
        // or its place in the list changes this result.
        assertEquals(5.0, DpHelperKt.calculate(255, 1, formula), 1e-9);
    }
}
