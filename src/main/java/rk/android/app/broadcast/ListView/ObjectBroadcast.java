/*
 * Holds the data for one list row in one of two shapes: a broadcast action row (name, count, icon,
 * action, time, receive mode) or an intent extra row (extra name, state, icon). Each constructor
 * copies the state it gets into both receiveType and extraState, so the text getters and the icon
 * getters work on either shape. The getters turn those stored strings into display text, drawable
 * ids and color resource ids for the three list adapters.
 */
package rk.android.app.broadcast.ListView;

import android.content.Context;

import java.util.Date;

import rk.android.app.broadcast.R;

public class ObjectBroadcast {
    /**
     * These are the mode strings that receiveType and extraState are compared against;
     * getExtraState matches the same values as literals, and the receiver uses the same strings,
     * so a renamed value must change in all of them.
     */
    String RADIO_ALL_BROADCAST = "RADIO_ALL_BROADCAST",
            RADIO_NO_BROADCAST = "RADIO_NO_BROADCAST",
            RADIO_LIM_BROADCAST = "RADIO_LIM_BROADCAST",
            RADIO_LIM_BROADCAST_DEFAULT = "RADIO_LIM_BROADCAST_DEFAULT";

    String broadcastName;
    int numberOfBroadcast, imageBroadcast;
    String broadcastAction;
    int imageColor;
    String receiveType, extraState, extraName;
    Date time;

    /**
     * Action-row shape: extraState mirrors receiveType so getExtraState can show the mode as text,
     * and extraName stays null so getImageBroadcast returns the icon passed here.
     */
    public ObjectBroadcast(String broadcastName, int numberOfBroadcast, int imageBroadcast, String broadcastAction, Date time, String receiveType) {
        this.broadcastName = broadcastName;
        this.numberOfBroadcast = numberOfBroadcast;
        this.imageBroadcast = imageBroadcast;
        this.broadcastAction = broadcastAction;
        this.time = time;
        this.receiveType = receiveType;
        this.extraState = this.receiveType;
    }

    /**
     * Extra-row shape: broadcastName, broadcastAction and time stay null and the count stays 0;
     * receiveType mirrors the state so the tint getter can read it.
     */
    public ObjectBroadcast(String extraName, String extraState, int imageBroadcast) {
        this.extraName = extraName;
        this.extraState = extraState;
        this.imageBroadcast = imageBroadcast;
        this.receiveType = this.extraState;
    }

    public Date getTime() {
        return time;
    }

    public String getBroadcastName() {
        return broadcastName;
    }

    public int getNumberOfBroadcast() {
        return numberOfBroadcast;
    }

    public int getImageBroadcast() {
        // The icon override applies only to rows with an extra name; for example, state
        // "RADIO_NO_BROADCAST" gives the notifications-off icon, while "1" or
        // "RADIO_LIM_BROADCAST_DEFAULT" fall through to the stored icon.
        if (this.extraName != null && this.extraState != null) {
            if (this.extraState.equals(RADIO_ALL_BROADCAST)) return R.drawable.round_notifications_none_24;
            if (this.extraState.equals(RADIO_NO_BROADCAST)) return R.drawable.round_notifications_off_24;
            if (this.extraState.equals(RADIO_LIM_BROADCAST)) return R.drawable.round_notifications_paused_24;
        }
        return imageBroadcast;
    }

    public String getBroadcastAction() {
        return broadcastAction;
    }

    public String getExtraName() {
        return getTitleCaseString(extraName);
    }

    public String getExtraState() {
        // "0" and "1" read as Off/On when the extra name contains "state" in any case, else
        // False/True; for example, extra "wifi_state" with "1" shows "On", and "enabled" with "0"
        // shows "False".
        switch (this.extraState) {
            case "0": return this.extraName.toLowerCase().contains("state") ? "Off" : "False";
            case "1": return this.extraName.toLowerCase().contains("state") ? "On" : "True";
            case "-1": return "Unknown";
            case "RADIO_NO_BROADCAST": return "No Broadcasts";
            case "RADIO_LIM_BROADCAST": return "Limited Broadcasts";
            case "RADIO_ALL_BROADCAST": return "All Broadcasts";
            case "RADIO_LIM_BROADCAST_DEFAULT": return "Restricted Limited Broadcasts";
            default: return this.extraState;
        }
}

    /**
     * Title-cases each whitespace-separated word: the first non-whitespace character after
     * whitespace or at the start goes to title case and the rest to lower case, so "NETWORK info"
     * becomes "Network Info". Underscores are not whitespace, so "WIFI_STATE" becomes
     * "Wifi_state"; null returns null.
     */
    public String getTitleCaseString(String text) {
        if (text == null) return null;
        final StringBuilder result = new StringBuilder(text);
        final int stringLength = result.length();
        boolean nextIsUpperCase = true;
        for (int index = 0; index < stringLength; index++) {
            final char curChar = result.charAt(index);
            if (nextIsUpperCase) {
                if (!Character.isWhitespace(curChar)) {
                    result.setCharAt(index, Character.toTitleCase(curChar));
                    nextIsUpperCase = false;
                }
            } else if (Character.isWhitespace(curChar)) {
                nextIsUpperCase = true;
            } else {
                result.setCharAt(index, Character.toLowerCase(curChar));
            }
        }
        return result.toString();
    }

    public void setNumberOfBroadcast(int numberOfBroadcast) {
        this.numberOfBroadcast = numberOfBroadcast;
    }


    public String getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(String receiveType) {
        // Both shapes of row show extraState as text (action rows on the manage screen), so it is
        // kept in step with receiveType, and the text and the icon agree.
        this.extraState = receiveType;
        this.receiveType = receiveType;
    }

    /**
     * Any unlisted value keeps the all-notifications icon; only the restricted default mode gets
     * the info icon.
     */
    public int getReceiveTypeImage() {
        int image = R.drawable.round_notifications_none_24;
        if (receiveType.equals(RADIO_ALL_BROADCAST))
            image = R.drawable.round_notifications_none_24;
        if (receiveType.equals(RADIO_NO_BROADCAST)) image = R.drawable.round_notifications_off_24;
        if (receiveType.equals(RADIO_LIM_BROADCAST)) image = R.drawable.round_notifications_paused_24;
        if (receiveType.equals(RADIO_LIM_BROADCAST_DEFAULT)) image = R.drawable.outline_info_24;
        return image;
    }

    /**
     * Returns a color resource id, not a color value; callers resolve it with
     * ContextCompat.getColor. The restricted default mode and any unknown value get lightIcon.
     */
    public int getReceiveTypeImageColor(Context context) {
        int color = R.color.lightIcon;
        if (receiveType.equals(RADIO_ALL_BROADCAST)) color = R.color.lightIcon;
        if (receiveType.equals(RADIO_NO_BROADCAST)) color = R.color.lightError;
        if (receiveType.equals(RADIO_LIM_BROADCAST)) color = R.color.lightPrimary;
        return color;
    }
}
