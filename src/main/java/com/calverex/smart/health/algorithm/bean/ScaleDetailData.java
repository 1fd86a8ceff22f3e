/*
 * A body scale measurement worked out: the person's age, the body mass index and, where the
 * impedance was measured, the fat-free mass (kg), body fat and body water (percent of the weight).
 */
package com.calverex.smart.health.algorithm.bean;

public class ScaleDetailData {
    public int age;
    public double weight;
    public double bmi;
    public Double fatFreeMass;
    public Double bodyFat;
    public Double bodyWater;
}
