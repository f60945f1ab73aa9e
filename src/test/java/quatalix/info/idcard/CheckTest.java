/*
 * Drives the check page from end to end. The check helper types a NIK and a name, presses the
 * button, waits for the waiting dialog to close and the result screen to start, and returns that
 * screen's intent for the tests here and in AdsTest. The tests cover a match, a mismatch, an empty
 * name that is refused, and NetworkClient's FAILURE responses.
 */
package quatalix.info.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import check.cek.ktp.R;

import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import quatalix.info.idcard.activity.ResultCheckActivity;

import unnamed.NetworkClient;
import unnamed.Request;
import unnamed.Response;
import unnamed.ResultStatus;
import unnamed.WaitingDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckTest {
    @Test
    public void nikAndNameOnFileMatch() throws Exception {
        Intent started = check("3273024505900001", "Siti Nurhaliza");

        // The name arrives in upper case, whatever case was typed.
        assertEquals("SITI NURHALIZA", started.getStringExtra("nik_name"));
        // The default is false, so this passes only if the extra is present and true.
        assertTrue(started.getBooleanExtra("nik_check", false));
        Activity result = Robolectric.buildActivity(ResultCheckActivity.class, started).setup().get();
        assertEquals("NIK: 3273024505900001", ((TextView) result.findViewById(R.id.check_nik)).getText().toString());
        assertEquals("Name: SITI NURHALIZA", ((TextView) result.findViewById(R.id.check_name)).getText().toString());
        assertEquals(result.getString(R.string.check_match), ((TextView) result.findViewById(R.id.check_result)).getText().toString());
    }

    @Test
    public void nameNotOnFileForTheNikDoesNotMatch() throws Exception {
        Intent started = check("3273024505900001", "Budi Santoso");

        // The default is true, so this fails when the extra is missing as well as when it says
        // match.
        assertFalse(started.getBooleanExtra("nik_check", true));
    }

    @Test
    public void emptyNameIsRefusedWithoutARequest() throws Exception {
        Activity main = AppDriver.startFromLauncher();
        View page = AppDriver.page(main, 1);
        ((EditText) page.findViewById(R.id.edit_main_nik)).setText("3273024505900001");
        page.findViewById(R.id.btn).performClick();

        // The refusal is a Toast, with no waiting dialog and no started screen.
        assertEquals(main.getString(R.string.please_input_right), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void networkClientFailsOnRefusedConnectionsAndNon200Answers() throws Exception {
        // Port 1 on localhost refuses the connection and so raises an IOException; the second URL
        // is expected to answer with a code other than 200.
        assertEquals(ResultStatus.FAILURE, post("https://localhost:1/").getStatus());
        assertEquals(ResultStatus.FAILURE, post("https://service.example/v1/missing").getStatus());
    }

    /** Types the NIK and name on the check page, sends them, and returns the result page's intent. */
    static Intent check(String nik, String name) throws Exception {
        Activity main = AppDriver.startFromLauncher();
        View page = AppDriver.page(main, 1);
        ((EditText) page.findViewById(R.id.edit_main_nik)).setText(nik);
        ((EditText) page.findViewById(R.id.edit_main_name)).setText(name);
        page.findViewById(R.id.btn).performClick();

        Dialog waiting = ShadowDialog.getLatestDialog();
        // The dialog is showing while the request is in flight.
        assertTrue(waiting instanceof WaitingDialog && waiting.isShowing());
        // The result comes from a background thread through the main looper, so the looper is run
        // until a screen has been started.
        AppDriver.waitUntil("the check result", () -> shadowOf(main).peekNextStartedActivity() != null);
        // By the time the result screen starts, the dialog has been dismissed.
        assertFalse(waiting.isShowing());
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultCheckActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(nik, started.getStringExtra("nik_key"));
        return started;
    }

    private static Response post(String url) throws Exception {
        // The listener completes this future on NetworkClient's pool thread, and get blocks the
        // test for up to 20 seconds.
        CompletableFuture<Response> response = new CompletableFuture<>();
        Request request = new Request();
        request.setUrl(url);
        request.setListener(response::complete);
        NetworkClient.getInstance().execute(request, Collections.singletonMap("id", "1"));
        return response.get(20, TimeUnit.SECONDS);
    }
}
