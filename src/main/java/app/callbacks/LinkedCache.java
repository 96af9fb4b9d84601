/*
 * A LinkedHashMap with no added members, keeping insertion order.
 */
package app.callbacks;

import java.util.LinkedHashMap;

public final class LinkedCache extends LinkedHashMap {}
