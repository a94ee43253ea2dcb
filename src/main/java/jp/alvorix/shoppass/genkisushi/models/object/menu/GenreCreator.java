/*
 * Rebuilds a Genre from a parcel by reading its five strings in the order Genre.writeToParcel
 * wrote them.
 */
package jp.alvorix.shoppass.genkisushi.models.object.menu;

import android.os.Parcel;
import android.os.Parcelable;

public final class GenreCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        Genre target = new Genre();
        target.genreName = in.readString();
        target.freeText = in.readString();
        target.genreImgURL = in.readString();
        target.pageType = in.readString();
        target.titlePictureUrl = in.readString();
        return target;
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed as Genre[], so callers can cast the result to an array of Genre.
        return new Genre[size];
    }
}
