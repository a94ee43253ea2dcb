/*
 * Holds the user's profile (phone, birthday, gender, occupation and prefecture) as one row of
 * personal_information, loaded through getCurrent. The birthday can be formatted for display or as
 * an ISO date. Birth month is stored zero-based and shifted by one wherever it is shown. A birth
 * year of 0 means no birthday, and both formatters then return an empty string.
 */
package jp.alvorix.shoppass.genkisushi.models.object;

import android.content.res.Resources;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import jp.alvorix.shoppass.genkisushi.R;

@Table(name = "personal_information", id = "id")
public class PersonalInformation extends BaseTable {
    /**
     * getCurrent always looks up personal_id 0, and the unique constraint keeps that to a single
     * row.
     */
    @Column(name = "personal_id", notNull = true, unique = true)
    Integer personal_id = 0;

    @Column(name = "phone")
    String phoneNumber = "";

    @Column(name = "birth_year")
    Integer birthYear = 0;

    @Column(name = "birth_month")
    Integer birthMonth = 0;

    @Column(name = "birth_date")
    Integer birthDate = 1;

    @Column(name = "gender")
    String gender = "未回答";

    @Column(name = "occupation")
    String occupation = "";

    @Column(name = "prefecture")
    String prefecture = "";

    /**
     * Returns the stored row or, if there is none, a new unsaved instance holding the field
     * defaults, so the result is never null.
     */
    public static PersonalInformation getCurrent() {
        PersonalInformation model = new Select()
                .from(PersonalInformation.class)
                .where("personal_id = ?", 0)
                .executeSingle();
        if (model == null) {
            model = new PersonalInformation();
        }
        return model;
    }

    public final Integer getBirthDate() {
        return birthDate;
    }

    public final Integer getBirthMonth() {
        return birthMonth;
    }

    public final Integer getBirthYear() {
        return birthYear;
    }

    /**
     * Joins year, month + 1 and day, each followed by its localized unit string. Example:
     * birthYear 1990, birthMonth 3 and birthDate 5 give 1990, 4 and 5 with their units.
     */
    public final String formatBirthday(final Resources resources) {
        if (birthYear == 0) {
            return "";
        }

        String year = birthYear + resources.getString(R.string.year);
        String month = (birthMonth + 1) + resources.getString(R.string.month);
        String date = birthDate + resources.getString(R.string.day);
        return "" + year + month + date;
    }

    public final String getGender() {
        return gender;
    }

    public final String getOccupation() {
        return occupation;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final String getPrefecture() {
        return prefecture;
    }

    public final String getBirthDateIso() {
        if (birthYear == 0) {
            return "";
        }

        // The month is made one-based and both parts are zero-padded to two digits, while the year
        // is left unpadded. Example: 1990, month 0, day 7 gives 1990-01-07.
        String month = (birthMonth + 1) >= 10 ? String.valueOf(birthMonth + 1) : "0" + (birthMonth + 1);
        String date = birthDate >= 10 ? String.valueOf(birthDate) : "0" + birthDate;
        return birthYear + "-" + month + "-" + date;
    }

    public final void setBirthDate(Integer value) {
        this.birthDate = value;
    }

    public final void setBirthMonth(Integer value) {
        this.birthMonth = value;
    }

    public final void setBirthYear(Integer value) {
        this.birthYear = value;
    }

    public final void setGender(String value) {
        this.gender = value;
    }

    public final void setOccupation(String value) {
        this.occupation = value;
    }

    public final void setPhoneNumber(String value) {
        this.phoneNumber = value;
    }

    public final void setPrefecture(String value) {
        this.prefecture = value;
    }
}
