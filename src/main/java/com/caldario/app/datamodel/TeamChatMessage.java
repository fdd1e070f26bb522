package com.caldario.app.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data holder class for chat messages of the team.
 */
public class TeamChatMessage implements Parcelable {
    /**
     * Values for headerStatus that tell the chat list which date header, if any, goes above this
     * message.
     */
    public static final int STATE_DISPLAY_TODAY_HEADER = 0;
    public static final int STATE_DISPLAY_YESTERDAY_HEADER = 1;
    public static final int STATE_DISPLAY_DATE_HEADER = 2;
    /**
     * This is also the initial value of headerStatus, so a message shows no header until it is
     * given another state.
     */
    public static final int STATE_HIDE_DATE_HEADER = -1;

    public static final Parcelable.Creator<TeamChatMessage> CREATOR = new Parcelable.Creator<TeamChatMessage>() {
        @Override
        public TeamChatMessage createFromParcel(Parcel in) {
            return new TeamChatMessage(in);
        }

        @Override
        public TeamChatMessage[] newArray(int size) {
            return new TeamChatMessage[size];
        }
    };

    /**
     * Fields start as empty strings so getters return "" rather than null. A null passed to the
     * constructor or read from a parcel still replaces the default.
     */
    private String senderId = "";
    private String senderProfileImageUrl = "";
    private String senderNickName = "";
    private String message = "";
    private String date = "";
    private boolean isFromCurrentUser = false;

    /**
     * -1 equals STATE_HIDE_DATE_HEADER.
     */
    private int headerStatus = STATE_HIDE_DATE_HEADER;
    private long createdAt = 0;

    /**
     * Fields are read in the exact order writeToParcel writes them. Any non-zero byte reads back
     * as isFromCurrentUser true.
     */
    protected TeamChatMessage(Parcel in) {
        senderId = in.readString();
        senderProfileImageUrl = in.readString();
        senderNickName = in.readString();
        message = in.readString();
        date = in.readString();
        isFromCurrentUser = in.readByte() != 0;
        headerStatus = in.readInt();
        createdAt = in.readLong();
    }

    /**
     * Constructor that initialize message model with given parameters
     *
     * @param senderId String object that contains identifier information for sender of message.
     * @param senderProfileImageUrl  String object that contains the profile image url of the sender.
     * @param senderNickName String object that contains nickname of the sender.
     * @param message String object that contains actual message.
     * @param date String object that contains timestamp of message.
     * @param isFromCurrentUser boolean flag that states whether current user is sender of message.
     * @param headerStatus int object to determine if we should display date header or remove it.
     * @param createdAt long object that contains creation time of message.
     */
    public TeamChatMessage(String senderId,
                           String senderProfileImageUrl,
                           String senderNickName,
                           String message,
                           String date,
                           boolean isFromCurrentUser,
                           int headerStatus,
                           long createdAt) {
        this.senderId = senderId;
        this.senderProfileImageUrl = senderProfileImageUrl;
        this.senderNickName = senderNickName;
        this.message = message;
        this.date = date;
        this.isFromCurrentUser = isFromCurrentUser;
        this.headerStatus = headerStatus;
        this.createdAt = createdAt;
    }

    public String getSenderId() { return senderId; }

    public String getSenderProfileImageUrl() { return senderProfileImageUrl; }

    public String getSenderNickName() { return senderNickName; }

    public String getMessage() { return message; }

    public String getDate() { return date; }

    public boolean isFromCurrentUser() { return isFromCurrentUser; }

    public int getHeaderStatus() { return headerStatus; }

    public long getCreatedAt() { return createdAt; }

    public void setSenderId(String senderId) { this.senderId = senderId; }

    public void setSenderProfileImageUrl(String senderProfileImageUrl) { this.senderProfileImageUrl = senderProfileImageUrl; }

    public void setSenderNickName(String senderNickName) { this.senderNickName = senderNickName; }

    public void setMessage(String message) { this.message = message; }

    public void setDate(String date) { this.date = date; }

    public void setFromCurrentUser(boolean fromCurrentUser) { isFromCurrentUser = fromCurrentUser; }

    public void setHeaderStatus(int headerStatus) { this.headerStatus = headerStatus; }

    public void setCreatedAt(long createdAt) { this.createdAt = createdAt; }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the parcel layout expected by the Parcel constructor, so change both together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(senderId);
        dest.writeString(senderProfileImageUrl);
        dest.writeString(senderNickName);
        dest.writeString(message);
        dest.writeString(date);
        // The boolean travels as a single byte, 1 or 0.
        dest.writeByte((byte) (isFromCurrentUser ? 1 : 0));
        dest.writeInt(headerStatus);
        dest.writeLong(createdAt);
    }
}
