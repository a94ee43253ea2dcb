/*
 * Holds one menu genre, with its items, as Gson parses it from JSON, and passes it between Android
 * components as a Parcelable. writeToParcel writes five string fields, in the order GenreCreator
 * reads them back.
 */
package jp.alvorix.shoppass.genkisushi.models.object.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Genre implements Parcelable {
    @Expose
    @SerializedName("genre_name")
    String genreName;

    @Expose
    @SerializedName("free_text")
    String freeText;

    @Expose
    @SerializedName("genre_img_url")
    String genreImgURL;

    @Expose
    List<Item> items;

    @Expose
    @SerializedName("page_type")
    String pageType;

    @Expose
    @SerializedName("title_picture_url")
    String titlePictureUrl;

    @Expose
    @SerializedName("menu_detail_id")
    Integer menuDetailId;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in GenreCreator.createFromParcel, or values
        // land in the wrong fields.
        dest.writeString(this.genreName);
        dest.writeString(this.freeText);
        dest.writeString(this.genreImgURL);
        dest.writeString(this.pageType);
        dest.writeString(this.titlePictureUrl);
    }

    /**
     * Android looks up this static CREATOR field to rebuild a Genre from a parcel.
     */
    public static final Parcelable.Creator<Genre> CREATOR = new GenreCreator();

    public String getName() {
        return genreName;
    }

    public String getFreeText() {
        return freeText;
    }

    public String getImageUrl() {
        return genreImgURL;
    }

    public List<Item> getItems() {
        return items;
    }

    /** The page type: "5" lays the items out one by one, any other value shows image and text. */
    public String getLayoutType() {
        return pageType;
    }

    public String getTitlePictureUrl() {
        return titlePictureUrl;
    }

    /**
     * Returns the menu_detail_id value from the JSON.
     */
    public Integer getId() {
        return menuDetailId;
    }
}
