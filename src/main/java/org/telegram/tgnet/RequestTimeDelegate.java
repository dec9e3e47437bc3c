/*
 * Callback that receives a time value as a long.
 */
package org.telegram.tgnet;

public interface RequestTimeDelegate {
    void run(long time);
}
