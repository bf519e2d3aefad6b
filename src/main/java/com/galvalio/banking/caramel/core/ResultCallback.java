/*
 * Receives an outcome as a title, a message, a name and a boolean result.
 */
package com.galvalio.banking.caramel.core;

public interface ResultCallback {
    void onResult(String title, String message, String name, boolean result);
}
