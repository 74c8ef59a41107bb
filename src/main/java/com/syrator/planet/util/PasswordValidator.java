package com.syrator.planet.util;

/**
 * The rule a new login password must meet: 6 to 20 characters, with no whitespace.
 */
public class PasswordValidator {
    public static final int MIN_LENGTH = 6;
    public static final int MAX_LENGTH = 20;

    /**
     * False for null, for a length outside 6..20, and for any whitespace character.
     */
    public static boolean isValid(String password) {
        if (password == null || password.length() < MIN_LENGTH || password.length() > MAX_LENGTH) {
            return false;
        }
        for (int i = 0; i < password.length(); i++) {
            if (Character.isWhitespace(password.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
