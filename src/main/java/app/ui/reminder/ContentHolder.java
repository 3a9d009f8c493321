/*
 * Keeps a singleton and one shared composable lambda wrapping ContentLambda.INSTANCE, created once
 * when the class loads and returned by getContent.
 */
package app.ui.reminder;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ContentHolder {
    public static final ContentHolder INSTANCE = new ContentHolder();

    public static Function2 content = ComposableLambdaKt.composableLambdaInstance(
            -513962745,
            false,
            ContentLambda.INSTANCE
    );

    public final Function2 getContent() {
        return content;
    }
}
