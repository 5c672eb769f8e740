/*
 * An empty class with no fields or methods of its own.
 */
package com.gardeza.android.reverse.data.SocialTabData;

public class ParentData {
}
