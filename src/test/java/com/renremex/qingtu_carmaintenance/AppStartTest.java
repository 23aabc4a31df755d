/*
 * Robolectric tests of where WelcomeActivity leads, with no session or with a stored businessId,
 * and that every layout file inflates.
 */
package com.renremex.qingtu_carmaintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.activity.MainActivity;
import com.activity.WelcomeActivity;
import com.activity.login.UserLoginActivity;
import com.fragment.HomeFragment1;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start and the app's own resources. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void withNothingStoredTheLauncherOpensLoginWithItsFieldsImageAndText() {
        // With nothing stored, WelcomeActivity must lead to login.
        Activity login = Robo.next(Robo.start(WelcomeActivity.class, new Intent()));
        assertTrue(login instanceof UserLoginActivity);
        Robo.view(login, "et_account_number");
        Robo.view(login, "et_pwd");
        assertEquals("登录", Robo.text(login, "tv_login"));
        assertNotNull(((ImageView) Robo.view(login, "iv_agreementLeftBox")).getDrawable());
    }

    @Test
    public void withAStoredBusinessTheLauncherOpensTheMainScreenOnItsFirstTab() {
        // A stored businessId sends the launcher to MainActivity instead.
        Robo.session("businessId", "1");
        Activity main = Robo.next(Robo.start(WelcomeActivity.class, new Intent()));
        assertTrue(main instanceof MainActivity);
        assertTrue(((MainActivity) main).getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment1);
    }

    @Test
    public void everyLayoutOfTheAppInflates() throws Exception {
        Activity host = Robo.start(Activity.class, new Intent());
        // Relative to the working directory the test runs in.
        File[] files = new File("src/main/res/layout").listFiles();
        for (File f : files) {
            String name = f.getName().replace(".xml", "");
            // Each file name is read as a static R.layout field, e.g. activity_main.xml gives
            // activity_main; a file without one throws and fails the test.
            int id = R.layout.class.getField(name).getInt(null);
            // The parent supplies layout params without attaching the view.
            assertNotNull(name, LayoutInflater.from(host).inflate(id, new FrameLayout(host), false));
        }
        // Keeps a wrong working directory or empty folder from passing unchecked.
        assertTrue(files.length > 160);
    }
}
