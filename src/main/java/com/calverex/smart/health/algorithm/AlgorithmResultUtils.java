/*
 * Works out a body scale measurement: the body mass index from weight and height, and, with the
 * impedance, the fat-free mass by the bioelectrical impedance equations of Sun et al. (2003), men:
 * -10.68 + 0.65 H^2/R + 0.26 W + 0.02 R, women: -9.53 + 0.69 H^2/R + 0.17 W + 0.02 R (H cm, R ohm,
 * W kg), the body fat as the rest of the weight, and the body water as 73 % of the fat-free mass.
 */
package com.calverex.smart.health.algorithm;

import com.calverex.smart.health.algorithm.bean.ScaleDetailData;
import com.calverex.smart.health.bean.scale.ScaleTrendData;
import com.calverex.smart.health.bean.user.UserInfo;

import java.util.Calendar;

public final class AlgorithmResultUtils {
    private AlgorithmResultUtils() {
    }

    public static ScaleDetailData getItemAlgorithmResult(UserInfo user, ScaleTrendData data, boolean withImpedance) {
        ScaleDetailData result = new ScaleDetailData();
        result.age = age(user.birthday, data.gmt_create);
        result.weight = data.weight;
        double meters = user.height / 100;
        if (meters > 0) result.bmi = round(data.weight / (meters * meters));
        if (withImpedance && data.body_r > 0 && user.height > 0 && data.weight > 0) {
            double index = user.height * user.height / data.body_r;
            double ffm = user.sex == 1
                    ? -10.68 + 0.65 * index + 0.26 * data.weight + 0.02 * data.body_r
                    : -9.53 + 0.69 * index + 0.17 * data.weight + 0.02 * data.body_r;
            ffm = Math.max(0, Math.min(ffm, data.weight));
            result.fatFreeMass = round(ffm);
            result.bodyFat = round((data.weight - ffm) / data.weight * 100);
            result.bodyWater = round(0.73 * ffm / data.weight * 100);
        }
        return result;
    }

    private static int age(long birthday, long at) {
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(at > 0 ? at : System.currentTimeMillis());
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }
}
