/* Stand-in for Google's User Messaging Platform (not served by any registry here). */
package com.google.android.ump;

public interface ConsentInformation {
    /**
     * Only reset() is declared, unlike the full UMP interface.
     */
    void reset();
}
