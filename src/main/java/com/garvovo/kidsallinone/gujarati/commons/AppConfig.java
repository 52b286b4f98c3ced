/*
 * Keeps three integer settings, mode, form and test, in static fields shared by the whole process.
 * Any caller can read or overwrite them, no setter checks its value, and they start at 1, 2 and 1
 * whenever the process starts.
 */
package com.garvovo.kidsallinone.gujarati.commons;

public class AppConfig {
    private static int CURRENT_MODE = 1;
    private static int CURRENT_FORM = 2;
    private static int CURRENT_TEST = 1;

    public static int getCurrentMode() {
        return CURRENT_MODE;
    }

    public static void setCurrentMode(int currentMode) {
        CURRENT_MODE = currentMode;
    }

    public static int getCurrentForm() {
        return CURRENT_FORM;
    }

    public static void setCurrentForm(int currentForm) {
        CURRENT_FORM = currentForm;
    }

    public static int getCurrentTest() {
        return CURRENT_TEST;
    }

    public static void setCurrentTest(int currentTest) {
        CURRENT_TEST = currentTest;
    }
}
