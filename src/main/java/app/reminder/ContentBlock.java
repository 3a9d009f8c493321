/*
 * Defers a ReminderListKt.ReminderCardItem call as a two-argument function of a Composer and an
 * Integer. It stores the modifier, reminder, slot content, click handler and two ints at
 * construction, and replays them unchanged on each invocation.
 */
package app.reminder;

import androidx.compose.ui.Modifier;

import data.Reminder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class ContentBlock implements Function2 {
    public final Modifier modifier;
    public final Reminder reminder;
    
	public final Function2 content;
    public final Function1 onClick;
    
	public final int changed;
    public final int defaults;

    public ContentBlock(Modifier modifier, 
						Reminder reminder, 
						Function2 content, 
						Function1 onClick, 
						int changed, 
						int defaults) {
        this.modifier = modifier;
        this.reminder = reminder;
        this.content = content;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The two stored ints come before the Composer, and the Integer passed at invocation comes
        // last. All three are int-compatible, so reordering them would still compile and must be
        // avoided.
        return ReminderListKt.ReminderCardItem(
                this.modifier, this.reminder, this.content, this.onClick, this.changed, this.defaults, (Composer) composer, (Integer) flags
        );
    }
}
