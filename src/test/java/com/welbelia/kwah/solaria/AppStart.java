package com.welbelia.kwah.solaria;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertNotNull;

/**
 * The start command (README): starts the backend stand-in and the app from its launcher, takes the steps given in
 * -Dsteps (separated by ';': "tap:TEXT", "id:VIEW_ID", "type:VIEW_ID:TEXT", "back"), then prints the visible
 * texts of the screen and writes it to -Dshot (default target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStart {

    private AppDevice device;

    @Before
    public void setUp() throws Exception {
        device = new AppDevice();
    }

    @After
    public void tearDown() {
        device.close();
    }

    @Test
    public void start() throws Exception {
        assertNotNull(device.launch());
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            String[] parts = step.trim().split(":", 3);
            switch (parts[0]) {
                case "tap":
                    device.tapText(parts[1]);
                    break;
                case "id":
                    device.tapId(parts[1]);
                    break;
                case "type":
                    device.type(parts[1], parts[2]);
                    break;
                case "back":
                    device.back();
                    break;
                default:
                    break;
            }
        }
        System.out.println("== " + device.top().getClass().getName());
        System.out.println(device.screenText());
        device.screenshot(System.getProperty("shot", "target/screen.png"));
    }
}
