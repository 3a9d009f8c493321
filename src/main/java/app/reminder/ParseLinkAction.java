/*
 * A stateless one-argument function that casts its input to String and calls
 * ReminderViewModel.parseLink.
 */
package app.reminder;

import kotlin.jvm.functions.Function1;

public final class ParseLinkAction implements Function1 {
    @Override
    public final Object invoke(Object androidx_navigation_NavLinkObj) {
        return ReminderViewModel.parseLink((String) androidx_navigation_NavLinkObj);
    }
}
