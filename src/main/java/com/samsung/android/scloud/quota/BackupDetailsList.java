/*
 * Parcelable record of one device's backup, holding its size and last backup time as boxed Longs,
 * plus a comparator that orders records newest first. The parcel layout is string, string, long,
 * string, long, and the Parcel constructor reads it in the same order. The Longs are unboxed by
 * writeLong, so a null size or timestamp throws NullPointerException when parceling. The
 * comparator also needs a non-null time on both sides.
 */
package com.samsung.android.scloud.quota;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

public class BackupDetailsList implements Parcelable{

    /* Information about the information of a Backup */
    private String mDeviceId;
    private String mClientDeviceID;
    /**
     * Boxed, but readLong on the way back always yields a non-null value.
     */
    private Long mBackupSize;
    private String mModelNumber;
    private Long mTimeStamp;

    public BackupDetailsList(String deviceId, String clientDeviceID, Long size, String model, Long timeStamp) {

        this.mDeviceId = deviceId;
        this.mClientDeviceID = clientDeviceID;
        this.mBackupSize = size;
        this.mModelNumber = model;
        this.mTimeStamp = timeStamp;

    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getModelNumber() {
        return mModelNumber;
    }

    public Long getLastBackupTime() {
        return mTimeStamp;
    }

    public String getClientDeviceId() {
        return this.mClientDeviceID;
    }

    public Long getBackupSize() {
        return mBackupSize;
    }

    public BackupDetailsList (Parcel in){
        this.mDeviceId = in.readString();
        this.mClientDeviceID = in.readString();
        this.mBackupSize = in.readLong();
        this.mModelNumber = in.readString();
        this.mTimeStamp = in.readLong();
    }


    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDeviceId);
        dest.writeString(mClientDeviceID);
        // Auto-unboxing happens here, so mBackupSize must be non-null.
        dest.writeLong(mBackupSize);
        dest.writeString(mModelNumber);
        dest.writeLong(mTimeStamp);
    }

    public static final Parcelable.Creator<BackupDetailsList> CREATOR = new Parcelable.Creator<BackupDetailsList>() {
        public BackupDetailsList createFromParcel(Parcel in) {
            return new BackupDetailsList(in);
        }

        public BackupDetailsList[] newArray(int size) {
            return new BackupDetailsList[size];
        }
    };

    /*
     * Comparator for sorting the list on the basis of last backup date.
     */
    static class BackupTimeComparator implements Comparator<BackupDetailsList> {
        @Override
        public int compare(BackupDetailsList obj1, BackupDetailsList obj2) {
            // Comparing obj2 to obj1 reverses natural order: for records with times 100 and 200,
            // compare(r100, r200) is positive, so r200 sorts first.
            return (obj2.getLastBackupTime().compareTo(obj1.getLastBackupTime()));
        }
    }
}
