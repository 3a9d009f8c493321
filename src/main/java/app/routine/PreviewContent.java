/*
 * Exposes a Compose lambda that wraps PreviewContentBody.instance and is built once when the class
 * loads. getContent returns the static field's current value, which starts as that lambda.
 */
package app.routine;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class PreviewContent {

    public final Function2 getContent() {
        return content;
    }

    public static final PreviewContent instance = new PreviewContent();

    public static Function2 content = ComposableLambdaKt.composableLambdaInstance(
            -2021733687,
            false,
            PreviewContentBody.instance
    );

}
