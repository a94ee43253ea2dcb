/*
 * Holds a menu parsed by Gson: its id, a free text, and the list of genres under the JSON key
 * genre.
 */
package jp.alvorix.shoppass.genkisushi.models.object.menu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Menu {
    @Expose
    @SerializedName("id")
    Integer menuId;

    @Expose
    @SerializedName("free_text")
    String freeText;

    @Expose
    List<Genre> genre;

    public String getFreeText() {
        return freeText;
    }

    public List<Genre> getGenres() {
        return genre;
    }
}
