package com.calverex.smart.device_detail;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.archer.api.cell.IArcherCell;
import com.calverex.smart.framework.config.ModuleConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The device detail's third-party control section header, made from its archer row as the detail page makes its cells. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartControlHeaderCellTest {
    @Test
    public void theHeaderNamesTheThirdPartyControlSection() throws Exception {
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        IArcherCell cell = (IArcherCell) Class.forName(ModuleConfig.getInstance().find("archer", "section_third-party_control")).getDeclaredConstructor().newInstance();
        cell.onCreate(page);
        View header = cell.onCreateView(new FrameLayout(page));
        cell.onBindView(header);
        assertEquals("Third-party control", ((TextView) header).getText().toString());
    }
}
