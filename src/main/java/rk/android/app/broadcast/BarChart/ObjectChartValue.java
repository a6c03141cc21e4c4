package rk.android.app.broadcast.BarChart;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * One bar of a week page: its x position, its count and the day it stands for. It travels in the
 * page fragment's arguments, so it is Parcelable.
 */
public class ObjectChartValue implements Parcelable {
    Float xValue, yValue;
    Date date;

    public ObjectChartValue(Float xValue, Float yValue, Date date) {
        this.xValue = xValue;
        this.yValue = yValue;
        this.date = date;
    }

    protected ObjectChartValue(Parcel in) {
        xValue = in.readFloat();
        yValue = in.readFloat();
        date = new Date(in.readLong());
    }

    public static final Creator<ObjectChartValue> CREATOR = new Creator<ObjectChartValue>() {
        @Override
        public ObjectChartValue createFromParcel(Parcel in) {
            return new ObjectChartValue(in);
        }

        @Override
        public ObjectChartValue[] newArray(int size) {
            return new ObjectChartValue[size];
        }
    };

    public Float getyValue() {
        return yValue;
    }

    public Date getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat(xValue);
        parcel.writeFloat(yValue);
        parcel.writeLong(date.getTime());
    }
}
