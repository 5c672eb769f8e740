package com.gardeza.android.reverse.interfaces;

/**
 * Error-kind keys for no internet, a failed connection and an empty reply.
 */
public interface ErrorConstants {
    String INTERNET_CONNECTION_ERROR="NoInternetConnection";
    String CONNECTION_ERROR="ConnectionError";
    String NO_DATA = "NoData";
}
