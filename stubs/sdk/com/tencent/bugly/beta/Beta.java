package com.tencent.bugly.beta;

/**
 * Stand-in for Tencent Bugly's Beta (see {@link com.tencent.bugly.Bugly} for why). Hot patches
 * (Tinker) are not applied here, so installing the patch loader does nothing.
 */
public final class Beta {
    private Beta() {
    }

    public static void installTinker() {
    }
}
