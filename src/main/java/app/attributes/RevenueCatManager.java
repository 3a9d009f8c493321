/*
 * Declares calls that sync a user's email, Firebase, Adjust and Amplitude identifiers, and a map
 * of string attributes.
 */
package app.attributes;

import java.util.Map;

public interface RevenueCatManager {

    void syncEmail(String email);

    void syncFirebaseAppInstanceId(String id);

    void syncAttributes(Map<String, String> attributes);

    void syncAdjustId(String id);

    void syncAmplitudeUserId(String amplitudeUserId);
}
