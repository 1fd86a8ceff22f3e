package com.calverex.smart.rnplugin.trctsensorsdbmanager.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One sensor reading a panel keeps: the sensor's name, its x, y and z, and the time in ms. */
@Entity(tableName = "sensors_data")
public class SensorsData {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String type;
    public double x;
    public double y;
    public double z;
    public long timestamp;
}
