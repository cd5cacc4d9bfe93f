/*
 * Runs its checks in a fixed order and stops at the first failure, so a number with several faults
 * reports only the earliest. Only the 18th character may be a letter, and it is compared without
 * regard to case, so a trailing x passes as X.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks an 18-character resident ID number: 17 digits, a birth date that exists, then the
 * ISO 7064 MOD 11-2 check character.
 */
public class IdCardValidator {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    /**
     * Returns "" for a valid number, else the message to show.
     */
    public static String validate(String idCard) throws ParseException {
        if (idCard == null || idCard.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        String body = idCard.substring(0, 17);
        if (!body.matches("\\d{17}")) {
            return "身份证号码除最后一位外，都应为数字";
        }
        String birthday = body.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects a month 13 or a 30 February instead of rolling it over into the
        // next month.
        format.setLenient(false);
        Date date;
        try {
            date = format.parse(birthday);
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        // A birth date later than now is refused. The round trip through format also rejects any
        // text the parser accepted that does not print back exactly the same.
        if (date.after(new Date()) || !birthday.equals(format.format(date))) {
            return "身份证生日无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be X; a
        // remainder of 0 would need 1.
        char expected = CHECK_CHARS.charAt(sum % 11);
        if (Character.toUpperCase(idCard.charAt(17)) != expected) {
            return "身份证校验码无效，不是合法的身份证号码";
        }
        return "";
    }
}
