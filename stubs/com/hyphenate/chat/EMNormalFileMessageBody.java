/*
 * Stand-in for the IM SDK (com.hyphenate), which is served only as an AAR with native code that
 * needs the vendor's servers: a plain in-memory IM service with the members the app calls.
 */
package com.hyphenate.chat;

import java.io.File;

public class EMNormalFileMessageBody extends EMFileMessageBody {

    /** The size of the local file, 0 while there is none. */
    public long getFileSize() {
        return getLocalUrl() == null ? 0 : new File(getLocalUrl()).length();
    }
}
