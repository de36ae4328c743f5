/*
 * Stand-in for the IM SDK (com.hyphenate), which is served only as an AAR with native code that
 * needs the vendor's servers: a plain in-memory IM service with the members the app calls.
 */
package com.hyphenate.chat;

public class EMGroupManager {

    /** The stand-in has no groups to load. */
    public void loadAllGroups() {
    }
}
