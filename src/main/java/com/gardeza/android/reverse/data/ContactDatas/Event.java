/*
 * An empty class with no state or behaviour beyond what Object gives it.
 */
package com.gardeza.android.reverse.data.ContactDatas;

public class Event {
}
