/*
 * Stand-in for the IM SDK's EaseUI library (com.hyphenate.easeui), served only with the SDK's
 * AAR: the members the app calls.
 */
package com.hyphenate.easeui.domain;

public class EaseUser {
    public EaseUser(String username) {
    }
}
