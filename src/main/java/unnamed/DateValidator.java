package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateValidator {
    private DateValidator() {
    }

    /**
     * True only for a real calendar date written year-month-day, such as "1990-3-05"; leap years
     * are taken into account.
     */
    public static boolean isValidDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.US);
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
