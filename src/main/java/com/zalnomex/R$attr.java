package com.zalnomex;

/**
 * Declares no attribute ids. An instance carries no state.
 */
public final class R$attr {
    public R$attr() {
    }
}
