/*
 * Parcelable value object for one device's backup: device name, client device id, latest backup
 * date, size and model name as strings, plus a Boolean flag. The two constructors fill different
 * subsets and leave the rest null. writeToParcel and the Parcel constructor must keep the same
 * field order, because the reader takes values strictly in the order they were written. CREATOR
 * uses that constructor to rebuild instances when they cross a process boundary.
 */
package com.samsung.android.scloud.quota;

import android.os.Parcel;
import android.os.Parcelable;

public class BackupDetails implements Parcelable {
    /* Information about the information of a Backup */
    private String mDeviceName;
    private String mClientDeviceName;
    private String mLatestBackupDate;
    private String mSize;
    private String mModelName;
    /**
     * Boxed, so it may be null; writeValue and readValue carry the null across a parcel unchanged.
     */
    private Boolean mFlag;

    public BackupDetails(String deviceName, String clientDevicdeID,
            String lastestBackupDate, String size,String modelName) {

        this.mDeviceName = deviceName;
        this.mClientDeviceName = clientDevicdeID;
        this.mLatestBackupDate = lastestBackupDate;
        this.mSize = size;
        this.mModelName = modelName;
    }

    /**
     * This form leaves date, size and model null; writeString handles the nulls when parceling.
     */
    public BackupDetails(String deviceName, String ClientDeviceName,Boolean flag) {
        this.mDeviceName = deviceName;
        this.mClientDeviceName = ClientDeviceName;
        this.mFlag = flag;
    }

    public BackupDetails (Parcel in){
        this.mDeviceName = in.readString();
        this.mClientDeviceName = in.readString();
        this.mLatestBackupDate = in.readString();
        this.mSize = in.readString();
        this.mModelName = in.readString();
        // The null class loader suffices because a Boolean needs no custom class loading.
        this.mFlag = (Boolean) in.readValue(null);
    }

    public String deviceName() {
        return mDeviceName;
    }

    public String getModelName() {
        return mModelName;
    }

    public String latestBackupDate() {
        return mLatestBackupDate;
    }

    public String size() {
        return mSize;
    }

    /**
     * Returns the second constructor argument from either constructor.
     */
    public String getClientDeviceID() {
        return mClientDeviceName;
    }

    public Boolean getFlag() {
        return mFlag;
    }

    public void setFlag(Boolean mFlag) {
        this.mFlag = mFlag;
    }

    public int describeContents() {
        // No file descriptors are written, so no content flags apply.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDeviceName);
        dest.writeString(mClientDeviceName);
        dest.writeString(mLatestBackupDate);
        dest.writeString(mSize);
        dest.writeString(mModelName);
        dest.writeValue(mFlag);
    }

    public static final Parcelable.Creator<BackupDetails> CREATOR = new Parcelable.Creator<BackupDetails>() {

        public BackupDetails createFromParcel(Parcel in) {
            return new BackupDetails(in);
        }

        public BackupDetails[] newArray(int size) {
            return new BackupDetails[size];
        }
    };
}
