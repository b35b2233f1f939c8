// Stand-in for the Atlassian Fugue library's Either (outside code).
package com.atlassian.fugue;

import com.google.common.base.Function;

public abstract class Either<L, R>
{
    /**
     * Unlike Fugue, whose left and right reject a null value with a NullPointerException, this
     * stub accepts null.
     */
    public static <L, R> Either<L, R> left(final L l) {
        return new Either<L, R>() {
            @Override
            public boolean isLeft() {
                return true;
            }

            @Override
            public <V> V fold(Function<? super L, V> ifLeft, Function<? super R, V> ifRight) {
                return ifLeft.apply(l);
            }
        };
    }

    public static <L, R> Either<L, R> right(final R r) {
        return new Either<L, R>() {
            @Override
            public boolean isLeft() {
                return false;
            }

            @Override
            public <V> V fold(Function<? super L, V> ifLeft, Function<? super R, V> ifRight) {
                return ifRight.apply(r);
            }
        };
    }

    public abstract boolean isLeft();

    public boolean isRight() {
        return !isLeft();
    }

    public abstract <V> V fold(Function<? super L, V> ifLeft, Function<? super R, V> ifRight);
}
