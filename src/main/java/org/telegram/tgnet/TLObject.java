/*
 * Common base type of the TLRPC data classes.
 */
package org.telegram.tgnet;

public class TLObject {
}
