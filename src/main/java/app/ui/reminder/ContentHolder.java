package app.ui.reminder;

import internal.ComposableLambdas;

import functions.Function2;

public final class ContentHolder {
    public static final ContentHolder INSTANCE = new ContentHolder();

    /**
     * Built once when the class loads, and every caller shares this instance.
     */
    public static Function2 content = ComposableLambdas.composableLambdaInstance(
            -513962745,
            false,
            ContentLambda.INSTANCE
    );

    public final Function2 getContent() {
        return content;
    }
}
