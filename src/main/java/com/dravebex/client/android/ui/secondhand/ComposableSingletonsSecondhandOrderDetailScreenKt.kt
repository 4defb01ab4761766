/*
 * Holds twelve composable lambdas as fields of one object, so each one is built once, when the
 * object is first accessed, and every reader of a field gets that same instance. Each field passes
 * a body object to composableLambdaInstance along with an integer group key and false for tracked.
 * It then casts the result to the function type its callers expect: either a plain composable or
 * one with a RowScope receiver.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The casts below narrow the ComposableLambda returned by composableLambdaInstance to function
 * types that cannot be checked at runtime, which is why this warning is suppressed.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$SecondhandOrderDetailScreenKt` {
    /**
     * A field's number does not match the number of the body object it wraps: lambda-2 wraps $5
     * and lambda-10 wraps $2. Pair them by reading each initializer.
     */
    internal val `lambda-1`: @Composable () -> Unit =
        composableLambdaInstance(-478055907, false, `ComposableSingletons$SecondhandOrderDetailScreenKt$1`.INSTANCE) as @Composable () -> Unit

    internal val `lambda-2`: @Composable () -> Unit =
        composableLambdaInstance(1643278942, false, `ComposableSingletons$SecondhandOrderDetailScreenKt$5`.INSTANCE) as @Composable () -> Unit

    /**
     * Fields with a RowScope receiver can only be invoked where a RowScope is available, such as
     * the content slot of a Row.
     */
    internal val `lambda-3`: @Composable RowScope.() -> Unit =
        composableLambdaInstance(-373638507, false, `ComposableSingletons$SecondhandOrderDetailScreenKt$6`.INSTANCE) as @Composable RowScope.() -> Unit

    internal val `lambda-4`: @Composable RowScope.() -> Unit =
        composableLambdaInstance(1196056486, false, `ComposableSingletons$SecondhandOrderDetailScreenKt$7`.INSTANCE) as @Composable RowScope.() -> Unit

    internal val `lambda-5`: @Composable () -> Unit =
        composableLambdaInstance(-258375167, false, `ComposableSingletons$SecondhandOrderDetailScreenKt$8`.INSTANCE) as @Composable () -> Unit

    internal val `lambda-6`: @Composable () -> Unit =
        composableLambdaInstance(188127952, false, `ComposableSingletons$SecondhandOrderDetailScreenKt$9`.INSTANCE) as @Composable () -> Unit

    internal val `lambda-7`: @Composable () -> Unit =
        composableLambdaInstance(139328377, false, `ComposableSingletons$SecondhandOrderDetailScreenKt$10`.INSTANCE) as @Composable () -> Unit

    internal val `lambda-8`: @Composable () -> Unit =
        composableLambdaInstance(3301080, false, `ComposableSingletons$SecondhandOrderDetailScreenKt$11`.INSTANCE) as @Composable () -> Unit

    internal val `lambda-9`: @Composable RowScope.() -> Unit =
        composableLambdaInstance(1797711866, false, `ComposableSingletons$SecondhandOrderDetailScreenKt$12`.INSTANCE) as @Composable RowScope.() -> Unit

    internal val `lambda-10`: @Composable RowScope.() -> Unit =
        composableLambdaInstance(-1553888053, false, `ComposableSingletons$SecondhandOrderDetailScreenKt$2`.INSTANCE) as @Composable RowScope.() -> Unit

    internal val `lambda-11`: @Composable () -> Unit =
        composableLambdaInstance(896631910, false, `ComposableSingletons$SecondhandOrderDetailScreenKt$3`.INSTANCE) as @Composable () -> Unit

    internal val `lambda-12`: @Composable () -> Unit =
        composableLambdaInstance(-1470306133, false, `ComposableSingletons$SecondhandOrderDetailScreenKt$4`.INSTANCE) as @Composable () -> Unit
}
