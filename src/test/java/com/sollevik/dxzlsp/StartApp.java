package com.sollevik.dxzlsp;

import android.content.Intent;

import com.sollevik.dxzlsp.activity.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;

/**
 * The start command (see README): starts the stand-in server, launches Start as the launcher
 * would on a fresh install, walks the guide into HomeActivity, then runs the user's steps from
 * -Dsteps="tap 首页; type @user_pwd_edit_id 123456; item @dynamic_listview 0; swipe @id; back; wait".
 * Each screen's texts are printed and saved as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    private AppDriver app;

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + BackendServer.start());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Launched with the launcher's intent, as on a fresh install.
        app = new AppDriver().launch(Start.class, launcher);
        show("start");
        // Two swipes go from guide page 1 to page 3, where the submit button shows.
        for (int page = 1; page < 3; page++) {
            app.swipe("@main_viewflow_start");
            show("guide");
        }
        app.tap("@start_sumbit_btn_id");
        app.waitFor("健康资讯");
        show("home");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            // Split into at most 3 parts so typed text keeps its spaces.
            String[] word = step.split(" ", 3);
            System.out.println("> " + step);
            switch (word[0]) {
                // tap and wait take everything after the command word, so their targets may
                // contain spaces.
                case "tap": app.tap(step.substring(4).trim()); break;
                // type with no text enters an empty string.
                case "type": app.type(word[1], word.length > 2 ? word[2] : ""); break;
                case "item": app.item(word[1], Integer.parseInt(word[2])); break;
                case "swipe": app.swipe(word[1]); break;
                case "back": app.back(); break;
                case "wait": app.waitFor(step.substring(4).trim()); break;
                // An unknown step stops the run instead of being skipped.
                default: throw new IllegalArgumentException("unknown step: " + step);
            }
            show(word[0]);
        }
    }

    private void show(String name) throws Exception {
        System.out.print(app.screen());
        // No screenshot is taken once no activity is left.
        if (app.current() != null) System.out.println("  (" + app.shot(name) + ")");
    }
}
