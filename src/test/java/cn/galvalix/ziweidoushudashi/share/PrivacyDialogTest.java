/*
 * Launches MainActivity under Robolectric and drives the consent fragment tagged "privacy". Its
 * two links must open TitleWebActivity with the two titles. Agreeing stores 2 under "yinsi" and
 * keeps the activity running. Refusing, by either button or Back, stores nothing and finishes the
 * activity.
 */
package cn.galvalix.ziweidoushudashi.share;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.MainActivity;
import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.activity.myself.TitleWebActivity;
import cn.galvalix.ziweidoushudashi.xutls.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static PrivacyDialog sheet(MainActivity main) {
        return (PrivacyDialog) main.getSupportFragmentManager().findFragmentByTag("privacy");
    }

    /**
     * The result is compared with int literals through assertEquals(Object, Object), so the stored
     * value must come back as an Integer. Robolectric gives each test a fresh application, which
     * is why each test starts with no consent stored.
     */
    private static Object consent() {
        return PrefsUtil.get(RuntimeEnvironment.getApplication(), "yinsi", 0);
    }

    @Test
    public void launcherAsksUntilAgreedAndItsLinksOpenTheTexts() {
        MainActivity main = launch();
        PrivacyDialog privacy = sheet(main);
        TextView links = privacy.getView().findViewById(R.id.chakan);
        // The loop relies on getSpans returning the user agreement's span first and the privacy
        // terms' span second.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        String[] titles = {"用户协议", "隐私条款"};
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(links);
            // This takes the intent off the shadow's queue, so each pass sees only what its own
            // click started.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(TitleWebActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(titles[i], opened.getStringExtra("title"));
        }
        privacy.getView().findViewById(R.id.cancal).performClick();
        assertEquals(2, consent());
        assertFalse(main.isFinishing());
        // A fresh launch finds no dialog, so the stored consent is read when the activity starts.
        assertNull(sheet(launch()));
    }

    @Test
    public void refusingByButtonOrBackStoresNothingAndLeaves() {
        MainActivity main = launch();
        sheet(main).getView().findViewById(R.id.cancal1).performClick();
        assertEquals(0, consent());
        assertTrue(main.isFinishing());

        main = launch();
        // Only a key-down is sent, and the platform Dialog runs its Back action on key-up, so this
        // passes only because the dialog acts on the down event itself.
        sheet(main).getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, consent());
        assertTrue(main.isFinishing());
    }
}
