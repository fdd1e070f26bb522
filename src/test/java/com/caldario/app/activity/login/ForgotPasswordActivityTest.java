/*
 * Robolectric tests of the forgot-password screen against the stub backend: a helper enters an
 * email, presses recover and waits for the resulting toast, and the tests check the message and
 * whether the screen closes.
 */
package com.caldario.app.activity.login;

import static com.caldario.app.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caldario.stub.backend.BackendServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    @Before
    public void startBackend() {
        BackendServer.start();
    }

    private static ForgotPasswordActivity submit(String email) throws InterruptedException {
        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        screen.emailField.setText(email);
        screen.recoverPasswordButton.performClick();
        // The answer comes back asynchronously, so the helper waits until some toast has been
        // shown.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return screen;
    }

    @Test
    public void aKnownEmailIsToldToCheckTheInboxAndCloses() throws Exception {
        ForgotPasswordActivity screen = submit("runner@example.com");

        assertEquals("Check your inbox", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aBadOrUnknownEmailIsRefused() throws Exception {
        ForgotPasswordActivity bad = submit("runner-at-example");
        assertEquals("Invalid email format", ShadowToast.getTextOfLatestToast());
        // Clearing the recorded toasts makes the next submit wait for its own toast rather than
        // return on the previous one.
        ShadowToast.reset();

        ForgotPasswordActivity unknown = submit("nobody@example.com");
        assertEquals("No account uses nobody@example.com.", ShadowToast.getTextOfLatestToast());
        // Neither refused email closes the screen.
        assertFalse(bad.isFinishing() || unknown.isFinishing());
    }
}
