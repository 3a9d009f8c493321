package app.attributes;

import java.util.Map;

/**
 * Callbacks for start, stop, config change, warning and cancel events.
 */
public interface RevenueCatManager {

    void onStart(String s);
    void onStop(String s);

    void onConfigChanged(Map map);

    void onWarning(String s);
    void onCancel(String s);
}
