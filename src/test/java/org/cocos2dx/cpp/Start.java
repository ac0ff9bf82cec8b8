package org.cocos2dx.cpp;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric is the device. It creates BaseApplication, hands Play's billing stand-in to
 * bindService and launches AppActivity through create, start and resume, then prints the app's log and the
 * views on screen, and pauses, stops and destroys it. Run alone: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        ActivityController<AppActivity> controller = Device.start();
        AppActivity activity = controller.get();
        printLog();
        System.out.println("== " + activity.getClass().getName() + " created, started and resumed ==\n== views on screen ==");
        printViews(activity.getWindow().getDecorView(), "");
        // Tears down in lifecycle order. settle then runs what the teardown queued, before the
        // second log print.
        controller.pause().stop().destroy();
        Device.settle();
        printLog();
        System.out.println("== " + activity.getClass().getName() + " destroyed: " + activity.isDestroyed() + " ==");
    }

    private static void printLog() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        // Cleared after printing, so the second print shows only the teardown's lines.
        ShadowLog.clear();
    }

    private static void printViews(View view, String indent) {
        // One line per view, indented two spaces per depth. Views that are not visible are marked,
        // not skipped.
        System.out.println(indent + view.getClass().getSimpleName()
                + (view.getVisibility() == View.VISIBLE ? "" : " (not visible)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
