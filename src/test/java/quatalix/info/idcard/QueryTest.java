/*
 * Robolectric tests of the NIK lookup. Two of them drive the launcher activity's first page: they
 * type a NIK, press the query button, and check either the started result screen's text or a
 * refusal toast. The other two call the NIK parser and the date validator directly. Expected ages
 * are computed from the current year, so they stay right as the clock moves on.
 */
package quatalix.info.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import check.cek.ktp.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import quatalix.info.idcard.activity.ResultActivity;

import unnamed.DateValidator;
import unnamed.IdCardDatabase;
import unnamed.IdCardInfo;

@RunWith(RobolectricTestRunner.class)
public class QueryTest {
    @Test
    public void validNikOpensItsDetails() throws Exception {
        Activity main = AppDriver.startFromLauncher();
        View page = AppDriver.page(main, 0);
        EditText input = page.findViewById(R.id.edit_main);
        Button query = page.findViewById(R.id.btn);

        // A 15-digit NIK must leave the button disabled and the 16-digit one must enable it, so
        // the button state has to follow each setText.
        input.setText("327302450590000");
        assertFalse(query.isEnabled());
        // Kota Bandung, Coblong; day 05 + 40 for a female holder, May 1990.
        input.setText("3273024505900001");
        assertTrue(query.isEnabled());
        query.performClick();

        // Robolectric only records started intents, so the test checks the target class and then
        // builds ResultActivity itself from that same intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), started.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(ResultActivity.class, started).setup().get();
        assertEquals("NIK: 3273024505900001", text(result, R.id.result_nik));
        assertEquals("Province: JAWA BARAT", text(result, R.id.result_province));
        assertEquals("City / regency: KOTA BANDUNG", text(result, R.id.result_city));
        assertEquals("District: COBLONG", text(result, R.id.result_district));
        assertEquals("Gender: Female", text(result, R.id.result_gender));
        // The expected age is only the difference in years, so it does not depend on whether the
        // birthday has passed yet.
        assertEquals("Age: " + (Calendar.getInstance().get(Calendar.YEAR) - 1990), text(result, R.id.result_age));
        // The female day 45 is expected back as 05, with the 40 removed; the double spaces are
        // part of the expected text.
        assertEquals("Birthday: 05  05  1990", text(result, R.id.result_birthday));
    }

    @Test
    public void nikWithImpossibleDateIsRefused() throws Exception {
        Activity main = AppDriver.startFromLauncher();
        View page = AppDriver.page(main, 0);
        // Day 32 of February.
        ((EditText) page.findViewById(R.id.edit_main)).setText("3273023202900001");
        page.findViewById(R.id.btn).performClick();

        // A refused NIK must show the input_illegal toast and start nothing;
        // getNextStartedActivity gives null when no intent was recorded.
        assertEquals(main.getString(R.string.input_illegal), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void holderBornAfter2018GetsThatYear() {
        // 15 May 2020: digits 10-12 are 20.
        IdCardInfo info = IdCardDatabase.getInstance().parseIdCard("3273021505200001");
        // Expects 2020, not 1920, so the year digits 20 must be placed in the 2000s.
        assertEquals("15  05  2020", info.birthdayText);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 2020, info.age);
    }

    @Test
    public void dateValidatorTakesRealCalendarDatesOnly() {
        // Dates are year-month-day with an unpadded month. 2000 is a leap year and 1900 is not, so
        // 29 February passes only for 2000; month 13, 31 April and day 00 all fail.
        assertTrue(DateValidator.isValidDate("1990-3-05"));
        assertTrue(DateValidator.isValidDate("2000-2-29"));
        assertFalse(DateValidator.isValidDate("1990-2-29"));
        assertFalse(DateValidator.isValidDate("1900-2-29"));
        assertFalse(DateValidator.isValidDate("1990-13-05"));
        assertFalse(DateValidator.isValidDate("1990-4-31"));
        assertFalse(DateValidator.isValidDate("1990-3-00"));
    }

    /**
     * Throws a ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
