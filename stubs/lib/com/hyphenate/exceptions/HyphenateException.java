/* Stand-in for the Hyphenate chat SDK (not served here): a refused chat-server call. */
package com.hyphenate.exceptions;

/**
 * Carries no error code, unlike the SDK's getErrorCode.
 */
public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
