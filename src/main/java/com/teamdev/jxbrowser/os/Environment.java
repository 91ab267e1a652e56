package com.teamdev.jxbrowser.os;

/**
 * The operating system and the Java runtime, read from the system properties.
 */
public final class Environment {

    private Environment() {
    }

    public static boolean isWindows() {
        // With an empty default, a missing property matches nothing instead of throwing.
        return System.getProperty("os.name", "").startsWith("Windows");
    }

    public static boolean isMac() {
        return System.getProperty("os.name", "").startsWith("Mac");
    }

    public static boolean isJre8() {
        // Only Java 8 reports "1.8".
        return System.getProperty("java.specification.version", "").equals("1.8");
    }
}
