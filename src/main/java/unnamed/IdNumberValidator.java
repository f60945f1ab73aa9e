/*
 * Accepts a number only when it is exactly 16 characters long and its embedded birth date passes
 * IdCardDatabase.isValid; a null number throws.
 */
package unnamed;

public final class IdNumberValidator {
    public static boolean isValidIdNumber(String number) {
        if (number.length() != 16) { return false; }
        return IdCardDatabase.getInstance().isValid(number);
    }
}
