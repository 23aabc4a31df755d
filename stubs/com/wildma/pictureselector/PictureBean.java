/* Working replacement for PictureSelector (com.wildma.pictureselector), written from the app's callers: the picked picture, returned under PictureSelector.PICTURE_RESULT. */
package com.wildma.pictureselector;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class PictureBean implements Parcelable {

    private final Uri uri;

    public PictureBean(Uri uri) {
        this.uri = uri;
    }

    protected PictureBean(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    /** A file: uri of the picture copied into the app's own storage. */
    public Uri getUri() {
        return uri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PictureBean> CREATOR = new Creator<PictureBean>() {
        @Override
        public PictureBean createFromParcel(Parcel in) {
            return new PictureBean(in);
        }

        @Override
        public PictureBean[] newArray(int size) {
            return new PictureBean[size];
        }
    };
}
