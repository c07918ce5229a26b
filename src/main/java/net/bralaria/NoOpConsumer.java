/*
 * A Consumer that discards what it receives; the String cast makes a non-String argument throw
 * ClassCastException.
 */
package net.bralaria;

import java.util.function.Consumer;

public final class NoOpConsumer implements Consumer {
    @Override
    public final void accept(final Object o) {
        final String s = (String) o;
    }
}
