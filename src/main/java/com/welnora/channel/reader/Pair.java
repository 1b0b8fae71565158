/*
 * Immutable two-value holder created through of, with equality and hash code based on both values
 * and null allowed in either slot.
 */
package com.welnora.channel.reader;

final class Pair<A, B> {
    private final A first;
    private final B second;

    /**
     * Private so instances come only from the static of method.
     */
    private Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> Pair<A, B> of(A a, B b) {
        return new Pair<>(a, b);
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Combines hashes as 31 * (31 * 1 + h1) + h2: a first hash of 2 and a null second give 31
        // * 33 = 1023, so equal pairs hash alike.
        result = prime * result + (first == null ? 0 : first.hashCode());
        result = prime * result + (second == null ? 0 : second.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Only exact Pair instances compare equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Pair<?, ?> other = (Pair<?, ?>) obj;
        // A null field equals only a null field; otherwise the field's own equals decides.
        if (first == null) {
            if (other.first != null) {
                return false;
            }
        } else if (!first.equals(other.first)) {
            return false;
        }
        if (second == null) {
            if (other.second != null) {
                return false;
            }
        } else if (!second.equals(other.second)) {
            return false;
        }
        return true;
    }
}
