package rk.android.app.broadcast.BarChart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The bar, 1 to 7, that a week page highlights when it is first drawn. It travels in the page
 * fragment's arguments, so it is Parcelable.
 */
public class ObjectHighlightValue implements Parcelable {
    int highlight;

    public ObjectHighlightValue(int highlight) {
        this.highlight = highlight;
    }

    protected ObjectHighlightValue(Parcel in) {
        highlight = in.readInt();
    }

    public static final Creator<ObjectHighlightValue> CREATOR = new Creator<ObjectHighlightValue>() {
        @Override
        public ObjectHighlightValue createFromParcel(Parcel in) {
            return new ObjectHighlightValue(in);
        }

        @Override
        public ObjectHighlightValue[] newArray(int size) {
            return new ObjectHighlightValue[size];
        }
    };

    public int getHighlight() {
        return highlight;
    }

    public void setHighlight(int highlight) {
        this.highlight = highlight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(highlight);
    }
}
