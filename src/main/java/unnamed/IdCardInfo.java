/*
 * Holds the decoded fields of one identity number, each text field starting as "-", and formats
 * them as one comma-separated line with a localized gender label.
 */
package unnamed;

public class IdCardInfo {
    public String city = "-";
    public String province = "-";
    public String district = "-";
    public String extra = "-";
    public boolean female = false;
    public int age;
    public String birthdayText = "-";
    public String idNumber = "-";

    @Override
    public String toString() {
        return String.format(
            "%s, %s, %s, %s, %s, %s, %s", idNumber, province, city, district,
            AppUtils.getGenderLabel(female), String.valueOf(age), birthdayText);
    }
}
