package com.mx.lanvebex.service;

/**
 * Number formatting for the call screen.
 */
public class CallListenerService {

    /**
     * An 11-digit mobile number is split as 3-4-4 ("138 0013 8000"); other numbers are shown as
     * they are, and null as an empty text.
     */
    public static String formatPhoneNumber(String phoneNum) {
        if (phoneNum == null) {
            return "";
        }
        if (phoneNum.matches("1\\d{10}")) {
            return phoneNum.substring(0, 3) + " " + phoneNum.substring(3, 7) + " " + phoneNum.substring(7);
        }
        return phoneNum;
    }
}
