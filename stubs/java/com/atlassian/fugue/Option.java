// Stand-in for the Atlassian Fugue library's Option (outside code).
package com.atlassian.fugue;

import com.google.common.base.Function;
import com.google.common.base.Supplier;

import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class Option<A> implements Iterable<A>
{
    @SuppressWarnings("rawtypes")
    private static final Option NONE = new Option() {
        @Override
        public Object get() {
            throw new NoSuchElementException("none");
        }

        @Override
        public boolean isDefined() {
            return false;
        }
    };

    public static <A> Option<A> option(A a) {
        return a == null ? Option.<A>none() : some(a);
    }

    public static <A> Option<A> some(final A a) {
        if (a == null) {
            throw new NullPointerException("some(null)");
        }
        // Each some(...) is an anonymous object that keeps Object's identity equals and hashCode,
        // so two some of the same value are unequal here, while Fugue's Option compares by value.
        return new Option<A>() {
            @Override
            public A get() {
                return a;
            }

            @Override
            public boolean isDefined() {
                return true;
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <A> Option<A> none() {
        return NONE;
    }

    public static <A> Option<A> none(Class<A> type) {
        return none();
    }

    public abstract A get();

    public abstract boolean isDefined();

    public boolean isEmpty() {
        return !isDefined();
    }

    public A getOrNull() {
        return isDefined() ? get() : null;
    }

    public <B> B fold(Supplier<? extends B> ifNone, Function<? super A, ? extends B> ifSome) {
        return isDefined() ? ifSome.apply(get()) : ifNone.get();
    }

    @Override
    public Iterator<A> iterator() {
        return isDefined() ? Collections.singleton(get()).iterator() : Collections.<A>emptyIterator();
    }
}
