package com.calverex.smart.appshell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.appshell.activity.AppShellActivity;
import com.calverex.smart.personal.center.plug.PersonalCenterFragment;
import com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "home" route's tab page, asked for by the personal center service. */
@RunWith(RobolectricTestRunner.class)
public class AppShellTabTest {

    @Test
    public void gotoPersonalCenterOpensTheShellOnThePersonalTab() {
        IPlugPersonalCenterService service = MicroContext.findServiceByInterface(IPlugPersonalCenterService.class.getName());
        service.gotoPersonalCenter(RuntimeEnvironment.getApplication());

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(AppShellActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("thing_personal", opened.getStringExtra("tab"));

        FragmentActivity shell = Robolectric.buildActivity(AppShellActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = shell.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(shown instanceof PersonalCenterFragment);
        assertTrue(shown.isResumed());
    }
}
