/*
 * Title and body strings for the dialogs the app shows: database error, no connection, no results,
 * profile updated, the address-book upload notice and social results unavailable.
 */
package com.gardeza.android.reverse.interfaces;

public interface MessageConstants {

    /**
     * DeleteLoaderManager shows this title with DB_ERROR_MESSAGE when a delete request finishes
     * with no loader or no data.
     */
    String DB_ERROR_TITLE = "DB Error";
    String DB_ERROR_MESSAGE = "We are sorry but there seems to be an issue with the database connection. Please try a bit later.";
    String NO_CONNECTION_TITLE = "Connection Error";
    String NO_CONNECTION_MESSAGE = "Please check your network connection and try again.";
    String NO_RESULTS_TITLE = "Warning";
    String NO_RESULTS_MESSAGE = "No Results found";
    String UPDATE_MESSAGE_TITLE = "Message";
    String UPDATE_MESSAGE = "Profile updated";
    String LEGAL_INFO_TITLE = "Warning";
    String LEGAL_INFO = "In order to provide you with more complete and accurate search results, ReverseGenie needs to send this device’s address book information to ReverseGenie’s servers using a secure connection. Please review the ReverseGenie Privacy Policy to learn more about the information we collect and how we may use that information.";
    String SOCIAL_RESULTS_TITLE = "Message";
    String SOCIAL_RESULTS = "Social Results are currently unavailable for your device. It will updated in the coming versions of the app.";
}
